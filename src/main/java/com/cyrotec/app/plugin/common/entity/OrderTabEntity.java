/*
 * Describes one order tab with its type, item count, label, link and icon.
 */
package com.cyrotec.app.plugin.common.entity;

public class OrderTabEntity {
    public int tab_type; // 1-待抢单 2-待接单 3-进行中
    public int order_num;
    public String tab_text;
    public String target_url;
    public String icon_url;

    /**
     * Sets only the label and icon; tab_type and order_num stay 0 and target_url stays null until
     * assigned directly.
     */
    public OrderTabEntity(String tab_text, String icon_url){
        this.tab_text=tab_text;
        this.icon_url=icon_url;
    }

    @Override
    public String toString() {
        return "OrderTabEntity{" +
                "tab_type=" + tab_type +
                ", order_num=" + order_num +
                ", tab_text='" + tab_text + '\'' +
                ", target_url='" + target_url + '\'' +
                ", icon_url='" + icon_url + '\'' +
                '}';
    }
}
