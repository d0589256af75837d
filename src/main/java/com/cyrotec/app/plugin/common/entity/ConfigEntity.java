package com.cyrotec.app.plugin.common.entity;

public class ConfigEntity {
    public String title; //title
    /**
     * sub_title, link_url, link_title and icon start as empty strings; title, the channel fields
     * and popup start null.
     */
    public String sub_title = ""; //副标题
    public String link_url =""; //审核中、审核不通过跳转url
    public long balance; //可用余额
    public String channel_id; //渠道id
    public String link_title = ""; //审核中、审核不通过跳转title
    public String channel_supplier; //渠道supplier
    public String corner_mark;//标记字段，可以标记为新手专享等字样
    public String icon = "";
    public boolean is_enable = false;
    /**
     *收藏功能位字段，目前 0 展示 1 不展示
     */
    public int collect_channel;
    public CommonPopupEntity popup; //氧气标识
}
