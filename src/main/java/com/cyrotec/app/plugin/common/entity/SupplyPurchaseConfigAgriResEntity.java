/*
 * Holds the logistics options and integer packaging units offered when publishing agricultural
 * resources.
 */
package com.cyrotec.app.plugin.common.entity;

import java.util.ArrayList;

/**
 * Publish config of agricultural resources.
 */
public class SupplyPurchaseConfigAgriResEntity {
    public ArrayList<SupplyPurchaseOptionEntity> logistics_options;
    public ArrayList<Integer> packaging_units;
}
