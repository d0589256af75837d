package com.cyrotec.app.plugin.common.entity;

/**
 * The purchase shown in a bid popup.
 */
public class PurchaseInfoEntity {
    public long purchase_id;
    public String popup_product_name;
    public String amount;
    public int amount_unit;
    public String purchase_spec;
    public Object special_sale;
}
