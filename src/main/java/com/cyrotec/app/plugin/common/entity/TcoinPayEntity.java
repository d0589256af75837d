/*
 * Serializable bundle for a payment flow: return and success URLs, amount and coupon strings, the
 * chosen pay configuration, a merchant SKU and a return-target flag.
 */
package com.cyrotec.app.plugin.common.entity;

import com.cyrotec.app.plugin.common.api.YMTPayApi;

import java.io.Serializable;

public class TcoinPayEntity implements Serializable {
    public String backUrl = "";//返回url
    public String paySucceedUrl = ""; //成功url
    public String origin_cost; //支付金额
    public String coupon_amt_str; //优惠券金额
    public YMTPayApi.PayConfigResponse response;//选择的支付类型
    public String weexNotifyStr; //通知weex支付成功的字符串
    public MerchantSku merchantSku;
    public int back_pop = 0;// 1 支付成功页返回到订单详情(采购详情)页面
}
