/*
 * Response base holding a parsed item list and a total count.
 */
package www.dapeibuluo.com.dapeibuluo.net;

import java.util.ArrayList;

public class AbstractListNetData<T> extends AbstractNetData {
	public ArrayList<T> list = new ArrayList<T>();
	public int total;
}
