/*
 * Chooses and caches splash-screen ads. requestSplash sends the server the ad ids already stored
 * locally, takes the first id the server says to show, and hands a SplashData, or null, to the
 * registered callback. A stored entry is delivered straight from MassAppPreference, while a new
 * one has its media downloaded into splashDir by prepareImage first. Afterwards updateLocalData
 * rebuilds the stored id-to-SplashData map from the server's list of available ads, downloading
 * missing media and deleting files of ads no longer listed. loadMovie and loadBitmap decode the
 * stored files for display.
 */
package com.cyrotec.app.pd.util;

import android.graphics.Bitmap;
import android.graphics.Movie;
import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.lib.download.DownloadTask;
import com.cyrotec.app.lib.download.YmtDownLoad;
import com.cyrotec.app.lib.download.listener.FileDownloadListener;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.manager.YMTExecutors;
import com.cyrotec.app.manager.YmtTask;
import com.cyrotec.app.pd.MassAppPreference;
import com.cyrotec.app.pd.api.SplashClientApi;
import com.cyrotec.app.pd.apiEntity.SplashAd;
import com.cyrotec.app.pd.apiEntity.SplashData;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;

public class AdvertUtil {
    /**
     * Folder for all downloaded splash media, relative to the app's build tag;
     * SplashData.img_local_path holds only a file name inside it.
     */
    public static final String splashDir = BaseYMTApp.getInstance().getBuildTag() + File.separator + "splash/.nomedia";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile AdvertUtil instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    private int retryLimit = 5;
    /**
     * The current caller's callback. Network and download callbacks read this field when they
     * fire, not a captured copy, so a newer requestSplash or clearCallback changes who receives a
     * late result.
     */
    FetchSplashCallback callback;

    public static AdvertUtil getInstance() {
        // When PatchProxy reports the call as supported, its result is returned and the body below
        // is skipped; every method except clearCallback opens with the same check.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2996, new Class[0], AdvertUtil.class);
        if (result.isSupported) {
            return (AdvertUtil) result.result;
        }
        // The first null test avoids locking once the instance exists; the second, inside the
        // lock, stops two threads from each creating one.
        if (instance == null) {
            synchronized (AdvertUtil.class) {
                if (instance == null) {
                    instance = new AdvertUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 获取客户端展示广告位ID
     */
    public void requestSplash(final FetchSplashCallback callback) {
        // The callback receives exactly one onResult for most paths: a SplashData to show, or null
        // when there is no data, no material, or the request fails. If the field is cleared before
        // the reply arrives and the server names an ad, nothing is delivered and the local cache
        // is not refreshed.
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 2997, new Class[]{FetchSplashCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Ids read before the request, so the reply is compared against the cache as it stood when
        // the request was sent.
        final Set<Integer> set = getAdIds();
        this.callback = callback;
        int PUT_STAT = Integer.parseInt("1");
        SplashClientApi.SplashFetchRequest splashFetchRequest = new SplashClientApi.SplashFetchRequest(PUT_STAT, set);
        LogUtil.info("start request:" + SystemClock.elapsedRealtime());
        API.fetch(splashFetchRequest, new APICallback() {
            @Override
            public void completedResponse(IAPIRequest request, IAPIResponse response) {
                handleResponse(request, (SplashClientApi.SplashFetchResponse) response);
            }

            // Branches on the reply. No data gives null. An empty show list gives null and then a
            // cache refresh. Otherwise only the first show id counts: if cached, the stored entry
            // is used; if not, its media is downloaded first.
            public void handleResponse(IAPIRequest request, final SplashClientApi.SplashFetchResponse response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 3007, new Class[]{IAPIRequest.class, SplashClientApi.SplashFetchResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtil.info("stop request:" + SystemClock.elapsedRealtime());
                SplashAd data = response.data;
                if (data != null) {
                    final HashSet<Integer> avai_ads = data.avai_ads;
                    final HashMap<String, SplashData> ad_materials = data.ad_materials;
                    if (data.show_ad_ids != null && data.show_ad_ids.size() > 0) {
                        int adid = data.show_ad_ids.get(0);
                        if (AdvertUtil.this.callback != null) {
                            if (set.contains(adid)) {
                                // The stored entry keeps its local file, but attr is taken from
                                // the server's fresh material for the same id, looked up by the id
                                // as a string key.
                                SplashData spData = getSplashData(adid);
                                SplashData spd = ad_materials.get(String.valueOf(adid));
                                if (spData != null && spd != null) {
                                    spData.attr = spd.attr;
                                }
                                // Delivered before the cache refresh, which runs on a new thread
                                // so the caller is not held up by downloads or file deletion.
                                AdvertUtil.this.callback.onResult(spData);
                                YMTExecutors.getNewThreadExecutor().execute(new YmtTask("splash-updateLocalData") {
                                    @Override
                                    public void execute() {
                                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3009, new Class[0], Void.TYPE).isSupported) {
                                            return;
                                        }
                                        try {
                                            updateLocalData(avai_ads, ad_materials);

                                        } catch (Throwable e) {
                                            LocalLog.log(e, "com/cyrotec/app/pd/util/AdvertUtil$1$1");
                                        }
                                    }
                                });
                            } else {
                                SplashData material = ad_materials.get("" + adid);
                                // Without a media URL there is nothing to download, so the caller
                                // gets null and the cache refresh is skipped for this reply.
                                if (material == null || TextUtils.isEmpty(material.img_url)) {
                                    AdvertUtil.this.callback.onResult(null);
                                    return;
                                }
                                prepareImage(material, new FetchSplashCallback() {
                                    @Override
                                    public void onResult(SplashData data) {
                                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3010, new Class[]{SplashData.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        LogUtil.info("down complete");
                                        if (AdvertUtil.this.callback != null) {
                                            AdvertUtil.this.callback.onResult(data);
                                        }
                                        LogUtil.info("down complete2");
                                        LogUtil.info("begin save thread");
                                        // A null here means the download failed, so nothing is
                                        // stored; the refresh still runs.
                                        if (data != null) {
                                            saveSplashData(data);
                                        }
                                        try {
                                            updateLocalData(avai_ads, ad_materials);
                                        } catch (Throwable e) {
                                            LocalLog.log(e, "com/cyrotec/app/pd/util/AdvertUtil$1$2");
                                        }
                                    }
                                });
                            }
                        }

                    } else {
                        // The server has nothing to show, but its list of available ads is still
                        // used to prune and fill the cache.
                        if (AdvertUtil.this.callback != null) {
                            AdvertUtil.this.callback.onResult(null);
                        }
                        try {
                            updateLocalData(avai_ads, ad_materials);
                        } catch (Throwable e) {
                            LocalLog.log(e, "com/cyrotec/app/pd/util/AdvertUtil$1");
                        }
                    }
                } else {
                    if (AdvertUtil.this.callback != null) {
                        AdvertUtil.this.callback.onResult(null);
                    }
                }
            }

            @Override
            public void failedResponse(int errorCode, String response, Header[] headers) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorCode), response, headers}, this, changeQuickRedirect, false, 3008, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
                    return;
                }
                if (AdvertUtil.this.callback != null) {
                    AdvertUtil.this.callback.onResult(null);
                }
                super.failedResponse(errorCode, response, headers);
            }
        }, "");
    }

    /**
     * Maps the URL to a file name from its hash and extension, for example a URL ending in .gif
     * becomes "splash" + hashCode + ".gif", with a minus sign when the hash is negative. Any other
     * extension is saved as .png. The same URL therefore always yields the same file.
     */
    private void prepareImage(final SplashData data, final FetchSplashCallback callback) {
        if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 2998, new Class[]{SplashData.class, FetchSplashCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.info(data + ">>ts");
        File file = new File(splashDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        String localName = "";
        boolean isVideo = false;
        // Only the suffix decides the type; a URL with a query string after .mp4 falls through to
        // the .png branch.
        if (data.img_url.endsWith(".gif")) {
            localName = "splash" + data.img_url.hashCode() + ".gif";
        } else if (data.img_url.endsWith(".mp4")) {
            localName = "splash" + data.img_url.hashCode() + ".mp4";
            isVideo = true;//不管那个ad_id，只要url指向的视频是一样的，那么就将视频共享，节省流量
        } else {
            localName = "splash" + data.img_url.hashCode() + ".png";
        }
        File lauchImage = new File(file, localName);
        // An existing image or gif is deleted and fetched again, while an existing video is reused
        // as it is.
        if (lauchImage.exists() && !isVideo) {
            lauchImage.delete();
        }
        // Set before any download, so the SplashData given to the callback already names the file
        // that will hold the media.
        data.img_local_path = localName;
        if (isVideo && lauchImage.exists()) {
            // Reused video: the callback runs at once on the calling thread instead of after a
            // download.
            callback.onResult(data);
        } else {
            LogUtil.info("start down >" + data.img_url);
            YmtDownLoad.getInstance()
                    .create(data.img_url, 3)
                    .setPath(lauchImage.getAbsolutePath())
                    .setListener(new FileDownloadListener() {

                        @Override
                        public void progress(DownloadTask task, int soFarBytes, int totalBytes) {

                        }

                        @Override
                        public void completed(DownloadTask task, int soFarBytes, int totalBytes) {
                            if (PatchProxy.proxy(new Object[]{task, new Integer(soFarBytes), new Integer(totalBytes)}, this, changeQuickRedirect, false, 3011, new Class[]{DownloadTask.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            LogUtil.info("down >" + data.img_url);
                            // The same data object comes back, now carrying img_local_path, and is
                            // reported only once the file is complete.
                            callback.onResult(data);
                        }

                        @Override
                        public void paused(DownloadTask task, int soFarBytes, int totalBytes) {

                        }

                        // On a download error the callback gets a null result, so the caller still
                        // gets a reply.
                        @Override
                        public void error(DownloadTask task, Throwable e, int totalBytes) {
                            callback.onResult(null);
                        }
                    }).startTask();
        }
    }

    /**
     * Adds one entry to the stored map. An id already present is left untouched, so the first
     * saved entry for an id wins; a missing map starts empty.
     */
    private void saveSplashData(final SplashData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 2999, new Class[]{SplashData.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.info("begin save" + data.img_url);
        HashMap<Integer, SplashData> map = MassAppPreference.getInstance().getSplashDataMap();
        LogUtil.info("begin save1" + data.img_url);
        if (map == null) {
            map = new HashMap<>();
        }
        LogUtil.info("begin save2" + data.img_url);
        if (map.containsKey(data.ad_id)) {
            return;
        }
        LogUtil.info("begin save3" + data.img_url);
        map.put(data.ad_id, data);
        LogUtil.info("test:>>" + map.keySet().toArray());
        MassAppPreference.getInstance().saveSplashDataMap(map);
    }

    /**
     * 下载最新数据和删除无用的缓存数据
     */
    private void updateLocalData(final Set<Integer> avai_ads, final HashMap<String, SplashData> ad_materials) {
        // Example: stored ids {1, 2}, available {2, 3}. Entry 2 moves into the new map, 3 is
        // downloaded if the server sent material for it, and 1 is left in splashDataMap as stale.
        if (PatchProxy.proxy(new Object[]{avai_ads, ad_materials}, this, changeQuickRedirect, false, 3000, new Class[]{Set.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty list of available ads leaves both the stored map and the files
        // untouched.
        if (avai_ads == null || avai_ads.size() == 0) {
            return;
        }

        HashMap<Integer, SplashData> splashDataMap = MassAppPreference.getInstance().getSplashDataMap();
        final HashMap<Integer, SplashData> map = new HashMap<>();
        for (int i : avai_ads) {
            if (splashDataMap != null && splashDataMap.containsKey(i)) {
                map.put(i, splashDataMap.get(i));
                // Removing kept ids here means splashDataMap ends up holding only ads that are no
                // longer available.
                splashDataMap.remove(i);
                continue;
            }
            if (ad_materials.containsKey("" + i)) {
                // Downloads run in the background; each success adds its entry to map and saves it
                // again, so the stored map grows as files finish after the save below.
                prepareImage(ad_materials.get("" + i), new FetchSplashCallback() {
                    @Override
                    public void onResult(SplashData data) {
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3012, new Class[]{SplashData.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A failed download leaves that ad out of the map; a later refresh will
                        // try it again, since it still won't be stored.
                        if (data == null) {
                            return;
                        }
                        map.put(data.ad_id, data);
                        LogUtil.info(map.entrySet().size() + "test ");
                        MassAppPreference.getInstance().saveSplashDataMap(map);
                    }
                });
            }
        }
        if (splashDataMap != null) {//剩余的过期的广告，就需要删除了
            LogUtil.info(splashDataMap.size() + ">>splashdatamap");
            for (Map.Entry<Integer, SplashData> entry : splashDataMap.entrySet()) {
                // Deletion checks sharing against map as it stands now: the kept entries plus any
                // downloads already reported, such as reused videos, which report at once.
                removeStaleFile(entry.getValue(), map);
            }
        }
        LogUtil.info(map.entrySet().size() + "test ");
        // Saved before pending downloads finish, so the stored map at first holds only the kept
        // entries.
        MassAppPreference.getInstance().saveSplashDataMap(map);
    }

    /**
     * 删除无用文件
     */
    private void removeStaleFile(SplashData splashData, HashMap<Integer, SplashData> map) {
        // Entries without a local file name are skipped. Images and gifs are always deleted; a
        // video is deleted only if no entry for another ad in map names the same file.
        if (PatchProxy.proxy(new Object[]{splashData, map}, this, changeQuickRedirect, false, 3001, new Class[]{SplashData.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (splashData == null || TextUtils.isEmpty(splashData.img_local_path)) return;
        File file = new File(splashDir, splashData.img_local_path);
        if (splashData.img_local_path.endsWith(".mp4")) {
            if (!isFileShared(splashData, map)) {
                if (file.exists()) {
                    file.delete();
                }
            }
        } else {
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * 判断文件是否被共享
     */
    private boolean isFileShared(SplashData splashData, HashMap<Integer, SplashData> map) {
        // True when an entry for a different ad_id in map has the same img_local_path; since names
        // come from the URL hash, that means both ads use the same video URL. An empty map or an
        // entry without a path gives false.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{splashData, map}, this, changeQuickRedirect, false, 3002, new Class[]{SplashData.class, HashMap.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (map == null || map.size() == 0 || splashData == null || TextUtils.isEmpty(splashData.img_local_path)) {
            return false;
        }
        for (Map.Entry<Integer, SplashData> entry : map.entrySet()) {
            SplashData splash = entry.getValue();
            //因为视频url一样且格式一样，视频文件一样，不管是哪个广告位id指向这个视频，它们都是共享的
            if (splashData.ad_id != splash.ad_id && splashData.img_local_path.equals(splash.img_local_path)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the stored map and returns the entry for adid, or null when the id is not stored.
     */
    private SplashData getSplashData(int adid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(adid)}, this, changeQuickRedirect, false, 3003, new Class[]{Integer.TYPE}, SplashData.class);
        if (result.isSupported) {
            return (SplashData) result.result;
        }
        HashMap<Integer, SplashData> map = MassAppPreference.getInstance().getSplashDataMap();
        return map.get(adid);

    }

    /**
     * Returns the stored ad ids, or an empty set when nothing has been stored. The result is the
     * key set of the map MassAppPreference returned.
     */
    private Set<Integer> getAdIds() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3004, new Class[0], Set.class);
        if (result.isSupported) {
            return (Set) result.result;
        }
        Map<Integer, SplashData> map = MassAppPreference.getInstance().getSplashDataMap();
        if (map == null) {
            return new HashSet<>();
        }
        return map.keySet();
    }

    /**
     * After this, responses still in flight find no callback and deliver nothing; the
     * updateLocalData call made when the server names an ad is skipped with it.
     */
    public void clearCallback() {
        if (callback != null) {
            callback = null;
        }
    }

    /**
     * Despite its name, url is opened as a local file path. Any error while opening or decoding is
     * logged and gives null, and the stream is closed in every case.
     */
    public Movie loadMovie(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 3005, new Class[]{String.class}, Movie.class);
        if (result.isSupported) {
            return (Movie) result.result;
        }
        FileInputStream is = null;
        Movie movie = null;

        try {
            is = new FileInputStream(url);
            movie = Movie.decodeStream(is);
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/pd/util/AdvertUtil");
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    LocalLog.log(e, "com/ymt360/app/pd/util/AdvertUtil");
                    e.printStackTrace();
                }
            }
        }
        return movie;
    }

    /**
     * Returns null when the file does not exist or decoding throws; decoding goes through
     * NBSBitmapFactoryInstrumentation instead of BitmapFactory directly.
     */
    public Bitmap loadBitmap(String adImagePath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adImagePath}, this, changeQuickRedirect, false, 3006, new Class[]{String.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        Bitmap bitmap = null;
        try {
            File f = new File(adImagePath);
            if (f.exists()) {
                bitmap = NBSBitmapFactoryInstrumentation.decodeFile(f.toString());
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/pd/util/AdvertUtil");
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Receives the splash ad to show, with img_local_path naming its file in splashDir, or null
     * when there is none.
     */
    public interface FetchSplashCallback {
        void onResult(SplashData data);
    }
}
