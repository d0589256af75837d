/*
 * Callback for the lazy plugin update request. It stores the response's log id, and on a null or
 * error response it logs a warning and stops. Otherwise it runs the package map through an Rx
 * pipeline on the io scheduler. Each entry is downloaded with downloadLazyPlugin and checked with
 * verifyLazyPlugin, and each plugin that passes is added to PluginManager and tracked.
 */
package com.cyrotec.app.lib.update.manager;

import com.cyrotec.app.dynamicload.PluginManager;
import com.cyrotec.app.dynamicload.entity.LazyPlugin;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.lib.update.api.UpdateAPI;
import com.cyrotec.app.log.codelog.CodeLog;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.Map;

import rx.Observable;
import rx.schedulers.Schedulers;

public class LazyPluginUpdateCallback implements IAPICallback<UpdateAPI.LazyPluginUpdateResponse> {

    final AppUpdateManager updateManager;
    
    /**
     * LazyPluginUpdateCallback 构造函数
     * @param updateManager AppUpdateManager实例
     */
    LazyPluginUpdateCallback(AppUpdateManager updateManager) {
        this.updateManager = updateManager;
    }

    @Override
    public void receivedResponse(IAPIRequest apiRequest, DataResponse dataResponse) {

    }

    @Override
    public void completedResponse(IAPIRequest apiRequest, DataResponse dataResponse) {
        final UpdateAPI.LazyPluginUpdateResponse response = (UpdateAPI.LazyPluginUpdateResponse) dataResponse.responseData;
        // The log id is stored before the status check so the warning can include it;
        // LazyPluginDownloadListener also puts pluginLogId in its warning.
        updateManager.pluginLogId = dataResponse.getLogID();
        if (response == null || response.isStatusError()) {
            CodeLog.warnTo("lazy_plugin/update", "logid:" + updateManager.pluginLogId, "com/cyrotec/app/lib/update/manager/AppUpdateManager$7");
            return;
        }

        // Observable.just emits the whole map as one item, and hasPackages drops it when it is
        // null or empty so nothing downstream runs. After observeOn, the split into entries, the
        // downloads, the verification and the install all run on io scheduler threads, not on the
        // thread that delivered this callback.
        Observable.just(response.getPackages())
                .filter(LazyPluginUpdateCallback::hasPackages)
                .observeOn(Schedulers.io())
                .flatMap(LazyPluginUpdateCallback::entrySetObservable)
                .flatMap(entry -> createPluginUpdate(updateManager, entry))
                .filter(lazyPlugin -> shouldUpdatePlugin(updateManager, lazyPlugin))
                .subscribe(LazyPluginUpdateCallback::installPlugin,LazyPluginUpdateCallback::logUpdateError);
    }

    /**
     * This returns a boxed Boolean so it can serve as the filter predicate; an empty map gives
     * false.
     */
    private static Boolean hasPackages(Map packages) {
        return packages != null && packages.size() > 0;
    }

    /**
     * The map is emitted one entry at a time, so each package becomes its own download.
     */
    private static Observable<Map.Entry> entrySetObservable(Map map) {
        return Observable.from(map.entrySet());
    }

    private static Observable<LazyPlugin> createPluginUpdate(AppUpdateManager appUpdateManager, Map.Entry entry) {
        return appUpdateManager.downloadLazyPlugin(entry);
    }

    /**
     * A false result drops the plugin, so it is never added to PluginManager.
     */
    private static Boolean shouldUpdatePlugin(AppUpdateManager appUpdateManager, LazyPlugin lazyPlugin) {
        return appUpdateManager.verifyLazyPlugin(lazyPlugin);
    }

    /**
     * The plugin is added first; the try around tracking means a tracking exception is logged here
     * and does not leave the subscriber's onNext.
     */
    private static void installPlugin(LazyPlugin lazyPlugin) {
        PluginManager.getInstance().addLazyPlugin(lazyPlugin);
        try {
            StatServiceUtil.trackEvent(new String[]{"lazy_plugin_update", "function", "update_active", "select", lazyPlugin.packageName});
        } catch (Exception e) {
            LocalLog.log(e, "com/cyrotec/app/lib/update/manager/AppUpdateManager$7");
            e.printStackTrace();
        }
    }

    /**
     * An error from any stage ends the whole stream, so remaining entries are not processed; this
     * handler takes no action.
     */
    private static void logUpdateError(Throwable throwable) {}
}
