/*
 * Turns the products checked in a product pop-up into cart lines, either just adding them or, in
 * buy mode, replacing the whole cart with them and opening the order page. Buy mode runs in two
 * passes through addToCartThenBuy: the first pass deletes every cart line through requestCart and
 * deleteCart, and the last delete answer calls addToCartThenBuy again. The passes share count,
 * successCount, deleteCount and afterCartCleared, so one flow must finish before another starts.
 * setProductPop must be called first, since the add callbacks dismiss productPop and doRequest
 * reads its type.
 */
package www.dapeibuluo.com.dapeibuluo.presenter.login;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.MyApplication;
import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.beans.req.AddCartReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.CartReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.DeleteCartReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.CartProductBean;
import www.dapeibuluo.com.dapeibuluo.beans.resp.CartResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.EmptyData;
import www.dapeibuluo.com.dapeibuluo.beans.resp.ProductItemForSale;
import www.dapeibuluo.com.dapeibuluo.net.DataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.presenter.BasePresenter;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespData;
import www.dapeibuluo.com.dapeibuluo.ui.cart.MakeOrderActivity;
import www.dapeibuluo.com.dapeibuluo.ui.single.BaseProductPop;
import www.dapeibuluo.com.dapeibuluo.ui.single.BaseProductPopAdapter;
import www.dapeibuluo.com.dapeibuluo.util.ToastUtils;

public class BaseProductPopPresenter extends BasePresenter{

    BaseProductPop productPop;

    public void setProductPop(BaseProductPop productPop){
        this.productPop = productPop;
    }
    CommonBaseActivity activity;

    public BaseProductPopPresenter(CommonBaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * count tallies finished add requests and decides when to hide the dialog; successCount
     * tallies successful ones and decides when to go on.
     */
    private int count = 0;
    private int successCount = 0;
    /**
     * In buy mode, deleteCount tracks the old cart lines still being deleted, and afterCartCleared
     * adds the checked products once the last delete has answered.
     */
    private int deleteCount = 0;
    private Runnable afterCartCleared;

    public void addToCartThenBuy(final BaseProductPopAdapter productAdapter,String dpid ,final boolean buy){
        // An empty or missing product list returns silently, with no toast.
        if(productAdapter == null || productAdapter.getList() == null || productAdapter.getList().isEmpty()){
            return ;
        }
        if(productAdapter.getCheckedCount() == 0){
            ToastUtils.showToast("请选中商品");
            return;
        }
        // Every checked product needs a colour, a size and a positive quantity. The first one
        // lacking any of these stops the whole action with a toast, before anything is sent.
        for(ProductItemForSale pro : productAdapter.getList()){
            if(pro.isChecked){
                if(-1 == pro.colorCheckId){
                    ToastUtils.showToast("请选中颜色款式");
                    return;
                }
                if(-1 == pro.sizeCheckedId){
                    ToastUtils.showToast("请选中尺寸");
                    return;
                }
                if(pro.count<=0){
                    ToastUtils.showToast("全选中商品数量");
                    return;
                }
            }
        }

        // Reset so that the second pass, or a later tap, counts from zero.
        count = 0;
        successCount = 0;

        activity.showWaitingDialog();
        // In buy mode, requestCart fetches the current cart and deletes every line in it, once,
        // before the checked products are added: this method runs again after the deletes.
        if(buy && afterCartCleared == null){
            requestCart(productAdapter, dpid);
            return;
        }
        // Cleared so that the next buy tap fetches and clears the cart again.
        afterCartCleared = null;
        ArrayList<Integer> selectedPids = new ArrayList<>();
        for(ProductItemForSale pro : productAdapter.getList()){
            if(pro.isChecked){
                final AddCartReq req = new AddCartReq();
                req.colorid = pro.colorCheckId;
                req.sizeid = pro.sizeCheckedId;
                req.num = pro.count;
                req.productid = pro.id;
                selectedPids.add(pro.id);
                if(dpid != null){
                    req.dpid = dpid;
                }

                // Blocks the calling thread for 200 ms before each add request, so three checked
                // products add 600 ms in total.
                try {
                    Thread.sleep(200);
                }catch (Exception e){
                    e.printStackTrace();
                }

                netModel.addToCart(req, new DataManagerUICallBack<BaseRespData<EmptyData>>() {
                    @Override
                    public boolean onUIHandleBiz(int what, int arg1, int arg2, BaseRespData<EmptyData> data, BaseBean req) {
                        successCount++;
                        // The checked count is read as each answer arrives. With 3 checked
                        // products, the third success starts the order step or shows the toast,
                        // then closes the pop-up.
                        if(successCount == productAdapter.getCheckedCount()){
                            if(buy){
                                doRequest();
                            }else {
                                ToastUtils.showToast("加入购物车成功");
                            }
                            productPop.dismiss();
                        }
                        return super.onUIHandleBiz(what, arg1, arg2, data, req);
                    }

                    @Override
                    public void onUIHandle() {
                        super.onUIHandle();
                        count++;
                        // one request is sent per checked product
                        if(count == productAdapter.getCheckedCount()){
                            activity.hideWaitingDialog();
                        }
                    }
                });
            }
        }
        // Only buy mode records the added product ids on the application singleton. They are
        // stored once the requests are sent, not after they succeed.
        if(buy){ MyApplication.getInstance().selectedPids = selectedPids; }
    }

    /**
     * Reads the whole cart back and opens MakeOrderActivity with its lines and their total.
     */
    public void doRequest(){
        CartReq req = new CartReq();
        netModel.cartList(req, new DataManagerUICallBack<BaseRespData<CartResp>>() {
            @Override
            public boolean onUIHandleBiz(int what, int arg1, int arg2, BaseRespData<CartResp> data, BaseBean req) {
                CartResp cartResp = data.data;
                double total = 0f;

                for(CartProductBean bean : cartResp.list){
                    // price is a string parsed for each line: two of a 39.5 item plus one of a 10
                    // item gives 2 × 39.5 + 1 × 10 = 89.0.
                    total += bean.num * Double.valueOf(bean.product.price);
                }

                // A pop-up type of 0 passes mode 2 to the order page; any other type passes 1.
                if(productPop.type == 0){
                    MakeOrderActivity.jumpToCurrentPage(activity,cartResp.list,total,2);
                }else {
                    MakeOrderActivity.jumpToCurrentPage(activity,cartResp.list,total,1);
                }
                return super.onUIHandleBiz(what, arg1, arg2, data, req);
            }
        });
    }

    /**
     * 获得购物车数据并逐条删除
     */
    private void requestCart(final BaseProductPopAdapter productAdapter, final String dpid){

        CartReq req = new CartReq();
        netModel.cartList(req, new DataManagerUICallBack<BaseRespData<CartResp>>() {
            @Override
            public boolean onUIHandleBiz(int what, int arg1, int arg2, BaseRespData<CartResp> data, BaseBean req) {
                activity.showWaitingDialog();
                // deleteCount is set and afterCartCleared is installed before the first delete is
                // sent, so each delete answer sees the full count.
                deleteCount = data.data.list.size();
                afterCartCleared = new Runnable() {
                    @Override
                    public void run() {
                        addToCartThenBuy(productAdapter, dpid, true);
                    }
                };
                for(CartProductBean bean : data.data.list){
                    deleteCart(bean);
                }
                // An empty cart sends no deletes, so the second pass starts directly.
                if(deleteCount == 0){
                    afterCartCleared.run();
                }
                return super.onUIHandleBiz(what, arg1, arg2, data, req);
            }

            @Override
            public void onUIHandle() {
                super.onUIHandle();
                activity.hideWaitingDialog();
            }
        });
    }


    /**
     * Deletes one cart line by its id. While a buy clears the cart, the last answer goes on to add
     * the checked products.
     */
    public void deleteCart(final CartProductBean bean){
        DeleteCartReq req = new DeleteCartReq();
        req.id = bean.id;
        netModel.deleteCart(req, new DataManagerUICallBack<BaseRespData<EmptyData>>() {
            @Override
            public boolean onUIHandleBiz(int what, int arg1, int arg2, BaseRespData<EmptyData> data, BaseBean req) {

                return super.onUIHandleBiz(what, arg1, arg2, data, req);
            }

            @Override
            public void onUIHandle() {
                super.onUIHandle();
                // The count drops in onUIHandle rather than onUIHandleBiz. With three cart lines,
                // the third answer takes it from 1 to 0 and starts the add pass; outside a buy,
                // afterCartCleared is null and nothing more happens.
                if(--deleteCount == 0 && afterCartCleared != null){
                    afterCartCleared.run();
                }
            }
        });
    }
}
