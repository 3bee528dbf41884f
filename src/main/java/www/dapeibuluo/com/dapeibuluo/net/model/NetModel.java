/*
 * Declares one endpoint method per server call: each pairs a request path with the response type
 * it should be decoded into. Every method makes a single call to the inherited doRequest, passing
 * the path, the request bean when the endpoint takes one, an anonymous JSONType subclass naming
 * the expected wrapper, and the caller's DataManagerUICallBack. The class declares no fields, so
 * nothing here links one call to another or fixes their order; results reach the caller only
 * through the callback. Three wrappers appear, BaseRespData, BaseRespPageData and
 * BaseListRespData, and each method must use the one matching its payload.
 */
package www.dapeibuluo.com.dapeibuluo.net.model;

import www.dapeibuluo.com.dapeibuluo.beans.req.AccountInfoReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.AddCartReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.AddressListReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.AplipayReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.BaseUserPageReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.BaseUserReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.CartReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.CommentListReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.CouponListReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.DeleteCartReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.ExpressInfoReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.ForgetPwdReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.GetFeeReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.GetValiCodeReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.LoginReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.MakeOrderReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.MyProductReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.MyTeamReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.OrderDetailReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.OrderListReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.PageReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.PaymentReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.PrivateInfoReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.ProductDetailReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.ProductReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.ProductTraceReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.RechargeOnlineReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.RefundApplyReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.RefundStateReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.RefundWLReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.RegisterReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.SaveCommentReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.ShopOrderDetailReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.ShopOrderReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.ShoppingCartDiscountReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.TomorrowWearReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.UpdateCartReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.UpdateOrderStateReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.VipReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.ZanReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.AccountInfoResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.AddressDeleteReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.AddressListResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.AddressModifyReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.AlipayResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.AppUpdataResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.CartResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.CityListResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.CommentInfoResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.CouponListResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.DapeiDetailResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.DapeiListResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.EmptyData;
import www.dapeibuluo.com.dapeibuluo.beans.resp.ExpressListResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.HomePageResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.InComeHomeResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.InComeListResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.LogisticsQueryResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.MakeOrderResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.MyTeamListResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.OrderDetailResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.OrderListResultResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.OrdersCountResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.ProductDetailResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.ProductItemBean;
import www.dapeibuluo.com.dapeibuluo.beans.resp.PromitionczResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.RefundStateResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.RontTokenResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.ShopOrderDetailResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.ShopOrderResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.SignResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.SingleGridResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.TabSingleBean;
import www.dapeibuluo.com.dapeibuluo.beans.resp.TomorrowWearBaseResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.User;
import www.dapeibuluo.com.dapeibuluo.beans.resp.ValidCouponResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.VipInfoResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.VipUpGradeResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.WeChatPayResp;
import www.dapeibuluo.com.dapeibuluo.net.DataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseListRespData;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespData;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespPageData;
import www.dapeibuluo.com.dapeibuluo.util.JSONType;

/**
 * In every method below, the JSONType argument and the callback's type parameter are the same
 * type. When one changes, change the other with it, or the decoded object will not match what the
 * callback expects.
 */
public class NetModel extends BaseModel {

    /**
     * Takes no request bean, so it uses the doRequest overload without a request argument.
     * Whatever that overload sends comes from the inherited doRequest, not from this class.
     */
    public void homePageList(DataManagerUICallBack<BaseRespData<HomePageResp>> uiCallBack) {
        // The empty braces create an anonymous subclass, so the full generic argument,
        // BaseRespData<HomePageResp>, is recorded in that subclass's signature and can be read at
        // runtime. A plain instance would lose it to erasure.
        doRequest("/homeapp/index", new JSONType<BaseRespData<HomePageResp>>() {
        }, uiCallBack);
    }

    /**
     * Has the same shape as homePageList: it takes no input and returns one object in the
     * BaseRespData wrapper.
     */
    public void tabSingle(DataManagerUICallBack<BaseRespData<TabSingleBean>> uiCallBack) {
        doRequest("/homeapp/danpin", new JSONType<BaseRespData<TabSingleBean>>() {
        }, uiCallBack);
    }

    /**
     * The ProductReq fields are the only thing that picks which category grid the server returns.
     */
    public void singleGrid(ProductReq req, DataManagerUICallBack<BaseRespData<SingleGridResp>> uiCallBack) {
        doRequest("/homeapp/category", req, new JSONType<BaseRespData<SingleGridResp>>() {
        }, uiCallBack);
    }

    /**
     * Uses the same ProductDetailReq as dapeiDetail below. The two calls differ only in path and
     * response type, so one filled-in bean can serve either screen.
     */
    public void singleDetail(ProductDetailReq req, DataManagerUICallBack<BaseRespData<ProductDetailResp>> uiCallBack) {
        doRequest("/homeapp/product", req, new JSONType<BaseRespData<ProductDetailResp>>() {
        }, uiCallBack);
    }

    public void dapeiDetail(ProductDetailReq req, DataManagerUICallBack<BaseRespData<DapeiDetailResp>> uiCallBack) {
        doRequest("/homeapp/dapeidetail", req, new JSONType<BaseRespData<DapeiDetailResp>>() {
        }, uiCallBack);
    }

    /**
     * Decodes the same DapeiListResp as fineDP further down. A view built for one list can show
     * the other.
     */
    public void dapeiList(PageReq req, DataManagerUICallBack<BaseRespData<DapeiListResp>> uiCallBack) {
        doRequest("/homeapp/dapeilist", req, new JSONType<BaseRespData<DapeiListResp>>() {
        }, uiCallBack);
    }

    /**
     * Returns the User inside BaseRespData. Storing it or any session value taken from it is left
     * to the callback.
     */
    public void login(LoginReq req, DataManagerUICallBack<BaseRespData<User>> uiCallBack) {
        doRequest("/accountapp/dologin", req, new JSONType<BaseRespData<User>>() {
        }, uiCallBack);
    }

    /**
     * This is the only cart call that returns cart contents. The add, delete and update calls
     * below decode EmptyData, so showing a changed cart needs a new cartList request.
     */
    public void cartList(CartReq req, DataManagerUICallBack<BaseRespData<CartResp>> uiCallBack) {
        doRequest("/homeapp/shoppingcart", req, new JSONType<BaseRespData<CartResp>>() {
        }, uiCallBack);
    }

    public void like(ZanReq req, DataManagerUICallBack<BaseRespData<EmptyData>> uiCallBack) {
        doRequest("/homeapp/like", req, new JSONType<BaseRespData<EmptyData>>() {
        }, uiCallBack);
    }

    /**
     * With EmptyData, the callback learns only what the BaseRespData wrapper itself carries.
     */
    public void addToCart(AddCartReq req, DataManagerUICallBack<BaseRespData<EmptyData>> uiCallBack) {
        doRequest("/homeapp/addshoppingcart", req, new JSONType<BaseRespData<EmptyData>>() {
        }, uiCallBack);
    }

    public void makeOrder(MakeOrderReq req, DataManagerUICallBack<BaseRespData<MakeOrderResp>> uiCallBack) {
        doRequest("/homeapp/makeorder", req, new JSONType<BaseRespData<MakeOrderResp>>() {
        }, uiCallBack);
    }

    public void deleteCart(DeleteCartReq req, DataManagerUICallBack<BaseRespData<EmptyData>> uiCallBack) {
        doRequest("/homeapp/deletecart", req, new JSONType<BaseRespData<EmptyData>>() {
        }, uiCallBack);
    }

    public void updateCart(UpdateCartReq req, DataManagerUICallBack<BaseRespData<EmptyData>> uiCallBack) {
        doRequest("/homeapp/updatecart", req, new JSONType<BaseRespData<EmptyData>>() {
        }, uiCallBack);
    }

    /**
     * The address calls split across path groups: the list is under /homeapp, while save and
     * delete are under /accountapp.
     */
    public void addressList(AddressListReq req, DataManagerUICallBack<BaseRespData<AddressListResp>> uiCallBack) {
        doRequest("/homeapp/addresslist", req, new JSONType<BaseRespData<AddressListResp>>() {
        }, uiCallBack);
    }

    /**
     * AddressModifyReq is imported from the resp package even though it is sent as a request body
     * here.
     */
    public void addAddress(AddressModifyReq req, DataManagerUICallBack<BaseRespData<EmptyData>> uiCallBack) {
        doRequest("/accountapp/saveaddress", req, new JSONType<BaseRespData<EmptyData>>() {
        }, uiCallBack);
    }

    /**
     * Like AddressModifyReq, AddressDeleteReq comes from the resp package. The callback gets no
     * updated list, so callers must call addressList again to show the change.
     */
    public void deleteAddresss(AddressDeleteReq req, DataManagerUICallBack<BaseRespData<EmptyData>> uiCallBack) {
        doRequest("/accountapp/deleteaddress", req, new JSONType<BaseRespData<EmptyData>>() {
        }, uiCallBack);

    }


    /**
     * Registration returns EmptyData, so no User comes back from this call. A caller that wants
     * one must make a separate login request.
     */
    public void register(RegisterReq req, DataManagerUICallBack<BaseRespData<EmptyData>> uiCallBack) {
        doRequest("/accountapp/doclientreg", req, new JSONType<BaseRespData<EmptyData>>() {
        }, uiCallBack);
    }

    public void forgetPwd(ForgetPwdReq req, DataManagerUICallBack<BaseRespData<EmptyData>> uiCallBack) {
        doRequest("/accountapp/resetpassword", req, new JSONType<BaseRespData<EmptyData>>() {
        }, uiCallBack);
    }


    /**
     * Asks the server for a verification code. The request bean decides which flow the code is
     * meant for.
     */
    public void getvalicode(GetValiCodeReq req, DataManagerUICallBack<BaseRespData<EmptyData>> uiCallBack) {
        doRequest("/accountapp/getvalicode", req, new JSONType<BaseRespData<EmptyData>>() {
        }, uiCallBack);
    }

    /**
     * BaseUserReq is also sent by incomehome, validcouponlist and sign, and is built inside
     * rontToken. Changes to its fields affect all of these calls.
     */
    public void getOrdersCount(BaseUserReq req, DataManagerUICallBack<BaseRespData<OrdersCountResp>> uiCallBack) {
        doRequest("/accountapp/ordercount", req, new JSONType<BaseRespData<OrdersCountResp>>() {
        }, uiCallBack);
    }

    /**
     * Returns the full result in BaseRespData, not BaseRespPageData, so any paging data must be
     * part of OrderListResultResp itself.
     */
    public void getOrderList(OrderListReq req, DataManagerUICallBack<BaseRespData<OrderListResultResp>> uiCallBack) {
        doRequest("/accountapp/orderlist", req, new JSONType<BaseRespData<OrderListResultResp>>() {
        }, uiCallBack);
    }


    public void saveUserInfo(PrivateInfoReq req, DataManagerUICallBack<BaseRespData<EmptyData>> uiCallBack) {
        doRequest("/accountapp/savesetting", req, new JSONType<BaseRespData<EmptyData>>() {
        }, uiCallBack);
    }

    /**
     * Returns EmptyData, so the order's new state is not in the response. Callers that show it
     * must call orderList or orderdetail again.
     */
    public void updateOrderState(UpdateOrderStateReq req, DataManagerUICallBack<BaseRespData<EmptyData>> uiCallBack) {
        doRequest("/accountapp/updateorder", req, new JSONType<BaseRespData<EmptyData>>() {
        }, uiCallBack);

    }

    public void savecomment(SaveCommentReq req, DataManagerUICallBack<BaseRespData<EmptyData>> uiCallBack) {
        doRequest("/accountapp/savecomment", req, new JSONType<BaseRespData<EmptyData>>() {
        }, uiCallBack);
    }

    /**
     * Only the request bean tells this call apart from shopOrderDetail, which uses a separate
     * agent path and response type.
     */
    public void orderdetail(OrderDetailReq req, DataManagerUICallBack<BaseRespData<OrderDetailResp>> uiCallBack) {
        doRequest("/accountapp/orderdetail", req, new JSONType<BaseRespData<OrderDetailResp>>() {
        }, uiCallBack);
    }

    /**
     * Posts a view record and decodes EmptyData. myReadLog below reads the records back from
     * /accountapp/mylog.
     */
    public void readLog(ProductTraceReq req, DataManagerUICallBack<BaseRespData<EmptyData>> uiCallBack) {
        doRequest("/accountapp/readlog", req, new JSONType<BaseRespData<EmptyData>>() {
        }, uiCallBack);
    }

    /**
     * Uses BaseRespPageData<ProductItemBean>, the paged wrapper, with the same MyProductReq and
     * item type as myFav.
     */
    public void myReadLog(MyProductReq req, DataManagerUICallBack<BaseRespPageData<ProductItemBean>> uiCallBack) {
        doRequest("/accountapp/mylog", req, new JSONType<BaseRespPageData<ProductItemBean>>() {
        }, uiCallBack);
    }

    /**
     * Differs from myReadLog only in its path, so one list adapter over ProductItemBean can serve
     * both.
     */
    public void myFav(MyProductReq req, DataManagerUICallBack<BaseRespPageData<ProductItemBean>> uiCallBack) {
        doRequest("/accountapp/mylike", req, new JSONType<BaseRespPageData<ProductItemBean>>() {
        }, uiCallBack);
    }


    /**
     * Paged through BaseRespPageData, while validcouponlist below returns one object in
     * BaseRespData. The two coupon calls must keep their different wrappers.
     */
    public void couponList(CouponListReq req, DataManagerUICallBack<BaseRespPageData<CouponListResp>> uiCallBack) {
        doRequest("/accountapp/couponlist", req, new JSONType<BaseRespPageData<CouponListResp>>() {
        }, uiCallBack);
    }

    public void incomehome(BaseUserReq req, DataManagerUICallBack<BaseRespData<InComeHomeResp>> uiCallBack) {
        doRequest("/accountapp/incomehome", req, new JSONType<BaseRespData<InComeHomeResp>>() {
        }, uiCallBack);
    }

    /**
     * Takes BaseUserPageReq, the paged version of the user request, and decodes a paged wrapper,
     * unlike incomehome just above.
     */
    public void incomeList(BaseUserPageReq req, DataManagerUICallBack<BaseRespPageData<InComeListResp>> uiCallBack) {
        doRequest("/accountapp/myearnings", req, new JSONType<BaseRespPageData<InComeListResp>>() {
        }, uiCallBack);
    }

    public void validcouponlist(BaseUserReq req, DataManagerUICallBack<BaseRespData<ValidCouponResp>> uiCallBack) {
        doRequest("/accountapp/validcouponlist", req, new JSONType<BaseRespData<ValidCouponResp>>() {
        }, uiCallBack);
    }

    /**
     * Decodes EmptyData, so any value the server returns beyond the wrapper is not mapped to a
     * typed field here.
     */
    public void getfee(GetFeeReq req, DataManagerUICallBack<BaseRespData<EmptyData>> uiCallBack) {
        doRequest("/accountapp/getfee", req, new JSONType<BaseRespData<EmptyData>>() {
        }, uiCallBack);
    }

    public void sign(BaseUserReq req, DataManagerUICallBack<BaseRespData<SignResp>> uiCallBack) {
        doRequest("/accountapp/sign", req, new JSONType<BaseRespData<SignResp>>() {
        }, uiCallBack);
    }

    /**
     * Builds a new BaseUserReq on each call, so the caller passes no parameters. Whatever the
     * request carries comes from BaseUserReq's own construction. The path is a .php script, not an
     * /accountapp route.
     */
    public void rontToken(DataManagerUICallBack<BaseRespData<RontTokenResp>> uiCallBack) {
        doRequest("/common/rongcloud/api.php", new BaseUserReq(), new JSONType<BaseRespData<RontTokenResp>>() {
        }, uiCallBack);
    }

    /**
     * Builds a new VipReq each time, as vipUpGrade does. Neither call lets the caller change the
     * request.
     */
    public void vipInfo(DataManagerUICallBack<BaseRespData<VipInfoResp>> uiCallBack) {
        doRequest("/accountapp/vipinfo", new VipReq(), new JSONType<BaseRespData<VipInfoResp>>() {
        }, uiCallBack);
    }

    public void vipUpGrade(DataManagerUICallBack<BaseRespData<VipUpGradeResp>> uiCallBack) {
        doRequest("/accountapp/upgradevip", new VipReq(), new JSONType<BaseRespData<VipUpGradeResp>>() {
        }, uiCallBack);
    }

    /**
     * The four payment methods from here down share AplipayReq. Membership and order payments
     * differ only by script path, and the two providers differ by response type: AlipayResp or
     * WeChatPayResp.
     */
    public void alipay(AplipayReq req, DataManagerUICallBack<BaseRespData<AlipayResp>> uiCallBack) {
        doRequest("/payment/alipay/vipalipay.php", req, new JSONType<BaseRespData<AlipayResp>>() {
        }, uiCallBack);
    }

    /**
     * Same request as alipay, but decodes WeChatPayResp. Swapping the response types between the
     * two would decode the wrong payload.
     */
    public void weChatPay(AplipayReq req, DataManagerUICallBack<BaseRespData<WeChatPayResp>> uiCallBack) {
        doRequest("/payment/weixin/vippay.php", req, new JSONType<BaseRespData<WeChatPayResp>>() {
        }, uiCallBack);
    }

    /**
     * The order version of alipay. The fields set on AplipayReq decide which order is charged.
     */
    public void orderAlipay(AplipayReq req, DataManagerUICallBack<BaseRespData<AlipayResp>> uiCallBack) {
        doRequest("/payment/alipay/orderalipay.php", req, new JSONType<BaseRespData<AlipayResp>>() {
        }, uiCallBack);
    }

    public void orderWeChatPay(AplipayReq req, DataManagerUICallBack<BaseRespData<WeChatPayResp>> uiCallBack) {
        doRequest("/payment/weixin/orderpay.php", req, new JSONType<BaseRespData<WeChatPayResp>>() {
        }, uiCallBack);
    }

    /**
     * Agent order list. Its detail call below uses a separate request and response type from the
     * user-side orderdetail.
     */
    public void shopOrder(ShopOrderReq req, DataManagerUICallBack<BaseRespData<ShopOrderResp>> uiCallBack) {
        doRequest("/accountapp/agentorderlist", req, new JSONType<BaseRespData<ShopOrderResp>>() {
        }, uiCallBack);
    }

    public void shopOrderDetail(ShopOrderDetailReq req, DataManagerUICallBack<BaseRespData<ShopOrderDetailResp>> uiCallBack) {
        doRequest("/accountapp/agentorderdetail", req, new JSONType<BaseRespData<ShopOrderDetailResp>>() {
        }, uiCallBack);
    }

    /**
     * The team list is read from the agentlist path, in the same group as the agent order calls
     * above.
     */
    public void myTeam(MyTeamReq req, DataManagerUICallBack<BaseRespData<MyTeamListResp>> uiCallBack) {
        doRequest("/accountapp/agentlist", req, new JSONType<BaseRespData<MyTeamListResp>>() {
        }, uiCallBack);
    }


    /**
     * Uses PageReq and DataListResp exactly as dapeiList does; only the path differs.
     */
    public void fineDP(PageReq req, DataManagerUICallBack<BaseRespData<DapeiListResp>> uiCallBack) {
        doRequest("/homeapp/hotdapei", req, new JSONType<BaseRespData<DapeiListResp>>() {
        }, uiCallBack);
    }

    /**
     * The request type is named ExpressInfoReq, but the response is decoded as LogisticsQueryResp.
     */
    public void expressInfo(ExpressInfoReq req, DataManagerUICallBack<BaseRespData<LogisticsQueryResp>> uiCallBack) {
        doRequest("/homeapp/expressinfo", req, new JSONType<BaseRespData<LogisticsQueryResp>>() {
        }, uiCallBack);
    }


    public void tomorrowWear(TomorrowWearReq req, DataManagerUICallBack<BaseRespData<TomorrowWearBaseResp>> uiCallBack) {
        doRequest("/homeapp/nextdaycollect", req, new JSONType<BaseRespData<TomorrowWearBaseResp>>() {
        }, uiCallBack);
    }

    /**
     * Takes no request bean, like homePageList, so it uses the doRequest overload without a
     * request argument.
     */
    public void cityList(DataManagerUICallBack<BaseRespData<CityListResp>> uiCallBack) {
        doRequest("/homeapp/citylist", new JSONType<BaseRespData<CityListResp>>() {
        }, uiCallBack);
    }

    /**
     * Sends a refund application. Its state is read back through refundState, and refundWL posts
     * to /accountapp/refundorder.
     */
    public void reGoods(RefundApplyReq req, DataManagerUICallBack<BaseRespData<EmptyData>> uiCallBack) {
        doRequest("/accountapp/applyrefundorder",req,new JSONType<BaseRespData<EmptyData>>(){},uiCallBack);
    }

    public void refundState(RefundStateReq req, DataManagerUICallBack<BaseRespData<RefundStateResp>> uiCallBack) {
        doRequest("/accountapp/refundorderstate",req,new JSONType<BaseRespData<RefundStateResp>>(){},uiCallBack);
    }

    /**
     * Returns EmptyData. The updated refund progress must be read with refundState.
     */
    public void refundWL(RefundWLReq req, DataManagerUICallBack<BaseRespData<EmptyData>> uiCallBack) {
        doRequest("/accountapp/refundorder",req,new JSONType<BaseRespData<EmptyData>>(){},uiCallBack);
    }

    /**
     * This is the only call here that uses BaseListRespData, the wrapper for list payloads. It
     * supplies the express list that refund logistics forms can choose from.
     */
    public void expressList(DataManagerUICallBack<BaseListRespData<ExpressListResp>> uiCallBack) {
        doRequest("/homeapp/expresslist",new JSONType<BaseListRespData<ExpressListResp>>(){},uiCallBack);
    }

    /**
     * Takes no request bean and returns one PromitionczResp.
     */
    public void promotioncz (DataManagerUICallBack<BaseRespData<PromitionczResp>> uiCallBack) {
        doRequest("/homeapp/promotioncz",new JSONType<BaseRespData<PromitionczResp>>(){},uiCallBack);
    }

    /**
     * The request parameter is named reqInfo here, unlike req elsewhere; it is passed to doRequest
     * the same way.
     */
    public void accountinfo (AccountInfoReq reqInfo,DataManagerUICallBack<BaseRespData<AccountInfoResp>> uiCallBack) {
        doRequest("/accountapp/accountinfo",reqInfo,new JSONType<BaseRespData<AccountInfoResp>>(){},uiCallBack);
    }


    /**
     * Unlike the other payment calls, this one posts PaymentReq to a /homeapp route and decodes
     * EmptyData. The callback therefore gets no provider-specific payment data.
     */
    public void yuEAlipay (PaymentReq req,DataManagerUICallBack<BaseRespData<EmptyData>> uiCallBack) {
        doRequest("/homeapp/payment",req,new JSONType<BaseRespData<EmptyData>>(){},uiCallBack);
    }

    /**
     * Recharge payments share RechargeOnlineReq. The two providers are told apart by script path
     * and response type, the same pattern as the membership and order payments.
     */
    public void alipaychongzhi (RechargeOnlineReq req,DataManagerUICallBack<BaseRespData<AlipayResp>> uiCallBack) {
        doRequest("/payment/alipay/alipaychongzhi.php", req, new JSONType<BaseRespData<AlipayResp>>() {
        }, uiCallBack);
    }

    /**
     * The WeChat version of alipaychongzhi. It decodes WeChatPayResp from the same request bean.
     */
    public void chongzhipay (RechargeOnlineReq req,DataManagerUICallBack<BaseRespData<WeChatPayResp>> uiCallBack) {
        doRequest("/payment/weixin/chongzhipay.php", req, new JSONType<BaseRespData<WeChatPayResp>>() {
        }, uiCallBack);
    }

    /**
     * Takes no request bean, so any version details the server needs are left to the inherited
     * doRequest.
     */
    public void appUpdata (DataManagerUICallBack<BaseRespData<AppUpdataResp>> uiCallBack) {
        doRequest("/homeapp/version",new JSONType<BaseRespData<AppUpdataResp>>(){},uiCallBack);
    }

    /**
     * Returns EmptyData, so no discounted totals come back in a typed field. Showing new totals
     * needs another request, such as cartList.
     */
    public void shoppingcartdiscount (ShoppingCartDiscountReq req,DataManagerUICallBack<BaseRespData<EmptyData>> uiCallBack) {
        doRequest("/homeapp/shoppingcartdiscount", req, new JSONType<BaseRespData<EmptyData>>() {
        }, uiCallBack);
    }

    /**
     * CommentListReq decides which comments are returned. The result comes in BaseRespData, not
     * the paged wrapper.
     */
    public void commentList (CommentListReq req,DataManagerUICallBack<BaseRespData<CommentInfoResp>> uiCallBack) {
        doRequest("/homeapp/commentlist", req, new JSONType<BaseRespData<CommentInfoResp>>() {
        }, uiCallBack);
    }

}
