/*
 * Serializable record for a supply's large-image block: ids, image, name, price and its unit text,
 * button text, link and one tag.
 */
package com.cyrotec.app.plugin.common.entity;

import java.io.Serializable;

public class SupplyItemListInfoEntity implements Serializable {
    public long supply_id;
    public long customer_id;//id
    public String supply_button_text;//大图右下角button文本
    public String target_url;//跳转链接
    public String supply_image;//图片
    public String supply_name;
    public String supply_price;
    public String supply_price_unit; //xx/万元
    public TagViewEntity supply_tag;
}
