/*
 * Wraps the underlying cause, or holds only a message when there is nothing to wrap.
 */
package www.dapeibuluo.com.dapeibuluo.net.exception;

/**
 * 读写错误（包括非 200 的 HTTP 状态）
 */
public class ServerIOException extends BaseNetException {
    public ServerIOException(Throwable cause) {
        super(cause);
    }

    public ServerIOException(String message) {
        super(message);
    }
}
