/*
 * Drives the cart tab. It loads the cart behind a waiting dialog and keeps the returned CartResp
 * so the select-all flag can be set or toggled locally. It also asks the server for the discount
 * on a given set of cart ids.
 */
package www.dapeibuluo.com.dapeibuluo.presenter;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.beans.req.CartReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.ShoppingCartDiscountReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.CartResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.EmptyData;
import www.dapeibuluo.com.dapeibuluo.net.DataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespData;
import www.dapeibuluo.com.dapeibuluo.ui.cart.TabCartFragment;

public class TabCartPresenter extends BasePresenter {
    TabCartFragment fragment;

    public TabCartPresenter(TabCartFragment fragment) {
        super(fragment.getBaseActivity());
        this.fragment=fragment;
    }

    /**
     * Holds the last cart returned to doRequest. It stays null until the first reply, and until
     * then both checkAll methods do nothing.
     */
    CartResp cartResp;

    public void doRequest(){
        CartReq req=new CartReq();
        activity.showWaitingDialog();
        netModel.cartList(req, new DataManagerUICallBack<BaseRespData<CartResp>>() {
            @Override
            public boolean onUIHandleBiz(int what, int result, int arg2, BaseRespData<CartResp> data, BaseBean req) {
                // The reply is stored before it is bound, so later checkAll calls act on the same
                // object the fragment shows.
                cartResp=data.data;
                fragment.bindDatas(cartResp);
                return super.onUIHandleBiz(what,result,arg2,data,req);
            }

            @Override
            public void onUIHandle() {
                super.onUIHandle();
                activity.hideWaitingDialog();
            }
        });
    }

    /**
     * Writes the given value into the stored cart's select-all flag and then redraws the check
     * view from that flag.
     */
    public void checkAll(boolean checkAll){
        if (cartResp!=null){
            cartResp.allCheck=checkAll;
            fragment.allCheckView(cartResp.allCheck);
        }
    }

    /**
     * Flips the stored select-all flag, so true becomes false and false becomes true, then redraws
     * the check view.
     */
    public void checkAll(){
        if (cartResp!=null){
            cartResp.allCheck=!cartResp.allCheck;
            fragment.allCheckView(cartResp.allCheck);
        }
    }

    /**
     * The ids string is sent as is in the cartid field.
     */
    public void getShoppingCartDiscount(String ids){
        ShoppingCartDiscountReq req=new ShoppingCartDiscountReq();
        req.cartid=ids;
        netModel.shoppingcartdiscount(req, new DataManagerUICallBack<BaseRespData<EmptyData>>() {
            @Override
            public boolean onUIHandleBiz(int what, int result, int arg2, BaseRespData<EmptyData> data, BaseBean req) {

                // The discount is read from the response envelope itself, not from its data, and
                // is parsed as an integer before it reaches the fragment.
                fragment.bindDiscount(Integer.valueOf(data.discount));

                return super.onUIHandleBiz(what, result, arg2, data, req);
            }
        });
    }




}
