/*
 * Checked base type that the network errors extend, so one catch covers them all.
 */
package www.dapeibuluo.com.dapeibuluo.net.exception;

/**
 * 网络层异常基类
 */
public class BaseNetException extends Exception {
    public BaseNetException() {
    }

    public BaseNetException(String message) {
        super(message);
    }

    public BaseNetException(Throwable cause) {
        super(cause);
    }
}
