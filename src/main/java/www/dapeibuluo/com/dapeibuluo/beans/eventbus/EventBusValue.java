/*
 * Event object that carries a single String value, which is stored as given and may be null.
 */
package www.dapeibuluo.com.dapeibuluo.beans.eventbus;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;

public class EventBusValue extends BaseBean {

    public String value;
    public EventBusValue(String value){
        this.value=value;
    }
}
