/*
 * Subscribes one CapacitorActivity to three event-bus keys and returns an UnBinder that collects
 * the three subscriptions. Upload state and publish status are observed on the Android main
 * thread. The main-card style is subscribed as a sticky event, which the activity removes once it
 * has handled it, and it is observed on Schedulers.immediate, so it runs on the emitting thread.
 * Every handler receives the same weak reference and this binder.
 */
package com.cyrotec.app.pd.tools.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.rxbus.IEventBinder;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;
import com.cyrotec.app.sdk.media.improve.uploader.entry.State;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class CapacitorActivity$$EventBinder implements IEventBinder {

    @Override
    public UnBinder binding(Object target) {
        // The cast throws ClassCastException for any target that is not a CapacitorActivity.
        return bindEvents((CapacitorActivity) target);
    }

    public UnBinder bindEvents(CapacitorActivity target) {
        Object[] args = new Object[1];
        args[0] = target;
        // When a patch handles this method, the patch's UnBinder is returned and none of the
        // subscriptions below are made.
        PatchProxyResult proxyResult = PatchProxy.proxy(args, this, changeQuickRedirect, false, 2356, new Class[]{CapacitorActivity.class}, UnBinder.class);
        if(proxyResult.isSupported){
            return (UnBinder) proxyResult.result;
        }
        UnBinder unBinder = new UnBinder();
        // All three handlers share one weak reference, so binding never extends the activity's
        // lifetime.
        WeakReference reference = new WeakReference<Object>(target);

        unBinder.add(RxEvents.getInstance().asObservable(State.class, "notify_upload_state")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CapacitorActivity$$EventBinder$1(this, reference)));

        unBinder.add(RxEvents.getInstance().asObservable(String.class, "notify_publish_status")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CapacitorActivity$$EventBinder$2(this, reference)));

        unBinder.add(RxEvents.getInstance().asObservableSticky(HashMap.class, "upload_main_card_style")
                .observeOn(Schedulers.immediate())
                .subscribe(new CapacitorActivity$$EventBinder$3(this, reference)));

        return unBinder;
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
