/*
 * Reports Flutter-side exceptions to Bugly through the ymt_bugly method channel. The plugin is its
 * own call handler: registerWith adds it to an engine, attaching opens the channel, and detaching
 * clears the handler and the field. Every incoming call, whatever its method name, reads
 * crash_message and crash_detail and posts them to CrashReport as flutter_exception, replying
 * success with null.
 */
package com.cyrotec.app.pd.flutter.plugins;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.bugly.crashreport.CrashReport;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * CrashPlugin：将flutter异常上报到bugly
 * 依赖 method channel
 */
public class CrashPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set on attach and cleared on detach; detach assumes attach ran first.
     */
    private MethodChannel channel;

    public static void registerWith(FlutterEngine engine) {
        if (PatchProxy.proxy(new Object[]{engine}, null, changeQuickRedirect, true, 1682, new Class[]{FlutterEngine.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null engine is skipped, so nothing is registered.
        if (engine != null) {
            engine.getPlugins().add(new CrashPlugin());
        }
    }

    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 1683, new Class[]{FlutterPlugin.FlutterPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        channel = new MethodChannel(binding.getBinaryMessenger(), "ymt_bugly");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 1684, new Class[]{FlutterPlugin.FlutterPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        channel.setMethodCallHandler(null);
        channel = null;
    }

    /**
     * The method name is never checked, so any call on this channel is treated as a crash report.
     */
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (PatchProxy.proxy(new Object[]{call, result}, this, changeQuickRedirect, false, 1685, new Class[]{MethodCall.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }

        // The message defaults to an empty string when the argument is absent, while the details
        // default to null.
        String crash_message = "";
        if (call.hasArgument("crash_message")) {

            // A non-string argument makes this cast throw.
            crash_message = (String) call.argument("crash_message");

        }
        String crash_details = null;
        // For example, a call carrying only crash_message leaves crash_details null, so the post
        // below is skipped and only the reply is sent.
        if (call.hasArgument("crash_detail")) {
            crash_details = (String) call.argument("crash_detail");


        }
        
        // Without details nothing is posted. Every path replies through result.
        if (TextUtils.isEmpty(crash_details)) {
            result.success(null);
            return;
        }

        // Posted under the name flutter_exception with the message and details exactly as
        // received, and no extra data map.
        CrashReport.postException(8,
                "flutter_exception", crash_message,
                crash_details, null);
        // Success carries no value; Flutter only learns that the call was handled.
        result.success(null);
    }
}
