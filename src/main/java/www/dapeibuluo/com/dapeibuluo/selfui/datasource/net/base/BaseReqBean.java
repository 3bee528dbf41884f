package www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;

/**
 * Base for request beans. isCacheReq stays null unless a caller sets it.
 */
public class BaseReqBean extends BaseBean {
    public Boolean isCacheReq;

    /**
     * UTF-8 form encoding for free text that goes into the key=value body.
     */
    protected static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
