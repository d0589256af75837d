/*
 * Describes one module of the main page, holding its ad position, banner search text, title and
 * list items. The two visibility methods set the in-view flag on each list item, and only the
 * visible one passes the module to AdvertDataManager.dataChange. parseFromMateriel rebuilds
 * list_data from the ids in an AdvertEntity by looking each one up in the ad map stored for
 * ad_pos_id, so ad_pos_id must be set first.
 */
package com.cyrotec.app.plugin.common.entity;

import com.cyrotec.app.plugin.common.YmtPluginPrefrences;
import com.cyrotec.app.plugin.common.manager.AdvertDataManager;
import com.cyrotec.app.plugin.common.util.ListUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainPageDataPageStructEntity implements Serializable {
    public String model_type = "";
    public int model_id;

    public List<String> banner_search_text;
    public String topics_format;
    public int ad_pos_id;
    public String default_banner;
    public int model_sync;//0 不需要同步 1 同步（广告位没得搜索词）
    public MainPageListDataEntity title_info;
    public ArrayList<MainPageListDataEntity> list_data;

    public ArrayList<MainPageListTitleEntity> top_line;
    public int divider;//首页滑动模块中 是否显示分割线 0 不显示  1显示
    public int column;//宫格列数

    /**
     * Marks every item as in view and then reports this module to AdvertDataManager.dataChange; a
     * null or empty list returns before that call, so nothing is reported.
     */
    public void setListDataVisible() {
        if (ListUtil.isEmpty(list_data)) return;
        for (MainPageListDataEntity mainPageListDataEntity : list_data) {
            mainPageListDataEntity.is_inEyeArea = true;
        }
        AdvertDataManager.dataChange(this);
    }

    /**
     * Unlike setListDataVisible, clearing the flags reports nothing to AdvertDataManager.
     */
    public void setListDataInVisible() {
        if (ListUtil.isEmpty(list_data)) return;
        for (MainPageListDataEntity mainPageListDataEntity : list_data) {
            mainPageListDataEntity.is_inEyeArea = false;
        }
    }

    public void parseFromMateriel(AdvertEntity materiel) {
        if (materiel == null) return;
        // A null materiel or one with no ids returns here and leaves the old list_data untouched.
        if (ListUtil.isEmpty(materiel.show_ad_ids)) return;
        if (list_data == null) {
            list_data = new ArrayList<>();
        }
        // Cleared before the ad map is fetched, so a missing map for ad_pos_id leaves an empty
        // list rather than stale items.
        list_data.clear();
        HashMap<Integer, AdMateriel> map = YmtPluginPrefrences.getInstance().getAdData(ad_pos_id);
        if (map == null) return;
        for (int ad_id : materiel.show_ad_ids) {
            AdMateriel data = map.get(ad_id);
            // An id with no materiel is skipped, and the remaining ids are still added.
            if (data == null) continue;
            MainPageListDataEntity mainPageListDataEntity = new MainPageListDataEntity();
            mainPageListDataEntity.target_url = data.url;
            // An is_outer_browser of 1 gives jump_type 2, and any other value, such as 0, gives 1.
            mainPageListDataEntity.jump_type = data.is_outer_browser == 1 ? 2 : 1;
            mainPageListDataEntity.title = data.ad_title;
            mainPageListDataEntity.icon_url = data.img_url;
            // Written directly rather than through setId, so the inherited ad_id catches up only
            // when getAd_id is read.
            mainPageListDataEntity.id = ad_id;
            mainPageListDataEntity.track = data.track;
            mainPageListDataEntity.attr = data.attr;
            mainPageListDataEntity.is_show_icon = data.is_show_icon;
            list_data.add(mainPageListDataEntity);
        }
    }
}
