/*
 * Order-creation request: cart id, coupon, address id and dpid are added when non-null, userid
 * always, tokenid when non-null, then each memo entry as key=value. Only memo values are
 * URL-encoded as UTF-8; the other fields are written as given.
 */
package www.dapeibuluo.com.dapeibuluo.beans.req;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import www.dapeibuluo.com.dapeibuluo.MyApplication;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseReqBean;
import www.dapeibuluo.com.dapeibuluo.util.StringUtils;

public class MakeOrderReq extends BaseReqBean{
    /**
     * 购物车ID
     */
    public String id;
    public String coupon;
    public String addressid;
    public String dpid;
    public int userid;
    public String tokenid;
    /**
     * Extra key/value pairs appended after the fixed fields; the constructor starts it empty, and
     * entries with a null value are skipped.
     */
    public Map<String, String> mapMemo;

    public MakeOrderReq(){
        userid=MyApplication.getInstance().getCurrentUid();
        tokenid=MyApplication.getInstance().getToken();
        mapMemo=new HashMap<String, String>();
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        if(id!=null) sb.append("id=" + id +"&");
        if(coupon!=null) sb.append("coupon=" + coupon +"&");
        if(addressid!=null) sb.append("addressid=" +addressid+"&");
        if(dpid!=null) sb.append("dpid=" +dpid+"&");
        sb.append("userid=" + userid +"&");
        if(tokenid!=null) sb.append("tokenid=" + tokenid +"&");
        if(mapMemo!=null && !mapMemo.isEmpty()) {
            // HashMap iteration order is unspecified, so memo pairs may appear in any order.
            for (String key : mapMemo.keySet()) {
                try {
                    if (mapMemo.containsKey(key) && mapMemo.get(key) != null) {
                        sb.append(key + "=" + URLEncoder.encode(StringUtils.getText(mapMemo.get(key)), "UTF-8") + "&");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        // userid is always written, so there is always a trailing & to trim; e.g. id=3, userid=5,
        // tokenid=abc gives id=3&userid=5&tokenid=abc.
        sb.deleteCharAt(sb.length()-1);
        return sb.toString();
    }

}
