/*
 * Holds the server endpoint paths the app calls, as string constants with no behavior of their
 * own. Most are extensionless paths under /homeapp for catalog, cart and order creation, or under
 * /accountapp for login, orders, account and agent data. Payment and token calls use .php scripts
 * under /payment/weixin, /payment/alipay and /common. Request code, such as BaseModel.getCacheKey,
 * takes one of these paths as its api argument.
 */
package www.dapeibuluo.com.dapeibuluo.net.model;

/**
 * Declared final, so it cannot be subclassed; it is only a namespace for constants.
 */
public final class API {
    /*————————对接开始——————————*/
    public static final String TEST = "?test=1";

    /**
     * Several constant names differ from their paths, so search for the path string when tracing a
     * server call back to its constant.
     */
    public static final String HOMEAPP_INDEX = "/homeapp/index";//APP首页数据(搭配详情)
    public static final String HOMEAPP_CATEGORY = "/homeapp/category";//APP分类数据
    public static final String HOMEAPP_DAPEILIST = "/homeapp/dapeilist";//搭配列表
    public static final String HOMEAPP_DAPEIDETAIL = "/homeapp/dapeidetail";//商品详情
    public static final String HOMEAPP_PRODUCT = "/homeapp/product";//商品汇总列表
    public static final String HOMEAPP_DANPIN = "/homeapp/danpin";//分类商品详情
    /**
     * Order submission goes to PAYMENT under /homeapp, while the later status update, UPDATEORDER,
     * lives under /accountapp.
     */
    public static final String PAYMENT = "/homeapp/payment";//提交订单
    public static final String UPDATEORDER = "/accountapp/updateorder";//更新订单状态
    public static final String MAKEORDER = "/homeapp/makeorder";//生成订单号

    /**
     * The order list, count and detail endpoints all share the /accountapp prefix.
     */
    public static final String ORDERLIST = "/accountapp/orderlist";//订单列表
    public static final String ORDERCOUNT = "/accountapp/ordercount";//订单数量
    public static final String ORDERDETAIL = "/accountapp/orderdetail";//订单详情

    /**
     * Login, registration and password reset form the account-entry group, all under /accountapp.
     */
    public static final String DOLOGIN = "/accountapp/dologin";//登录
    public static final String DOCLIENTREG = "/accountapp/doclientreg";//注册
    public static final String RESETPASSWORD = "/accountapp/resetpassword";//忘记密码

    public static final String ACCOUNTINFO = "/accountapp/accountinfo";//我的
    public static final String ADDRESSLIST = "/homeapp/addresslist";//地址列表
    public static final String CITYLIST = "/homeapp/citylist";//城市列表
    public static final String COMMENTLIST = "/homeapp/commentlist";//评论列表页

    public static final String SHOPPINGCART = "/homeapp/shoppingcart";//购物车
    public static final String SHOPPINGCARTDISCOUNT = "/homeapp/shoppingcartdiscount";//购物车优惠
    public static final String ADD_SHOPPINGCART = "/homeapp/addshoppingcart";//添加购物车
    public static final String UPDATECART = "/homeapp/updatecart";//修改商品数量
    public static final String DELETECART = "/homeapp/deletecart";//删除商品
    public static final String COUPONLIST = "/accountapp/couponlist";//优惠券列表
    /**
     * Unlike the extensionless app routes, this points at a PHP script under /payment/weixin;
     * ALIPAYCHONGZHI is the matching script under /payment/alipay.
     */
    public static final String CHONGZHIPAY = "/payment/weixin/chongzhipay.php";//充值
    public static final String PROMOTIONCZ = "/homeapp/promotioncz";//充值优惠拉取
    public static final String ALIPAYCHONGZHI = "/payment/alipay/alipaychongzhi.php";//支付宝充值
    public static final String VALIDCOUPONLIST = "/accountapp/validcouponlist";//有效的优惠券列表
    public static final String SAVE_ADDRESS = "/accountapp/saveaddress";//保存地址
    public static final String DELETE_ADDRESS = "/accountapp/deleteaddress";//删除地址
    public static final String MYLOG = "/accountapp/mylog";//明细
    public static final String GETVALICODE = "/accountapp/getvalicode";//获取验证码
    /**
     * The constant is named APPUPDATA but its path ends in /version.
     */
    public static final String APPUPDATA = "/homeapp/version";//app更新
    public static final String UPLOAD_IMG = "/homeapp/uploadImage";//图片上传
    public static final String SIGN = "/accountapp/sign";//签到
    public static final String VIPINFO = "/accountapp/vipinfo";//获取充值vip状态
    /**
     * The VIP purchase and order payment endpoints each come as a weixin and alipay pair of PHP
     * scripts.
     */
    public static final String WECHATVIPPAY = "/payment/weixin/vippay.php";//充值VIP（weixin）
    public static final String ALIPAYVIPPAY = "/payment/alipay/vipalipay.php";//充值VIP（alipay）
    public static final String ORDERWECHATVIPPAY = "/payment/weixin/orderpay.php";//订单支付（weixin）
    public static final String ORDERALIPAYVIPPAY = "/payment/alipay/orderalipay.php";//订单支付（alipay）
    /**
     * The constant is spelled EXORESSLIST while its path is /homeapp/expresslist; use the name as
     * it stands.
     */
    public static final String EXORESSLIST = "/homeapp/expresslist";//快递列表
    public static final String EXPRESSINFO = "/homeapp/expressinfo";//快递号查询
    public static final String GETFEE = "/accountapp/getfee";//运费
    /**
     * FINECOLLOCATION maps to /homeapp/hotdapei, whose path does not match the constant name.
     */
    public static final String FINECOLLOCATION = "/homeapp/hotdapei";//今日精选搭配
    /**
     * The only endpoint here under /common, again a PHP script rather than an app route.
     */
    public static final String RONG_TOKEN = "/common/rongcloud/api.php";//获取融云Token令牌的
    public static final String PRIVATE_INFO_SAVE = "/accountapp/savesetting";//更新个人信息
    /**
     * REGOODS points at applyrefundorder; REFUNDWL and REFUNDSTATE handle the later refund steps.
     */
    public static final String REGOODS = "/accountapp/applyrefundorder";//申请退货
    public static final String REFUNDWL = "/accountapp/refundorder";//填写快递单号
    public static final String REFUNDSTATE = "/accountapp/refundorderstate";//退货状态
    public static final String TOMORROWWEAR = "/homeapp/nextdaycollect";//明天穿什么
    public static final String MYEARNINGS = "/accountapp/myearnings";//我的收益
    /**
     * MYTEAM maps to agentlist, and SHOPRODER and SHOPRODERDETAIL map to the agentorder paths.
     */
    public static final String MYTEAM = "/accountapp/agentlist";//我的团队
    public static final String SHOPRODER = "/accountapp/agentorderlist";//代理发货订单
    public static final String SHOPRODERDETAIL = "/accountapp/agentorderdetail";//代理发货订单详情
    public static final String LIKE = "/homeapp/like";//加入心愿室
    public static final String MYLIKE = "/accountapp/mylike";//我的心愿
    public static final String UPGRADEVIP = "/accountapp/upgradevip";//升级
    public static final String INCOMEHOME = "/accountapp/incomehome";//推广
    public static final String SAVECOMMENT = "/accountapp/savecomment";//发送评论
    public static final String READLOG = "/accountapp/readlog";//是否有新的消息



    /*————————对接结束——————————*/


}
