package com.cyrotec.app.plugin.common.entity;

/**
 * Seller centre banner display (v2) with its image size in design pixels.
 */
public class SellerMainBannerV2Display extends BaseDisplay {

    public int width;
    public int height;
}
