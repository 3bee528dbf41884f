/*
 * Serializable base type sharing a fixed serialization version and UTF-8 charset name.
 */
package www.dapeibuluo.com.dapeibuluo.beans;

import java.io.Serializable;

public class BaseBean implements Serializable{

	public static final long serialVersionUID = 1L;
	public static final String encode = "UTF-8";
}
