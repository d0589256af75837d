/*
 * Holds the client-wide configuration parsed from the "client_config" entry of
 * UniversalConfigManager in one static ClientConfigEntity, and exposes its fields through static
 * getters that fall back to fixed defaults while nothing is loaded or a value is empty.
 * getInstance creates the singleton, registers it on RxEvents so config-update events reach
 * onConfigUpdate, and parses the entry the first time it is available; onConfigUpdate parses it
 * again on every update. Each load is followed by saveConfigInfoPrefs, which copies selected
 * values into AppPreferences. Getters called before any load see a null entity and return their
 * defaults.
 */
package com.cyrotec.app.plugin.common.manager;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.pd.AppPreferences;
import com.cyrotec.app.plugin.common.entity.ClientConfigEntity;
import com.cyrotec.app.plugin.common.entity.YaTrackConfigEntity;
import com.cyrotec.app.plugin.common.entity.YmtCallEntity;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.HashSet;
import java.util.Map;

import org.json.JSONObject;

/**
 * 客户端全局配置信息(如联系电话等)
 *
 */
public class ClientConfigManager {
    /**
     * Robust hook: each method that checks PatchProxy returns the proxied result instead of
     * running its own body when the proxy reports the call as supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TEL_KEY = "ymt_tel";
    private static final String YX_ID_KEY = "yx_id";
    private static final String YX_KEY_KEY = "yx_key";
    private static final String YX_INIT_KEY = "yx_init";
    private static final String ONLINE_STAT_INTERVAL_KEY = "online_stat_interval";
    /**
     * Returned by getYMT_TEL when the config has no non-empty service_phone.
     */
    private static final String DEFAULT_SERVICE_PHONE = "4000000000";
    /**
     * Returned by getAgricultureResourceUserTags when the config value is null or empty.
     */
    public static final String AGRICULTURE_RESOURCE_USER_TAGS = "40,41,42";
    public static final String QUPAI_CONFIGS = "320x240x8x2";
    public static final String IDENTITY_URL = "http://account.market.example/identity/auth/index.json";
    public static final String DEFAULT_HELP_CENTER_URL = "http://news.market.example/jczx/47_1.html?no_head=1";
    public static final String DEFAULT_CREDITS_SHOP_URL = "http://account.market.example/score/appmall/mall?from=ucenter&no_head=1";
    /**
     * Chosen once, when the class is initialized, from the app's debug flag; the icon and
     * privileges URLs below are fixed the same way.
     */
    public static final String DEFAULT_LOGISTICS_HELPER_URL =
            BaseYMTApp.getInstance().isDebugMode() ? "http://app.dev.market.example/wuliu" : "http://app.market.example/wuliu";
    public static final String DEFAULT_SHARE_APP_ICON =
            BaseYMTApp.getInstance().isDebugMode() ? "http://static.dev.market.example/app/img/share/app_icon.png" :
                    "http://s2.market.example/app/img/share/app_icon.png";
    public static final String MY_PRIVILEGES_URL = BaseYMTApp.getInstance().isDebugMode() ? "http://qa04.market.example/store/call/init.json?id=index_myvip" :
            "http://account.market.example/store/call/init.json?id=index_myvip";

    /**
     * Returned by getMainTabs when the config has no main_tabs: five tab titles separated by '|'.
     */
    public static final String DEFAULT_MAIN_TABS = "我要买|我要卖|生意圈|聊一聊|我的";

    /**
     * Shared by all static getters. It stays null until getInstance or onConfigUpdate parses a
     * non-empty "client_config" entry, and each update replaces it as a whole.
     */
    private static ClientConfigEntity clientConfig;

    private static ClientConfigManager instance;

    public static ClientConfigManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5270, new Class[0],
                ClientConfigManager.class);
        if (result.isSupported) {
            // A patch result replaces the whole lookup, skipping both singleton creation and
            // config loading.
            return (ClientConfigManager) result.result;
        }
        // Binding happens only when the singleton is created, so the update subscription is
        // registered once per instance.
        if (instance == null) {
            instance = new ClientConfigManager();
            RxEvents.getInstance().binding(instance);
        }
        // The entry is read on every call but parsed only while clientConfig is still null; later
        // changes arrive through onConfigUpdate instead.
        String jsonString = UniversalConfigManager.getInstance().getYmtConfig("client_config");
        if (clientConfig == null && !TextUtils.isEmpty(jsonString)) {
            clientConfig = UniversalConfigManager.getInstance().getYmtConfigObj("client_config", ClientConfigEntity.class);
            saveConfigInfoPrefs();
        }
        return instance;
    }

    /**
     * Called by the event binder on each "universal_config_update". The JSON payload is ignored:
     * the stored "client_config" entry is read again, and when it is non-empty clientConfig is
     * replaced and the prefs are refreshed.
     */
    public void onConfigUpdate(JSONObject json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 5271,
                new Class[]{JSONObject.class}, void.class).isSupported) {
            return;
        }
        // Any exception is logged and swallowed; one thrown before the assignment leaves the
        // previous clientConfig in place.
        try {
            String jsonString = UniversalConfigManager.getInstance().getYmtConfig("client_config");
            if (!TextUtils.isEmpty(jsonString)) {
                clientConfig = UniversalConfigManager.getInstance().getYmtConfigObj("client_config", ClientConfigEntity.class);
                saveConfigInfoPrefs();
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/manager/ClientConfigManager");
            e.printStackTrace();
        }
    }

    /**
     * Returns null when no config is loaded.
     */
    public static String howPublishMarketPaper() {
        if (clientConfig == null) return null;
        return clientConfig.how_publish_market_paper;
    }

    /**
     * 把常用的信息存入本地prefs
     */
    public static void saveConfigInfoPrefs() {
        // Each value goes through its getter, so defaults are persisted when clientConfig is null,
        // for example a splash check wait of 1000 and an online stat interval of 5.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5272, new Class[0], void.class).isSupported) {
            return;
        }
        AppPreferences.getInstance().setYmtTel(getYMT_TEL());
        AppPreferences.getInstance().setYxInit(getYx_init());
        AppPreferences.getInstance().setOnlineStatInterval(getOnline_stat_interval());
        AppPreferences.getInstance().setYxKey(getYx_key());
        AppPreferences.getInstance().setYxId(getYx_id());
        AppPreferences.getInstance().setSplashSpace(getSplashSpace());
        AppPreferences.getInstance().setSplashDuration(getSplashDuration());
        // These three are written straight into the shared preferences under their own keys, not
        // through AppPreferences setters.
        setSplashCheckWait(getSplashCheckWait());
        setExamplePics(getExamplePics());
        setExampleText(getExampleText());
    }

    public static void setSplashCheckWait(int splashCheckWait){
        if (PatchProxy.proxy(new Object[]{new Integer(splashCheckWait)}, null, changeQuickRedirect, true, 5273,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // commit writes synchronously, so the value is stored before this method returns.
        AppPreferences.getInstance().getSharedPreferences().edit().putInt("key_splash_check_wait",splashCheckWait).commit();
    }

    public static void setExampleText(String str){
        if (PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 5274, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        AppPreferences.getInstance().getSharedPreferences().edit().putString("key_example_text",str).commit();
    }

    public static void setExamplePics(String str){
        if (PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 5275, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        AppPreferences.getInstance().getSharedPreferences().edit().putString("key_example_pics",str).commit();
    }

    /**
     * 闪屏间隔
     */
    public static int getSplashSpace() {
        // Zero when no config is loaded; a loaded value is returned unchecked.
        if (clientConfig != null) {
            return clientConfig.splash_space;
        }
        return 0;
    }

    /**
     * 闪屏时间
     */
    public static int getSplashCheckWait() {
        // Defaults to 1000 only when no config is loaded; a loaded value, even 0, is used as is.
        if (clientConfig != null) {
            return clientConfig.splash_wait_check;
        }
        return 1000;
    }

    /**
     * 亚拓统计配置
     */
    public static YaTrackConfigEntity getYaTrackConfigEntity() {
        if (clientConfig != null) {
            return clientConfig.ya_track_config_entity;
        }
        return null;
    }

    /**
     * 广告位置区分
     */
    public static JSONObject getAdPosition() {
        if (clientConfig != null) {
            return clientConfig.ymt_ad_position;
        }
        return null;
    }

    /**
     * 我要卖云配置标题
     */
    public static String getReleasegoodsTitle() {
        if (clientConfig != null) {
            return clientConfig.releasegoods_title;
        }
        return null;
    }

    /**
     * 是否显示视频拍照开关
     * 0是不显示,1是显示
     */
    public static boolean getVideoRecordSwitch() {
        // True only for a loaded config whose video_record_display is exactly 1; any other value,
        // or no config, gives false.
        return clientConfig != null && clientConfig.video_record_display == 1;
    }

    /**
     * 语音开关
     */
    public static boolean getVoiceSwitch() {
        return clientConfig != null && clientConfig.voice_display == 1;
    }


    public static String getExamplePics() {
        // Returns an empty string rather than null when the field is absent, so
        // saveConfigInfoPrefs never stores null for the example pictures or text.
        if (clientConfig != null && clientConfig.example_pics != null) {
            return clientConfig.example_pics;
        }
        return "";
    }

    public static String getExampleText() {
        if (clientConfig != null && clientConfig.example_txt != null) {
            return clientConfig.example_txt;
        }
        return "";
    }

    /**
     * 闪屏启动的时间长度
     */
    public static int getSplashDuration() {
        if (clientConfig != null) {
            return clientConfig.splash_duration;
        }
        return 0;
    }

    public static String getYMT_TEL() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5276, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null or empty service_phone falls back to DEFAULT_SERVICE_PHONE, so the unpatched path
        // always returns a non-empty number.
        if (clientConfig != null && !TextUtils.isEmpty(clientConfig.service_phone)) {
            return clientConfig.service_phone;
        }
        return DEFAULT_SERVICE_PHONE;
    }

    public static String getLogisticsHelperUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5277, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String helper_url = DEFAULT_LOGISTICS_HELPER_URL;
        // In debug mode the server value is ignored and the development URL held in
        // DEFAULT_LOGISTICS_HELPER_URL is returned.
        if (!BaseYMTApp.getInstance().isDebugMode()) {
            if (clientConfig != null && !TextUtils.isEmpty(clientConfig.logistics_helper_url)) {
                helper_url = clientConfig.logistics_helper_url;
            }
        }
        return helper_url;
    }

    public static String getCreditsShopUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5278, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String shop = DEFAULT_CREDITS_SHOP_URL;
        if (clientConfig != null && !TextUtils.isEmpty(clientConfig.score_shop)) {
            shop = clientConfig.score_shop;
        }
        return shop;
    }

    public static String getHelpCenterUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5279, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String help_center = DEFAULT_HELP_CENTER_URL;
        // Same rule as the logistics URL: debug mode always gets DEFAULT_HELP_CENTER_URL, and only
        // release mode consults help_center.
        if (!BaseYMTApp.getInstance().isDebugMode()) {
            if (clientConfig != null && !TextUtils.isEmpty(clientConfig.help_center)) {
                help_center = clientConfig.help_center;
            }
        }
        return help_center;
    }

    public static long getOnline_stat_interval() {
        // Non-positive values are treated as unset: an interval of 0 or -3 yields 5, while 10 is
        // returned unchanged.
        if (clientConfig != null && clientConfig.online_stat_interval > 0) {
            return clientConfig.online_stat_interval;
        }
        return 5;
    }//默认值为5

    /**
     * 静态化页面url-H5页面
     */
    public static String getFeedbackPages() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5280, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // With a loaded config, release mode passes feed_back_page through unchanged, so callers
        // can receive null or an empty string.
        if (clientConfig == null) return null;
        String feedback_pages = clientConfig.feed_back_page; // 这里的feedBackPage可能为null或"",返回前要处理
        if (BaseYMTApp.getInstance().isDebugMode()) {
            // 开发模式下，如果feedbackPage为空，从string资源取一下
            if (TextUtils.isEmpty(feedback_pages)) {
                // Only in debug mode does a string resource fill in for an empty page.
                return BaseYMTApp.getInstance().getString(2131559048);
            } else {
                return feedback_pages;
            }
        }
        return feedback_pages;
    }

    public static Map<String,FeedbackViewManager.TabViewConfig> getMovableViewConfig() {
        // Returns the entity's own map, or null when no config is loaded.
        if (clientConfig == null) return null;
        return clientConfig.movable_view_config;
    }

    public static String getShare_app_icon() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5281, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Debug mode always uses the development icon; release mode uses share_app_icon when it is
        // non-empty and the default otherwise.
        if (BaseYMTApp.getInstance().isDebugMode()) {
            return DEFAULT_SHARE_APP_ICON;
        } else {//生产模式要根据服务端来配置
            if (clientConfig != null) {
                if (!TextUtils.isEmpty(clientConfig.share_app_icon)) {
                    return clientConfig.share_app_icon;
                }
                return DEFAULT_SHARE_APP_ICON;
            }
            return DEFAULT_SHARE_APP_ICON;
        }
    }

    public static String getMyPrivilegesUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5282, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A non-empty server value wins; otherwise the class constant is returned. The identity,
        // Qupai and tag getters below follow the same rule.
        if (clientConfig != null && !TextUtils.isEmpty(clientConfig.my_privileges_url)) {
            return clientConfig.my_privileges_url;
        }
        return MY_PRIVILEGES_URL;
    }

    public static String getAgricultureResourceUserTags() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5283, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (clientConfig != null && !TextUtils.isEmpty(clientConfig.agriculture_resource_user_tags)) {
            return clientConfig.agriculture_resource_user_tags;
        }
        return AGRICULTURE_RESOURCE_USER_TAGS;
    }

    public static String getQupaiConfigs() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5284, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (clientConfig != null && !TextUtils.isEmpty(clientConfig.qupai_configs)) {
            return clientConfig.qupai_configs;
        }
        return QUPAI_CONFIGS;
    }

    public static String getIdentityUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5285, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (clientConfig != null && !TextUtils.isEmpty(clientConfig.identity_url)) {
            return clientConfig.identity_url;
        }
        return IDENTITY_URL;
    }

    public static YmtCallEntity getYmtPhones() {
        // Unlike the URL getters above, this getter and the next four return null, not a default,
        // when the config or its field is missing.
        if (clientConfig != null && clientConfig.ymt_phones != null) {
            return clientConfig.ymt_phones;
        }
        return null;
    }

    /**
     * 获取投诉页的地址
     *
     */
    public static String getChatComplainUrl() {
        if (clientConfig != null && clientConfig.chat_complain_url != null) {
            return clientConfig.chat_complain_url;
        }
        return null;
    }

    public static String getUserCardComplainUrl() {
        if (clientConfig != null && clientConfig.user_card_complain_url != null) {
            return clientConfig.user_card_complain_url;
        }
        return null;
    }

    public static String getYx_key() {
        if (clientConfig != null && clientConfig.yx_key != null) {
            return clientConfig.yx_key;
        }
        return null;
    }

    public static String getYx_id() {
        if (clientConfig != null && clientConfig.yx_id != null) {
            return clientConfig.yx_id;
        }
        return null;
    }

    public static int getYx_init() {
        if (clientConfig != null) {
            return clientConfig.init_yx;
        }
        // With no config loaded, YX initialization is reported as 1, which matches shouldInitYX
        // returning true.
        return 1;
    }

    public static boolean shouldInitYX() {
        // True when no config is loaded or init_yx equals 1; for example, an init_yx of 0 or 2
        // gives false.
        return clientConfig == null || clientConfig.init_yx == 1;
    }

    public static HashSet<Long> getOfficalIds() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5286, new Class[0],
                HashSet.class);
        if (result.isSupported) {
            return (HashSet<Long>) result.result;
        }
        // Returns the entity's own set, so changes a caller makes affect the shared config; with
        // no config, a new empty set is created on each call.
        if (clientConfig != null) {
            return clientConfig.ymt_offical_ids;
        }
        return new HashSet<Long>();
    }

    /**
     * 首页tab的配置
     */
    public static String getMainTabs() {
        // Only null falls back to DEFAULT_MAIN_TABS; an empty string from the server is returned
        // as is.
        if (clientConfig != null && clientConfig.main_tabs != null) {
            return clientConfig.main_tabs;
        }
        return DEFAULT_MAIN_TABS;
    }


    /**
     * 商城——发布图片地址
     */
    public static String getBidAdImgUrl() {
        // The mall getters below return an empty string, never null, when the config or the field
        // is missing.
        if (clientConfig != null && clientConfig.bid_ad_publish_img_url != null) {
            return clientConfig.bid_ad_publish_img_url;
        }
        return "";
    }

    /**
     * 商城——常见问题
     */
    public static String getBidAdCommenQuestion() {
        if (clientConfig != null && clientConfig.bid_ad_commen_question_url != null) {
            return clientConfig.bid_ad_commen_question_url;
        }
        return "";
    }

    /**
     * 商城——其他产品介绍
     */
    public static String getBidAdOtherProduct() {
        if (clientConfig != null && clientConfig.bid_ad_other_product_url != null) {
            return clientConfig.bid_ad_other_product_url;
        }
        return "";
    }

    /**
     * 商城——banner
     */
    public static String getBidAdBannerUrl() {
        if (clientConfig != null && clientConfig.bid_ad_banner_target_url != null) {
            return clientConfig.bid_ad_banner_target_url;
        }
        return "";
    }

    /**
     * 商城——客服热线
     */
    public static String getBidAdServicePhone() {
        if (clientConfig != null && clientConfig.bid_ad_service_phone != null) {
            return clientConfig.bid_ad_service_phone;
        }
        return "";
    }

    /**
     * 需要更新的宿主版本
     */
    public static int getUpdateHostVersion() {
        // Zero when no config is loaded; getOnlyWifiAutoDown likewise reports false.
        if (clientConfig != null) {
            return clientConfig.update_host_version;
        }
        return 0;
    }

    /**
     * 是否只在WIFI下自动下载
     *
     */

    public static boolean getOnlyWifiAutoDown() {
        if (clientConfig != null) {
            return clientConfig.only_wifi_auto_down;
        }
        return false;
    }

    public static boolean needUpdateType(String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 5287,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True only when a loaded config has a search_types collection that contains type; with no
        // config or no collection, the result is false.
        if (clientConfig != null && clientConfig.search_types != null) {
            return clientConfig.search_types.contains(type);
        }
        return false;
    }

    /**
     * banner图自动切换时间
     */
    public static int getBannerSwitchTime() {
        if (clientConfig != null) {
            // Non-positive values fall back to 3500: for example, 0 gives 3500 while 2000 is kept.
            return clientConfig.banner_switch_time <= 0 ? 3500 : clientConfig.banner_switch_time;
        }
        return 3500;
    }
}
