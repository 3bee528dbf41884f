/*
 * Event object carrying one int code for a cart action: deletion (0) or returning to the cart view
 * (1).
 */
package www.dapeibuluo.com.dapeibuluo.beans.eventbus;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;

/**
 * 针对购物车的一些操作event
 */
public class EventBusCart extends BaseBean {
    public static final int TYPE_DELETE=0;   //删除购物车
    public static final int TYPE_BACK_VIEW=1;   //返回购物车页面操作
    public int type;
    public EventBusCart(int type){
        this.type=type;
    }
}
