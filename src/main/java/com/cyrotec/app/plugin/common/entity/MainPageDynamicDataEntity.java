/*
 * Plain data holder for one main-page module's dynamic content: its ad position, banner search
 * text, default banner and list items, keyed by model_id.
 */
package com.cyrotec.app.plugin.common.entity;

import java.util.ArrayList;
import java.util.List;

public class MainPageDynamicDataEntity {
    public List<String> banner_search_text;
    public int ad_pos_id;
    public String default_banner;
    public ArrayList<MainPageListDataEntity> data;
    public int model_id;
    public boolean isCache;//是否是老的缓存数据  如果isCache为true的话 表示是需要投放的 但是当前是没有投放素材 为了保持原有缓存大小，做了假数据
}
