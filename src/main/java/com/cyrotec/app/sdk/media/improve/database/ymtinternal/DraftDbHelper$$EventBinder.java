/*
 * Connects a DraftDbHelper to the RxEvents bus. binding subscribes to the "login" and "logout"
 * topics and delivers both on the Android main thread. It routes them through the two Action1
 * classes to onLogin and onLogout. Both subscriptions share one WeakReference to the helper and go
 * into a single UnBinder, which the caller keeps to cancel them together.
 */
package com.cyrotec.app.sdk.media.improve.database.ymtinternal;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.rxbus.IEventBinder;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;

import java.lang.ref.WeakReference;

import rx.android.schedulers.AndroidSchedulers;

public final class DraftDbHelper$$EventBinder implements IEventBinder<DraftDbHelper> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public UnBinder binding(DraftDbHelper injectedTarget) {
        // A patch that reports isSupported supplies the UnBinder itself, and neither subscription
        // is made.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{injectedTarget}, this, changeQuickRedirect, false, 11241, new Class[]{DraftDbHelper.class}, UnBinder.class);
        if (result.isSupported) {
            return (UnBinder) result.result;
        }
        UnBinder unBinder = new UnBinder();
        WeakReference weakReference = new WeakReference(injectedTarget);
        unBinder.add(RxEvents.getInstance().asObservable(Object.class, "login").observeOn(AndroidSchedulers.mainThread()).subscribe(new DraftDbHelper$$EventBinder$1(this, weakReference)));
        unBinder.add(RxEvents.getInstance().asObservable(Object.class, "logout").observeOn(AndroidSchedulers.mainThread()).subscribe(new DraftDbHelper$$EventBinder$2(this, weakReference)));
        return unBinder;
    }

}
