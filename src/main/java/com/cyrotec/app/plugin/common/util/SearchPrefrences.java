/*
 * Singleton store for search-related preferences: per-user search history kept as JSON and
 * observed through RxPrefrences, cached market product JSON per id, a category version, and a
 * phone-search counter with its timestamp. Writes go through rxPrefs, while several reads come
 * straight from sharedPrefs opened under the same name. Market categories are parsed from remote
 * config, not read from this store. Callers get the object through getInstance.
 */
package com.cyrotec.app.plugin.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.plugin.common.YmtPluginPrefrences;
import com.cyrotec.app.plugin.common.entity.Product;
import com.cyrotec.app.plugin.common.entity.SearchEntity;
import com.cyrotec.app.plugin.common.manager.UniversalConfigManager;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;

import java.util.List;

import org.json.JSONObject;

import rx.Observable;

public class SearchPrefrences extends YmtPluginPrefrences {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String KEY_HQ_CATEGORY_VERSION = "hq_category_version";
    private static final String KEY_MARKET_CATEGORY = "market_category";
    private static final String KEY_MARKET_PRODUCT = "market_product";
    /**
     * Built when the class loads, so the constructor's call to the app instance runs at that
     * moment.
     */
    private static SearchPrefrences instance = new SearchPrefrences();
    /**
     * Prefix joined with a user id: user 42 reads and writes key_search_history_new42, so the
     * histories of different users never share a key.
     */
    public static final String KEY_SEARCH_HISTORY = "key_search_history_new";
    public static final String KEY_SEARCH_HISTORY_STRING = "key_search_history_string";

    /**
     * This count and the time below are always written together by updateSearchPhoneCount and
     * clearSearchPhoneCount.
     */
    public static final String SEARCH_PHONE_COUNT = "search_phone_count";
    public static final String SEARCH_PHONE_TIME = "search_phone_time";

    private RxPrefrences rxPrefs;
    private SharedPreferences sharedPrefs;

    private SearchPrefrences() {
        // Both handles are opened under one preferences name; the direct handle uses app-private
        // mode.
        rxPrefs = RxPrefrences.create("com.cyrotec.app.mass.search.SearchPrefrences");
        sharedPrefs = BaseYMTApp.getInstance().getSharedPreferences("com.cyrotec.app.mass.search.SearchPrefrences", Context.MODE_PRIVATE);
    }

    public static SearchPrefrences getInstance() {
        return instance;
    }

    public Observable<List<SearchEntity>> getSearchHistory(String userId) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 7721, new Class[]{String.class}, Observable.class);
        // Maps each stored JSON string for this user's key into a list of entries through
        // parseSearchHistory.
        return patchProxyResult.isSupported ? (Observable) patchProxyResult.result : rxPrefs.getString(KEY_SEARCH_HISTORY + userId).map(json -> parseSearchHistory(json));
    }

    private static List parseSearchHistory(String json) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 7733, new Class[]{String.class}, List.class);
        // Converts a JSON array into SearchEntity objects through JsonHelper.
        return patchProxyResult.isSupported ? (List) patchProxyResult.result : JsonHelper.fromJsonToList(json, SearchEntity[].class);
    }

    public void updateSearchHistory(String userId, List<SearchEntity> searchHistory) {
        if (PatchProxy.proxy(new Object[]{userId, searchHistory}, this, changeQuickRedirect, false, 7722, new Class[]{String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Serializes the whole list and overwrites the stored history, so callers pass the
        // complete list, not only new entries.
        rxPrefs.put(KEY_SEARCH_HISTORY + userId, JsonHelper.toJson(searchHistory));
    }

    public List<Product> getMarketCategories() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7723, new Class[0], List.class);
        if (patchProxyResult.isSupported) {
            return (List) patchProxyResult.result;
        }
        // Categories come from the hq_category_config remote config entry.
        String ymtConfig = UniversalConfigManager.getInstance().getYmtConfig("hq_category_config");
        if (!TextUtils.isEmpty(ymtConfig)) {
            try {
                // Takes the data string from the config object and strips every category_
                // substring before parsing, so a field named category_id is read as id.
                return JsonHelper.fromJsonToList(new JSONObject(ymtConfig).optString("data").replaceAll("category_", ""), Product[].class);
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/plugin/common/util/SearchPrefrences");
                e.printStackTrace();
            }
        }
        // Null means the config was empty or its JSON failed to parse, and callers must handle it.
        return null;
    }

    public long getMarketCategoryVersion() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7724, new Class[0], Long.TYPE);
        // Returns -1 when no version has been stored.
        return patchProxyResult.isSupported ? ((Long) patchProxyResult.result).longValue() : this.sharedPrefs.getLong(KEY_HQ_CATEGORY_VERSION, -1L);
    }

    public void saveMarketCategoryVersion(long version) {
        if (PatchProxy.proxy(new Object[]{new Long(version)}, this, changeQuickRedirect, false, 7725, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        rxPrefs.put(KEY_HQ_CATEGORY_VERSION, version);
    }

    public void updateMarketCategories(String categories) {
        if (PatchProxy.proxy(new Object[]{categories}, this, changeQuickRedirect, false, 7726, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        rxPrefs.put(KEY_MARKET_CATEGORY, categories);
    }

    public String getCacheMarketProducts(long hqId) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Long(hqId)}, this, changeQuickRedirect, false, 7727, new Class[]{Long.TYPE}, String.class);
        // The key is market_product plus the id, such as market_product7; the result is null when
        // nothing is cached.
        return patchProxyResult.isSupported ? (String) patchProxyResult.result : this.sharedPrefs.getString(KEY_MARKET_PRODUCT + hqId, null);
    }

    public void updateCacheMarketProducts(long hqId, String json) {
        if (PatchProxy.proxy(new Object[]{new Long(hqId), json}, this, changeQuickRedirect, false, 7728, new Class[]{Long.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        rxPrefs.put(KEY_MARKET_PRODUCT + hqId, json);
    }

    public int getSearchPhoneCount() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7729, new Class[0], Integer.TYPE);
        // Zero when the count has never been written.
        return patchProxyResult.isSupported ? ((Integer) patchProxyResult.result).intValue() : this.sharedPrefs.getInt(SEARCH_PHONE_COUNT, 0);
    }

    public long getLastSearchTime() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7730, new Class[0], Long.TYPE);
        return patchProxyResult.isSupported ? ((Long) patchProxyResult.result).longValue() : this.sharedPrefs.getLong(SEARCH_PHONE_TIME, 0L);
    }

    public void updateSearchPhoneCount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7731, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reads the current count and writes it back plus one, together with the current time, so
        // a count of 2 becomes 3.
        rxPrefs.put(SEARCH_PHONE_COUNT, getSearchPhoneCount() + 1).put(SEARCH_PHONE_TIME, System.currentTimeMillis());
    }

    public void clearSearchPhoneCount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7732, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Resets the count to 0 but still records the current time.
        rxPrefs.put(SEARCH_PHONE_COUNT, 0).put(SEARCH_PHONE_TIME, System.currentTimeMillis());
    }
}
