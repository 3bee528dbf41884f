/*
 * Unchecked, so methods need not declare it; it holds only a message.
 */
package www.dapeibuluo.com.dapeibuluo.net.exception;

/**
 * 调用参数错误（非受检）
 */
public class ParameterErrorException extends RuntimeException {
    public ParameterErrorException(String message) {
        super(message);
    }
}
