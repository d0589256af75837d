package com.cyrotec.app.plugin.common.entity;

/**
 * A product picked in the filter.
 */
public class ProductEntity {
    public long product_id;
    public String product_name;
}
