package com.cyrotec.app.plugin.common.entity;

/**
 * Int flags default to 0, which the field notes define as not shown and not needing GPS.
 */
public class ChannelTadItem {


    public String name;
    public String url;

    /**
     * 是否展示更新提示 为 0 不展示 1 展示
     */
    public int has_new;
    public int is_fold;
    public String source_name;

    public int is_default;

    /**
     * 装载类型   0： 采购(lv的缓存为obj_)   1: 采购(buyer的缓存为pobj_) 2：仓储物流（goodsSource的缓存为sp_obj_） 3：租闲养老（没有传参数）
     */
    public int load_type;

    /**
     * need_gps int 0：不需要 1：需要，tab和channel均需要有此字段
     */
    public int need_gps = 0;
    public String jump_channel_url;
}
