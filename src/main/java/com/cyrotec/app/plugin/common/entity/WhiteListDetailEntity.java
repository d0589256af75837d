/*
 * Holds display texts, image URLs, a button label and a target URL, all as public strings.
 */
package com.cyrotec.app.plugin.common.entity;

public class WhiteListDetailEntity {

    public String title;
    public String desc;

    public String result_check_title;
    public String result_check_img;
    public String img_url;
    public String btn_text;
    public String target_url;
}
