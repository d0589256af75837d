/*
 * Receives the answer to the config-version request that WeexConfigUpdateTask sends through
 * API.fetch and hands it back to the owner's WeexUpdater. A good response goes to applyConfigs,
 * and the save task that it starts later clears the updating flags. A status error or a failed
 * request clears updating and pendingUpdate here and posts an empty list on "weex_config_updated".
 * Listeners still get an event for the round, and the next updateWeexConfig call can start a new
 * one.
 */
package com.cyrotec.app.plugin.common.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.log.codelog.Log;
import com.cyrotec.app.plugin.common.api.WeexApi;
import com.cyrotec.app.plugin.common.entity.WeexConfigEntity;
import com.cyrotec.app.rxbus.RxEvents;

import java.util.ArrayList;

import org.apache.http.Header;

public class WeexConfigApiCallback  extends APICallback {
    /**
     * The task that sent the request; only its updater field is read, to reach the shared flags
     * and maps.
     */
    final WeexConfigUpdateTask owner;
    WeexConfigApiCallback(WeexConfigUpdateTask owner){
        this.owner = owner;
    }
public static ChangeQuickRedirect changeQuickRedirect;
                                @Override
                                public void completedResponse(final IAPIRequest req, final IAPIResponse rsp) {
                                    // The response is cast to WeexApi.WeexConfigResponse; any
                                    // other response type throws ClassCastException here.
                                    handleConfigResponse(req, (WeexApi.WeexConfigResponse) rsp);
                                }

                                public void handleConfigResponse(final IAPIRequest req, final WeexApi.WeexConfigResponse rsp)  {
                                     if (PatchProxy.proxy(new Object[]{req,rsp}, this, changeQuickRedirect, false, 6181, new Class[]{IAPIRequest.class,WeexApi.WeexConfigResponse.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // On success the flags stay set here, because WeexConfigSaveTask,
                                // started by applyConfigs, clears them and runs any pending
                                // update.
                                if (!rsp.isStatusError()) {
                                    WeexUpdater.applyConfigsOf(owner.updater, rsp.pages);
                                } else {
                                    // An empty list is posted so that listeners on this key still
                                    // receive an event for this round.
                                    RxEvents.getInstance().post("weex_config_updated", new ArrayList<WeexConfigEntity>());
                                    owner.updater.updating = false;
                                    owner.updater.pendingUpdate = false;
                                }
                            }

                            @Override
                            public void failedResponse(int reason, String content, Header[] respHeader) {
                                 if (PatchProxy.proxy(new Object[]{reason,content,respHeader}, this, changeQuickRedirect, false, 6182, new Class[]{int.class,String.class,Header[].class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                Log.errorTagged("weex_page", "error>>" + content, "com/cyrotec/app/plugin/common/manager/WeexUpdater$1$1");
                                super.failedResponse(reason, content, respHeader);
                                // Both flags are cleared, so an update asked for during this round
                                // is dropped rather than rerun, and the next updateWeexConfig call
                                // starts afresh.
                                owner.updater.updating = false;
                                owner.updater.pendingUpdate = false;
                                RxEvents.getInstance().post("weex_config_updated", new ArrayList<WeexConfigEntity>());
                            }

                        }
