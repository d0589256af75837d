package com.cyrotec.app.pd.weex.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.Map;

import rx.functions.Action1;

public class WeexFragment$$EventBinder$2 implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WeakReference fragmentRef;
    final WeexFragment$$EventBinder binder;

    WeexFragment$$EventBinder$2(WeexFragment$$EventBinder paramEventBinder, WeakReference paramWeakReference) {
        this.binder = paramEventBinder;
        this.fragmentRef = paramWeakReference;
    }

    @Override
    public void call(Object event) {
        handleWechatAuthorize((Map) event);
    }

    public void handleWechatAuthorize(Map paramMap) {
        if (PatchProxy.proxy(new Object[]{paramMap}, this, changeQuickRedirect, false, 3595, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (fragmentRef.get() != null) {
            ((WeexFragment) this.fragmentRef.get()).onAuthorizeStatus(paramMap);
        }
    }

}
