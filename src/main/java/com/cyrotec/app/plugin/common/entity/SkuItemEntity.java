package com.cyrotec.app.plugin.common.entity;

/**
 * One sku of a supply; price in cents.
 */
public class SkuItemEntity {
    public long supplies_sku_id;
    public String title;
    public long price;
    public String unit_name;
    public long moq;
}
