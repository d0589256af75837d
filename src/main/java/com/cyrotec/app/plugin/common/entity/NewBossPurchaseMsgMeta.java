package com.cyrotec.app.plugin.common.entity;

import java.util.List;

/**
 * Supply card sent to a buyer in a chat (boss purchase).
 */
public class NewBossPurchaseMsgMeta {
    public List<SupplySimpleMeta> category_supplys;
    public long video_id;
    public String video_pre_url;
    public String content;
    public String source;
    public String category;
    public String user_icon;
    public String user_identity;
    public String user_name;
    public String target_url;
}
