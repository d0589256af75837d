/*
 * Keeps the app's Weex page configs in memory, keyed by page name and by URL, and keeps a local
 * file cache of the page scripts in step with them. updateWeexConfig runs at most one update round
 * at a time: WeexConfigUpdateTask asks for newer versions, and a callback passes the answer to
 * applyConfigs. applyConfigs merges it into the maps, posts "weex_config_updated" and hands the
 * list to WeexConfigSaveTask to save. That task ends the round and either reruns a pending update
 * or calls preloadConfigs, which downloads preload pages first and the rest later through an event
 * and an idle handler.
 */
package com.cyrotec.app.plugin.common.manager;

import android.os.Looper;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.ymtinternal.entity.ApiEntity;
import com.cyrotec.app.internet.ymtinternal.entity.Param;
import com.cyrotec.app.internet.ymtinternal.network.NetworkRequest;
import com.cyrotec.app.internet.ymtinternal.network.OkHttpClientManager;
import com.cyrotec.app.log.codelog.Log;
import com.cyrotec.app.manager.YMTExecutors;
import com.cyrotec.app.plugin.common.entity.WeexConfigEntity;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.zpath.MD5;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.schedulers.Schedulers;

public class WeexUpdater {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Ends in a separator, so cache file paths are built by appending a hashed name straight onto
     * this string.
     */
    public static final String WEEX_FILE_CACHE_DIR = BaseYMTApp.getInstance().getFilesDir()
            .getAbsolutePath() + File.separator + "weex" + File.separator;// weex文件缓存路径

    /**
     * Registers the new instance with the RxEvents bus as soon as it is built.
     */
    private WeexUpdater() {
        RxEvents.getInstance().binding(this);

    }

    /**
     * Holder idiom: class loading creates the single instance once, on the first getInstance call,
     * and makes that creation thread-safe.
     */
    private static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final static WeexUpdater instance = new WeexUpdater();
    }

    public static WeexUpdater getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6163, new Class[0], WeexUpdater.class);
        if (result.isSupported) {
            return (WeexUpdater) result.result;
        }
        return InstanceHolder.instance;
    }


    /**
     * Set by updateWeexConfig and cleared by WeexConfigSaveTask or by the API callback's error
     * paths; volatile because worker and network threads write it.
     */
    volatile boolean updating = false; // 正在更新配置标记
    /**
     * Records that one more round is wanted; several calls made during one round collapse into a
     * single rerun.
     */
    volatile boolean pendingUpdate = false; // 已经决定去更新配置, 但更新操作被脏操作打断了

    /**
     * 更新Weex配置信息,异步操作
     */
    public synchronized void updateWeexConfig(Object tag) {
        if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 6164, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }

        // 当前在版本比对的时候，
        // 1.不能断开已有订阅（同一次版本比对的结果确保相同）
        // 2.中间如果多次调用，需要确保在当前版本比对完成之后，发起新的比对（否则同一个版本确认时候的数据可能是不一致的）
        Log.errorTagged("weex_page", "updateWeexConfig", "com/ymt360/app/plugin/common/manager/WeexUpdater");
        // Example: a call made during a running round only sets pendingUpdate; when the save task
        // ends that round, it clears both flags and calls this method again with a null tag.
        if (updating) {
            pendingUpdate = true; //订阅
            return;
        }
        // Because the method is synchronized, this check and this set happen as one step, so two
        // callers cannot both start a round.
        updating = true;
        YMTExecutors.getNewThreadExecutor().execute(new WeexConfigUpdateTask(this));

    }


    /**
     * 获取weex静态页面配置信息
     */
    public WeexConfigEntity getConfig(String jsPageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsPageName}, this, changeQuickRedirect, false, 6165, new Class[]{String.class}, WeexConfigEntity.class);
        if (result.isSupported) {
            return (WeexConfigEntity) result.result;
        }

        // Returns null when no config with that name has been loaded.
        return configsByName.get(jsPageName);
    }

    public WeexConfigEntity getConfigByUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 6166, new Class[]{String.class}, WeexConfigEntity.class);
        if (result.isSupported) {
            return (WeexConfigEntity) result.result;
        }
        return configsByUrl.get(url);
    }

    /**
     * Two views of the same configs: the update task and mergeConfigs write them, while getConfig,
     * getConfigByUrl, hasCurrentPage and the cache cleanup read them, from different threads.
     */
    ConcurrentHashMap<String, WeexConfigEntity> configsByName = new ConcurrentHashMap<String, WeexConfigEntity>();
    ConcurrentHashMap<String, WeexConfigEntity> configsByUrl = new ConcurrentHashMap<String, WeexConfigEntity>();

    // Bridges for the helper classes of this package, which cannot reach the private methods directly
    static String cacheFileNameOf(WeexUpdater updater, WeexConfigEntity entity) {
        return updater.cacheFileName(entity);
    }

    static void applyConfigsOf(WeexUpdater updater, ArrayList<WeexConfigEntity> configs) {
        updater.applyConfigs(configs);
    }

    static void downloadConfigOf(WeexUpdater updater, WeexConfigEntity entity) {
        updater.downloadConfig(entity);
    }

    private void applyConfigs(ArrayList<WeexConfigEntity> configs) {
        if (PatchProxy.proxy(new Object[]{configs}, this, changeQuickRedirect, false, 6167, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null list is treated as empty, so the merge still runs and the round still ends
        // through the save task.
        if (configs == null) {
            configs = new ArrayList<>();
        }
        // 保存本地,并进行加载缓存配置本地缓存
        ArrayList<WeexConfigEntity> _configs = mergeConfigs(configs);
        // Saving runs on a new thread; the event carries its own copy of the list, apart from the
        // one given to the save task.
        YMTExecutors.getNewThreadExecutor().execute(new WeexConfigSaveTask(this, _configs));
        RxEvents.getInstance().post("weex_config_updated", new ArrayList<WeexConfigEntity>(_configs));


    }


    /**
     * Merges a server answer into both maps and returns every config now held. An incoming entry
     * replaces the held one with the same name. If the incoming entry is expired, the held one is
     * removed from both maps instead, and the cache file named for the incoming name and version
     * is deleted. Held configs that are missing from the answer stay.
     */
    private ArrayList<WeexConfigEntity> mergeConfigs(ArrayList<WeexConfigEntity> configs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{configs}, this, changeQuickRedirect, false, 6168, new Class[]{ArrayList.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }

        for (WeexConfigEntity entity : configs) {
            if (configsByName.containsKey(entity.name)) {
                if (entity.isExpired()) {
                    WeexConfigEntity old = configsByName.remove(entity.name);
                    if (old != null && old.url != null) {
                        // The two-argument remove drops the URL mapping only if it still points to
                        // the old entry.
                        configsByUrl.remove(old.url, old);
                    }
                    //clear file cache
                    new File(WEEX_FILE_CACHE_DIR + cacheFileName(entity)).delete();
                    continue;
                } else {
                    configsByName.put(entity.name, entity);
                }
            } else {
                configsByName.put(entity.name, entity);
            }
            // Reached for every entry that is not expired, whether it is new or replaces a held
            // one.
            configsByUrl.put(entity.url, entity);
        }

        // The directory is listed at once, but mapping and deletion run on the io scheduler, so
        // the cleanup can finish after this method returns and uses the maps as they are at that
        // time.
        Observable.just(new File(WEEX_FILE_CACHE_DIR).listFiles())
                .subscribeOn(Schedulers.io())
                .map(files -> mapCacheFilesByName(files))
                .subscribe(map -> {
                    deleteStaleCacheFiles(map);
                });
        ArrayList<WeexConfigEntity> list = new ArrayList<>();
        list.addAll(configsByName.values());
        return list;
    }

    /**
     * Maps file name to File for the plain files in the cache directory; a null listing, such as
     * for a missing directory, gives an empty map.
     */
    private static HashMap mapCacheFilesByName(File[] files) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{files}, null, changeQuickRedirect, true, 6176, new Class[]{File[].class}, HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        HashMap map = new HashMap();
        if (files != null) {
            for (File file : files) {
                if (!file.isDirectory()) {
                    map.put(file.getName(), file);
                }
            }
        }
        return map;
    }

    /**
     * Takes out of the map every file name that belongs to a held config and deletes the files
     * left over. Example: with configs a at version 1 and b at version 2, only the files named by
     * the hashes of "a1" and "b2" survive.
     */
    private void deleteStaleCacheFiles(HashMap map) {
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 6175, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        //clear cache file which is not exists in configs
        for (Map.Entry<String, WeexConfigEntity> entry : configsByName.entrySet()) {
            String key = cacheFileName(entry.getValue());
            if (map.containsKey(key)) {
                map.remove(key);
            }
        }

        for (Object key : map.keySet()) {
            if (!TextUtils.isEmpty((String) key)) {
                if (map.get(key) != null) {
                    ((File) map.get(key)).delete();
                    Log.infoTagged("weex_config", "delete_file_cache:" + (String) key, "com/ymt360/app/plugin/common/manager/WeexUpdater");
                }
            }
        }
    }

    /**
     * First preload stage, called from the save task's worker thread. It downloads each
     * preload-flagged config that is not from the defaults and has no cache file, then posts the
     * whole list so the other configs follow at idle time.
     */
    final void preloadConfigs(ArrayList<WeexConfigEntity> configs) {
        if (PatchProxy.proxy(new Object[]{configs}, this, changeQuickRedirect, false, 6169, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        for (WeexConfigEntity entity : configs) {
            if (entity.isPreload() && !entity.isFromDefault()) {
                if (!new File(WEEX_FILE_CACHE_DIR + cacheFileName(entity)).exists()) {
                    downloadConfig(entity);
                }
            }
        }

        // This event is observed on the main thread, so walkPreload0 adds its idle handler to the
        // main looper rather than to this worker thread.
        RxEvents.getInstance().post("walk_weex_preload_0", configs);

    }

    // Downloads the remaining non-preload pages once the current looper becomes idle
    public void walkPreload0(ArrayList<WeexConfigEntity> configs) {
        if (PatchProxy.proxy(new Object[]{configs}, this, changeQuickRedirect, false, 6170, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // Looper.myQueue() needs a looper on the calling thread; the event binder makes this call
        // on the main thread.
        Looper.myQueue().addIdleHandler(new WeexPreloadIdleHandler(this, configs));

    }


    /**
     * Hashes the name followed by the version, so each version of a page gets its own file; a null
     * entity gives an empty name.
     */
    private String cacheFileName(WeexConfigEntity entity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 6171, new Class[]{WeexConfigEntity.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (entity == null) return "";
        return MD5.md5Hex((entity.name + entity.ver).getBytes());
    }

    /**
     * Queues an asynchronous request for the entity's URL with gzip and caching turned on; the
     * answer goes to WeexPageDownloadCallback, which writes the cache file.
     */
    private void downloadConfig(final WeexConfigEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 6172, new Class[]{WeexConfigEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        ApiEntity apiEntity = new ApiEntity();
        apiEntity.setGzip(true);
        NetworkRequest networkRequest = new NetworkRequest(1, new Param());
        networkRequest.apiEntity = apiEntity;
        networkRequest.cacheEnabled = true;
        networkRequest.url = entity.url;
        networkRequest.headers = new HashMap<>();
        OkHttpClientManager.getInstance().enqueue(networkRequest, new WeexPageDownloadCallback(this, entity));
    }

    /**
     * Replaces the entity's cache file. Any existing file is deleted, the directory is created if
     * needed, and the content is written in "rwd" mode, which writes file content to the storage
     * device synchronously. If createNewFile returns false, nothing is written.
     */
    final void writeCacheFile(WeexConfigEntity entity, String content) {
        if (PatchProxy.proxy(new Object[]{entity, content}, this, changeQuickRedirect, false, 6173, new Class[]{WeexConfigEntity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String name = cacheFileName(entity);
        File cacheFile = new File(WEEX_FILE_CACHE_DIR + name);
        if (cacheFile.exists() || cacheFile.isDirectory()) {
            cacheFile.delete();
        }
        // Creates the weex directory on first use, before any file can be made in it.
        if (cacheFile.getParentFile() == null || !cacheFile.getParentFile()
                .exists()) {
            File file = new File(cacheFile.getParent());
            file.mkdirs();
        }
        RandomAccessFile mm = null;
        try {
            if (cacheFile.createNewFile()) {
                mm = new RandomAccessFile(cacheFile, "rwd");
                mm.write(content.getBytes());
            }
        } catch (IOException e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/manager/WeexUpdater");
            e.printStackTrace();
        } finally {
            // The file is closed even when the write fails.
            if (mm != null) {
                try {
                    mm.close();
                } catch (IOException e) {
                    LocalLog.log(e, "com/ymt360/app/plugin/common/manager/WeexUpdater");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Tells whether a page link can be served. Links with the weex page-name prefix are cut down
     * to the page name, the text before the first '&', and looked up by name. Other links under
     * the app's page scheme return true, and any other string is looked up by name as given.
     */
    public boolean hasCurrentPage(String pageUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pageUrl}, this, changeQuickRedirect, false, 6174, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        try {
            if (pageUrl.startsWith("ymtpage://com.cyrotec.app.mass/weex?page_name=")) {
                // Example: the prefix followed by "home&x=1" becomes "home", which is then looked
                // up with getConfig.
                pageUrl = pageUrl.replace("ymtpage://com.cyrotec.app.mass/weex?page_name=", "").split("&")[0];
            } else if (pageUrl.startsWith("ymtpage://com.cyrotec.app.mass/")) {
                return true;
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/manager/WeexUpdater");
            e.printStackTrace();
        }
        return getInstance().getConfig(pageUrl) != null;
    }

}
