package www.dapeibuluo.com.dapeibuluo.beans.resp;

import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;

/**
 * 个人中心 => 我的商品
 */
public class MyProductsResp extends BaseResp {
}
