/*
 * Event object naming the tab to switch to.
 */
package www.dapeibuluo.com.dapeibuluo.beans.eventbus;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;

public class EventBusMainTab extends BaseBean {
    /**
     * 要切换到的 tab
     */
    public int swithcTo=0;
    /**
     * The argument replaces the field's initial 0, because the field initializer runs before this
     * body.
     */
    public EventBusMainTab(int id){
        this.swithcTo=id;
    }
}
