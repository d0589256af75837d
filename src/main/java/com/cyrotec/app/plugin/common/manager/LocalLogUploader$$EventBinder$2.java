/*
 * Receives "upload_local_logs" events and hands their payload to the uploader's
 * uploadFiles(String) through a WeakReference. The payload must be a String, because call casts it
 * before anything else runs and any other type throws ClassCastException. Once the uploader has
 * been collected, the event is ignored.
 */
package com.cyrotec.app.plugin.common.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public class LocalLogUploader$$EventBinder$2 implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LocalLogUploader$$EventBinder binder;
    final WeakReference reference;

    LocalLogUploader$$EventBinder$2(LocalLogUploader$$EventBinder binder, WeakReference reference) {
        this.binder = binder;
        this.reference = reference;
    }

    @Override
    public void call(Object param) {
        uploadLogsByName((String) param);
    }

    public void uploadLogsByName(String param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 5501, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (reference.get() == null)
            return;
        ((LocalLogUploader) reference.get()).uploadFiles(param);
    }
}
