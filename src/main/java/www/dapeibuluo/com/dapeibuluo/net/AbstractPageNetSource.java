/*
 * Paging state for a list source; each setTotal call moves start forward by limit.
 */
package www.dapeibuluo.com.dapeibuluo.net;

public abstract class AbstractPageNetSource<T extends AbstractNetData, V extends Request>
		extends AbstractNetSource<T, V> {

	public int start = 0;// 客户端开始
	public int limit = 20;//客户端查询数量 默认20
	public int total = 1;//总共记录数

	protected void setTotal(int total) {
		this.total = total;
		// With limit 20 and total 45, start goes 20, 40, 60, and hasNextPage turns false at 60.
		start += limit;
	}

	public boolean hasNextPage() {
		return start < total;
	}

}
