package com.cyrotec.app.plugin.common.entity;

/**
 * Detail of a supply picked in the sku chooser.
 */
public class SupplyDetailResponse {
    public Detail detail;

    public static class Detail {
        public long id;
    }
}
