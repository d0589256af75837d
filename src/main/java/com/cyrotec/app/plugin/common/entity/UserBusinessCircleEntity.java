/*
 * Holds one post's author and content fields, counters, media and tag lists, forward data and
 * tracking strings; source_info nests another entity of this type. getStag returns StagManager's
 * current tracking string, merged with this entity's own stag serialized to JSON when stag is set.
 * equals has two routes: matching non-empty ids, or else matching dynamic_id plus customer_id.
 * That is why hashCode returns one constant. Each of the three methods first asks PatchProxy
 * whether a patch replaces it.
 */
package com.cyrotec.app.plugin.common.entity;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.internet.StagManager;
import com.cyrotec.app.util.JsonHelper;

import java.util.ArrayList;
import java.util.List;

public class UserBusinessCircleEntity extends YaTrackEntity {

	/**
	 * Static hook passed to PatchProxy in getStag, equals and hashCode. A supported result
	 * replaces the method body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
    //动态天id
    public String dynamic_id;
    //圈子id
    public String id;
    //评论
    public ArrayList<BusinessCircleCommentEntity> comment;
    //内容
    public String content;
    // 标题
    public String title;
    //评论数量
    public int comment_num;
    public int check_time;
    //浏览的次数
    public int view_num;
    //跳转的url
    public String target_url;
    public String auth_url;
    //点过赞得个数
    public int support;
    //时间
    public String time;
    //内容id
    public int db_id;
    //发布人的Id
    public String customer_id;
    //用户头像
    public String avatar_url;
    //用户昵称
    public String nick_name;
    //发布时间
    public long start_time;
    //当前圈子的收藏数量
    public int collect;
    //当前话题话题收藏数量
    public int collect_count;
    //用户中心话题Icon跳转的Url
    public String icon_target_url;
    //用户中心话题的内容描述
    public String detail_text;
    //用户中心话题icon头像
    public String url;
    //用户中心话题   当前浏览量
    public int online_user;
    //跟贴得头像
    public List<String> img;
    //贴子的标签 tag_text 话题标题 tag_url  点击跳转的url
    public String tag_text;
    public String tag_url;
    //话题原未命中字标签的文案
    public String my_tip;
    //话题评论得类型
    public String comment_type;
    //话题上得标签列表
    public List<UserBusinessCircleTabEntity> table_list;
    //店铺的等级
    public String style;
    //动态列表自己跟自己有多少关系文本
    public String recomm_tag;

    public String location;
    //是否被点过赞
    public int is_praised;

    //" 0:普通话题 1:主播话题"
    public String type;

    public String from;

    //从属于哪个会场 比如服务包   360总
    public String source_name;

    public String source_url;
    //转发数量
    public int forward_count;

    //点赞数量
    public int praise_num;
    //是动态的状态
    public int status = 1;


    //是否追踪了浏览
    public boolean is_tracked_brow = false;
    public boolean collected = false;

    //BAneer位置 广告的id
    public int ad_banner_id;
    //个人圈子 --》圈子内容转发到其他圈子
    public String share_content;
    // 菜市场小标签
    public String area_title;

    public ImageButtonEntity live_button;
    /**
     * 是否虚拟转发
     */
    public int is_virtual = 0;
    /**
     * 是否点过赞  0似乎没有点过  1 点过赞
     */
    public int is_praise = 0;
    /**
     * 跳转的url
     */
    public String share_btn;

    public ForwardInfoEntity forward_info;
    /**
     * Holds a second entity of this same type, so a forward can carry the post it forwards and
     * objects can nest recursively.
     */
    public UserBusinessCircleEntity source_info;
    public String forward_dynamic_id;
    public String origin_dynamic_id;
    public List<BCForwardEntity> forward_list;
    public String buy_btn;

    /**
     * Image entries with width and height, kept alongside the plain URL strings in img.
     */
    public List<ImgEntity> img_new;

    public int hot_red_dot;

    /**
     * Non-static inner class, so each instance keeps a hidden reference to an enclosing
     * UserBusinessCircleEntity and cannot be created without one.
     */
    public class ImgEntity{
        public int width;
        public int height;
        public String p_url;
    }

    /**
     * 农商红点
     */
    public List<FollowCustomerInfoEntity> recommend_follow_list;

    public int can_call = 0;

    public int show_contract_bar = 0;

    public QuickBuyEntity buy_hot;

    public int layout_type = 0;

    public String sku_price;

    public ItemTag item_tag;
    public ImageButtonEntity dynamic_button;
    /**
     * Also a non-static inner class, with the same need for an enclosing instance as ImgEntity.
     */
    public class ItemTag{
        public String img;
        public String color;
        public String content;
        public String target_url;
    }

    public ArrayList<Integer> dynamic_ad_tags;
    public ArrayList<Integer> user_cert_tags;
    public ArrayList<Integer> user_news_tags;
    public ArrayList<Integer> user_privilege_tags;
    public ArrayList<Integer> user_medal_tags;

    public Object extra;

    /**
     * May hold any type; getStag turns it into a JSON string with JsonHelper before merging.
     */
    public Object stag;

    /**
     * 话题动态流AD接口专用
     */
    public String in_a_word;

    /**
     * Each article carries its own stag Object, which getStag here does not include.
     */
    public List<UserBusinessCircleArticleListEntity> article_list;


    public String hot_buy_url;

    public String hot_popup_action;

    public int hot_status;

    public List<LiveBannerEntity> banner_list;

    /**
     * Parcelable previews; parceling keeps only their URLs and type fields.
     */
    public List<VideoPicPreviewEntity> video;

    public String pid;

    /**
     * These per-action tracking strings are stored as given, and getStag does not read them.
     */
    public String stag_url_usercard;
    public String stag_url_add_focus;
    public String stag_url_remove_focus;
    public String stag_url_comment;

    public String getStag() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4998, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }

        // Without its own stag, the result is just StagManager's current value, with no JSON
        // conversion.
        if (stag == null) {
            return StagManager.getCurrentAllStag2();
        } else {
            // A non-null stag is serialized to JSON first and passed as the second argument of
            // mergeStags, after the current value.
            return StagManager.mergeStags(StagManager.getCurrentAllStag2(), JsonHelper.toJson(stag));
        }
    }

    /**
     * 判断对象是否相等
     */
    @Override
    public boolean equals(Object obj) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 4996, new Class[]{Object.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }

        // A null obj casts to null, and both checks below then return false, so equals(null) is
        // false.
        UserBusinessCircleEntity otherEntity = (UserBusinessCircleEntity) obj;

        // 首先使用id进行比较，id相同则相等，否则，使用dynamic_id与customer_id判断
        if (otherEntity != null && !TextUtils.isEmpty(this.id) && !TextUtils.isEmpty(otherEntity.id) && !"".equals(otherEntity.id.trim())
                && this.id.equals(otherEntity.id)) {
            // Matching non-empty ids settle it: ids "42" and "42" are equal even if dynamic_id or
            // customer_id differ. A whitespace-only id on the other side skips this branch.
            return true;
        }

        //检查dynamic_id是否完整
        if (otherEntity == null || TextUtils.isEmpty(otherEntity.dynamic_id) || TextUtils.isEmpty(otherEntity.customer_id)) {
            // Otherwise both sides need non-empty dynamic_id and customer_id that match. Ids "1"
            // and "2" with dynamic_id "9" and customer_id "c1" on each side still compare equal,
            // so differing ids never rule out a match.
            return false;
        } else {
            //如果dynamic_id不为空，使用dynamic_id和customer_id进行判断
            return (!TextUtils.isEmpty(this.dynamic_id) && !TextUtils.isEmpty(this.customer_id) &&
                    !TextUtils.isEmpty(otherEntity.dynamic_id) && !TextUtils.isEmpty(otherEntity.customer_id) &&
                    this.dynamic_id.equals(otherEntity.dynamic_id) && this.customer_id.equals(otherEntity.customer_id));
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4997, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (int) patchProxyResult.result;
        }

        // equals may match on id alone or on dynamic_id with customer_id, so no field can be
        // hashed consistently; every entity shares one hash.
        return 0;
    }
}
