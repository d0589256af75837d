package com.cyrotec.app.plugin.common.entity;

/**
 * Share data of a supply.
 */
public class SupplyShareInfo {
    public String mini_code;
}
