/*
 * Keeps a set of tag strings and one boolean flag in a private SharedPreferences file, so they
 * survive restarts. One lazily created instance serves the whole process. Every write goes through
 * apply, which updates the in-memory preferences at once and writes to disk in the background.
 */
package com.cyrotec.app.push.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyrotec.app.application.BaseYMTApp;

import java.util.HashSet;
import java.util.Set;

/**
 * Push state kept between runs: the tags that a push channel failed to set, and whether the
 * Xiaomi push alias is set.
 */
public class DataCacheManager {
    private static final String PREFS_NAME = "push_data_cache";
    private static final String KEY_JPUSH_ERROR_TAGS = "jpush_error_tags";
    private static final String KEY_MIPUSH_ALIAS_SET = "mipush_alias_set";
    /**
     * volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile DataCacheManager instance;
    private final SharedPreferences preferences;

    private DataCacheManager() {
        preferences = BaseYMTApp.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static DataCacheManager getInstance() {
        if (instance == null) {
            synchronized (DataCacheManager.class) {
                if (instance == null) {
                    instance = new DataCacheManager();
                }
            }
        }
        return instance;
    }

    public Set<String> getJpushErrorTags() {
        Set<String> tags = preferences.getStringSet(KEY_JPUSH_ERROR_TAGS, null);
        // A copy, so callers may change the returned set without altering what is stored; null
        // means nothing is stored.
        return tags == null ? null : new HashSet<>(tags);
    }

    public void setJpushErrorTags(Set<String> tags) {
        // Null removes the key, so a later read returns null rather than an empty set.
        if (tags == null) {
            preferences.edit().remove(KEY_JPUSH_ERROR_TAGS).apply();
        } else {
            preferences.edit().putStringSet(KEY_JPUSH_ERROR_TAGS, new HashSet<>(tags)).apply();
        }
    }

    public void setMipushAliasSet(boolean set) {
        preferences.edit().putBoolean(KEY_MIPUSH_ALIAS_SET, set).apply();
    }
}
