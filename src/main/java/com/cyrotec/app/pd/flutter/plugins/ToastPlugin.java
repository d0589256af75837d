/*
 * Shows native toast messages requested from Flutter over the "ymt_toast" channel. After
 * registerWith adds it to an engine, onAttachedToEngine binds this instance as the channel handler
 * and onDetachedFromEngine unbinds it; onMethodCall then picks ToastUtil.show or
 * ToastUtil.showInCenter by method name. Empty messages and unknown methods do nothing, and no
 * call ever replies through result.
 */
package com.cyrotec.app.pd.flutter.plugins;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.util.ToastUtil;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Toast
 */
public class ToastPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    /**
     * Method names the Dart side sends; show uses the default toast position, show_in_center the
     * centred one.
     */
    private static final String showMethod = "show";
    private static final String showInCenterMethod = "show_in_center";

    /**
     * Argument key under which the Dart side passes the text.
     */
    private static final String messageKey = "message";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created in onAttachedToEngine and nulled in onDetachedFromEngine.
     */
    private MethodChannel channel;

    /**
     * Plugin registration.
     */
    public static void registerWith(FlutterEngine flutterEngine) {
        if (PatchProxy.proxy(new Object[]{flutterEngine}, null, changeQuickRedirect, true, 1705, new Class[]{FlutterEngine.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != flutterEngine) {
            flutterEngine.getPlugins().add(new ToastPlugin());
        }
    }

    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 1706, new Class[]{FlutterPlugin.FlutterPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        // Dart must open a channel with this exact name for its calls to arrive here.
        channel = new MethodChannel(binding.getBinaryMessenger(), "ymt_toast");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 1707, new Class[]{FlutterPlugin.FlutterPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        channel.setMethodCallHandler(null);
        channel = null;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (PatchProxy.proxy(new Object[]{call, result}, this, changeQuickRedirect, false, 1708, new Class[]{MethodCall.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }
        if (showMethod.equals(call.method)) {
            // call.argument reads the key from a map argument; a null or empty string skips the
            // toast.
            String message = call.argument(messageKey);
            if (!TextUtils.isEmpty(message)) {
                // 弹框提示
                ToastUtil.show(message);
            }
        } else if (showInCenterMethod.equals(call.method)) {
            String message = call.argument(messageKey);
            if (!TextUtils.isEmpty(message)) {
                // 居中提示
                ToastUtil.showInCenter(message);
            }
        }
    }
}
