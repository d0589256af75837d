/*
 * Handles the dev-server form of the config request sent by WeexConfigUpdateTask. A successful
 * HTTP response body is parsed as a WeexConfigResponse, and its pages are applied through
 * WeexUpdater.applyConfigsOf, which saves them and ends the round the same way as the API path.
 * Network errors are only printed, and a status that is not successful is ignored.
 */
package com.cyrotec.app.plugin.common.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.ymtinternal.network.OkHttpClientManager;
import com.cyrotec.app.plugin.common.api.WeexApi;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;

import okhttp3.Request;
import okhttp3.Response;

public class WeexDevServerCallback extends OkHttpClientManager.ResultCallback {
    final WeexConfigUpdateTask owner;
    WeexDevServerCallback(WeexConfigUpdateTask owner){
        this.owner = owner;
    }
public static ChangeQuickRedirect changeQuickRedirect;
                            @Override
                            public void onError(Request request, Exception e) {
                                 if (PatchProxy.proxy(new Object[]{request,e}, this, changeQuickRedirect, false, 6183, new Class[]{Request.class,Exception.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // A network failure is only printed here.
                                e.printStackTrace();
                            }

                            @Override
                            public void onResponse(Response response) {
                                 if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 6184, new Class[]{Response.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (response.isSuccessful()) {
                                    try {
                                        // string() reads the whole body at once; the JSON is
                                        // parsed into the same response type that the config API
                                        // returns.
                                        WeexApi.WeexConfigResponse weexConfigResponse = JsonHelper.fromJson(response.body().string(), WeexApi.WeexConfigResponse.class);
                                        WeexUpdater.applyConfigsOf(owner.updater, weexConfigResponse.pages);
                                    } catch (Exception e) {
                                        // Any exception from reading, parsing or applying is
                                        // caught here, including a null parse result failing on
                                        // the pages access.
                                        LocalLog.log(e, "com/cyrotec/app/plugin/common/manager/WeexUpdater$1$2");
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
