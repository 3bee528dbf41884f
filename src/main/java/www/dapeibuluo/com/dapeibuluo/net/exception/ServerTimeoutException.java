/*
 * Wraps the underlying timeout failure as its cause, keeping its stack trace.
 */
package www.dapeibuluo.com.dapeibuluo.net.exception;

/**
 * 连接或读取超时
 */
public class ServerTimeoutException extends BaseNetException {
    public ServerTimeoutException(Throwable cause) {
        super(cause);
    }
}
