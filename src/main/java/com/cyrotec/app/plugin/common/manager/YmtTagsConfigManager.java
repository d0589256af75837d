/*
 * Downloads the app's tag configuration, keeps it in memory and in AppPreferences, and looks up
 * tags in it by group, type or short name. saveYmtTags fetches and stores the config and records
 * its version. getYmtTags returns the in-memory copy or lazily rebuilds it from the stored JSON,
 * and every lookup goes through it. The response class turns each top-level JSON key into a list
 * of YmtTagEntity, so lookups scan a map from key to list held by one lazily created instance.
 */
package com.cyrotec.app.plugin.common.manager;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.pd.AppPreferences;
import com.cyrotec.app.plugin.common.entity.YmtTagEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YmtTagsConfigManager {
    private static YmtTagsConfigManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    //标签类型(群组)
    public static final int YMT_TAG_TYPE_USER_CERT=1;
    public static final int YMT_TAG_TYPE_USER_PRIVILEGE=2;
    public static final int YMT_TAG_TYPE_USER_MEDAL=2;
    public static final int YMT_TAG_TYPE_OPERATION=3;
    public static final int YMT_TAG_TYPE_BUSINESS=4;
    public static final int YMT_TAG_TYPE_LOGISTICS=5;
    /**
     * Group that getDynamicTagByType reads.
     */
    public static final int YMT_TAG_TYPE_DYNAMIC=7;
    public static final int YMT_TAG_TYPE_DYNAMIC_AD=8;
    public static final int YMT_TAG_TYPE_BUSINESS_FEATURE=9;
    public static final int YMT_TAG_TYPE_TRDE_LEVEL=10;
    //新闻分类
    public static final int YMT_TAG_TYPE_NEWS_TAG=15;
    //商铺标签
    public static final int YMT_TAG_TYPE_SHOP_TAG=19;
    /**
     * In-memory copy of the config, filled by saveData2SP or lazily by getYmtTags; it stays null
     * until one of them succeeds.
     */
    private YmtTagsConfigResponse tagsResponse;

    private YmtTagsConfigManager() {
    }

    public static YmtTagsConfigManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6307, new Class[0], YmtTagsConfigManager.class);
        if (result.isSupported) {
            return (YmtTagsConfigManager) result.result;
        }
        if (instance == null) {
            instance = new YmtTagsConfigManager();
        }
        return instance;
    }

    /**
     * Fetches the config through API.fetchSync2. Only when the call succeeds with status 0 does it
     * store the config and write version under YMT_TAGS_VERSION. Any other outcome leaves both the
     * cache and the stored version unchanged.
     */
    public void saveYmtTags(long version) {
        if (PatchProxy.proxy(new Object[]{new Long(version)}, this, changeQuickRedirect, false, 6308, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        DataResponse dataResponse = API.fetchSync2(new YmtTagsConfigRequest(), "");
        if (dataResponse != null && dataResponse.success && dataResponse.responseData != null) {
            YmtTagsConfigResponse response = (YmtTagsConfigResponse) dataResponse.responseData;
            if (response.getStatus() == 0) {
                saveData2SP(response);
                UpdateConfigDataManager.getInstance().getConfigDataVersionSP().edit().putLong(UpdateConfigDataManager.YMT_TAGS_VERSION, version).apply();
            }
        }
    }

    /**
     * Replaces the in-memory copy and persists response.toString(). getYmtTags later parses that
     * string as JSON, so it is what survives a restart; a null response changes nothing.
     */
    public void saveData2SP(YmtTagsConfigResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 6309, new Class[]{YmtTagsConfigResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        if (response != null) {
            tagsResponse = response;
            AppPreferences.getInstance().setYmtTagsConfig(response.toString());
        }
    }

    /**
     * Returns the cached response, or on first use parses the stored string. Empty or unparsable
     * storage leaves the cache null, so the next call tries again.
     */
    public YmtTagsConfigResponse getYmtTags() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6310, new Class[0], YmtTagsConfigResponse.class);
        if (result.isSupported) {
            return (YmtTagsConfigResponse) result.result;
        }
        if (tagsResponse == null) {
            String tags = AppPreferences.getInstance().getYmtTagsConfig();
            if (!TextUtils.isEmpty(tags)) {
                YmtTagsConfigResponse response = parseTagsResponse(tags);
                if (response != null) {
                    tagsResponse = response;
                }
            }
        }
        return tagsResponse;
    }

    /**
     * Delegates to getYmtTagByGroupIdAndTypeId with the same arguments.
     */
    public YmtTagEntity getYmtTagById(int groupId, int typeId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupId), new Integer(typeId)}, this, changeQuickRedirect, false, 6311, new Class[]{Integer.TYPE, Integer.TYPE}, YmtTagEntity.class);
        if (result.isSupported) {
            return (YmtTagEntity) result.result;
        }
        return getYmtTagByGroupIdAndTypeId(groupId, typeId);
    }

    /**
     * 根据group_id获取该组的标签列表，按首个标签的group_id匹配
     *
     * @param groupId 标签组id
     */
    public List<YmtTagEntity> getTags(int groupId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupId)}, this, changeQuickRedirect, false, 6312, new Class[]{Integer.TYPE}, List.class);
        if (result.isSupported) {
            return (List<YmtTagEntity>) result.result;
        }
        // Only the first entity of each list is compared, because the inner loop breaks after one
        // pass, and empty lists are passed over. The matching list is returned as the map's own
        // list. Because the map is a HashMap, which list wins when several match depends on its
        // iteration order.
        if (getYmtTags() != null) {
            Map<String, List<YmtTagEntity>> map = getYmtTags().ymt_all_tags;
            if (map != null) {
                Iterator<List<YmtTagEntity>> iterator = map.values().iterator();
                while (iterator.hasNext()) {
                    List<YmtTagEntity> list = iterator.next();
                    for (YmtTagEntity tagEntity : list) {
                        if (tagEntity.group_id == groupId) {
                            return list;
                        }
                        break;
                    }

                }
            }
        }
        return null;
    }

    /**
     * Looks in the group 7 list for the entity whose name_short equals type. It returns null when
     * that list is missing or empty, or when nothing matches.
     */
    public YmtTagEntity getDynamicTagByType(String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 6313, new Class[]{String.class}, YmtTagEntity.class);
        if (result.isSupported) {
            return (YmtTagEntity) result.result;
        }
        List<YmtTagEntity> list = getTags(YMT_TAG_TYPE_DYNAMIC);
        if (list == null || list.size() == 0) return null;
        for (YmtTagEntity entity : list) {
            if (entity.name_short.equals(type)) {
                return entity;
            }
        }

        return null;
    }

    /**
     * Scans every key's list, skipping null lists, and returns the first entity whose group_id and
     * type_id both match. For example, groupId 4 and typeId 2 return the first such entity in
     * HashMap key order, so matches under several keys resolve by that order.
     */
    public YmtTagEntity getYmtTagByGroupIdAndTypeId(int groupId, int typeId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupId), new Integer(typeId)}, this, changeQuickRedirect, false, 6314, new Class[]{Integer.TYPE, Integer.TYPE}, YmtTagEntity.class);
        if (result.isSupported) {
            return (YmtTagEntity) result.result;
        }
        if (getYmtTags() != null) {
            Map<String, List<YmtTagEntity>> map = getYmtTags().ymt_all_tags;
            if (map == null) return null;

            Iterator<String> iterator = map.keySet().iterator();
            while (iterator.hasNext()) {
                String type = iterator.next();
                List<YmtTagEntity> list = map.get(type);
                if (list == null) continue;
                for (YmtTagEntity tagEntity : list) {
                    if (tagEntity.group_id == groupId && tagEntity.type_id == typeId) {
                        if (tagEntity.group_id == YMT_TAG_TYPE_USER_CERT && tagEntity.type_id == 13) {
                            // group 1 / type 13 只从user_cert_tags中取
                            if ("user_cert_tags".equals(type)) {
                                return tagEntity;
                            }
                        } else {
                            return tagEntity;
                        }
                    }
                }

            }
        }
        return null;
    }

    /**
     * Rebuilds a response from a JSON string; any parse or population error is logged and yields
     * null.
     */
    private YmtTagsConfigResponse parseTagsResponse(String json) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 6315, new Class[]{String.class}, YmtTagsConfigResponse.class);
        if (proxyResult.isSupported) {
            return (YmtTagsConfigResponse) proxyResult.result;
        }
        YmtTagsConfigResponse result = new YmtTagsConfigResponse();
        try {
            result.populateUsingJSONObject(new JSONObject(json));
            return result;
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/manager/YmtTagsConfigManager");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * POSTs to this path; the generic argument names YmtTagsConfigResponse as the response type.
     */
    @Post("uc/ucenter/index/appget_ymt_tags")
    public static class YmtTagsConfigRequest extends YmtRequest<YmtTagsConfigResponse> {
    }

    public static class YmtTagsConfigResponse extends YmtResponse {
        public static ChangeQuickRedirect changeQuickRedirect;
        //key为JSON中的key，value为该key对应的值解析出的YmtTagEntity列表
        public Map<String, List<YmtTagEntity>> ymt_all_tags;

        /**
         * Fills the base fields, then tries each top-level key as a tag list. For example,
         * {"user_cert_tags":[...],"shop_tags":[...]} yields two map entries under those names. A
         * key whose value JsonHelper cannot parse as a tag list is dropped by the empty catch, and
         * the other keys still load.
         */
        @Override
        public void populateUsingJSONObject(JSONObject jsonObject) throws org.json.JSONException {
            if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 6316, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
                return;
            }
            super.populateUsingJSONObject(jsonObject);
            Map<String, List<YmtTagEntity>> map = new HashMap<>();
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String valueStr = jsonObject.getString(key);
                try {
                    map.put(key, JsonHelper.fromJsonToList(valueStr, YmtTagEntity[].class));
                } catch (Exception e) {
                }
            }
            // The field is replaced only after every key has been read.
            ymt_all_tags = map;
        }
    }

}
