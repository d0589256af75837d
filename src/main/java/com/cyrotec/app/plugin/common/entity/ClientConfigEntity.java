/*
 * Serializable holder for app-wide settings: service phones, page and share urls, IM credentials
 * and switch, splash and banner timing, upgrade rules, feature switches, ad position data and
 * phone display rules. Every field is public and is filled from outside; nothing here computes
 * anything. Only init_yx, which starts at 1, and search_types, which starts with two entries,
 * differ from Java defaults before filling.
 */
package com.cyrotec.app.plugin.common.entity;

import com.cyrotec.app.plugin.common.manager.FeedbackViewManager;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 配置 看这里客户端名称要用小写哈,写完退格重新输一下
 */
public class ClientConfigEntity implements Serializable{

    /**
     * 在线时长统计的间隔4（4:1.0小时;5:1.5小时;6:2.0小时;7:2.5小时）
     */
    public long online_stat_interval;

    /**
     * 用于主Tab展现
     */
    public String main_tabs;

    /**
     * 用于消息会话列表中个人信息的服务电话拨打
     */
    public String service_phone;

    /**
     * 订单投标广告位，客服电话
     */
    public String bid_ad_service_phone;

    /**
     * Plain url string that stays null until the config is filled; the same holds for the next two
     * fields.
     */
    public String bid_ad_banner_target_url;

    public String bid_ad_other_product_url;

    public String bid_ad_commen_question_url;

    /**
     * 订单投标广告位，发布的图片
     */
    public String bid_ad_publish_img_url;

    /**
     * 干货集锦主列表商机提示
     */
    public String logistics_helper_url;

    /**
     * 干货集锦我和列表商机提示
     */
    public String farming_school_advice_url;

    /**
     * 意见反馈页面url
     */
    public String feed_back_page;

    /**
     * App分享固定的图标
     */
    public String share_app_icon;

    /**
     * 云信id
     */
    public String yx_id;

    /**
     * 云信秘钥
     */
    public String yx_key;

    /**
     * 云信开关
     */
    public int init_yx = 1;

    /**
     * 抢单钱包的微信昵称的超快提示文字
     */
    public String releasegoods_title;

    /**
     * 添加放心卖标记
     */
    public String user_card_complain_url;

    /**
     * “我的特权”对应的URL
     */
    public String my_privileges_url;

    /**
     * 从别的客户端下载App安装包，必须是wifi时才自动下载，否则都是手动下载更新App
     */
    public boolean only_wifi_auto_down;

    /**
     * 服务号列表
     */
    public HashSet<Long> ymt_offical_ids;

    /**
     * 版本信息和更新信息页面
     */
    public String identity_url;
    /**
     * 上传身份认证材料手册URL，Mall用
     */
    public String how_publish_market_paper;

    /**
     * 帮助中心
     */
    public String help_center;

    /**
     * 趣拍的相关信息配置
     */
    public String qupai_configs;

    /**
     * 给客户普及商品上传的内容模板
     */
    public String example_pics;

    /**
     * 给客户普及商品上传的文案模板
     */
    public String example_txt;

    /**
     * 能否开放更多小视频录制的权限
     */
    public int video_record_display = 0;

    /**
     * 允许最新客户端版本
     */
    public int update_host_version;

    /**
     * 开机广告，控制是否重新请求广告接口
     * 0: 不检查最新的广告信息
     * 1： 检查服务端最新的广告信息
     */
    public int splash_wait_check;

    /**
     * 广告播放时长
     */
    public int splash_duration;

    /**
     * banner轮播间隔时间
     */
    public int banner_switch_time;

    /**
     * splash 暂停时间
     */
    public int splash_space;

    /**
     * 售货通知url
     */
    public String chat_complain_url;

    /**
     * 点击广告使用list_id并上传给服务端统计使用
     */
    public JSONObject ymt_ad_position;

    /**
     * Keyed by string with FeedbackViewManager.TabViewConfig values; it is null until assigned, so
     * readers must check it before a lookup.
     */
    public Map<String, FeedbackViewManager.TabViewConfig> movable_view_config;

    /**
     * 积分商城url(服务端已移除，打开积分商城使用ClientConfig.getScoreShop())
     */
    public String score_shop;

    /**
     * 是否使用语音输入
     */
    public int voice_display = 0;

    /**
     * 农事服务可以提交商家进行BD的资源位  null代表全量
     */
    public String agriculture_resource_user_tags;

    /**
     * 电话，电话展示逻辑都由airengine从此配置维护
     */
    public YmtCallEntity ymt_phones;
    /**
     * No default instance is created; the field stays null until assigned.
     */
    public YaTrackConfigEntity ya_track_config_entity;

    /**
     * Arrays.asList gives a fixed-size list of "zhengche" then "xiaojian": set works, but add or
     * remove throws UnsupportedOperationException, so assign a new list to change its length.
     */
    public List<String> search_types = Arrays.asList("zhengche","xiaojian");
}
