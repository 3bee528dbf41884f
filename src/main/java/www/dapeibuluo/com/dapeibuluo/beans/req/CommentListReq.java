/*
 * Query for a comment list: start is always sent, while type, productid, pagesize and rate are
 * added only when set.
 */
package www.dapeibuluo.com.dapeibuluo.beans.req;

import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseReqBean;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;

public class CommentListReq extends BaseReqBean{
    public String rate;
    public int start=0;
    public String pagesize;
    public String type;

    public String productid;

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // start goes first with no separator, so each later pair can begin with &; e.g. start=0,
        // productid=9, rate=5 gives start=0&productid=9&rate=5.
        sb.append("start=" + start );
        if (!TextUtils.isEmpty(type)) {
            sb.append("&type=" + type);
        }
        if (!TextUtils.isEmpty(productid)) {
            sb.append("&productid=" + productid);
        }
        if (!TextUtils.isEmpty(pagesize)) {
            sb.append("&pagesize=" + pagesize);
        }
        if (!TextUtils.isEmpty(rate)) {
            sb.append("&rate=" + rate);
        }
        return sb.toString();
    }
}
