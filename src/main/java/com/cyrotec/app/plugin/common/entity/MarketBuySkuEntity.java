/*
 * Serializable data holder for one SKU option: its identity, display text, prices stored as long,
 * payment and trade type, purchase URL and nested promotions. Serializing it also serializes the
 * promotion list, whose element type is Serializable too.
 */
package com.cyrotec.app.plugin.common.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class MarketBuySkuEntity implements Serializable {
    public long id;
    public String name;
    public String ad_tag;
    public String desc;
    public String pic;
    public String sell_best; //畅销品种
    public String discount;  //已减
    public long price; //单价
    public int pay_type; //支付方式
    public String avg_day; //货量
    public String buy_type; //交易类型
    public long actual_price; //实付款
    public String buy_url;
    public long total_price;
    public int default_selected;
    public ArrayList<MarketBuySkuPromotionEntity> promotion; //商品促销
}
