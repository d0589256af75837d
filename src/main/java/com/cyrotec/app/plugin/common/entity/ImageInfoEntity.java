/*
 * Holds a card's image, target URL, main, sub and tag titles, and color strings for those titles.
 */
package com.cyrotec.app.plugin.common.entity;

public class ImageInfoEntity {

    public String target_url;
    public String img_url;
    public String main_title;
    public String sub_title;
    public String tag_title;
    public String main_text_color;
    public String sub_text_color;
    public String tag_tag_color;
    public String main_bg_color;
    public String sub_bg_color;
    public String tag_text_color;
    public String img;
}
