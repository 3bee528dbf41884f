/*
 * Gson fills each string field from the JSON key of the same name; these are the values, including
 * sign, that are copied into the WeChat SDK pay request.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import com.google.gson.annotations.SerializedName;

import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;

/**
 * 微信支付下单参数（/payment/weixin/*.php 的 data），用于构造微信 SDK 的 PayReq
 */
public class WeChatPayResp extends BaseResp {
    @SerializedName("partnerId")
    public String partnerId;
    @SerializedName("prepayId")
    public String prepayId;
    @SerializedName("packageValue")
    public String packageValue;
    @SerializedName("nonceStr")
    public String nonceStr;
    @SerializedName("timeStamp")
    public String timeStamp;
    @SerializedName("sign")
    public String sign;
}
