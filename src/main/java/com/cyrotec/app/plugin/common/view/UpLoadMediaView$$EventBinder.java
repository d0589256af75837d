/*
 * Subscribes an UpLoadMediaView to two RxEvents channels and returns one UnBinder holding both
 * subscriptions so the caller can cancel them together. Events tagged action_deletePublishVideo
 * are observed on the Android main thread and go to onDelVideo. Events from the sticky observable
 * tagged action_deletePublishVideo2 go to onDelVideo2.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.rxbus.IEventBinder;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;

import java.lang.ref.WeakReference;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class UpLoadMediaView$$EventBinder implements IEventBinder<UpLoadMediaView> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public UnBinder binding(UpLoadMediaView target) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 10210, new Class[]{UpLoadMediaView.class}, UnBinder.class);
        if (result.isSupported) {
            return (UnBinder) result.result;
        }
        UnBinder binder = new UnBinder();
        // One weak reference is shared by both handlers, so neither subscription holds the view
        // strongly.
        WeakReference viewRef = new WeakReference(target);
        binder.add(RxEvents.getInstance().asObservable(Intent.class, new String[]{"action_deletePublishVideo"}).observeOn(AndroidSchedulers.mainThread()).subscribe(new UpLoadMediaView$$EventBinder$1(this, viewRef)));
        // Schedulers.immediate runs this handler on whichever thread emits the event, with no
        // switch to the main thread.
        binder.add(RxEvents.getInstance().asObservableSticky(Intent.class, new String[]{"action_deletePublishVideo2"}).observeOn(Schedulers.immediate()).subscribe(new UpLoadMediaView$$EventBinder$2(this, viewRef)));
        return binder;
    }
}
