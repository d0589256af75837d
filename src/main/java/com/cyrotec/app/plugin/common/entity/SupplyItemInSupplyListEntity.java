/*
 * Serializable model for one entry in a supply list. It carries the supply's text, prices,
 * locations, seller and shop data, many tag and image lists, ranking and recommendation text, and
 * display flags. It extends YaTrackEntity and holds further entries of its own type in body,
 * sub_list, list2, list3 and sameStyleEntry, so one entry can contain a whole group of child
 * entries. Identity is supply_id together with added_time, and toString returns the style string.
 * Small nested Serializable holders cover title tags, text pairs, ranking icons, tip config, extra
 * links, headers and banner cards.
 */
package com.cyrotec.app.plugin.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Java serialization needs the runtime object in every non-transient field to be serializable, so
 * anything placed in the lists and nested fields must itself be serializable or writing the item
 * throws NotSerializableException.
 */
public class SupplyItemInSupplyListEntity extends YaTrackEntity implements Serializable {
    public long id;
    public long category_id;
    public String category_name;
    public String categoryName;
    public long supply_id;
    public String unit_name;
    public String price;//价格字符串
    public String from_location_city;//源城市
    public String from_location_county;//源区县
    public String from_location_province;//源省份
    public String to_location_province;//目标省份
    public String to_location_city;//目标城市
    public long order_his; //已经采购的人数
    public int call_remind_time;//提醒卖家联系的时间
    public String sale_num;//已经出售的字符串
    public String sale_text;//已经出售的数量（带描述）
    public String visit_text;//浏览量（带描述）
    public String visit_num;//浏览量
    public String show_count;//供应展示次数
    public String show_count_v2;//showCount
    public String style;
    public String supply_name;
    public String supply_img;
    public String title;
    public String title_color;
    public int title_type;
    public String product_hot_top;
    public long customer_id;
    public long related_id;
    public String type;
    public long end_time;
    public String bg_img;
    public SellerInfoInSupplyListEntity seller_info;
    public String content;
    public List<TitleTagEntity> title_tag;
    public int supply_img_type;
    public String shop_img;
    public String shop_img_tag;
    public String img_top_text;
    public ImageUrlEntity tag_icon;
    public int width;
    public int height;
    public int show_shop;
    public RankingIcon ranking_icon;
    /**
     * The field is declared as a Map, so the map instance stored here decides whether
     * serialization succeeds; a HashMap does.
     */
    public Map<String, String> stag;
    public List<TagViewEntity> supply_img_bottom_left;
    public String address;
    public int show_barrage;
    public List<TagViewEntity> highlights;
    public List<SupplyItemEntity> supplies;
    public ImageTag supply_text;
    public String search_text = "";
    public String seller_introduction;
    public Extra extra;

    public String ranking_tag;
    public String ranking_bg;
    public String ranking_name;
    public String ranking_num;
    public String ranking_arrow;
    public String ranking_text_color;
    public String comment_title;

    /**
     * These marker strings are static, so they are shared by all instances and not written when an
     * item is serialized.
     */
    public static final String discount = "discount";//打折
    public static final String coupon = "coupon";//优惠券


    public String supply_img_tag;
    public String target_url;
    public String supply_address;
    public String call_text = "";
    public String im_text = "";
    public String action;
    public String actionTarget;
    public String bottom_target_url;//查看详情url
    public int is_biaowang;
    public int price_unit;
    public String shopImg;
    public String nick_name;
    public String avatar_url;
    public String brand_img;
    public String usercard_url;

    public ArrayList<TagGroupTypeId> business_tags_v2;
    public ArrayList<TagViewEntity> operation_tags_v3;
    public ArrayList<TagViewEntity> activity_tags_v2;
    public ArrayList<TagViewEntity> supply_promise;
    public ArrayList<MarketOperationEntity> market_operation;

    public List<TagViewEntity> tags_8;//supply
    public List<TagViewEntity> tags_7;//seller
    public List<TagViewEntity> tags_6;
    public List<ImageUrlEntity> promotion_tags2;//红色卖点业务标签
    public PurchaseDetailListEntity purchase_detail;
    public List<TagViewEntity> tags_5;
    public List<TagViewEntity> video_tag;
    public List<String> merchantsArea;
    public List<TagViewEntity> tags_1;
    public ArrayList<SupplySuggestItem> list;
    public ArrayList<MainPageListTitleEntity> list_title;
    public List<AdMateriel> items;
    /**
     * Holds child entries of this same class, so the model is recursive; serializing a parent also
     * writes every child in body.
     */
    public ArrayList<SupplyItemInSupplyListEntity> body;
    public String video_template_name;
    public List<TagViewEntity> txt_6;
    public List<TagViewEntity> txt_7;
    public List<TagViewEntity> txt_8;
    public DoubleTextTag promotion_tags;
    public String buttonMsg;
    public String sendMsg;
    public String pay_text;
    public String main_background_color; // 可选
    public List<ImageUrlEntity> upper_left_tag;//左上
    public List<TagViewEntity> upper_left_tag_v2;
    public String supply_batch;
    public List<TagViewEntity> tags_2;
    public List<TagViewEntity> tags_3;
    public List<ImageUrlEntity> video;
    public int play_gif; // 选填，1表示播放，否则不播放
    public List<TagViewEntity> txt_4;
    public FindGoodsItemEntity banner;
    public long comment_num;
    public long praise_num;//点赞数
    public String praise_text;
    public long collect;//收藏量
    public int supply_complain;//能否投诉1:是0:否
    public ImageUrlEntity new_time;
    public ImageUrlEntity function_tag;
    public ImageUrlEntity function_tags;
    public ImageUrlEntity function_tags2;
    public ImageUrlEntity guide_icon;
    public List<FunctionTags3Item> function_tags3;//功能标签3
    public List<TagViewEntity> function_tags4;//功能标签4
    public String shop_title;//店铺标题
    public String place_product_name;
    public String guideCate;//引导卡片
    /**
     * A single nested entry of this class, written along with its parent when the parent is
     * serialized.
     */
    public SupplyItemInSupplyListEntity sameStyleEntry;
    public ImTextParam im_text_param;
    public String consumeSource;
    public String distance; // "12.2公里"
    public DisplayDescEntity displayDesc;
    public Config config;
    public int is_shoot;
    public String shoot_icon;
    public String share_text;
    public String share_url;
    public int is_praise_stamp; //是否点赞过的印章
    public String rec_reason_color;
    public String rec_reason;
    public String rec_reason_url;
    public String rec_reason_txt;
    public String rec_reason2;
    public String rec_reason2_url;
    public String add_focus; //关注文案
    public String message_box;
    public ArrayList<TagViewEntity> behavior;
    public TopicText subtitle;
    public List<TopicText> topic_text;
    public String topic_img;
    public String video_url;
    public String live_target_url;
    public long partner_relation;
    public List<AttrEntity> supply_attr; // 属性
    public header header;
    public int seller_contact_30d;
    public String left_pic; // 左边的图片url
    public String slide_text;
    public int slide_show_time;
    public List<SupplyItemInSupplyListEntity> sub_list; // 内部列表

    public SupplyItemListInfoEntity supply_info;//供货图片信息
    public ArrayList<TagGroupTypeId> medal_tags;
    public ArrayList<Integer> business_tags;
    public ArrayList<TagGroupTypeId> operation_tags_v2;
    public ArrayList<TagGroupTypeId> activity_tags;
    public ArrayList<Integer> operation_tags;//运营标
    public int shop_star;
    public int shop_id;
    public String shop_name;
    public String shop_address;
    public long moment_id;

    public String time;//供应发布时时间
    public String shop_range;
    public String user_position;
    public String supply_praise;
    public String shop_activity;
    public String supply_activity;
    public String supply_activity2;
    public String contact_text; //联系方式
    public String brand_activity;
    public TagViewEntity hot_top_icon;//供应顶部标
    public List<TagViewEntity> img_below_tag;//供应大图下标
    public List<TagViewEntity> user_tags;//供应大图下方
    public TagViewEntity supply_origin_certification;
    public TagViewEntity tasting_officer_tag;

    public long brand_id;
    public String brand_name;
    public String brand_address;
    public String brand_desc;
    public String brand_range;
    public List<TagViewEntity> brandTag;

    public int supply_name_row = 0;//供应名称是否直接占一行 0是1否
    public long selled_stock;
    public String effect;
    public String supply_properties;//供应规格
    public String supply_price;
    public String supply_price_unit;
    public String supply_range;
    public String release_time;//供应发布时间
    public int title_row; //标题是否独占一行
    public long product_id;
    public String release_date;
    public String ranking_text;//排行文字
    public String ranking_url;//排行跳转链接
    public ArrayList<SupplyItemInSupplyListEntity> list2;
    public ArrayList<SupplyItemInSupplyListEntity> list3;

    public String bottom_icon;

    public String video_duration;

    public String query_keyword;
    public List<SearchCategoryEntity> nodes;

    public String companyName;
    public String operatingYears;
    public String supply_target_url;

    public int is_red_packet;//0 没发 1有
    public TagViewEntityNew red_packet_icon;
    public TagViewEntityNew video_click_tag;

    public String bottom_text;
    public SearchAddCommentEntity related_user_info;
    public ImageTag comment_text;
    public ImageTag top_tags;
    public String source_tag;
    /**
     * The only int field in this class with a non-zero starting value; every other int starts at 0
     * unless it is assigned.
     */
    public int column_style = 2;
    public int position;
    public long location_id;
    public String voice_text;
    public String video_topic;
    public String sku_name;
    public String location_name;
    public String video_introduction;
    public List<SearchTipEntity> search_tips;
    public int identity_id;
    public String identity_name;
    public TagViewEntity rec_reason_tag;
    public boolean mine_praise = false;

    public boolean isFirstSupplyData = false;//是否是首个供应数据
    public boolean isAddView = false;

    /**
     * Part of the identity used by equals and hashCode, both of which call methods on it. It
     * starts as an empty string and must stay non-null, or both methods throw
     * NullPointerException.
     */
    public String added_time = "";
    public SearchTextParam search_text_param;

    /**
     * Title badge whose content, colors and size 10 are preset, so a partly filled badge still has
     * values to draw with.
     */
    public static class TitleTagEntity implements Serializable {
        public String content = "";
        public String character_color = "#000000";
        public int character_size = 10;
        public String background_color = "#FFA780";
    }

    /**
     * Text split into a start part and an end part plus a style, all starting as empty strings
     * rather than null.
     */
    public static class DoubleTextTag implements Serializable {
        public String text = "";
        public String text_end = "";
        public String style = "";
    }

    /**
     * Icon reference with width, height and a multiple; url starts empty, not null.
     */
    public static class RankingIcon implements Serializable {
        public String url = "";
        public int width;
        public int height;
        public int multiple;
    }

    public static class Config implements Serializable {
        public int tip_down_number;
        public int tip_down_version;
        public String tip_down_text;
    }

    /**
     * A Serializable nested holder for extra.
     */
    public static class Extra implements Serializable {
        public String title;
        public String link;
        public String link_text;
    }

    /**
     * A Serializable nested holder for header.
     */
    public static class header implements Serializable {
        public String title;
        public String color_title;
        public String more_url;
    }

    /**
     * Card stored in the banner field. It repeats several outer field names, such as
     * merchantsArea, add_focus and rec_reason, but is a separate object with its own values.
     */
    public static class FindGoodsItemEntity implements Serializable {
        public String title;//采购的标题
        public String content;//采购的内容
        public List<String> merchantsArea;//供应地点
        public String add_focus;//关注
        public String target_url;
        public String main_background_color;//底色
        public String rec_reason;//推荐理由
        public String rec_reason2;//详情文本
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SupplyItemInSupplyListEntity that = (SupplyItemInSupplyListEntity) o;

        // Equal only for the same class, the same supply_id and equal added_time. For example,
        // supply 7 with added_time "a" and supply 7 with "b" stay distinct, so a HashSet keeps
        // both.
        return supply_id == that.supply_id && added_time.equals(that.added_time);
    }

    @Override
    public int hashCode() {
        // Computes supply_id times 3 in long arithmetic, adds added_time's hash, then keeps the
        // low 32 bits. For example, supply_id 4294967297 gives 12884901891 plus the hash, which
        // casts to 3 plus the hash. It uses the same two fields as equals, which keeps the two
        // consistent.
        return (int) (supply_id * 3 + added_time.hashCode());
    }

    @Override
    public String toString() {
        // Returns the style string rather than a name; an entry whose style is null prints as an
        // empty string.
        return style != null ? style : "";

    }
}
