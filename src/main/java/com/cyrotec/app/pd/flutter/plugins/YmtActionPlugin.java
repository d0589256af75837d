/*
 * Lets Flutter drive native routing over the "ymt_action" channel. handleAction, handlePopup and
 * handleMp all pass a single route string to YmtRouter.route and give no reply, while
 * handleActionForResult runs a named action through YmtRouter.runAction and replies with the
 * extras of the returned Intent or with an error. The channel handler is bound to this instance on
 * attach and removed on detach.
 */
package com.cyrotec.app.pd.flutter.plugins;

import android.content.Intent;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.component.YmtResult;
import com.cyrotec.app.component.YmtRouter;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * Plugin that runs native router actions requested from Flutter.
 */
public class YmtActionPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private MethodChannel channel;

    /**
     * Plugin registration.
     */
    public static void registerWith(FlutterEngine flutterEngine) {
        if (PatchProxy.proxy(new Object[]{flutterEngine}, null, changeQuickRedirect, true, 1716, new Class[]{FlutterEngine.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != flutterEngine) {
            flutterEngine.getPlugins().add(new YmtActionPlugin());
        }
    }

    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 1717, new Class[]{FlutterPlugin.FlutterPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        channel = new MethodChannel(binding.getBinaryMessenger(), "ymt_action");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 1718, new Class[]{FlutterPlugin.FlutterPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        channel.setMethodCallHandler(null);
        channel = null;
    }

    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        if (PatchProxy.proxy(new Object[]{methodCall, result}, this, changeQuickRedirect, false, 1719, new Class[]{MethodCall.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }
        // Method names not listed here fall through the switch and get no reply.
        switch (methodCall.method) {
            case "handleAction":
            case "handlePopup":
            case "handleMp":
                // 页面导航、弹框、小程序
                String oldRouteString = methodCall.arguments();
                if (TextUtils.isEmpty(oldRouteString)) return;
                YmtRouter.route(oldRouteString);
                break;
            case "handleActionForResult":
                // 以回调形式给出result的页面导航
                String name = methodCall.argument("name");
                String action = methodCall.argument("action");
                Map<String, String> params = methodCall.argument("params");

                YmtResult ymtResult = null;
                // Without an action nothing is run, ymtResult stays null, and the caller gets
                // error code 1.
                if (!TextUtils.isEmpty(action)) {
                    // An empty or missing name is turned into the empty string before runAction.
                    if (TextUtils.isEmpty(name)) {
                        ymtResult = YmtRouter.runAction("", action, params);
                    } else {
                        ymtResult = YmtRouter.runAction(name, action, params);
                    }
                }

                if (ymtResult != null) {
                    if (ymtResult.isSuccess()) {
                        // Each non-null extra is copied into a plain map by key, and null values
                        // are left out. With no Intent or no extras the reply is an empty map.
                        Map<String, Object> resultMap = new HashMap<>();
                        Intent data = ymtResult.data;
                        if (data != null && data.getExtras() != null) {
                            for (String key : data.getExtras().keySet()) {
                                Object value = data.getExtras().get(key);
                                if (value != null) resultMap.put(key, value);
                            }
                        }
                        result.success(resultMap);
                    } else {
                        // Code 2 marks an action that ran but reported failure, carrying its
                        // errorMsg; code 1 means no result came back at all.
                        result.error("2", ymtResult.errorMsg, null);
                    }
                } else {
                    result.error("1", "result is null", null);
                }
                break;
        }
    }
}
