/*
 * Wraps as its cause a failure that no narrower network exception covers.
 */
package www.dapeibuluo.com.dapeibuluo.net.exception;

/**
 * 其他错误
 */
public class ServerOtherException extends BaseNetException {
    public ServerOtherException(Throwable cause) {
        super(cause);
    }
}
