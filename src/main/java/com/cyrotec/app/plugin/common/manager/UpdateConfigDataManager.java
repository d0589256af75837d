/*
 * Copies the startup configuration bundled as a raw JSON resource into the app's preference
 * stores, at most once for each value of startupDataVersion. getInstance lazily builds one shared
 * manager, which opens the "DATA_VERSION" SharedPreferences used to record the version of each
 * copied item. copyStartupConfigData reads and parses the bundle, then writes its parts to their
 * stores: client settings through saveClientConfig, the tags, the page tips, and the buyer and
 * seller main page structures. For the page structures, a copy cached by UniversalConfigManager is
 * preferred over the bundled one. The startup data version is stored last, and only after a
 * successful parse, so a failed run is tried again on the next call.
 */
package com.cyrotec.app.plugin.common.manager;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.pd.AppPreferences;
import com.cyrotec.app.pd.apiEntity.UpdateConfigStartupEntity;
import com.cyrotec.app.pd.util.FileUtil;
import com.cyrotec.app.plugin.common.YmtPluginPrefrences;
import com.cyrotec.app.plugin.common.api.MainPageApi;
import com.cyrotec.app.plugin.common.entity.AllStartupConfigDataEntity;
import com.cyrotec.app.plugin.common.entity.ClientConfigEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * 升级配置数据通用管理类
 * 保存："客户端配置"与其他启动配置项
 */
public class UpdateConfigDataManager {
    /**
     * Each method below first offers its call to PatchProxy.proxy with this redirect; when the
     * result reports isSupported, the method returns at once (getInstance returns the proxy's
     * result), otherwise its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Name of the SharedPreferences file opened in the constructor; the version keys written by
     * copyStartupConfigData (tags, buyer and seller page structures) live in that file, not in
     * AppPreferences.
     */
    public static String CONFIG_DATA_VERSION_SP = "DATA_VERSION";
    public static String KEY_CLASS_DB_VERSION = "class_db_version";
    public static String KEY_CATEGORY_DB_VERSION = "category_db_version";
    public static String KEY_PRODUCT_DB_VERSION = "product_db_version";

    private static String clientConfigKey = "CLIENT_CONFIG";
    private static String pageConfigKey = "PAGE_CONFIG";
    private static String stringConfigKey = "STRING_CONFIG";
    public static String USER_IDENTITY_CATEGORIES_VERSION = "user_id_categories_version";
    public static String TRADING_EVALUATION_QUESTIONS = "trading_evaluation_questions";
    public static String SELLER_MAIN_PAGE_FUNCTION_VERSION = "seller_main_page_function_version";
    public static String BUYER_MAIN_PAGE_FUNCTION_VERSION = "buyer_main_page_function_version";
    public static String YMT_TAGS_VERSION = "ymt_tags_config";
    public static String COMMON_COMPLAIN_REASON_VERSION = "client_report_version";

    private static String newsColumnModulesKey = "news_column_modules";
    public static String WHOLESALE_MARKET_DATA_VERSION = "wholesale_market_data_version";
    public static String SUPPLY_PURCHASE_CONFIG_VERSION = "supply_purchase_config_version";

    public static String WEBVIEW_RESOURCE_CACHE_VERSION = "webview_resource_cache_version";
    public static String WEBVIEW_DNS_CACHE_VERSION = "webview_dns_cache_version";


    public static String BUYER_MAIN_PAGE_STRUCT_VERSION = "buyer_main_page_struct_version";
    public static String BUYER_MAIN_PAGE_STRUCT_CRM_VERSION = "buyer_main_page_struct_crm_version";
    public static String SELLER_MAIN_PAGE_STRUCT_VERSION = "seller_main_page_struct_version_ir";

    public static String COMMON_PAGE_TIPS_VERSION = "common_page_tips_version";
    public static String UNIVERSAL_CONFIG_VERSION = "universal_config_version";
    public static String NEW_UPDATED_TIME = "new_updated_time";
    public static String IS_FULL_VOLUME_UNIVERSAL_CONFIG = "full_volume_universal_config";
    /**
     * Key under which the page tips config is stored as JSON text in AppPreferences rather than in
     * the DATA_VERSION file.
     */
    public static String TITLE_TIPS_CONFIG = "titleTipsConfigs";
    
    /**
     * Opened once in the private constructor and handed out by getConfigDataVersionSP, so every
     * caller edits the same preferences file.
     */
    private SharedPreferences configDataVersionPrefs;

    private String configVersion;

    private List<com.cyrotec.app.pd.manager.UpdateConfigDataManager.IOnUpdateDataWatcher> updateDataWatchers = Collections.synchronizedList(new ArrayList<com.cyrotec.app.pd.manager.UpdateConfigDataManager.IOnUpdateDataWatcher>());

    private static final String userGuideVersionKey = "user_guide_version";

    /**
     * Read once when the class is initialised and compared with the value stored in
     * AppPreferences; the bundled data is copied again only when the two differ.
     */
    private static final long startupDataVersion = BaseYMTApp.getInstance().getConfigProvider().getCommonUIProvider();


    private UpdateConfigDataManager() {
        configDataVersionPrefs = BaseYMTApp.getInstance().getSharedPreferences(CONFIG_DATA_VERSION_SP, BaseYMTApp.getInstance().MODE_PRIVATE);
    }

    public SharedPreferences getConfigDataVersionSP() {
        return configDataVersionPrefs;
    }

    private static UpdateConfigDataManager instance;

    /**
     * Creates the single instance on first use; the instance field is never reset, so the
     * constructor runs at most once unless a patch supplies the result instead.
     */
    public static UpdateConfigDataManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6093, new Class[0],
                UpdateConfigDataManager.class);
        if (result.isSupported) {
            return (UpdateConfigDataManager) result.result;
        }
        if (instance == null) {
            instance = new UpdateConfigDataManager();
        }
        return instance;
    }

    /**
     * 复制打包在资源中的用于启动APP时的各种参数的配置文件
     */
    public void copyStartupConfigData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6094, new Class[0], void.class).isSupported) {
            return;
        }
        final AppPreferences appPreferences = AppPreferences.getInstance();
        // Skips the whole copy when this build's version is already recorded, e.g. stored 5 and
        // startupDataVersion 5; with stored 4 the copy runs and ends by storing 5.
        if (appPreferences.getStartupDataVersion() == startupDataVersion) return;

        // 打包的启动配置资源
        String json = FileUtil.readRawResource(BaseYMTApp.getInstance().getResources(), 2131492885);
        Gson gson = new Gson();
        // The raw JSONObject is kept beside the Gson entity so that the ymt_tags subtree can be
        // saved as the original JSON text.
        JSONObject jsonObject = null;
        AllStartupConfigDataEntity update_data = null;
        // If either parse throws, update_data stays null, nothing is saved and the version is not
        // recorded.
        try {
            jsonObject = new JSONObject(json);
            update_data = (!(gson instanceof Gson)
                    ? gson.fromJson(json, AllStartupConfigDataEntity.class)
                    : NBSGsonInstrumentation.fromJson(gson, json, AllStartupConfigDataEntity.class));
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/manager/UpdateConfigDataManager");
            e.printStackTrace();
            update_data = null;
        }
        if (update_data != null) {
            UpdateConfigStartupEntity updateConfigStartupEntity = null;
            // update_version is optional; without it the tag version written below falls back to
            // 0.
            if (update_data.update_version != null) {
                updateConfigStartupEntity = update_data.update_version;
            }
            // One editor is shared by the steps below; each apply() commits everything put so far,
            // asynchronously.
            SharedPreferences.Editor configDataVersionPrefsEditor = getConfigDataVersionSP().edit();

            if (update_data.client_config != null) {
                saveClientConfig(update_data.client_config);
            }

            if (update_data.ymt_tags != null) {
                if (jsonObject != null ) {
                    // optString returns the ymt_tags value as text, so the stored tags are the
                    // bundle's own JSON, not a re-serialisation of the entity.
                    String tags = jsonObject.optString("ymt_tags");
                    if (tags != null) {
                        appPreferences.saveYmtTags(tags);
                    }
                }
                // Example: with update_version.ymt_tags_config_version of 12 the DATA_VERSION file
                // gets ymt_tags_config=12; with no update_version it gets 0.
                long ymtTagVersion = 0l;
                if (updateConfigStartupEntity != null) {
                    ymtTagVersion = updateConfigStartupEntity.ymt_tags_config_version;
                }
                configDataVersionPrefsEditor.putLong(UpdateConfigDataManager.YMT_TAGS_VERSION, ymtTagVersion).apply();
            }

            if (update_data.page_tips_config != null) {
                // JsonHelper serialises the parsed tips object back to JSON before storing it
                // under TITLE_TIPS_CONFIG.
                appPreferences.putString(TITLE_TIPS_CONFIG, JsonHelper.toJson(update_data.page_tips_config));
            }

            YmtPluginPrefrences ymtPluginPrefrences = null;
            String buyer_main_page_str = "";
            // The buyer structure is filled only when none is stored yet; an existing stored
            // structure is left untouched and no version is written.
            if (TextUtils.isEmpty(new YmtPluginPrefrences().getBuyerMainPageStruct())) {
                // 从缓存获取
                buyer_main_page_str = UniversalConfigManager.getInstance().getYmtCacheConfig     ("buyer_main_page_struct_crm");
                System.out.println("buyer_main_page_str = " + buyer_main_page_str);
                if (TextUtils.isEmpty(buyer_main_page_str)) {
                    //接口获取首页配置 没获取到则使用打包配置
                    if (update_data.buyer_main_page_struct != null) {
                        ymtPluginPrefrences = new YmtPluginPrefrences();
                        MainPageApi.MainPageStructResponse buyerMainPageStruct = update_data.buyer_main_page_struct;
                        ymtPluginPrefrences.saveBuyerMainPageStruct(!(gson instanceof Gson)
                                ? gson.toJson(buyerMainPageStruct)
                                : NBSGsonInstrumentation.toJson(gson, buyerMainPageStruct));
                    }
                    // The "default" version is written even when the bundle has no buyer structure
                    // and nothing was saved.
                    configDataVersionPrefsEditor.putString(BUYER_MAIN_PAGE_STRUCT_CRM_VERSION, "default").apply();
                } else {
                    //缓存获取到配置
                    try {
                        // The parsed result is discarded; parsing only checks the cached text, and
                        // if it throws, neither the structure nor its version is saved.
                        JsonHelper.fromJson(buyer_main_page_str, MainPageApi.MainPageStructResponse.class);
                        new YmtPluginPrefrences().saveBuyerMainPageStruct(buyer_main_page_str);
                        configDataVersionPrefsEditor.putString(BUYER_MAIN_PAGE_STRUCT_CRM_VERSION, "default").apply();
                    } catch (Exception e) {
                        LocalLog.log(e, "com/ymt360/app/plugin/common/manager/UpdateConfigDataManager");
                        e.printStackTrace();
                        Trace.error("buyer_main_page_struct", "buyer_main_page_struct json error",
                                "com/ymt360/app/plugin/common/manager/UpdateConfigDataManager");
                    }
                }
            }
            // 从缓存加载卖货页面配置
            String seller_main_page_str = "";
            // Unlike the buyer structure, the seller structure is overwritten from the cache
            // whenever the cache has one, and the bundle offers no fallback.
            seller_main_page_str = UniversalConfigManager.getInstance().getYmtCacheConfig("seller_main_page_struct_crm");
            System.out.println("seller_main_page_str = " + seller_main_page_str);
            if (!TextUtils.isEmpty(seller_main_page_str)) {
                try {
                    JsonHelper.fromJson(seller_main_page_str, MainPageApi.MainPageStructResponse.class);
                    new YmtPluginPrefrences().saveSellerMainPageStruct(seller_main_page_str);
                    // The seller structure version is reset to 0 after a cached structure is
                    // saved.
                    configDataVersionPrefsEditor.putLong(SELLER_MAIN_PAGE_STRUCT_VERSION, 0L).apply();
                } catch (Exception e) {
                    LocalLog.log(e, "com/ymt360/app/plugin/common/manager/UpdateConfigDataManager");
                    e.printStackTrace();
                    Trace.error("seller_main_page_struct", "seller_main_page_struct json error",
                            "com/ymt360/app/plugin/common/manager/UpdateConfigDataManager");
                }
            } else {
                //异常情况，未配置首页
                LogUtil.info("seller_main_page_struct", "未拉取到卖货页面打包配置");
            }
            LogUtil.info("copyStartupConfigData done");

            // Reached only when the bundle parsed, so a parse failure leaves the old version and
            // the copy is attempted again next time.
            appPreferences.setStartupDataVersion(startupDataVersion);
        }
    }

    /**
     * Copies five client settings from the bundled entity into AppPreferences as given, with no
     * checks on empty or missing values.
     */
    private void saveClientConfig(ClientConfigEntity configEntity) {
        if (PatchProxy.proxy(new Object[]{configEntity}, this, changeQuickRedirect, false, 6095,
                new Class[]{ClientConfigEntity.class}, void.class).isSupported) {
            return;
        }
        AppPreferences.getInstance().setServicePhone(configEntity.service_phone);
        AppPreferences.getInstance().setYxInit(configEntity.init_yx);
        AppPreferences.getInstance().setOnlineStatInterval(configEntity.online_stat_interval);

        AppPreferences.getInstance().setYxKey(configEntity.yx_key);
        AppPreferences.getInstance().setYxId(configEntity.yx_id);
    }

}
