package com.cyrotec.app.plugin.common.entity;

import java.util.List;

/**
 * A supply with its skus, for the sku choice sheet.
 */
public class SkuInfoEntity {
    public long supply_id;
    public String cover_image;
    public String title;
    public List<SkuItemEntity> supplies_sku;
}
