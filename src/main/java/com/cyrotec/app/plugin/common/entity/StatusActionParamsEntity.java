/*
 * Parameter bundle for an order status action. It holds order, buyer and seller identities,
 * amounts, fees, addresses, refund and logistics details, and an optional callback. Only order_id
 * and action come through the constructor; callers assign every other field directly.
 */
package com.cyrotec.app.plugin.common.entity;

import com.cyrotec.app.plugin.common.interfaces.SimpleEventCallback;

import java.util.ArrayList;

public class StatusActionParamsEntity {
    public long customer_id;
    public long seller_id;
    public String order_info;
    public String order_name;
    public double buy_volume;
    public int price_unit;
    public long total_price;
    public long bankcard_id;
    public int type;
    public String order_id = "";
    public boolean isFromOrderList = true;
    public int action;
    public int order_status;
    public long order_created_time;
    public String msg = "";
    public String buyer_name = "";
    public String seller_name = "";
    public String buyer_avatar = "";
    public String seller_avatar = "";
    public TraderLoactionInfoEntity recv;//买家收货地址信息
    public String origin_cost; //商品价
    public ArrayList<String> sell_fees_imgs; //卖家费用图片， 如过秤单
    public String business_type;//业务类型
    public String product_img;
    public double sell_fees;//卖家费用
    public String sell_fees_detail;//卖家费用明细
    /**
     * Null by default, so any caller invoking it has to check for null first.
     */
    public SimpleEventCallback<Boolean> callBack = null;
    public int trans_category;//专区类型
    /**
     * The only constructor, so an order id and an action are supplied whenever an instance is
     * created; other fields keep their declared defaults.
     */
    public StatusActionParamsEntity(String order_id, int action) {
        this.order_id = order_id;
        this.action = action;
    }

    public int trading_info_id;//指令单报价id
    public int trading_info_type;//指令单产品类型
    public int refund_id;//退款单ID
    public OrderActivityEntity activity;//活动信息
    public String coupon_amt_str;//使用优惠券金额
    public String merchant_id;//商户号
    public String oldBankId;
    public double sell_price;
    public OrderLogisticsEntity send;// 物流信息
}
