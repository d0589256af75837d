/*
 * Carries the startup configuration as one public field per section: discovery items, version
 * update, first-launch page tips, tag config, business channels, seller and buyer main page
 * structures, and client config. It has no logic, and any section not assigned stays null.
 */
package com.cyrotec.app.plugin.common.entity;

import com.cyrotec.app.plugin.common.api.MainPageApi;
import com.cyrotec.app.plugin.common.api.SortableItemConfigApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动配置数据
 */


public class AllStartupConfigDataEntity {

    /**
     * 对应startup中的 find_items
     */
    public List<FindItem> find_items; //发现页

    public com.cyrotec.app.pd.apiEntity.UpdateConfigStartupEntity update_version;

    /**
     * 首次启动App 需要弹出页面的相关配置
     */
    public ArrayList<CommonTipsConfigEntity> page_tips_config;

    public SortableItemConfigApi.YmtTagsConfigResponse ymt_tags;

    public List<ChannelTadItem> business_channel;

    /**
     * 客户（买家、卖家）的首页结构信息
     * 买家：buyer_main_page_struct
     * 卖家：seller_main_page_struct
     */
    public MainPageApi.MainPageStructResponse seller_main_page_struct;
    public MainPageApi.MainPageStructResponse buyer_main_page_struct;

    public ClientConfigEntity client_config;

}
