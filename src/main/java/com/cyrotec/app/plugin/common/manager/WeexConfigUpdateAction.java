/*
 * Subscriber that WeexUpdater$$EventBinder registers for the "weex_config_update" key. Each event
 * calls updateWeexConfig on the bound WeexUpdater, with the event payload passed as the tag.
 */
package com.cyrotec.app.plugin.common.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

/**
 * Forwards "weex_config_update" events to the bound WeexUpdater.
 */
public class WeexConfigUpdateAction implements Action1<Object> {
        /**
         * Held weakly so the subscription does not keep the updater reachable; once it is
         * collected, events are ignored.
         */
        final WeakReference reference;
    final WeexUpdater$$EventBinder binder;

    WeexConfigUpdateAction(WeexUpdater$$EventBinder binder, WeakReference reference) {
        this.binder = binder;
        this.reference = reference;
    }
public static ChangeQuickRedirect changeQuickRedirect;
                            @Override
                            public void call(Object args) {
                                 if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 6178, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // Runs on the main thread, because the binder observes this key on
                                // AndroidSchedulers.mainThread().
                                if (reference.get() != null) {
                                    ((WeexUpdater) reference.get()).updateWeexConfig(args);
                                }
                            }
                        }
