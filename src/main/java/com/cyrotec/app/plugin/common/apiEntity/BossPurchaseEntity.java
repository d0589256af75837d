/*
 * Pairs a WankebaoEntity with a target URL for a purchase response.
 */
package com.cyrotec.app.plugin.common.apiEntity;

public class BossPurchaseEntity {

    public WankebaoEntity wankebao;
    public String targetURl;
}
