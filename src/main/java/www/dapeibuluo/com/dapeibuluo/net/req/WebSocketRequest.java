/*
 * Abstract base for WebSocket requests; subclasses only supply the bytes to send.
 */
package www.dapeibuluo.com.dapeibuluo.net.req;

import www.dapeibuluo.com.dapeibuluo.net.Request;

public abstract class WebSocketRequest implements Request{
    public static final long serialVersionUID = 1L;
    
    /**
     * 获取发送的数据
     */
    public abstract byte[] getData();

}
