/*
 * Event object carrying an int type code, with three defined codes from 0 to 2; the constructor
 * accepts any int without checking it.
 */
package www.dapeibuluo.com.dapeibuluo.beans.eventbus;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;

public class EventBusRefresh extends BaseBean {
    public static final int TYPE_INCOME=0;
    public static final int TYPE_OD = 1;
    public static final int TYPE_ACCOUNT = 2;
    public int type;
    public EventBusRefresh(int type){
        this.type=type;
    }
}
