/*
 * Shows and hides native progress dialogs for Flutter over the "ymt_dialog" channel. The handler
 * is bound on attach and removed on detach; onMethodCall maps each method name to a DialogHelper
 * call, passing the app's current activity for most show variants. No branch replies through
 * result and unknown names are ignored.
 */
package com.cyrotec.app.pd.flutter.plugins;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.plugin.common.util.DialogHelper;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * ymt_dialog
 */
public class YmtDialogPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Non-null only between attach and detach.
     */
    private MethodChannel channel;

    /**
     * Plugin registration.
     */
    public static void registerWith(FlutterEngine flutterEngine) {
        if (PatchProxy.proxy(new Object[]{flutterEngine}, null, changeQuickRedirect, true, 1720, new Class[]{FlutterEngine.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != flutterEngine) {
            flutterEngine.getPlugins().add(new YmtDialogPlugin());
        }
    }

    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 1721, new Class[]{FlutterPlugin.FlutterPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        channel = new MethodChannel(binding.getBinaryMessenger(), "ymt_dialog");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 1722, new Class[]{FlutterPlugin.FlutterPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        channel.setMethodCallHandler(null);
        channel = null;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (PatchProxy.proxy(new Object[]{call, result}, this, changeQuickRedirect, false, 1723, new Class[]{MethodCall.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (call.method) {
            // The activity is fetched from BaseYMTApp at call time, so the dialog goes to whatever
            // activity it reports then.
            case "showProgressDialog":
                DialogHelper.showProgressDialog(BaseYMTApp.getInstance().getCurrentActivity());
                break;
            // One dismiss call serves every show variant, and it takes no activity.
            case "dismissProgressDialog":
                DialogHelper.dismissProgressDialog();
                break;
            case "showProgressDialogV2":
                DialogHelper.showProgressDialogV2(BaseYMTApp.getInstance().getCurrentActivity());
                break;
            case "showProgressDialogV3":
                DialogHelper.showProgressDialogV3(BaseYMTApp.getInstance().getCurrentActivity());
                break;
            // The Effect variants pass false as an extra flag; this first one uses the overload
            // that takes no activity.
            case "showEffectProgressDialog":
                DialogHelper.showProgressDialog(false);
                break;
            case "showEffectProgressDialogV2":
                DialogHelper.showProgressDialogV2(BaseYMTApp.getInstance().getCurrentActivity(), false);
                break;
            case "showEffectProgressDialogV3":
                DialogHelper.showProgressDialogV3(BaseYMTApp.getInstance().getCurrentActivity(), false);
                break;
        }
    }
}
