/*
 * Answers the Flutter method-channel call "isDebug" with the app's debug-mode flag, and reports
 * any other method name as not implemented so the Dart side gets a missing-method error instead of
 * a value.
 */
package com.cyrotec.app.pd.flutter.handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class AppInfoMethodCallHandlerImpl implements MethodChannel.MethodCallHandler {
    private static final String isDebugMethodName = "isDebug";
    public static ChangeQuickRedirect changeQuickRedirect;


    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        // When a Robust patch is registered for this method, PatchProxy runs it and reports
        // isSupported, and the original body below is skipped.
        if (PatchProxy.proxy(new Object[]{methodCall, result}, this, changeQuickRedirect, false, 1656, new Class[]{MethodCall.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isDebugMethodName.equals(methodCall.method)) {
            result.success(BaseYMTApp.getInstance().isDebugMode());
        } else {
            result.notImplemented();
        }
    }
}
