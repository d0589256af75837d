/*
 * Stores Weex page configuration in two encrypted MMKV stores. The default store holds the full
 * config list, per-page configs keyed by page name and the last plugin fcode; the updated store
 * holds only the full list. Loaders read a JSON string, parse it with Gson or JsonHelper, and log
 * read and parse times separately. A missing string gives an empty list or null, while a parse
 * failure is logged and gives null. saveConfigs clears the updated store before writing, so it
 * holds only the latest list.
 */
package com.cyrotec.app.plugin.common.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;
import com.cyrotec.app.log.codelog.Log;
import com.cyrotec.app.plugin.common.entity.WeexConfigEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;

import java.util.ArrayList;

public class WeexMMKV {
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile WeexMMKV instance;
    private static final String overallConfigKey = "weex_overall_config";
    private static final String pageVersionsKey = "weex_page_versions";
    private static final String lastPluginFcodeKey = "last_plugin_fcode";
    private static final String encryptionKey = "MMKV_CRYPT_KEY_PLACEHOLDER";
    private MMKV defaultConfigStore;
    private MMKV configStore;

    private WeexMMKV() {
        // Both stores are opened in single-process mode with the same encryption key.
        defaultConfigStore = MMKV.mmkvWithID("default_weex_config", MMKV.SINGLE_PROCESS_MODE, encryptionKey);
        configStore = MMKV.mmkvWithID("weex_config", MMKV.SINGLE_PROCESS_MODE, encryptionKey);
    }

    public static WeexMMKV getInstance() {
        if (instance == null) {
            synchronized (WeexMMKV.class) {
                if (instance == null) {
                    instance = new WeexMMKV();
                }
            }
        }
        return instance;
    }


    public ArrayList<WeexConfigEntity> loadDefaultPageConfigs() {
        long t1 = System.currentTimeMillis();
        String defaultConfigsStr = defaultConfigStore.decodeString(overallConfigKey);

        // A missing or empty string yields a new empty list, unlike the null returned when parsing
        // fails.
        if (TextUtils.isEmpty(defaultConfigsStr)) {
            Log.infoTagged("weex_config", "load all pages from default_config err,no page", "com/ymt360/app/plugin/common/manager/WeexMMKV");
            return new ArrayList<>();
        }

        // This timing covers only the MMKV read; t1 is reset so the next log covers only the JSON
        // parse.
        Log.infoTagged("weex_config", "default_all_config_mmkv_time:" + (System.currentTimeMillis() - t1), "com/ymt360/app/plugin/common/manager/WeexMMKV");

        ArrayList<WeexConfigEntity> defaultWeexConfigs = null;
        t1 = System.currentTimeMillis();
        try {
            Gson gson = new Gson();
            // The TypeToken keeps the generic ArrayList<WeexConfigEntity> type, so Gson builds
            // entities rather than maps.
            defaultWeexConfigs = gson.fromJson(defaultConfigsStr,
                    new TypeToken<ArrayList<WeexConfigEntity>>() {
                    }.getType());
        } catch (Exception e) {
            // Parse errors are only logged, and the null defaultWeexConfigs is returned.
            LocalLog.log(e, "com/ymt360/app/plugin/common/manager/WeexMMKV");

        }
        Log.infoTagged("weex_config", "default_all_config_parsejson_time:" + (System.currentTimeMillis() - t1), "com/ymt360/app/plugin/common/manager/WeexMMKV");
        return defaultWeexConfigs;
    }

    /**
     * Per-page configs are read from the default store under the page name itself. An empty name
     * returns null without touching the store.
     */
    public WeexConfigEntity loadDefaultPageConfigByPageName(String weexPageName) {
        if (TextUtils.isEmpty(weexPageName)) {
            return null;
        }
        long t1 = System.currentTimeMillis();
        String defaultPageConfigStr = defaultConfigStore.decodeString(weexPageName);

        if (TextUtils.isEmpty(defaultPageConfigStr)) {
            Log.infoTagged("weex_config", "load page : " + weexPageName + " from default_config err,no this page", "com/ymt360/app/plugin/common/manager/WeexMMKV");
            return null;
        }
        Log.infoTagged("weex_config", "default_page_config_mmkv_time:" + (System.currentTimeMillis() - t1), "com/ymt360/app/plugin/common/manager/WeexMMKV");

        WeexConfigEntity configEntity = null;
        t1 = System.currentTimeMillis();
        try {
            // A parse failure leaves configEntity null, so a null result means either no stored
            // page or unreadable JSON.
            configEntity = JsonHelper.fromJson(defaultPageConfigStr, WeexConfigEntity.class);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/manager/WeexMMKV");
        }

        Log.infoTagged("weex_config", "default_page_config_parsejson_time:" + (System.currentTimeMillis() - t1), "com/ymt360/app/plugin/common/manager/WeexMMKV");
        return configEntity;
    }

    /**
     * Follows the same flow as loadDefaultPageConfigs, but reads the updated store that
     * saveConfigs writes.
     */
    public ArrayList<WeexConfigEntity> loadPageConfigs() {
        long t1 = System.currentTimeMillis();

        String pageConfigsStr = configStore.decodeString(overallConfigKey);

        if (TextUtils.isEmpty(pageConfigsStr)) {
            Log.infoTagged("weex_config", "load all pages from updated_config err,no page", "com/ymt360/app/plugin/common/manager/WeexMMKV");
            return new ArrayList<>();
        }

        Log.infoTagged("weex_config", "updated_all_config_mmkv_time:" + (System.currentTimeMillis() - t1), "com/ymt360/app/plugin/common/manager/WeexMMKV");

        ArrayList<WeexConfigEntity> updateWeexConfigs = null;
        t1 = System.currentTimeMillis();
        try {
            Gson gson = new Gson();
            updateWeexConfigs = gson.fromJson(pageConfigsStr,
                    new TypeToken<ArrayList<WeexConfigEntity>>() {
                    }.getType());
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/manager/WeexMMKV");
        }
        Log.infoTagged("weex_config", "updated_all_config_parsejson_time:" + (System.currentTimeMillis() - t1), "com/ymt360/app/plugin/common/manager/WeexMMKV");
        return updateWeexConfigs;
    }


    /**
     * A null argument is replaced with an empty list, so an empty list is serialized instead of
     * null.
     */
    void saveConfigs(ArrayList<WeexConfigEntity> pageConfigs) {
        if (pageConfigs == null) {
            pageConfigs = new ArrayList<>();
        }

        long time1 = System.currentTimeMillis();
        // Every existing key is removed one by one first, so no entry from an earlier save
        // survives next to the new list.
        String allkeys[] = configStore.allKeys();
        if (allkeys != null && allkeys.length > 0) {
            for (String key : allkeys) {
                configStore.remove(key);
            }
        }
        Log.infoTagged("weex_config", "update_new_configs_to_mmkv,MMKV clear time : " + (System.currentTimeMillis() - time1), "com/ymt360/app/plugin/common/manager/WeexMMKV");

        time1 = System.currentTimeMillis();

        configStore.encode(overallConfigKey, JsonHelper.toJson(pageConfigs));
        Log.infoTagged("weex_config", "update_new_configs_to_mmkv,save time_2 : " + (System.currentTimeMillis() - time1), "com/ymt360/app/plugin/common/manager/WeexMMKV");

    }

    void saveLastPluginFcode(int lastPluginFcode) {
        // The fcode lives in the default store, so saveConfigs clearing the updated store leaves
        // it in place.
        defaultConfigStore.encode(lastPluginFcodeKey, lastPluginFcode);
    }

    int getLastPluginFcode() {
        // Returns MMKV's default of 0 when no fcode has been saved.
        return defaultConfigStore.decodeInt(lastPluginFcodeKey);
    }

}
