/*
 * Plain holder for one product line; with no annotations, Gson matches JSON keys to these exact
 * field names.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;

public class OrderProductBean extends BaseBean {
    public String id;
    public String thumb;
    public String title;
    public String num;
    public String price;
    public String size;
    public String color;
}
