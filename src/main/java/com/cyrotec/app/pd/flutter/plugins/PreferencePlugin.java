/*
 * Gives Flutter string and int access to BaseAppPreferences over the ymt_preferences channel. The
 * plugin is its own handler. setString and setInt take key and value arguments, while getString
 * and getInt take the key as the whole argument. Unknown method names are answered with
 * notImplemented. Setters, empty keys and an empty method name get no reply at all.
 */
package com.cyrotec.app.pd.flutter.plugins;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.persistence.BaseAppPreferences;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * PreferencePlugin 提供sp的存取
 */
public class PreferencePlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Non-null only between attach and detach; detach dereferences it without a check.
     */
    private MethodChannel channel;

    /**
     * to register this plugin with the engine
     */
    public static void registerWith(FlutterEngine engine) {
        if (PatchProxy.proxy(new Object[]{engine}, null, changeQuickRedirect, true, 1697, new Class[]{FlutterEngine.class}, Void.TYPE).isSupported) {
            return;
        }
        if (engine != null) {
            // A null engine is ignored.
            engine.getPlugins().add(new PreferencePlugin());
        }

    }


    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 1698, new Class[]{FlutterPlugin.FlutterPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        channel = new MethodChannel(binding.getBinaryMessenger(), "ymt_preferences");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 1699, new Class[]{FlutterPlugin.FlutterPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        channel.setMethodCallHandler(null);
        channel = null;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (PatchProxy.proxy(new Object[]{call, result}, this, changeQuickRedirect, false, 1700, new Class[]{MethodCall.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }
        String method = call.method;
        // An empty or null method name falls through without any reply, not even notImplemented.
        if (!TextUtils.isEmpty(method)) {
            switch (method) {
                case "setString": {
                    String key = (String) call.argument("key");
                    // The value is passed on as given, null included.
                    String value = (String) call.argument("value");
                    // An empty key skips the write; in both cases this branch sends no reply.
                    if (!TextUtils.isEmpty(key)) {
                        BaseAppPreferences.getInstance().putString(key, value);
                    }
                    break;
                }
                case "getString": {
                    // Getters cast call.arguments directly, so Flutter must send the key as a bare
                    // string, not as a map.
                    String key = (String) call.arguments;
                    if (!TextUtils.isEmpty(key)) {
                        // The stored string is returned as read from the preferences.
                        result.success(BaseAppPreferences.getInstance().getString(key));
                    }
                    break;
                }
                case "setInt": {
                    String key = (String) call.argument("key");
                    // Unboxing happens before the key check, so a missing value throws even when
                    // the key is empty, and a non-Integer fails the cast. A value of 42 is stored
                    // with setInt(key, 42).
                    int intValue = (Integer) call.argument("value");
                    if (!TextUtils.isEmpty(key)) {
                        BaseAppPreferences.getInstance().setInt(key, intValue);
                    }
                    break;
                }
                case "getInt": {
                    String key = (String) call.arguments;
                    if (!TextUtils.isEmpty(key)) {
                        // The int read from the preferences is boxed so it can be sent back as the
                        // reply.
                        result.success(Integer.valueOf(BaseAppPreferences.getInstance().getInt(key)));
                    }
                    break;
                }
                default:
                    // Any other method name is reported to Flutter as not implemented.
                    result.notImplemented();
                    break;
            }
        }
    }


}
