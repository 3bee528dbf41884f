/*
 * Wraps the underlying address failure as its cause, keeping its stack trace.
 */
package www.dapeibuluo.com.dapeibuluo.net.exception;

/**
 * 地址错误（格式错误或主机无法解析）
 */
public class ServerUrlException extends BaseNetException {
    public ServerUrlException(Throwable cause) {
        super(cause);
    }
}
