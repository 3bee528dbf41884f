/*
 * Wraps the underlying protocol failure as its cause, keeping its stack trace.
 */
package www.dapeibuluo.com.dapeibuluo.net.exception;

/**
 * HTTP 协议错误
 */
public class ServerProtocolException extends BaseNetException {
    public ServerProtocolException(Throwable cause) {
        super(cause);
    }
}
