/*
 * Holds an image button's image and the URL paired with it.
 */
package com.cyrotec.app.plugin.common.entity;

/**
 * 图片按钮
 *
 */

public class ImageButtonEntity{
    public String url;
    public String img;
}
