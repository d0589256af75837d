/*
 * Data holder for the result of creating an order: merchant id, order id, amount and trade
 * category.
 */
package com.cyrotec.app.plugin.common.entity;

public class MarketCreateOrderResultEntity {
    public String merchant_id;
    public String order_id;
    public long price; //实际付款, 不含优惠券减免费用
    public String trans_category;
}
