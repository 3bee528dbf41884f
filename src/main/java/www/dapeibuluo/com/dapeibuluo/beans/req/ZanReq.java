/*
 * Holds a like action's target id and type plus the caller's user id and token. Nothing is read
 * from MyApplication, so userid stays 0 and tokenid null unless the caller sets them.
 */
package www.dapeibuluo.com.dapeibuluo.beans.req;

import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseReqBean;

/**
 * 点赞请求实体
 */
public class ZanReq extends BaseReqBean {

    public int type;

    public int id;

    public int userid;

    public String tokenid;

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("id=" + id + "&");
        sb.append("type=" + type + "&");
        sb.append("userid=" + userid + "&");
        sb.append("tokenid=" + tokenid);
        return sb.toString();
    }


}
