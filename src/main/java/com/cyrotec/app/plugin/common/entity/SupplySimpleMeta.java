/*
 * Minimal supply reference made of a jump link and a cover image URL.
 */
package com.cyrotec.app.plugin.common.entity;

public class SupplySimpleMeta {
    public String target_url;//跳转链接
    public String cover_image;//封面图
}
