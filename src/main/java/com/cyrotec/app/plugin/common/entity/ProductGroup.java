package com.cyrotec.app.plugin.common.entity;

import java.util.List;

/**
 * A titled group of products.
 */
public class ProductGroup {
    public String title;
    public List<Product> products;
}
