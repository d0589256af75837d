/*
 * Subscribes one LocalLogUploader to three RxEvents topics and returns an UnBinder holding the
 * three subscriptions, so a caller can release them together. Each topic gets its own Action1 from
 * the numbered classes, and all three share one WeakReference to the target.
 */
package com.cyrotec.app.plugin.common.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.rxbus.IEventBinder;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;

import java.lang.ref.WeakReference;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class LocalLogUploader$$EventBinder implements IEventBinder<LocalLogUploader> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public UnBinder binding(LocalLogUploader target) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 5499, new Class[]{LocalLogUploader.class}, UnBinder.class);
        if (result.isSupported) {
            return (UnBinder) result.result;
        }
        UnBinder unBinder = new UnBinder();
        // One weak reference serves all three handlers, so the bus never pins the uploader in
        // memory; each handler checks the reference before use.
        WeakReference reference = new WeakReference(target);
        unBinder.add(RxEvents.getInstance().asObservable(Object.class, "upload_current_logs").observeOn(Schedulers.immediate()).subscribe(new LocalLogUploader$$EventBinder$1(this, reference)));
        unBinder.add(RxEvents.getInstance().asObservable(String.class, "upload_local_logs").observeOn(Schedulers.immediate()).subscribe(new LocalLogUploader$$EventBinder$2(this, reference)));
        // The two topics above run on the posting thread through Schedulers.immediate, but
        // incremental uploads are observed on the main thread.
        unBinder.add(RxEvents.getInstance().asObservable(Object.class, "locallog_incremental_upload").observeOn(AndroidSchedulers.mainThread()).subscribe(new LocalLogUploader$$EventBinder$3(this, reference)));
        return unBinder;
    }
}
