package com.cyrotec.app.pd.weex.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import rx.functions.Action1;

public class WeexFragment$$EventBinder$9 implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WeakReference fragmentRef;
    final WeexFragment$$EventBinder binder;

    WeexFragment$$EventBinder$9(WeexFragment$$EventBinder paramEventBinder, WeakReference paramWeakReference) {
        this.binder = paramEventBinder;
        this.fragmentRef = paramWeakReference;
    }

    @Override
    public void call(Object event) {
        handleConfigUpdated((ArrayList) event);
    }

    public void handleConfigUpdated(ArrayList paramArrayList) {
        if (PatchProxy.proxy(new Object[]{paramArrayList}, this, changeQuickRedirect, false, 3602, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (fragmentRef.get() != null) {
            ((WeexFragment) this.fragmentRef.get()).onWeexConfigsUpdated(paramArrayList);
        }
    }

}
