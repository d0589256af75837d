/*
 * Runs on a new thread each time updateWeexConfig starts a round. It first builds the list of page
 * configs to check. On the first round that list comes from WeexMMKV (the default configs if the
 * plugin function code went up, else the saved ones), and both lookup maps are filled from it; on
 * later rounds it comes from the in-memory name map. It then sends each page's name and version
 * either to a local dev server, when that is enabled, or to the config API. The callbacks for both
 * requests apply the answer to the shared WeexUpdater.
 */
package com.cyrotec.app.plugin.common.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.dynamicload.PluginManager;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.ymtinternal.entity.ApiEntity;
import com.cyrotec.app.internet.ymtinternal.entity.Param;
import com.cyrotec.app.internet.ymtinternal.network.NetworkRequest;
import com.cyrotec.app.internet.ymtinternal.network.OkHttpClientManager;
import com.cyrotec.app.plugin.common.api.WeexApi;
import com.cyrotec.app.plugin.common.entity.WeexConfigEntity;
import com.cyrotec.app.plugin.common.entity.WeexPageVersionEntity;
import com.cyrotec.app.plugin.common.util.WeexDebguUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 更新Weex配置信息,异步操作
 */
public class WeexConfigUpdateTask implements Runnable {
    final WeexUpdater updater;
    WeexConfigUpdateTask(WeexUpdater updater){
        this.updater = updater;
    }

public static ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public void run() {
                             if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6180, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            ArrayList<WeexPageVersionEntity> params = new ArrayList<>();
            ArrayList<WeexConfigEntity> configs = new ArrayList<>();
            // An empty name map means nothing has been loaded in this process yet, so the configs
            // are read from storage.
            if (updater.configsByName.size() == 0) {
                int lastFcode = WeexMMKV.getInstance().getLastPluginFcode();
                //插件更新fcode变化要重新load一次默认配置
                if (PluginManager.getInstance().getPluginSetInfo().functionCode > lastFcode) {
                    // Example: with a stored fcode of 5 and a plugin function code of 6, the
                    // default configs are loaded and 6 is stored; with 6 and 6, the saved configs
                    // are used.
                    configs = WeexMMKV.getInstance().loadDefaultPageConfigs();
                    WeexMMKV.getInstance().saveLastPluginFcode(PluginManager.getInstance().getPluginSetInfo().functionCode);
                } else {
                    configs = WeexMMKV.getInstance().loadPageConfigs();
                }
                // The name map is empty at this point; the URL map is cleared as well so that both
                // maps are filled from the same list.
                updater.configsByUrl.clear();
                if (configs != null) {
                    for (WeexConfigEntity config : configs) {
                        updater.configsByName.put(config.name, config);
                        updater.configsByUrl.put(config.url, config);
                    }
                }

            } else {
                // The values are copied so the request is built from a snapshot of the in-memory
                // configs.
                configs.addAll(updater.configsByName.values());
            }

            if (configs != null) {
                for (WeexConfigEntity entity : configs) {
                    // Only the name and version of each config are sent for comparison.
                    WeexPageVersionEntity req = new WeexPageVersionEntity();
                    req.ver = entity.ver;
                    req.name = entity.name;
                    params.add(req);
                }
            }

            // The dev server is used only when the app version code is not 2 and the debug dev
            // server is enabled; its URL is built from the configured host and port.
            if (BaseYMTApp.getInstance().getVersionCode() != 2 && WeexDebguUtil.isWeexDevServerEnable()) {
                ApiEntity apiEntity = new ApiEntity();
                apiEntity.setGzip(true);
                NetworkRequest networkRequest = new NetworkRequest(1, new Param());
                networkRequest.apiEntity = apiEntity;
                networkRequest.cacheEnabled = true;
                networkRequest.url = "http://"+WeexDebguUtil.getWeexHost()+":"+WeexDebguUtil.getWeexPort()+"/weex/update";
                networkRequest.headers = new HashMap<>();
                OkHttpClientManager.getInstance().enqueue(networkRequest, new WeexDevServerCallback(this));
            } else {
                API.fetch(new WeexApi.WeexConfigRequest(params), new WeexConfigApiCallback(this), "");
            }

                        }
                    }
