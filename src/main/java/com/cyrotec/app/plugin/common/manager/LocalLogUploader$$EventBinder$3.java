/*
 * Passes each "locallog_incremental_upload" event to the uploader's execIncrementalUpload, which
 * the binder delivers on the Android main thread. The uploader is reached through a WeakReference.
 * The patch hook gets the first chance at the call, and the event is dropped once that reference
 * is cleared.
 */
package com.cyrotec.app.plugin.common.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public class LocalLogUploader$$EventBinder$3 implements Action1<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LocalLogUploader$$EventBinder binder;
    final WeakReference reference;

    LocalLogUploader$$EventBinder$3(LocalLogUploader$$EventBinder binder, WeakReference reference) {
        this.binder = binder;
        this.reference = reference;
    }

    @Override
    public void call(Object param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 5502, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (reference.get() == null)
            return;
        ((LocalLogUploader) reference.get()).execIncrementalUpload(param);
    }
}
