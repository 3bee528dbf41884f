/*
 * Event object for order actions, carrying an int type whose only defined code, TYPE_REFRESH, is
 * 0.
 */
package www.dapeibuluo.com.dapeibuluo.beans.eventbus;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;

/**
 * 针对订单的一些操作event
 */
public class EventBusOrder extends BaseBean {
    public static final int TYPE_REFRESH=0;
    public int type;
    public EventBusOrder(int type){
        this.type=type;
    }
}
