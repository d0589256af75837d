/*
 * Lets Flutter request the microphone permission over the ymt_app_permission channel. The plugin
 * handles calls itself. For the method audio, it starts YMTPeimissionDialog's request flow for
 * RECORD_AUDIO with Chinese explanation texts. The PermissionCallback answers Flutter with true
 * from ymtGanted and false from ymtCancel or ymt2Menu, and a cancel also shows a toast. All
 * replies go through sendResult, which catches exceptions thrown while replying.
 */
package com.cyrotec.app.pd.flutter.plugins;

import android.Manifest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.plugin.common.manager.YMTPeimissionDialog;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * 需要调用的权限
 * 录音权限(用户在flutter中弹框提示允许操作)
 */
public class PermissionPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set on attach and cleared on detach; detach dereferences it without a check.
     */
    private MethodChannel channel;

    /**
     * to register this plugin with the engine
     */
    public static void registerWith(FlutterEngine engine) {
        if (PatchProxy.proxy(new Object[]{engine}, null, changeQuickRedirect, true, 1689, new Class[]{FlutterEngine.class}, Void.TYPE).isSupported) {
            return;
        }
        if (engine != null) {
            // A null engine is ignored.
            engine.getPlugins().add(new PermissionPlugin());
        }

    }


    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 1690, new Class[]{FlutterPlugin.FlutterPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        channel = new MethodChannel(binding.getBinaryMessenger(), "ymt_app_permission");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 1691, new Class[]{FlutterPlugin.FlutterPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        channel.setMethodCallHandler(null);
        channel = null;
    }

    @Override
    public void onMethodCall(MethodCall call, final MethodChannel.Result result) {
        if (PatchProxy.proxy(new Object[]{call, result}, this, changeQuickRedirect, false, 1692, new Class[]{MethodCall.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }
        if ("audio".equals(call.method)) {
            // The callback captures result, so Flutter is answered whenever the dialog flow calls
            // back, not when onMethodCall returns.
            YMTPeimissionDialog.startRequestPermissiononChick("没有语音权限可没法发语音消息哦，请您一定不要拒绝哦～", "请在“权限”设置中开启语音和权限，您才可以发消息。", new PermissionPluglnUtil.PermissionCallback() {
                @Override
                public void ymtGanted() {
                    // A granted permission is reported as true.
                    sendResult(result, true);
                }

                @Override
                public void ymtCancel() {
                    // The reply is sent before the toast, so Flutter still gets false if showing
                    // the toast fails.
                    sendResult(result, false);
                    ToastUtil.show("未获取到录音权限");
                }

                @Override
                public void ymt2Menu() {
                    // Also answers false, but without a toast.
                    sendResult(result, false);
                }
            }, "为了方便您上传语音信息，是否可以获取您的语音权限？", Manifest.permission.RECORD_AUDIO);
        }

    }

    /**
     * Catching here keeps an exception from result.success from propagating into the permission
     * callback; it is logged and printed instead.
     */
    final void sendResult(MethodChannel.Result result, boolean pass) {
        // The boolean is put in the patch argument array as a Byte of 1 or 0.
        if (PatchProxy.proxy(new Object[]{result, new Byte(pass ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1693, new Class[]{MethodChannel.Result.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            result.success(pass);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/pd/flutter/plugins/PermissionPlugin");
            e.printStackTrace();

        }
    }

}
