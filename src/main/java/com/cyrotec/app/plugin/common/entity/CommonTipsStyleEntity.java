/*
 * Styling for a tip, all held as strings: background color plus top and bottom border colors and
 * widths.
 */
package com.cyrotec.app.plugin.common.entity;

public class CommonTipsStyleEntity {
    public String background_color;         //背景色
    public String top_border_color;         //上边框
    public String bottom_border_color;      //下边框
    public String top_border_width;         //上边框
    public String bottom_border_width;      //下边框
}
