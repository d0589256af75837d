/*
 * Connects a WeexUpdater to the RxEvents bus. binding subscribes one action for each of the keys
 * "weex_config_update" and "walk_weex_preload_0", and both are delivered on the Android main
 * thread. Each action reaches the updater only through a shared weak reference. The returned
 * UnBinder gathers both subscriptions so they can be released together.
 */
package com.cyrotec.app.plugin.common.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.rxbus.IEventBinder;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Subscribes a WeexUpdater to its RxEvents keys on the main thread.
 */
 final public class WeexUpdater$$EventBinder implements IEventBinder<WeexUpdater> {
public static ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public UnBinder binding(WeexUpdater source) {
                             PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 6177, new Class[]{WeexUpdater.class}, UnBinder.class);
                             if (result.isSupported) {
                                return (UnBinder) result.result;
                            }
                            UnBinder unBinder=new UnBinder();
                                                // Weak, so these subscriptions alone do not keep the
                                                // updater alive.
                                                final WeakReference reference = new WeakReference(source);
                        unBinder.add(RxEvents.getInstance()
                         .asObservable(Object.class,"weex_config_update")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new WeexConfigUpdateAction(this, reference)));
                    // The preload key is typed as ArrayList, which matches the list that
                    // preloadConfigs posts.
                    unBinder.add(RxEvents.getInstance()
                         .asObservable(ArrayList.class,"walk_weex_preload_0")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new WeexPreloadAction(this, reference)));
                    return unBinder;
                         }
                    }
