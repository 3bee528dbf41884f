/*
 * Carries no message or cause; the type alone names the failure.
 */
package www.dapeibuluo.com.dapeibuluo.net.exception;

/**
 * 服务器未返回数据
 */
public class ServerDataException extends BaseNetException {
    public ServerDataException() {
    }
}
