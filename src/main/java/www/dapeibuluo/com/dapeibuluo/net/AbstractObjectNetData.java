/*
 * Response base carrying one parsed payload object in data.
 */
package www.dapeibuluo.com.dapeibuluo.net;

public class AbstractObjectNetData<T> extends AbstractNetData {
	public T data;
}
