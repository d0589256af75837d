/*
 * Subscriber for the "walk_weex_preload_0" key, which preloadConfigs posts after the
 * preload-flagged pages have been queued. On the main thread it hands the config list to
 * walkPreload0 of the weakly held WeexUpdater, which schedules the remaining downloads for idle
 * time.
 */
package com.cyrotec.app.plugin.common.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.entity.WeexConfigEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import rx.functions.Action1;

/**
 * Forwards "walk_weex_preload_0" events to the bound WeexUpdater.
 */
public class WeexPreloadAction implements Action1 {
        final WeakReference reference;
    final WeexUpdater$$EventBinder binder;

    WeexPreloadAction(WeexUpdater$$EventBinder binder, WeakReference reference) {
        this.binder = binder;
        this.reference = reference;
    }
public static ChangeQuickRedirect changeQuickRedirect;
                            @Override
                            public void call(Object args) {
                                 // The binder subscribes to this key with ArrayList.class, so the
                                 // payload is the list that preloadConfigs posted.
                                 walkPreloadConfigs((ArrayList<WeexConfigEntity>) args);
                            }

                             public void walkPreloadConfigs(ArrayList<WeexConfigEntity> entities) {
                                 if (PatchProxy.proxy(new Object[]{entities}, this, changeQuickRedirect, false, 6179, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // If the updater has already been collected, the event is dropped.
                                WeexUpdater updater = (WeexUpdater) reference.get();
                                if (updater != null) {
                                    updater.walkPreload0(entities);
                                }
                            }
                        }
