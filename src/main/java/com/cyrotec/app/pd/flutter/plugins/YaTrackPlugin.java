/*
 * Turns ad tracking calls from Flutter on the "ya_track" channel into show or click records
 * through AdvertTrackUtil. The track method reads the ad id, track code, duration, attr and upload
 * type from a map, classes the event as a show when duration is positive and a click otherwise,
 * then, depending on upload_type and track, either caches the record or sends it at once. The
 * handler is set on attach and cleared on detach, and no call replies through result.
 */
package com.cyrotec.app.pd.flutter.plugins;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.stat.AdvertTrackUtil;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

/**
 * ya_track
 */
public class YaTrackPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    /**
     * Keys of the argument map sent with a track call.
     */
    private static final String adIdKey = "adId";
    private static final String trackKey = "track";
    private static final String attrKey = "attr";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String durationKey = "duration";
    private static final String uploadTypeKey = "upload_type";

    private MethodChannel channel;

    /**
     * Plugin registration.
     */
    public static void registerWith(FlutterEngine flutterEngine) {
        if (PatchProxy.proxy(new Object[]{flutterEngine}, null, changeQuickRedirect, true, 1712, new Class[]{FlutterEngine.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != flutterEngine) {
            flutterEngine.getPlugins().add(new YaTrackPlugin());
        }
    }

    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 1713, new Class[]{FlutterPlugin.FlutterPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        channel = new MethodChannel(binding.getBinaryMessenger(), "ya_track");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 1714, new Class[]{FlutterPlugin.FlutterPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        channel.setMethodCallHandler(null);
        channel = null;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (PatchProxy.proxy(new Object[]{call, result}, this, changeQuickRedirect, false, 1715, new Class[]{MethodCall.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }
        if ("track".equals(call.method)) {
            HashMap<String, Object> arguments = (HashMap<String, Object>) call.arguments;
            if (arguments != null) {
                // adId, track and duration are unboxed as ints, so each must be present as an
                // integer in the map.
                int adId = (int) arguments.get(adIdKey);
                int track = (int) arguments.get(trackKey);
                int duration = (int) arguments.get(durationKey);
                String attr = (String) arguments.get(attrKey);
                String uploadType = (String) arguments.get(uploadTypeKey);
                String showOrClick;
                // Any positive duration marks a show; zero or negative marks a click.
                if (duration > 0) {
                    showOrClick = "show";
                } else {
                    showOrClick = "click";
                }
                // Only the exact value real_time selects immediate upload; any other or missing
                // value takes the cached branch.
                if ("real_time".equals(uploadType)) {
                    //实时上传
                    if ("show".equals(showOrClick) && track > 1) {
                        AdvertTrackUtil.getInstance().cacheTrack(adId, AdvertTrackUtil.TYPE_SHOW, attr, (long) duration);
                    } else if (track > 0 && track < 3 || track > 3) {
                        AdvertTrackUtil.getInstance().sendTrack(adId, AdvertTrackUtil.TYPE_CLICK, attr, (long) duration);
                    }
                } else {
                    //缓存后上传
                    if ("show".equals(showOrClick) && track > 1) {
                        AdvertTrackUtil.getInstance().cacheTrack(adId, AdvertTrackUtil.TYPE_SHOW, attr, (long) duration);
                    } else if (track > 0 && track < 3) {
                        AdvertTrackUtil.getInstance().cacheTrack(adId, AdvertTrackUtil.TYPE_CLICK, attr, (long) duration);
                    } else if (track > 3) {
                        AdvertTrackUtil.getInstance().sendTrack(adId, AdvertTrackUtil.TYPE_CLICK, attr, 0L);
                    }
                }
            }
        }
    }
}
