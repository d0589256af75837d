/*
 * Callback that hands a fetched product list to the caller through locationCallBack.
 */
package com.cyrotec.app.plugin.common.listener;

import com.cyrotec.app.plugin.common.entity.Product;
import java.util.List;

/**
 * Receives fetched products.
 */
public interface ProductListener {

    void locationCallBack(List<Product> products);
}
