/*
 * Abstract contract for HTTP requests: each subclass supplies a URL, a raw body, a gzip-compressed
 * body and its headers, on top of the Request interface.
 */
package www.dapeibuluo.com.dapeibuluo.net.req;

import java.util.HashMap;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.net.Request;

/**
* HTTP请求。
*/
public abstract class HttpRequest<T extends BaseBean> implements Request<T>{
    public static final long serialVersionUID = 1L;
    
    /**
     * 获得url链接。
     */
    public abstract String getUrl();
    
    /**
     * 获得请求体，将跟进不同请求类型去处理，如json，key=value，文件等。
     */
    public abstract byte[] getData();
    
    /**
     * 获取需要gzip压缩后的请求体
     */
    public abstract byte[] getGzipData();
    
    /**
     * 获取需要的头部信息
     */
    public abstract HashMap<String, String> getHeader();
}
