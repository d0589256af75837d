/*
 * Opens the ymt_app_location method channel and passes every call on it to a new
 * LocationMethodCallHandlerImpl. registerWith adds the plugin to an engine, whose attach callback
 * builds the channel, and detach removes the handler and drops the channel.
 */
package com.cyrotec.app.pd.flutter.plugins;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.pd.flutter.handler.LocationMethodCallHandlerImpl;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;

/**
 * Holds only the channel; all location handling lives in the handler installed on attach.
 */
public class LocationPlugin implements FlutterPlugin{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Non-null only between attach and detach; detach dereferences it without a null check.
     */
    private MethodChannel channel;

    public static void registerWith(FlutterEngine engine) {
        if (PatchProxy.proxy(new Object[]{engine}, null, changeQuickRedirect, true, 1686, new Class[]{FlutterEngine.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null engine is ignored.
        if (engine != null) {
            engine.getPlugins().add(new LocationPlugin());

        }
    }

    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 1687, new Class[]{FlutterPlugin.FlutterPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        channel = new MethodChannel(binding.getBinaryMessenger(), "ymt_app_location");
        // A fresh handler is created for each attachment, and the channel holds the only reference
        // to it.
        LocationMethodCallHandlerImpl instance = new LocationMethodCallHandlerImpl();
        channel.setMethodCallHandler(instance);
    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 1688, new Class[]{FlutterPlugin.FlutterPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unhooking the handler first stops further ymt_app_location messages from reaching it.
        channel.setMethodCallHandler(null);
        channel = null;
    }
}
