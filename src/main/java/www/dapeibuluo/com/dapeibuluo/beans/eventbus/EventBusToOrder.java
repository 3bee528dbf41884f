/*
 * Event object for jumping to orders; its int type has one defined code, TYPE_TO_ORDER (0).
 */
package www.dapeibuluo.com.dapeibuluo.beans.eventbus;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;

/**
 * 针对订单跳转的event
 */
public class EventBusToOrder extends BaseBean {
    public static final int TYPE_TO_ORDER=0;
    public int type;
    public EventBusToOrder(int type){
        this.type=type;
    }
}
