/*
 * Forwards each "logout" event from the RxEvents bus to DraftDbHelper.onLogout. The helper is held
 * only through a WeakReference, so this subscription alone does not keep it reachable, and events
 * that arrive after it has been collected are dropped.
 */
package com.cyrotec.app.sdk.media.improve.database.ymtinternal;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public class DraftDbHelper$$EventBinder$2 implements Action1<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WeakReference weakReference;


    /**
     * The binder argument is not stored; only the reference shared with the "login" action is
     * kept.
     */
    DraftDbHelper$$EventBinder$2(DraftDbHelper$$EventBinder draftDbHelper$$EventBinder, WeakReference weakReference) {

        this.weakReference = weakReference;
    }

    @Override
    public void call(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 11243, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.weakReference.get() != null) {
            ((DraftDbHelper) this.weakReference.get()).onLogout(obj);
        }
    }
}
