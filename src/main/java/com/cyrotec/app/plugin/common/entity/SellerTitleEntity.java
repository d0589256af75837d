/*
 * Field-only holder for a seller tab's title, its top-right text and link, image strings and
 * floating-layer URL.
 */
package com.cyrotec.app.plugin.common.entity;

public class SellerTitleEntity {

    public String tab_card_title;
    public String tab_top_right_text;
    public String tab_top_right_targeturl;
    public String tab_huiyuan_img;
    public String float_layer_img;
    public String float_layer_url;
    public int tab_top_right_red;
}
