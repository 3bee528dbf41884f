/*
 * Paged list response whose total hides the parent's field of the same name.
 */
package www.dapeibuluo.com.dapeibuluo.net;

/**
 * 分页返回list
 * 
 */
public class AbstractPageNetData<T> extends AbstractListNetData<T> {
	public int total;//总共记录数
}
