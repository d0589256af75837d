/*
 * Forwards each "upload_current_logs" event to the uploader's uploadNowLog. The uploader is held
 * only through a WeakReference, so this subscription does not keep it alive. A patch registered on
 * changeQuickRedirect can take the call first, and once the reference is cleared the event is
 * dropped.
 */
package com.cyrotec.app.plugin.common.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public class LocalLogUploader$$EventBinder$1 implements Action1<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LocalLogUploader$$EventBinder binder;
    final WeakReference reference;

    LocalLogUploader$$EventBinder$1(LocalLogUploader$$EventBinder binder, WeakReference reference) {
        this.binder = binder;
        this.reference = reference;
    }

    @Override
    public void call(Object param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 5500, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (reference.get() == null)
            return;
        ((LocalLogUploader) reference.get()).uploadNowLog(param);
    }
}
