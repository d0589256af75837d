/*
 * Holds one item of a main-page list, with optional fields for several layouts: activity entries,
 * shop cards and information-feed posts with images and tags. It extends YaTrackEntity, and setId
 * and getAd_id copy id into the inherited ad_id, so tracking reports the same id that the list
 * uses.
 */
package com.cyrotec.app.plugin.common.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**mainpagedata 内部的data中list_type为活动的数据 */
public class MainPageListDataEntity extends YaTrackEntity implements Serializable {
    public String logid;
    public int show_type;
    public int is_show_icon;
    public int img_type;
    public String left_img;
    public String middle_text_left_1;
    public String middle_text_left_2;
    public String middle_text_left_3;
    public String middle_text_left_icon;
    public String middle_text_right;
    public String top_text;
    public String top_text_right;
    public String text;
    public String bg;
    public String right_img;
    public int seq;

    public String title = "";// title
    public String icon_url = "";// icon
    public String target_url = "";
    public String left_text = "";
    public String right_text = "";
    public String hint = "";
    public String alert_tag = "";
    public String bottom_text;//列表最底下的文案，目前应用在我的历史界面，显示来源信息
    public ArrayList<TagGroupTypeId> tags_up;
    public ArrayList<TagWithText> tags_with_text;//借助tag_interval设置位置以及间隔
    public ArrayList<String> bottom_text_group;//按顺序拼接起来的文案 （目前是显示名片天数和被收藏的次数）
    public ArrayList<TagGroupTypeId> tags_bottom;
    public ArrayList<MainPageListTitleEntity> list_title;//底部 点赞列表和评论列表，
    public ArrayList<MarketOperationEntity> market_operation;
    public ArrayList<AverageAreaEntity> item;//专区页面的数据
    public String text_bg_color; // 背景色（webp提取）
    public String img;
    public String away_type;//专区跳转 判断是活体品类推荐跳转到详情页还是列表页

    /**
     * parseFromMateriel sets this to 2 for an ad opened in an outer browser and to 1 otherwise.
     */
    public int jump_type;
    public boolean is_browed = false;//是否已经浏览过
    public int red_type;
    public String red_num;
    public int id;
    public int show = 0;
    /**
     * Set for all items of a module at once by setListDataVisible and setListDataInVisible in
     * MainPageDataPageStructEntity.
     */
    public boolean is_inEyeArea = false; //是否是在可视区
    /*以下为商铺专用*/
    public String shop_img;//商铺专用
    public String shop_img_tag;//商铺专用
    public String shop_name;//商铺专用
    public String shop_address;//商铺专用
    public int shop_star;//商铺专用
    public String shop_activity;
    public String shop_range;//经营范围
    public int shop_id;

    /*信息动态*/
    public String list_type;
    public String tag;
    public long related_id;
    public ArrayList<ImageInfoEntity> img_list;
    public long common_id;//猜你想找的业务  业务id(商品id)
    public ArrayList<TagGroupTypeId> business_tags;//猜你想找的标签
    public String business_line;//业务线对应的名字 比如出售
    public ArrayList<TagGroupTypeId> operation_tags;//运营标签 比如热门关注

    /**
     * Reading the ad id first assigns id to ad_id, so an item whose id was written directly, as
     * parseFromMateriel does, still reports it; for example id 42 with ad_id 0 returns 42 and
     * leaves ad_id at 42.
     */
    @Override
    public int getAd_id() {
        return ad_id = id;
    }

    /**
     * Keeps id and ad_id equal at the moment of the write.
     */
    public void setId(int id) {
        this.id = id;
        ad_id = id;
    }
}
