/*
 * Opens a method channel named app_info to Flutter and hands every call on it to an
 * AppInfoMethodCallHandlerImpl. registerWith adds a new plugin to an engine's registry, and the
 * Flutter embedding then calls onAttachedToEngine, which creates the channel. onDetachedFromEngine
 * removes the handler and drops the channel.
 */
package com.cyrotec.app.pd.flutter.plugins;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.pd.flutter.handler.AppInfoMethodCallHandlerImpl;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;

/**
 * AppInfoPlugin 提供app的信息，供Flutter层调用
 */
public class AppInfoPlugin implements FlutterPlugin {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Non-null only between attach and detach; detach dereferences it without a check, so it
     * depends on attach having run first.
     */
    private MethodChannel channel;
    public static void registerWith(FlutterEngine engine) {
        if (PatchProxy.proxy(new Object[]{engine}, null, changeQuickRedirect, true, 1679, new Class[]{FlutterEngine.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null engine is ignored silently and nothing is registered.
        if (engine != null) {
            engine.getPlugins().add(new AppInfoPlugin());
        }
    }

    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 1680, new Class[]{FlutterPlugin.FlutterPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        channel = new MethodChannel(binding.getBinaryMessenger(), "app_info");
        // A new handler is created for each attachment, and the channel holds the only reference
        // to it.
        AppInfoMethodCallHandlerImpl instance = new AppInfoMethodCallHandlerImpl();
        channel.setMethodCallHandler(instance);
    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 1681, new Class[]{FlutterPlugin.FlutterPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        // The handler is cleared before the field is nulled, so further messages on app_info no
        // longer reach it.
        channel.setMethodCallHandler(null);
        channel = null;
    }
}
