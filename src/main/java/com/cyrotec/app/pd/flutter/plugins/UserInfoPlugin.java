/*
 * Connects the "user_info" method channel to a UserInfoMethodCallHandlerImpl, which handles every
 * call on it, so this class itself only manages the channel's life. onAttachedToEngine creates the
 * channel and a fresh handler, and onDetachedFromEngine removes the handler and drops the channel.
 */
package com.cyrotec.app.pd.flutter.plugins;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.pd.flutter.handler.UserInfoMethodCallHandlerImpl;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;

/**
 * 当前用户信息
 */
public class UserInfoPlugin implements FlutterPlugin {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept so detach can remove the handler; null before attach and after detach.
     */
    private MethodChannel channel;

    /**
     * Plugin registration.
     */
    public static void registerWith(FlutterEngine flutterEngine) {
        if (PatchProxy.proxy(new Object[]{flutterEngine}, null, changeQuickRedirect, true, 1709, new Class[]{FlutterEngine.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != flutterEngine) {
            flutterEngine.getPlugins().add(new UserInfoPlugin());
        }
    }

    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 1710, new Class[]{FlutterPlugin.FlutterPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        channel = new MethodChannel(binding.getBinaryMessenger(), "user_info");
        // A new handler is made on each attach, so no handler instance is reused across engine
        // bindings.
        UserInfoMethodCallHandlerImpl userInfoMethodCallHandlerImpl = new UserInfoMethodCallHandlerImpl();
        channel.setMethodCallHandler(userInfoMethodCallHandlerImpl);
    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 1711, new Class[]{FlutterPlugin.FlutterPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        channel.setMethodCallHandler(null);
        channel = null;
    }
}
