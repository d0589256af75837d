/*
 * Runs on a worker thread for one WeexPreloadIdleHandler. It downloads each config that is neither
 * preload-flagged nor from the defaults and has no cache file yet. This is the second preload
 * stage: preloadConfigs has already queued the preload-flagged entries.
 */
package com.cyrotec.app.plugin.common.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.entity.WeexConfigEntity;

import java.io.File;
import java.util.ArrayList;

public class WeexPreloadTask extends Object implements Runnable {
    final WeexPreloadIdleHandler owner;
    WeexPreloadTask(WeexPreloadIdleHandler owner){
        this.owner = owner;
    }
public static ChangeQuickRedirect changeQuickRedirect;
                           @Override
                           public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6187, new Class[0], Void.TYPE).isSupported) {
                               return;
                           }
                           for (WeexConfigEntity entity : (ArrayList<WeexConfigEntity>) owner.configs) {
                                if (!entity.isPreload() && !entity.isFromDefault()) {
                                    // The cache file name is a hash of name plus version, so a
                                    // config with a new version has no file yet and gets
                                    // downloaded.
                                    if (!new File(WeexUpdater.WEEX_FILE_CACHE_DIR + WeexUpdater.cacheFileNameOf(owner.updater, entity)).exists()) {
                                        WeexUpdater.downloadConfigOf(owner.updater, entity);
                                    }
                                }
                            }
                           }
                       }
