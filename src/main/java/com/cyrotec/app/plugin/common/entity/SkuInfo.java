package com.cyrotec.app.plugin.common.entity;

/**
 * A sku picked for a supply.
 */
public class SkuInfo {
    public long id;
}
