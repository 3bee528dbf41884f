/*
 * Base for JSON POST requests whose URL and headers come from subclasses. getUrl resolves the
 * relative path from getAPI through HttpUtil.getAbsPathUrl, and getHeader returns whatever
 * setHeader builds.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base;

import java.util.HashMap;

import www.dapeibuluo.com.dapeibuluo.net.req.HttpPostJSONRequest;
import www.dapeibuluo.com.dapeibuluo.util.HttpUtil;

/**
 * 针对抽象json请求类进行进一步定制
 *
 * @param <T> 要求传入自定义的请求类的类型
 */
public abstract class JSONHttpRequest<T extends BaseReqBean> extends
        HttpPostJSONRequest {
    private static final String TAG = "JSONHttpRequest";

    public JSONHttpRequest(T t) {
        super(t);
    }

    @Override
    public String getUrl() {
        return HttpUtil.getAbsPathUrl(getAPI());
    }
    @Override
    public HashMap<String, String> getHeader() {
        return setHeader();
    }
    /**
     * 返回每个接口通用的Header模型
     *
     * @return
     */
    public abstract HashMap<String, String> setHeader();

    /**
     * 重写之后返回每个特定接口的实际API，由于已重写了{@link #getUrl()}，在此方法直接返回去除头部url之后的api地址
     *
     * @return
     */
    public abstract String getAPI();



}
