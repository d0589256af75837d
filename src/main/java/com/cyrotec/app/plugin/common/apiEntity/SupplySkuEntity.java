package com.cyrotec.app.plugin.common.apiEntity;

import java.util.List;

/**
 * A supply of the user with its skus, for choosing one.
 */
public class SupplySkuEntity {
    public long supply_id;
    public String cover_image;
    public String title;
    public String price;
    public int unit_id;
    public List<SkuInfoEntity> supplies_sku;

    public static class SkuInfoEntity {
        public long supplies_sku_id;
        public String title;
        public long price;
        public String unit_name;
        public String cover_image;
    }
}
