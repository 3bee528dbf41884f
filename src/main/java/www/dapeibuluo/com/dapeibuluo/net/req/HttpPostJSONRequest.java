/*
 * Wraps one bean as a POST body, offered either as key=value text taken from the bean's toString
 * or as gzip-compressed JSON. Subclasses still supply the URL and headers.
 */
package www.dapeibuluo.com.dapeibuluo.net.req;

import java.io.IOException;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.util.GzipUtil;
import www.dapeibuluo.com.dapeibuluo.util.JSONUtil;

public abstract class HttpPostJSONRequest<T extends BaseBean> extends HTTPPostRequest<T> {
    
    private T data;
    
    public HttpPostJSONRequest(T data) {
        this.data = data;
    }
    
    /**获取json用于post*/
    public String getJsonData(){
        // A null bean becomes an empty JSON object, so the serializer never sees null.
        return data == null ? "{}" : JSONUtil.obj2Json(data);
    }
    
    /**以key=value&key2=value的格式用于post*/
    public String getKeyValueData(){
        return data == null ? "" : data.toString();
    }

    @Override
    public T getRequestBean() {
        return data;
    }

    @Override
    public byte[] getData() {
        // The key=value text is encoded with the platform default charset.
        return getKeyValueData().getBytes();
    }

    @Override
    public byte[] getGzipData() {
        byte[] data;
        try {
            data = GzipUtil.compress(getJsonData());
        } catch (IOException e) {
            e.printStackTrace();
            // A compression failure yields an empty body rather than null.
            data = new byte[0];
        }
        return data;
    }
}
