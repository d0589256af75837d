/*
 * Groups configuration data: unit choices, service tags, an agri_res block and logistics extras.
 */
package com.cyrotec.app.plugin.common.entity;

import java.util.ArrayList;

public class SupplyPurchaseConfigEntity {
    public ArrayList<IdNameEntity> units; //单位
    public SupplyPurchaseConfigAgriResEntity agri_res;
    public ArrayList<ServiceTagEntity> service_tags;
    public ExtraEntity logistics;
}
