/*
 * Adapts the generic net source to JSON POST requests. setReqAndResp stores the api name, request
 * bean, response type and optional gzip flag and headers, and getRequest later builds a
 * JSONHttpRequest from them, so the setter must run first. parseResp turns the raw response bytes
 * into the configured type through JSONUtil.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base;

import java.util.HashMap;

import www.dapeibuluo.com.dapeibuluo.net.AbstractNetData;
import www.dapeibuluo.com.dapeibuluo.net.AbstractNetSource;
import www.dapeibuluo.com.dapeibuluo.net.req.HttpPostJSONRequest;
import www.dapeibuluo.com.dapeibuluo.util.JSONType;
import www.dapeibuluo.com.dapeibuluo.util.JSONUtil;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;

/**
 * 针对本项目对json请求及返回进行定制
 *
 * @param <T> 请求的数据返回类型
 * @param <K> 请求的数据模型
 */
public class JSONNetSource<T extends AbstractNetData, K extends BaseReqBean> extends
        AbstractNetSource<T, HttpPostJSONRequest<K>> {
    private static final String REQ_HEADER_SESSION_ID = "sessionid";

    private String apiName;
    private K reqBean;
    private JSONType<T> dataType;
    private HashMap<String, String> header;


    /**
     * 设置请求接口名、请求参数、返回json解析类型等
     *
     * @param api  接口名
     * @param req  请求参数
     * @param resp 返回Json类型
     */
    public void setReqAndResp(String api, K req, JSONType<T> resp, boolean isGzius, HashMap<String, String> headers) {
        // An empty api name fails here, before any request is built.
        if (TextUtils.isEmpty(api)) {
            throw new UnsupportedOperationException("API Name Can Not Null");
        }
        this.apiName = api;
        this.reqBean = req;
        this.dataType = resp;
        this.isGzipUpload = isGzius;
        this.header = headers;
    }

    /**
     * Leaves isGzipUpload and header untouched, so on a fresh source header stays null.
     */
    public void setReqAndResp(String api, K req, JSONType<T> resp) {
        if (TextUtils.isEmpty(api)) {
            throw new UnsupportedOperationException("API Name Can Not Null");
        }
        this.apiName = api;
        this.reqBean = req;
        this.dataType = resp;
    }


    @Override
    protected HttpPostJSONRequest<K> getRequest() {
        // Built on each call from the current fields; getAPI returns apiName unchanged and
        // setHeader returns the stored map, which may be null.
        JSONHttpRequest<K> request = new JSONHttpRequest<K>(reqBean) {

            @Override
            public String getAPI() {
                StringBuilder sb = new StringBuilder(JSONNetSource.this.apiName);
                return sb.toString();
            }

            @Override
            public HashMap<String, String> setHeader() {

                return JSONNetSource.this.header;
            }
        };
        return request;
    }

    @Override
    protected T parseResp(byte[] result) {
        // Decodes the bytes with the platform default charset before parsing.
        return JSONUtil.json2Obj(new String(result), dataType);
    }


}
