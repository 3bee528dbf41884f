/*
 * Response type with no fields of its own, for calls where only the AbstractNetData fields matter.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base;

import www.dapeibuluo.com.dapeibuluo.net.AbstractNetData;

public class EmptyData extends AbstractNetData {

}
