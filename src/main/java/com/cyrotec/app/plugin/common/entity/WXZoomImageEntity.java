package com.cyrotec.app.plugin.common.entity;

/**
 * Position and size of the image a zoom view starts from.
 */
public class WXZoomImageEntity {
    public float x;
    public float y;
    public float width;
    public float height;
}
