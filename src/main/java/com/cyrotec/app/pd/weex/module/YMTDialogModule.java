/*
 * Exposes progress-dialog controls to Weex JavaScript as JSMethod calls, each delegating to
 * DialogHelper. The plain, V2 and V3 variants show DialogHelper's different progress dialogs over
 * the app's current activity, and dismissProgressDialog closes them. The Effect variants pass
 * false as an extra argument, whose effect is decided inside DialogHelper.
 */
package com.cyrotec.app.pd.weex.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.plugin.common.util.DialogHelper;

public class YMTDialogModule
        extends WXModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * uiThread=true makes Weex run each method on the main thread, which showing and dismissing
     * dialogs requires.
     */
    @JSMethod(uiThread=true)
    public void showProgressDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3986, new Class[0], Void.TYPE).isSupported) return;
        // The host is BaseYMTApp's current activity rather than the Weex instance's context, so
        // the dialog appears on whatever screen is in front.
        DialogHelper.showProgressDialog(BaseYMTApp.getInstance().getCurrentActivity());
    }

    @JSMethod(uiThread=true)
    public void dismissProgressDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3987, new Class[0], Void.TYPE).isSupported) return;
        // One dismiss call serves all the show variants in this module.
        DialogHelper.dismissProgressDialog();
    }

    @JSMethod(uiThread=true)
    public void showProgressDialogV2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3988, new Class[0], Void.TYPE).isSupported) return;
        DialogHelper.showProgressDialogV2(BaseYMTApp.getInstance().getCurrentActivity());
    }

    @JSMethod(uiThread=true)
    public void showProgressDialogV3() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3989, new Class[0], Void.TYPE).isSupported) return;
        DialogHelper.showProgressDialogV3(BaseYMTApp.getInstance().getCurrentActivity());
    }

    @JSMethod(uiThread=true)
    public void showEffectProgressDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3990, new Class[0], Void.TYPE).isSupported) return;
        // Unlike the other show methods, this overload gets no activity, only the false flag.
        DialogHelper.showProgressDialog(false);
    }

    @JSMethod(uiThread=true)
    public void showEffectProgressDialogV2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3991, new Class[0], Void.TYPE).isSupported) return;
        DialogHelper.showProgressDialogV2(BaseYMTApp.getInstance().getCurrentActivity(), false);
    }

    @JSMethod(uiThread=true)
    public void showEffectProgressDialogV3() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3992, new Class[0], Void.TYPE).isSupported) return;
        DialogHelper.showProgressDialogV3(BaseYMTApp.getInstance().getCurrentActivity(), false);
    }
}
