/*
 * Callback that turns a stream into a T, used by FileUtil.loadAssetsFile.
 */
package www.dapeibuluo.com.dapeibuluo.util;

import java.io.InputStream;

import www.dapeibuluo.com.dapeibuluo.net.exception.ParseBeanException;

public interface InputStreamParser<T> {
	public T parser(InputStream inputStream) throws ParseBeanException;
}
