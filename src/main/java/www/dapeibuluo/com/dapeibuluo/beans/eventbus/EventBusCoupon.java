/*
 * Event object that wraps a CouponListResp.
 */
package www.dapeibuluo.com.dapeibuluo.beans.eventbus;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.beans.resp.CouponListResp;

/**
 * 携带优惠券列表的event
 */
public class EventBusCoupon extends BaseBean {
    public CouponListResp resp;
    public int type;
    /**
     * Only resp is set here; type keeps its default 0 unless a caller assigns it.
     */
    public EventBusCoupon(CouponListResp resp){
        this.resp=resp;
    }
}
