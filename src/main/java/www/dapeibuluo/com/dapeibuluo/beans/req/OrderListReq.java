/*
 * Order list request for the current user: the STATE_ constants give string codes a caller may put
 * in state, and toString writes userid, tokenid, state when non-empty, then start and pagesize.
 */
package www.dapeibuluo.com.dapeibuluo.beans.req;

import www.dapeibuluo.com.dapeibuluo.MyApplication;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseReqBean;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;

public class OrderListReq extends BaseReqBean {

    /**
     * Candidate values for state, kept as strings so toString can append them unchanged.
     */
    public final static String STATE_WFK = "0";
    public final static String STATE_YFK = "1";
    public final static String STATE_YFH = "2";
    public final static String STATE_PJCG = "3";
    public final static String STATE_JYCG = "5";
    public final static String STATE_HHCG = "6";
    public final static String STATE_TKZ = "6";
    public final static String STATE_TKCG = "7";
    public final static String STATE_GB = "8";


    /**
     * A null or empty state leaves the state pair out of the query entirely.
     */
    public String state;
    public int userid;
    public String tokenid;
    public String start;
    public String pagesize;

    public OrderListReq(){
        userid=MyApplication.getInstance().getCurrentUid();
        tokenid=MyApplication.getInstance().getToken();
        // Defaults are offset 0 and a page size of 10000, both as strings; set them before calling
        // toString to page differently.
        start="0";
        pagesize="10000";
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("userid=" + userid+"&");
        sb.append("tokenid=" + tokenid+"&");
        // e.g. state=STATE_YFH gives userid=5&tokenid=abc&state=2&start=0&pagesize=10000.
        if(!TextUtils.isEmpty(state)) sb.append("state=" + state+"&");
        sb.append("start=" + start+"&");
        sb.append("pagesize=" + pagesize);
        return sb.toString();
    }
}
