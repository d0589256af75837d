/*
 * Holds a button's static image URL, animated GIF URL, tip text and target URL.
 */
package com.cyrotec.app.plugin.common.entity;

public class GifButtonEntity {
    public String pic_url;
    public String gif_url;
    public String tip;
    public String target_url;
}
