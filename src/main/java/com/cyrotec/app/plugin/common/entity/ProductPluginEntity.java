package com.cyrotec.app.plugin.common.entity;

/**
 * A product of the filter list; isAddView marks the entry that adds a new product.
 */
public class ProductPluginEntity extends Product {
    public boolean isAddView;
}
