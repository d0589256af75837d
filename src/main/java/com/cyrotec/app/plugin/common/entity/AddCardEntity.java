package com.cyrotec.app.plugin.common.entity;

/**
 * A sku put in the shopping cart.
 */
public class AddCardEntity {
    public long sku_id;
    public long spu_id;
    public long count;
}
