/*
 * Subscribes a VideoEditorTask to Float events posted on RxEvents under the tag
 * video_editor_progress. Each value is delivered on the Android main thread and passed to the
 * task's onProgressUpdate. The returned UnBinder holds the subscription, so the caller can release
 * it.
 */
package com.cyrotec.app.sdk.media.improve.uploader.ymtinternal.tasks;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.rxbus.IEventBinder;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;

import java.lang.ref.WeakReference;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public final class VideoEditorTask$$EventBinder implements IEventBinder<VideoEditorTask> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public UnBinder binding(final VideoEditorTask obj) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 11273, new Class[]{VideoEditorTask.class}, UnBinder.class);
        if (proxyResult.isSupported) {
            return (UnBinder) proxyResult.result;
        }
        final UnBinder unBinder = new UnBinder();
        // The subscription keeps only a weak reference, so a registered task can still be
        // garbage-collected while the event bus lives on.
        final WeakReference<VideoEditorTask> reference = new WeakReference<VideoEditorTask>(obj);
        unBinder.add(RxEvents.getInstance().asObservable(Float.class, new String[]{"video_editor_progress"})
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<java.lang.Float>() {
            @Override
            public void call(java.lang.Float param) {
                if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 11274, new Class[]{java.lang.Float.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Once the task has been collected the reference yields null and the event is
                // dropped, but the subscription stays in the UnBinder.
                VideoEditorTask task = reference.get();
                if (task != null) {
                    task.onProgressUpdate(param);
                }
            }
        }));
        return unBinder;
    }
}
