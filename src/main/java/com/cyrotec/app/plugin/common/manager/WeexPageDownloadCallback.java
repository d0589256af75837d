/*
 * Receives the download of one page script started by WeexUpdater.downloadConfig and stores the
 * body, through writeCacheFile, in that entity's cache file. Failed requests are ignored. Any
 * exception while reading or writing is logged, and its stack trace is printed only in debug mode.
 */
package com.cyrotec.app.plugin.common.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.ymtinternal.network.OkHttpClientManager;
import com.cyrotec.app.plugin.common.entity.WeexConfigEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import okhttp3.Request;
import okhttp3.Response;

public class WeexPageDownloadCallback extends OkHttpClientManager.ResultCallback {
    final WeexUpdater updater;
    /**
     * The config whose page was requested; its name and version decide the cache file name.
     */
    final WeexConfigEntity entity;
    WeexPageDownloadCallback(WeexUpdater updater,WeexConfigEntity entity){
        this.updater = updater;
        this.entity = entity;
    }

public static ChangeQuickRedirect changeQuickRedirect;
                            @Override
                            public void onError(Request request, Exception e) {

                            }

                            @Override
                            public void onResponse(Response response) {
                                 if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 6188, new Class[]{Response.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (response != null && response.isSuccessful()) {
                                    try {
                                        // The body becomes a String in the platform default
                                        // charset, and writeCacheFile turns it back into bytes
                                        // with the same charset.
                                        updater.writeCacheFile(entity, new String(response.body().bytes()));
                                    } catch (Exception e) {
                                        LocalLog.log(e, "com/cyrotec/app/plugin/common/manager/WeexUpdater$4");
                                        if (BaseYMTApp.getInstance().isDebugMode()) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
