/*
 * Runs on a worker thread after applyConfigs has merged a response. It saves the merged list to
 * WeexMMKV and then ends the update round by clearing updating. If another update was asked for in
 * the meantime, it starts that update at once; otherwise it starts preloading pages from the saved
 * list.
 */
package com.cyrotec.app.plugin.common.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.entity.WeexConfigEntity;

import java.util.ArrayList;

public class WeexConfigSaveTask implements Runnable {
    final WeexUpdater updater;
    /**
     * The merged list returned by mergeConfigs; preloadConfigs is given a copy of it.
     */
    final ArrayList configs;
    WeexConfigSaveTask(WeexUpdater updater,ArrayList configs){
        this.updater = updater;
        this.configs = configs;
    }
public static ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public void run() {
                             if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6185, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            WeexMMKV.getInstance().saveConfigs(configs);

                // Cleared before the updateWeexConfig call below, because that call would
                // otherwise only set pendingUpdate again and return.
                updater.updating = false;
                if (updater.pendingUpdate) {
                    updater.pendingUpdate = false;
                    updater.updateWeexConfig(null);
                } else {
                    // 在确实不需要更新配置之后, 再对页面进行预加载.
                    // 方便配置加载并预加载数据
                    updater.preloadConfigs(new ArrayList<WeexConfigEntity>(configs));
                }
                        }
                    }
