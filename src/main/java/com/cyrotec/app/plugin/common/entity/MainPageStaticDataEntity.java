/*
 * Static structure of one main-page tab: its id, name and hint, the ordered page_struct modules,
 * suffix and button title lists, search-guide entries and double-bubble corner data.
 */
package com.cyrotec.app.plugin.common.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**不进行更换的静态数据、主页页面结构 */
public class MainPageStaticDataEntity implements Serializable {
    public int tab_id;
    public String tab_name = "";
    public String tab_hint = "";
    /**
     * Each module's list_data can later be rebuilt from ad materiel through parseFromMateriel.
     */
    public ArrayList<MainPageDataPageStructEntity> page_struct;
    public ArrayList<MainPageListTitleEntity> tab_url_suffixv2;
    public ArrayList<MainPageListTitleEntity> tab_url_suffixv3;

    /**包括搜索召回提示列表  0 "{cow_region}年销{cow_volume}头，排名第{cow_rank}", 1 "{cow_region}饲养量{cow_feed}头饲养", 2 "累计{cow_joiner}人参与，活体成交{cow_dealVolume}头"*/
    public ArrayList<MainPageListTitleEntity> main_page_search_guide;
    public String tab_url_suffix = "";
    public ArrayList<MainPageListTitleEntity> page_top_button;//tab下面的按钮

    /**
     * 双气泡数据
     */
    public TopConnerData top_corner_two;
}
