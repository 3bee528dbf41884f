/*
 * Carries no message or cause; the type alone names the failure.
 */
package www.dapeibuluo.com.dapeibuluo.net.exception;

/**
 * 返回数据解析失败
 */
public class ParseBeanException extends BaseNetException {
    public ParseBeanException() {
    }
}
