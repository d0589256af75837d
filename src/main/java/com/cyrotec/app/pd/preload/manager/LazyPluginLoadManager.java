/*
 * Fetches the lazy-plugin update list, downloads the package whose key matches the requested one,
 * verifies its MD5 and registers it with PluginManager, reporting the outcome through a callback.
 * load stores the key and callback in fields that the later Rx steps read, so they always reflect
 * the most recent load call. The pipeline works on the io scheduler and delivers install or
 * failure on the main thread. If any filter leaves the stream empty, switchIfEmpty turns that into
 * an error, so the callback receives false.
 */
package com.cyrotec.app.pd.preload.manager;

import com.cyrotec.app.dynamicload.PluginManager;
import com.cyrotec.app.dynamicload.entity.LazyPlugin;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.lib.download.DownloadTask;
import com.cyrotec.app.lib.download.YmtDownLoad;
import com.cyrotec.app.lib.download.listener.FileDownloadListener;
import com.cyrotec.app.lib.update.api.UpdateAPI;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.pd.util.ZpathMD5Util;
import com.cyrotec.app.plugin.common.AppConstants;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class LazyPluginLoadManager {

    /**
     * Package key to pick out of the update response; compared in isTargetEntry and posted with
     * the loaded event.
     */
    private String targetPluginKey;
    /**
     * Id returned by the download library for the latest download started by this instance.
     */
    private int downloadTaskId;
    private LoadResultCallBck callback;

    public void load(String targetPluginKey, LoadResultCallBck callback){
        this.targetPluginKey = targetPluginKey;
        this.callback = callback;
        API.fetch(new UpdateAPI.LazyPluginUpdateRequest(), new IAPICallback<UpdateAPI.LazyPluginUpdateResponse>() {
            @Override
            public void receivedResponse(IAPIRequest iapiRequest, DataResponse dataResponse) {

            }

            @Override
            public void completedResponse(IAPIRequest iapiRequest, DataResponse dataResponse) {
                UpdateAPI.LazyPluginUpdateResponse responseEntity = (UpdateAPI.LazyPluginUpdateResponse) dataResponse.responseData;
                // A null or status-error response reports failure at once without starting the
                // pipeline.
                if(responseEntity!= null && !responseEntity.isStatusError()){
                    handleUpdateResponse(responseEntity);
                } else{
                    callback.onResult(false);
                }
            }
        },"");
    }



    private void handleUpdateResponse(UpdateAPI.LazyPluginUpdateResponse responseEntity){
        // Example: packages {a, b} with target b keep only entry b, download it and install it if
        // the MD5 matches; with target c the target filter passes nothing and the stream fails.
        Observable.just(responseEntity.getPackages())
                .filter(LazyPluginLoadManager::hasPackages)
                .subscribeOn(Schedulers.io())
                .flatMap(LazyPluginLoadManager::entriesOf)
                .filter(this::isTargetEntry)
                .flatMap(this::downloadPlugin)
                .filter(this::verifyMd5)
                .switchIfEmpty(Observable.<LazyPlugin>error(new IllegalStateException("lazy plugin not loaded")))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::installPlugin,this::onLoadError);
    }

    private void installPlugin(LazyPlugin lazyPlugin) {
        PluginManager.getInstance().addLazyPlugin(lazyPlugin);
        // Listeners receive the plugin key under the lazyPluginLoaded event name before the
        // callback reports success.
        RxEvents.getInstance().post("lazyPluginLoaded", targetPluginKey);
        callback.onResult(true);
    }

    private void onLoadError(Throwable throwable) {
        callback.onResult(false);
    }

    /**
     * A null or empty map stops the stream here, which ends in failure.
     */
    private static Boolean hasPackages(Map<String, LazyPlugin> packages){
        return packages != null && packages.size() > 0;
    }

    private static Observable<Map.Entry<String, LazyPlugin>> entriesOf(Map<String, LazyPlugin> packages){
        return Observable.from(packages.entrySet());
    }

    private Boolean isTargetEntry(Map.Entry<String, LazyPlugin> entry){
        if(targetPluginKey.equals(entry.getKey())){
            return true;
        }
        return false;
    }


    /**
     * Bridges the callback-based downloader into an Observable: the subject emits the plugin and
     * completes on success, or emits the download error, which reaches onLoadError.
     */
    private Observable<LazyPlugin> downloadPlugin(Map.Entry<String,LazyPlugin> entry)  {
        final PublishSubject<LazyPlugin> completeSubject = PublishSubject.create();
        LazyPlugin plugin =  entry.getValue();
        // The package name comes from the map key and overwrites the plugin object's own field.
        plugin.packageName = entry.getKey();
        // The local file name is the MD5 hex of the URL plus a fixed suffix, so a given URL always
        // maps to the same path.
        plugin.local = AppConstants.YMT_DIRECTORY + ZpathMD5Util.md5Hex((plugin.url + "hand").getBytes()) + ".apk";
        downloadTaskId = YmtDownLoad.getInstance().create(plugin.url, 1)
                .setPath(plugin.local)
                .setCallbackProgressMinInterval(1000)
                .setmFileMd5(plugin.md5)
                .setOverided(true)
                .setListener(new FileDownloadListener() {
                    @Override
                    public void started(DownloadTask task) {
                        super.started(task);
                    }

                    @Override
                    public void completed(DownloadTask task, int currentOffset, int total) {
                        completeSubject.onNext(plugin);
                        completeSubject.onCompleted();
                    }

                    @Override
                    public void error(DownloadTask task, Throwable e, int retryCount) {
                        completeSubject.onError(e);
                    }

                    @Override
                    public void paused(DownloadTask task, int currentOffset, int total) {
                    }

                    @Override
                    public void progress(DownloadTask task, int currentOffset, int total) {
                    }
                })
                .startTask();
        return completeSubject;
    }


    /**
     * Recomputes the MD5 of the downloaded file and compares it with the expected one; a mismatch
     * or read error returns false, which empties the stream and leads to failure.
     */
    private Boolean verifyMd5(LazyPlugin lazyPlugin) {
        try {
            String md5 = ZpathMD5Util.fileMd5(new File(lazyPlugin.local));
            return md5.equals(lazyPlugin.md5);
        } catch (IOException e) {
            LocalLog.log(e, "com/ymt360/app/pd/preload/manager/LazyPluginLoadManager");
            Trace.error("lazyPluginUpdate md5 fetch fail","","com/ymt360/app/pd/preload/manager/LazyPluginLoadManager");
            e.printStackTrace();
            return false;
        }
    }



    /**
     * Receives true after installation, or false when the response, download, MD5 check or any
     * pipeline step fails.
     */
    public interface LoadResultCallBck {
        void onResult(boolean success);
    }
}
