package com.cyrotec.app.plugin.common.apiEntity;

/**
 * The ordered supply shown when asking for an evaluation.
 */
public class SupplyInfoEntity {
    public long order_id;
    public long seller_id;
    public String portrait;
    public String pic;
    public String spu_title;
    public String sku_title;
    public double volume;
    public String unit_name;
    public long price;
}
