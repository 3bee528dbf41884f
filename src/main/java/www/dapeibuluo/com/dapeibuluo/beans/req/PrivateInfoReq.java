/*
 * Carries profile edits (nickname, avatar and background URL) and writes only the non-empty ones.
 * They are followed by the user id and token, which are read from MyApplication at construction.
 */
package www.dapeibuluo.com.dapeibuluo.beans.req;

import www.dapeibuluo.com.dapeibuluo.MyApplication;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseReqBean;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;

/**
 * 修改信息请求实体
 */
public class PrivateInfoReq extends BaseReqBean {


    public String nickName;

    public String avatar;

    public String bgUrl;
    /**
     * token
     */
    public String tokenid = MyApplication.getInstance().getToken();
    /**
     * 用户id
     */
    public int userid = MyApplication.getInstance().getCurrentUid();

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(nickName)) {
            // Only the nickname goes through the inherited encode helper; avatar and bgUrl are
            // appended as given.
            sb.append("nickname=" + encode(nickName) + "&");
        }

        if (!TextUtils.isEmpty(avatar)) {
            // The avatar value is sent under the key avator.
            sb.append("avator=" + avatar + "&");
        }

        if (!TextUtils.isEmpty(bgUrl)) {
            sb.append("bgUrl=" + bgUrl + "&");
        }
        sb.append("userid=" + userid + "&");
        sb.append("tokenid=" + tokenid);
        return sb.toString();
    }
}
