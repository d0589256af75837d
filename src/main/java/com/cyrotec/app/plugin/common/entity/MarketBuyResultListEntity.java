/*
 * Plain data holder for one purchasable offer: its text, pictures, protocol link, flags and a list
 * of SKU options. Each option is a MarketBuySkuEntity with its own promotions. It has no
 * behaviour, and every field is public and mutable.
 */
package com.cyrotec.app.plugin.common.entity;

import java.util.ArrayList;

public class MarketBuyResultListEntity {
    public long id;
    public String pic;
    public String desc;
    public String name;  //报价标题
    public String big_tag; //报价标签（行业标签）
    public String small_tag; //报价标签（自定义标签）, 与行业标签同行
    public int breeds_num; // 品种数量
    public String content; // 产品说明
    public String deal_url;
    public String protocol_name;
    public String protocol_url;
    public ArrayList<MarketBuySkuEntity> sku_list;
    public int support_delay;
    public int protocol_check;
    public int category;
    public int template;
    public int show_related_info = 0;
    public String full_picture;
    public ArrayList<String> content_img;
}
