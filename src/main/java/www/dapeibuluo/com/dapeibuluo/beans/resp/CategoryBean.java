/*
 * Category record with no @SerializedName annotations, so under Gson's default naming each JSON
 * key must equal the field name, as with meta_title.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;

public class CategoryBean extends BaseBean {
    public int id;
    public int parentid;
    public String title;
    public String description;
    public String thumb;
    public String meta_title;
    public String url;
    public String minprice;
}
