/*
 * Brings up the Flutter side of the app at startup, but only when the app config reports Flutter
 * as enabled. init gives FlutterBoost three things: the application, a delegate that decides how
 * pages open, and registerPlugins as the callback that receives a FlutterEngine. It then sets a
 * payload signature on the shared API factory and registers four PowerImage loaders, each keyed by
 * source type. Each method first offers its call to the Robust PatchProxy through
 * changeQuickRedirect. When a patch reports that it handled the call, the method returns at once
 * and skips the body below.
 */
package com.cyrotec.app.pd.flutter;

import android.app.Application;
import android.content.Intent;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostDelegate;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.power_image.loader.PowerImageLoader;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.flutter.internet.FlutterApiFactory;
import com.cyrotec.app.pd.flutter.imageloader.PowerImageFileLoader;
import com.cyrotec.app.pd.flutter.imageloader.PowerImageFlutterAssetLoader;
import com.cyrotec.app.pd.flutter.imageloader.PowerImageNativeAssetLoader;
import com.cyrotec.app.pd.flutter.imageloader.PowerImageNetworkLoader;
import com.cyrotec.app.pd.flutter.plugins.AppInfoPlugin;
import com.cyrotec.app.pd.flutter.plugins.CrashPlugin;
import com.cyrotec.app.pd.flutter.plugins.LocationPlugin;
import com.cyrotec.app.pd.flutter.plugins.PermissionPlugin;
import com.cyrotec.app.pd.flutter.plugins.PreferencePlugin;
import com.cyrotec.app.pd.flutter.plugins.StatServicePlugin;
import com.cyrotec.app.pd.flutter.plugins.ToastPlugin;
import com.cyrotec.app.pd.flutter.plugins.UserInfoPlugin;
import com.cyrotec.app.pd.flutter.plugins.YaTrackPlugin;
import com.cyrotec.app.pd.flutter.plugins.YmtActionPlugin;
import com.cyrotec.app.pd.flutter.plugins.YmtDialogPlugin;
import com.cyrotec.app.pd.flutter.plugins.YmtImagePlugin;
import com.cyrotec.app.pd.flutter.plugins.YmtPopupPlugin;
import com.cyrotec.app.pd.flutter.utils.FlutterRouter;
import com.cyrotec.app.pd.flutter.utils.YmtPayloadSignature;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs;
import io.flutter.embedding.engine.FlutterEngine;

public class YMTFlutter {
    /**
     * Robust patch hook passed to each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void init(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 1638,
                new Class[]{Application.class}, void.class).isSupported) {
            return;
        }
        // With Flutter disabled nothing below runs, so there is no FlutterBoost setup, no payload
        // signature and no image loaders.
        if (BaseYMTApp.getInstance().getConfigProvider().isFlutterEnabled()) {
            try {
                // registerPlugins is passed as a method reference, so plugins are registered when
                // FlutterBoost invokes it with an engine, not at this point.
                FlutterBoost.instance().a(application, new FlutterBoostDelegate() {
                    // Native page requests coming from Flutter are handed straight to
                    // FlutterRouter with the full route options.
                    @Override
                    public void a(FlutterBoostRouteOptions options) {
                        FlutterRouter
                                .openRoute(options);
                    }

                    @Override
                    public void b(FlutterBoostRouteOptions options) {
                        // Builds an intent for a cached-engine FlutterBoostActivity with a
                        // transparent background, carrying the page name, arguments and unique id
                        // from the options. It is launched from the activity that FlutterBoost
                        // currently tracks.
                        Intent intent = new FlutterBoostActivity
                                .CachedEngineIntentBuilder(FlutterBoostActivity.class)
                                .a(FlutterActivityLaunchConfigs.BackgroundMode.transparent)
                                .a(false)
                                .b(options.pageName())
                                .a(options.arguments())
                                .a(options.uniqueId())
                                .a(FlutterBoost.instance().currentActivity());
                        FlutterBoost.instance().currentActivity().startActivity(intent);
                    }
                }, YMTFlutter::registerPlugins);
                // Set only after FlutterBoost setup returns normally; if setup throws, the catch
                // below skips this line and the API factory keeps whatever signature it already
                // had.
                FlutterApiFactory.getInstance().setPayloadSignature(new YmtPayloadSignature());
            } catch (Exception e) {
                // Setup errors are logged and printed but not rethrown, so app startup carries on.
                LocalLog.log(e, "com/ymt360/app/pd/flutter/YMTFlutter");
                e.printStackTrace();
            }

            // Sits outside the try, so image loaders are registered even when FlutterBoost setup
            // failed.
            registerImageLoaders(application);
        }
    }

    /**
     * Registers the app's plugins on the engine FlutterBoost supplies; a new plugin needs its
     * registerWith call added to this list.
     */
    private static void registerPlugins(FlutterEngine engine) {
        if (PatchProxy.proxy(new Object[]{engine}, null, changeQuickRedirect, true, 1640,
                new Class[]{FlutterEngine.class}, void.class).isSupported) {
            return;
        }
        //添加PLUGIN
        UserInfoPlugin.registerWith(engine);
        AppInfoPlugin.registerWith(engine);
        StatServicePlugin.registerWith(engine);
        CrashPlugin.registerWith(engine);
        ToastPlugin.registerWith(engine);
        YmtImagePlugin.registerWith(engine);
        YmtDialogPlugin.registerWith(engine);
        YmtPopupPlugin.registerWith(engine);
        PermissionPlugin.registerWith(engine);
        PreferencePlugin.registerWith(engine);
        YaTrackPlugin.registerWith(engine);
        LocationPlugin.registerWith(engine);
        YmtActionPlugin.registerWith(engine);
    }

    /**
     * 注册图片加载器
     */
    private static void registerImageLoaders(Application application) {
        // Maps each image source type string to its loader, each built with the application; image
        // requests must use one of these four keys to reach a loader.
        if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 1639,
                new Class[]{Application.class}, void.class).isSupported) {
            return;
        }
        // 注册 loader
        PowerImageLoader.a().a(new PowerImageNetworkLoader(application), "network");
        PowerImageLoader.a().a(new PowerImageNativeAssetLoader(application), "nativeAsset");
        PowerImageLoader.a().a(new PowerImageFlutterAssetLoader(application), "asset");
        PowerImageLoader.a().a(new PowerImageFileLoader(application), "file");
    }
}
