/*
 * Caches objects by class name, both in a memory map of CacheEntity records that carry a lifetime
 * in minutes and a flag, and as JSON in BaseAppPreferences unless the flag marks the entry
 * memory-only. saveObject and saveObjectWithHeightCache both call saveObjectWithTime, which
 * normalises the lifetime and flag, writes the JSON and then updates the map. loadObject checks
 * the map first and reads storage only when the class has no map entry. removeObject and clear
 * drop map entries and overwrite the stored strings with null. Only one object per class is held,
 * since the class name is the only key.
 */
package com.cyrotec.app.pd.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.cyrotec.app.pd.apiEntity.CacheEntity;
import com.cyrotec.app.persistence.BaseAppPreferences;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.HashMap;
import java.util.Map;

public class CacheJsonManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static CacheJsonManager instance;
    /**
     * Keyed by fully qualified class name; it also decides which storage keys clear erases.
     */
    private Map<String, CacheEntity> entityMap = new HashMap<String, CacheEntity>();

    /*
     * 默认缓存过期时长
     * */
    private final int defaultMaxCacheTime = 60 * 24;
    public static final int DEFAULT_CACHE_MINUTES = 60;

    /**
     * Flag 0: the entry is written to storage as well as kept in memory.
     */
    private final int defaultHeightCache = 0;
    /**
     * Flag 1 marks an entry as memory-only, so saveObjectWithTime skips storage for it.
     */
    public static final int HEIGHT_CACHE_FLAG = 1;


    private CacheJsonManager() {
        init();
    }

    private void init() {

    }

    public static CacheJsonManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1913, new Class[0], CacheJsonManager.class);
        if (result.isSupported) {
            return (CacheJsonManager) result.result;
        }
        if (instance == null) {
            instance = new CacheJsonManager();
        }
        return instance;
    }

    /*
     * 保存对象，沿用已有缓存的设置，否则使用默认值
     * */
    public void saveObject(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 1914, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Defaults used when this class has no earlier entry; a lifetime of 0 later becomes the
        // 1440-minute default.
        int isHeigthCache = defaultHeightCache;
        long maxCacheTime = 0l;
        if (obj != null && entityMap.containsKey(obj.getClass().getName())
                && entityMap.get(obj.getClass().getName()) != null) {
            isHeigthCache = entityMap.get(obj.getClass().getName()).isHeigthCache;
            maxCacheTime = entityMap.get(obj.getClass().getName()).maxCacheTime;
        }

        saveObjectWithTime(obj, maxCacheTime, isHeigthCache);
    }

    /*
     * 保存对象，使用默认缓存时间
     * */
    public void saveObjectWithHeightCache(Object obj, int isHeigthCache) {
        if (PatchProxy.proxy(new Object[]{obj, new Integer(isHeigthCache)}, this, changeQuickRedirect, false, 1915, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        saveObjectWithTime(obj, 0, isHeigthCache);
    }

    /*
     * 保存对象，采用参数限制时间
     * */
    public void saveObjectWithTime(Object obj, long minuteTime, int isHeigthCache) {
        if (PatchProxy.proxy(new Object[]{obj, new Long(minuteTime), new Integer(isHeigthCache)}, this, changeQuickRedirect, false, 1916, new Class[]{Object.class, Long.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (obj == null) {
            return;
        }
        Gson gson = new Gson();
        // Non-positive lifetimes fall back to 60 * 24 = 1440 minutes; for example, 0 or -5 give
        // 1440, while 30 stays 30.
        long maxCacheTime = minuteTime > 0 ? minuteTime : defaultMaxCacheTime;
        int tempIsHeigthCache = defaultHeightCache;
        // Flags outside 0..1 collapse to 0, so for example 5 means persisted, not memory-only.
        if (isHeigthCache <= HEIGHT_CACHE_FLAG && isHeigthCache >= 0) {
            tempIsHeigthCache = isHeigthCache;
        }
        CacheEntity entity = new CacheEntity(maxCacheTime, tempIsHeigthCache,
                obj);
        /*
        * 非仅内存缓存时，同时写入本地存储
        * */
        if (tempIsHeigthCache != HEIGHT_CACHE_FLAG) {
            // gson is always a Gson here, so serialisation goes through
            // NBSGsonInstrumentation.toJson.
            String result = (!(gson instanceof Gson) ? gson.toJson(entity) : NBSGsonInstrumentation.toJson(gson, entity));
            if (TextUtils.isEmpty(result)) {
                /*
                * 如果json数据不存在,不缓存
                * */
                return;
            }
            BaseAppPreferences.getInstance().putString(
                    obj.getClass().getName(), result);
        }
        // Reached only after a non-empty storage write or for a memory-only entry, so an empty
        // JSON result leaves the earlier map entry in place; otherwise this replaces any earlier
        // entry for the class.
        entityMap.put(obj.getClass().getName(), entity);
    }

    /*
     * 读取对象，同时判断是否存在数据
     * */
    public <T> T loadObject(Class<T> clazz) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{clazz}, this, changeQuickRedirect, false, 1917, new Class[]{Class.class}, Object.class);
        if (patchResult.isSupported) {
            return (T) patchResult.result;
        }
        if (clazz == null) {
            return null;
        }
        /*
        * 如果缓存中存在数据
        * */
        if (entityMap.containsKey(clazz.getName())) {
            // If the entry is present but null, has no object or has timed out per
            // CacheEntity.isCacheTimeOut, the method returns null without reading storage, because
            // storage is read only in the else branch.
            CacheEntity entity = entityMap.get(clazz.getName());
            /*
            * 数据有效且未超时时返回
            * */
            if (entity != null && entity.obj != null && !entity.isCacheTimeOut()) {
                entityMap.put(clazz.getName(), entity);
                try {
                    return (T) entity.obj;
                } catch (Exception e) {
                    LocalLog.log(e, "com/ymt360/app/pd/manager/CacheJsonManager");
                    entityMap.remove(clazz.getName());
                    return null;
                }
            }
        }
        /*
        * 否则从本地存储读取
        * */
        else {
            String json = BaseAppPreferences.getInstance()
                    .getString(clazz.getName());
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            try {
                Gson gson = new Gson();
                // The whole CacheEntity is read back, so the lifetime and flag come from storage
                // as they were written.
                CacheEntity entity = (!(gson instanceof Gson) ? gson.fromJson(json, CacheEntity.class) : NBSGsonInstrumentation.fromJson(gson, json, CacheEntity.class));
                if (entity != null && entity.obj != null
                        && !entity.isCacheTimeOut()) {
                    // A valid stored entry is placed in the map so later calls are served from
                    // memory.
                    entityMap.put(clazz.getName(), entity);
                    return (T) entity.obj;
                }
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/pd/manager/CacheJsonManager");
                return null;
            }
        }
        return null;
    }

    /*
     * 移除缓存
     * */
    public void removeObject(Class clazz) {
        if (PatchProxy.proxy(new Object[]{clazz}, this, changeQuickRedirect, false, 1918, new Class[]{Class.class}, Void.TYPE).isSupported) {
            return;
        }
        if (clazz == null) {
            return;
        }
        if (entityMap.containsKey(clazz.getName())) {
            entityMap.remove(clazz.getName());
        }

        // Runs even when the class had no map entry, so a string stored in an earlier process is
        // also overwritten.
        BaseAppPreferences.getInstance().putString(
                clazz.getName(), null);
    }

    /*
     * 清除全部缓存
     * */
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1919, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only keys present in the map have their storage overwritten; stored entries never saved
        // or loaded in this process remain in storage.
        for (Map.Entry<String, CacheEntity> entry : entityMap.entrySet()) {
            BaseAppPreferences.getInstance().putString(
                    entry.getKey(), null);
        }
        entityMap.clear();
    }

}
