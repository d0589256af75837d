/*
 * One corner item made of an icon URL, a title and a jump link.
 */
package com.cyrotec.app.plugin.common.entity;

public class TopConnerItem {
    public String icon_url;
    public String title;
    public String target_url;
}
