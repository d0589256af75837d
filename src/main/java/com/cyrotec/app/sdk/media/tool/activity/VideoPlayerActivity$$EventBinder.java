/*
 * Subscribes a VideoPlayerActivity to Boolean results posted on RxEvents under
 * action_delete_publish_video_result, and hands each value to its onDeletedVideo on the Android
 * main thread. The activity is reached only through a WeakReference, so the subscription does not
 * keep it alive. The returned UnBinder holds the subscription so the caller can release it.
 */
package com.cyrotec.app.sdk.media.tool.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.rxbus.IEventBinder;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;

import java.lang.ref.WeakReference;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public final class VideoPlayerActivity$$EventBinder implements IEventBinder<VideoPlayerActivity> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public UnBinder binding(final VideoPlayerActivity target) {
        // If the patch proxy reports the call as supported, its result replaces this method and no
        // subscription is made.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 11672, new Class[]{VideoPlayerActivity.class}, UnBinder.class);
        if (result.isSupported) {
            return (UnBinder) result.result;
        }
        UnBinder unBinder = new UnBinder();
        final WeakReference weakReference = new WeakReference<>(target);
        unBinder.add(RxEvents.getInstance().asObservable(
                Boolean.class,
                new String[]{"action_delete_publish_video_result"}
        )

        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {

            @Override
            public void call(Boolean param) {
                if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 11673, new Class[]{Boolean.class}, void.class).isSupported) {
                    return;
                }
                // A collected activity drops the event; the cast is needed because the reference
                // is raw.
                if (weakReference.get() == null) return;
                ((VideoPlayerActivity) weakReference.get()).onDeletedVideo(param);
            }
        }));
        return unBinder;
    }
}
