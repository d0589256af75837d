/*
 * Receives statistics and logging requests from Flutter over the "ymt_stat" method channel and
 * forwards them to native stat and trace utilities. registerWith adds a new instance to an engine,
 * onAttachedToEngine creates the channel and makes this object its handler, and
 * onDetachedFromEngine unhooks it, so onMethodCall only runs between attach and detach. Each call
 * is dispatched by method name: trackEvent records an event, pageStart and pageEnd report page
 * enter and exit for the current activity, and traceE writes a trace entry. No branch replies
 * through result, so the Dart side gets no value back.
 */
package com.cyrotec.app.pd.flutter.plugins;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.interfaces.IYmtPage;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.stat.YMTClickAgent;
import com.cyrotec.app.stat.pageevent.PageEventActivity;
import com.cyrotec.app.stat.pageevent.PageEventFragment;
import com.cyrotec.app.stat.ymtinternal.YMTPageLogUtil;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

/**
 * 打点
 */
public class StatServicePlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    /**
     * Argument key holding the event id; it is removed from the map before the remaining entries
     * are sent as event parameters.
     */
    private static final String eventIdKey = "eventId";
    /**
     * Read by each PatchProxy.proxy check below; when that check reports isSupported, the method
     * returns at once and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set on attach and cleared on detach; detach reads it, so it relies on attach having run
     * first.
     */
    private MethodChannel channel;

    /**
     * Plugin registration.
     */
    public static void registerWith(FlutterEngine flutterEngine) {
        if (PatchProxy.proxy(new Object[]{flutterEngine}, null, changeQuickRedirect, true, 1701, new Class[]{FlutterEngine.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null engine is ignored rather than registered.
        if (null != flutterEngine) {
            flutterEngine.getPlugins().add(new StatServicePlugin());
        }
    }

    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 1702, new Class[]{FlutterPlugin.FlutterPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        // The channel name must match the one the Dart side opens, or calls never reach
        // onMethodCall.
        channel = new MethodChannel(binding.getBinaryMessenger(), "ymt_stat");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 1703, new Class[]{FlutterPlugin.FlutterPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing the handler stops the messenger delivering further calls to this instance.
        channel.setMethodCallHandler(null);
        channel = null;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (PatchProxy.proxy(new Object[]{call, result}, this, changeQuickRedirect, false, 1704, new Class[]{MethodCall.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }
        if ("trackEvent".equals(call.method)) {
            // Arguments arrive as a string-to-string map, and remove mutates it so eventId is not
            // sent again as a parameter. Example: {eventId: e1, from: home} sends e1 with {from:
            // home}, while {eventId: e1} alone calls onEvent(e1).
            HashMap<String, String> arguments = (HashMap<String, String>) call.arguments;
            if (arguments != null) {
                String eventId = arguments.remove(eventIdKey);
                // Calls with a missing or empty eventId record nothing.
                if (!TextUtils.isEmpty(eventId)) {
                    if (arguments.isEmpty()) {
                        // 打点
                        YMTClickAgent.onEvent(eventId);
                    } else {
                        YMTClickAgent.onEventWithParams(eventId, arguments);
                    }
                }
            }
        } else if ("pageStart".equals(call.method)) {
            // Page stats are tied to whichever activity the app reports as current, not to the
            // caller; activities that are not a PageEventActivity are skipped.
            Activity activity = BaseYMTApp.getInstance().getCurrentActivity();
            if (activity instanceof PageEventActivity) {
                // A page event fragment, when present, is reported in place of its activity;
                // otherwise the activity itself is cast to IYmtPage.
                PageEventFragment eventFragment = ((PageEventActivity) activity).pageEventFragment;
                if (eventFragment != null) {
                    //页面进入统计
                    YMTPageLogUtil.getInstance().onPageEnter(eventFragment);
                } else {
                    //页面进入统计
                    YMTPageLogUtil.getInstance().onPageEnter((IYmtPage) activity);
                }
            }
        } else if ("pageEnd".equals(call.method)) {
            Activity activity = BaseYMTApp.getInstance().getCurrentActivity();
            if (activity instanceof PageEventActivity) {
                // duration is read from the call's arguments and passed unchanged to onPageExit.
                int duration = call.argument("duration");
                PageEventFragment eventFragment = ((PageEventActivity) activity).pageEventFragment;
                if (eventFragment != null) {
                    //页面退出统计
                    YMTPageLogUtil.getInstance().onPageExit(eventFragment, duration);
                } else {
                    //页面退出统计
                    YMTPageLogUtil.getInstance().onPageExit((IYmtPage) activity, duration);
                }
            }
        } else if ("traceE".equals(call.method)) {
            HashMap<String, String> arguments = (HashMap<String, String>) call.arguments;
            if (arguments != null) {
                // Entries without a tag are dropped; a non-empty msg logs an error, otherwise
                // Trace.info is called with the tag alone.
                String tag = arguments.get("tag");
                if (!TextUtils.isEmpty(tag)) {
                    String msg = arguments.get("msg");
                    if (!TextUtils.isEmpty(msg)) {
                        Trace.error(tag, msg, "com/ymt360/app/pd/flutter/plugins/StatServicePlugin");
                    } else {
                        Trace.info(tag, "com/ymt360/app/pd/flutter/plugins/StatServicePlugin");
                    }
                }
            }
        }
    }
}
