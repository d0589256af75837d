/*
 * Serializable data holder for one promotion attached to a SKU: id, title, icon, description and
 * price figure.
 */
package com.cyrotec.app.plugin.common.entity;

import java.io.Serializable;

public class MarketBuySkuPromotionEntity implements Serializable {
    public long id;
    public String title;
    public String icon;
    public String desc;
    public int price_diff; //商品促销后单价
}
