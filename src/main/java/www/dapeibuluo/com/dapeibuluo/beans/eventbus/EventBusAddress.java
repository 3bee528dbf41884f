/*
 * Event object for address changes: its type code tells receivers to refresh, or to take
 * addressBean as the selected address.
 */
package www.dapeibuluo.com.dapeibuluo.beans.eventbus;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.beans.resp.AddressBean;

/**
 * 地址相关的event
 */
public class EventBusAddress extends BaseBean {


    public static final int TYPE_REFRESH=0;     //刷新
    public static final int TYPE_SELECTED=1;    //地址选中
    public AddressBean addressBean;//选中的地址
    public int type;

    public EventBusAddress(int type){
        this.type=type;
    }
    /**
     * Pairs a type with an address; the one-argument constructor leaves addressBean null, so
     * receivers must check it.
     */
    public EventBusAddress(int type,AddressBean addressBean){
        this.type=type;
        this.addressBean=addressBean;
    }
}
