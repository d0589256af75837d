package com.cyrotec.app.sdk.media.tool.entity;

import java.io.Serializable;

/**
 * 视频管理 商品列表
 */
public class VideoSupplyItemEntity implements Serializable {
    public long supply_id;
    public String title;
    public String cover_image;
    /**
     * Price is kept as text, never parsed into a number here.
     */
    public String price;
    public int unit_id;
    public String unit;
    /** Whether a spec (sku) must be picked when this supply is linked. */
    public boolean is_need_select_sku;
}
