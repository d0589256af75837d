package com.cyrotec.app.pd.preload;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.cyrotec.app.pd.preload.apiEntity.UserGuideConfigEntity;
import com.cyrotec.app.plugin.common.YmtPluginPrefrences;

/**
 * Preferences of the preload component: the version code seen at the last start, when free
 * storage was last checked, and the user guide progress. The cookie lives in the plugin
 * preferences it extends.
 */
public class PreloadPreferences extends YmtPluginPrefrences {
    private static final String KEY_LAST_VERSION_CODE = "preload_last_version_code";
    private static final String KEY_LAST_STORAGE_CHECK = "preload_last_storage_check";
    private static final String KEY_USER_GUIDE_CONFIG = "preload_user_guide_config";
    /**
     * Free storage is checked at most once a day.
     */
    private static final long STORAGE_CHECK_INTERVAL = 24 * 60 * 60 * 1000L;

    private static volatile PreloadPreferences instance;

    public static PreloadPreferences getInstance() {
        if (instance == null) {
            synchronized (PreloadPreferences.class) {
                if (instance == null) {
                    instance = new PreloadPreferences();
                }
            }
        }
        return instance;
    }

    public int getLastVersionCode() {
        return getInt(KEY_LAST_VERSION_CODE, 0);
    }

    public void setLastVersionCode(int versionCode) {
        save(KEY_LAST_VERSION_CODE, versionCode);
    }

    /**
     * True when a day has passed since the last check; the check time is recorded then.
     */
    public boolean shouldCheckStorage() {
        long now = System.currentTimeMillis();
        if (now - getLong(KEY_LAST_STORAGE_CHECK, 0) < STORAGE_CHECK_INTERVAL) {
            return false;
        }
        save(KEY_LAST_STORAGE_CHECK, now);
        return true;
    }

    /**
     * Null when nothing is saved yet.
     */
    public UserGuideConfigEntity getUserGuideConfig() {
        String json = getString(KEY_USER_GUIDE_CONFIG, "");
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, UserGuideConfigEntity.class);
    }

    public void saveUserGuideConfig(UserGuideConfigEntity config) {
        save(KEY_USER_GUIDE_CONFIG, new Gson().toJson(config));
    }
}
