/*
 * Drives the order confirmation screen of MakeOrderActivity. initDatas sends two independent
 * requests, one for the address list and one for the count of valid coupons, and each fills its
 * own part of the screen. makeOrder checks its inputs, builds a MakeOrderReq from the chosen
 * address, products and optional coupon, and on success opens PayActivity with the new order id.
 * getShoppingCartDiscount fetches a discount for a cart id and passes it to bindDiscount as an
 * integer.
 */
package www.dapeibuluo.com.dapeibuluo.presenter;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.beans.req.AddressListReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.BaseUserReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.MakeOrderReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.ShoppingCartDiscountReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.AddressBean;
import www.dapeibuluo.com.dapeibuluo.beans.resp.AddressListResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.CartProductBean;
import www.dapeibuluo.com.dapeibuluo.beans.resp.CouponListResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.EmptyData;
import www.dapeibuluo.com.dapeibuluo.beans.resp.MakeOrderResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.ValidCouponResp;
import www.dapeibuluo.com.dapeibuluo.net.DataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespData;
import www.dapeibuluo.com.dapeibuluo.ui.cart.MakeOrderActivity;
import www.dapeibuluo.com.dapeibuluo.ui.cart.PayActivity;
import www.dapeibuluo.com.dapeibuluo.util.StringUtils;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;
import www.dapeibuluo.com.dapeibuluo.util.ToastUtils;

public class MakeOrderPresenter extends BasePresenter {

	public MakeOrderPresenter(MakeOrderActivity activity) {
		super(activity);
	}

	public void initDatas() {
		// The two requests are sent back to back, and their replies may arrive in either order.
		netModel.addressList(new AddressListReq(), new DataManagerUICallBack<BaseRespData<AddressListResp>>() {

			@Override
			public boolean onUIHandleBiz(int what, int resultType, int requesttime,
					BaseRespData<AddressListResp> data, BaseBean req) {

				// With no data at all, the top area is set up with no address.
				if (data == null || data.data == null) {
					((MakeOrderActivity) activity).initTop(null);
					return super.onUIHandleBiz(what, resultType, requesttime, data, req);
				}
				// The address is picked in this order: mainaddress, then the first list entry with
				// isdefault 1, then null for an empty list. If the list is non-empty but has no
				// default entry, initTop is not called at all.
				if (data.data.mainaddress != null) {
					((MakeOrderActivity) activity).initTop(data.data.mainaddress);
				}
				else if (data.data.addresslist != null && !data.data.addresslist.isEmpty()) {
					for (AddressBean b : data.data.addresslist) {
						if (b.isdefault == 1) {
							((MakeOrderActivity) activity).initTop(b);
							break;
						}
					}
				}
				else {
					((MakeOrderActivity) activity).initTop(null);

				}
				return super.onUIHandleBiz(what, resultType, requesttime, data, req);
			}
		});


		netModel.validcouponlist(new BaseUserReq(), new DataManagerUICallBack<BaseRespData<ValidCouponResp>>() {

			@Override
			public boolean onUIHandleBiz(int what, int resultType, int requesttime,
					BaseRespData<ValidCouponResp> data, BaseBean req) {
				((MakeOrderActivity) activity).initValidCoupon(data.data.count);
				return super.onUIHandleBiz(what, resultType, requesttime, data, req);
			}

			@Override
			public void onUIHandle() {
					super.onUIHandle();
			}
		});

	}

	public void makeOrder(final AddressBean bean_adr, ArrayList<CartProductBean> bean_products, final String amount,
			CouponListResp coupon) {

		// Each failed check shows a toast and returns before any request is built.
		if (bean_adr == null) {
			ToastUtils.showToast("请选择地址");
			return;
		}

		if (bean_products == null || bean_products.isEmpty()) {
			ToastUtils.showToast("没有商品被选中");
			return;
		}

		MakeOrderReq req = new MakeOrderReq();
		req.addressid = bean_adr.id;
		// Every id gets a trailing comma, and each product's memo is stored under "memo" followed
		// by its id.
		for (CartProductBean bean : bean_products) {
			req.id = StringUtils.getText(req.id) + bean.id + ",";
			req.mapMemo.put("memo" + bean.id, bean.memo);
		}
		// Drops the final comma. For example, ids 3 and 7 give "3,7," and then "3,7". The
		// non-empty check above guarantees that at least one comma is present.
		req.id = req.id.substring(0, req.id.length() - 1);
		if (coupon != null) {
			req.coupon = coupon.code;
		}

		activity.showWaitingDialog();
		netModel.makeOrder(req, new DataManagerUICallBack<BaseRespData<MakeOrderResp>>() {

			@Override
			public boolean onUIHandleBiz(int what, int resultType, int requesttime, BaseRespData<MakeOrderResp> data,
					BaseBean req) {

				// A non-empty orderid is parsed as an int and passed with the amount to
				// PayActivity. Otherwise the screen is closed and an order failure toast is shown.
				if (!TextUtils.isEmpty(data.orderid)) {
					PayActivity.jumpToCurrentPage(activity, Integer.valueOf(data.orderid), amount, 0);
				}
				else {
					activity.finish();
					ToastUtils.showToast("生成订单失败");
				}

				return super.onUIHandleBiz(what, resultType, requesttime, data, req);
			}

			@Override
			public void onUIHandle() {
				super.onUIHandle();
				activity.hideWaitingDialog();
			}
		});

	}

	/**
	 * The discount is read straight from the reply and parsed with Integer.valueOf before it is
	 * bound.
	 */
	public void getShoppingCartDiscount(String cartid) {
		ShoppingCartDiscountReq req = new ShoppingCartDiscountReq();
		req.cartid = cartid;
		netModel.shoppingcartdiscount(req, new DataManagerUICallBack<BaseRespData<EmptyData>>() {

			@Override
			public boolean onUIHandleBiz(int what, int resultType, int requesttime, BaseRespData<EmptyData> data,
					BaseBean req) {
				((MakeOrderActivity) activity).bindDiscount(Integer.valueOf(data.discount));
				return super.onUIHandleBiz(what, resultType, requesttime, data, req);
			}
		});
	}

}
