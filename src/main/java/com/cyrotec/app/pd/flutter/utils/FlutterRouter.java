/*
 * Launches native activities when FlutterBoost asks to open a route. openRoute turns the page name
 * into an explicit Intent through createIntent, which looks up a class name with
 * InternalInfo.getRouter and targets it in the application's own package. The "flutter" page is
 * special: url and stag become their own extras, a "kraken" url gets its httpUrl rewritten for the
 * chosen environment, and the remaining arguments travel as one url_param map. Any other page
 * copies each argument into a typed extra through putExtras and putExtraValue. In both cases
 * FlutterBoost's current activity starts the intent for result with the route's request code.
 */
package com.cyrotec.app.pd.flutter.utils;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.component.ymtinternel.InternalHolder;
import com.cyrotec.app.component.ymtinternel.InternalInfo;
import com.cyrotec.app.plugin.common.manager.KrakenHostManager;
import com.cyrotec.app.plugin.common.util.KrakenDebugUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.PackageUtil;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.Map;

public class FlutterRouter {

	/**
	 * Handed to each PatchProxy.proxy call in this class; when a call reports isSupported, its
	 * result replaces the method body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 根据路由打开页面
     */
    public static void openRoute(FlutterBoostRouteOptions options) {
        if (PatchProxy.proxy(new Object[]{options}, null, changeQuickRedirect, true, 1747, new Class[]{FlutterBoostRouteOptions.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null when the page name is empty or has no registered class; both branches below then
        // launch nothing.
        Intent intent = createIntent(options.pageName());

        if ("flutter".equals(options.pageName())) {
            Map<String, Object> params = options.arguments();
            if (params != null) {
                // remove rather than get: url and stag are taken out of the map returned by
                // options.arguments(), so they are not repeated inside url_param.
                String url = (String) params.remove("url");
                String stag = (String) params.remove("stag");

                // Without a non-empty url nothing is started for the flutter page, even when an
                // intent was found.
                if (!TextUtils.isEmpty(url) && intent != null) {
                    intent.putExtra("url", url);
                    try{
                        // If decoding throws, the exception is logged and only the stag extra is
                        // missing; url is already set.
                        intent.putExtra("stag", Uri.decode(stag));
                    }catch (Exception e){
                        LocalLog.log(e, "com/ymt360/app/pd/flutter/utils/FlutterRouter");
                        e.printStackTrace();
                    }

                    if ("kraken".equals(url)) {
                        // httpUrl is removed and put back as received, so that value stays in
                        // place when no rewrite below applies, e.g. local mode with an empty host
                        // or port.
                        String httpUrl = (String) params.remove("httpUrl");
                        if (!TextUtils.isEmpty(httpUrl)) {
                            // The incoming httpUrl is URL-decoded once before it is parsed.
                            Uri uri = Uri.parse(Uri.decode(httpUrl));
                            params.put("httpUrl", httpUrl);

                            // Local debug mode points the page at a developer host and port;
                            // otherwise the environment switch picks the host.
                            if(KrakenDebugUtil.isKrakenLocalEnable()){
                                String host = KrakenDebugUtil.getKrakenHost();
                                String port = KrakenDebugUtil.getKrakenPort();
                                if(!TextUtils.isEmpty(host) && !TextUtils.isEmpty(port)){
                                    String realKrakenPath = uri.getPath();
                                    if(realKrakenPath != null){
                                        // Every "/app/" in the path is removed, so
                                        // "/app/home/index.js" becomes "home/index.js" before it
                                        // is set under http with the host:port authority;
                                        // buildUpon keeps the original query and fragment.
                                        realKrakenPath = realKrakenPath.replace("/app/", "");
                                        uri = uri.buildUpon()
                                                .scheme("http")
                                                .authority(host + ":" + port)
                                                .path(realKrakenPath)
                                                .build();
                                        // Stored URL-decoded here, whereas the environment branch
                                        // stores the encoded uri.toString().
                                        params.put("httpUrl", URLDecoder.decode(uri.toString()));
                                    }
                                }

                            }else {
                                // Environments 1 to 3 each choose a fixed scheme and host; only
                                // scheme and authority change, so the path and query from httpUrl
                                // are kept.
                                switch (KrakenDebugUtil.getKrakenEnv()) {
                                    case 1:
                                        uri = uri.buildUpon()
                                                .scheme("http")
                                                .authority("pages-joint.example")
                                                .build();
                                        break;
                                    case 2:
                                        uri = uri.buildUpon()
                                                .scheme("http")
                                                .authority("pages-check.example")
                                                .build();
                                        break;
                                    case 3:
                                        uri = uri.buildUpon()
                                                .scheme("https")
                                                .authority("pages.example")
                                                .build();
                                        break;
                                    // Any other environment falls back on the build type: debug
                                    // builds use KrakenHostManager's host over http, release
                                    // builds the production host over https, and a package that is
                                    // neither keeps the original scheme and host.
                                    default:
                                        if (PackageUtil.isDebugPackage()) {
                                            uri = uri.buildUpon()
                                                    .scheme("http")
                                                    .authority(KrakenHostManager.getInstance().getKrakenHost())
                                                    .build();
                                        } else if (PackageUtil.isReleasePackage()) {
                                            uri = uri.buildUpon()
                                                    .scheme("https")
                                                    .authority("pages.example")
                                                    .build();
                                        }
                                        break;
                                }

                                params.put("httpUrl", uri.toString());
                            }
                        }
                    }

                    // Whatever is left in params, including a rewritten httpUrl, travels as a
                    // single extra, cast to Serializable.
                    intent.putExtra("url_param", (Serializable) params);
                    // The result returns to FlutterBoost's current activity under the route's
                    // request code.
                    FlutterBoost.instance().currentActivity().startActivityForResult(intent, options.requestCode());
                }
            }
        } else if (intent != null) {
            // Other pages get each argument as its own typed extra; a null intent skips the
            // launch.
            putExtras(intent, options.arguments());
            FlutterBoost.instance().currentActivity().startActivityForResult(intent, options.requestCode());
        }
    }

    /**
     * Returns an explicit Intent for the activity class registered under name, in this
     * application's package, or null when the name is empty or no class is registered.
     */
    private static Intent createIntent(String name) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 1748, new Class[]{String.class}, Intent.class);
        if (patchProxyResult.isSupported) {
            return (Intent) patchProxyResult.result;
        }
        if (!TextUtils.isEmpty(name)) {
            String className = InternalInfo.getRouter(name);
            if (!TextUtils.isEmpty(className)) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(InternalHolder.getInstance().getApplication().getPackageName(), className));
                return intent;
            }
        }
        return null;
    }

    /**
     * Copies each map entry into the intent; a null or empty map adds nothing, and entries with
     * null values are skipped instead of being stored as null extras.
     */
    private static void putExtras(Intent intent, Map<String, Object> extras) {
        if (PatchProxy.proxy(new Object[]{intent, extras}, null, changeQuickRedirect, true, 1749, new Class[]{Intent.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (extras != null && extras.size() > 0) {
            for (Map.Entry<String, Object> item : extras.entrySet()) {
                Object value = item.getValue();
                if (value != null) {
                    putExtraValue(intent, item.getKey(), value);
                }
            }
        }
    }

    /**
     * Chooses the putExtra overload by runtime type. String is tested before Serializable, and
     * Parcelable before Serializable, so strings are URL-decoded and objects that are both go in
     * as Parcelable. Values of any other type are dropped without notice.
     */
    private static void putExtraValue(Intent intent, String key, Object value) {
        if (PatchProxy.proxy(new Object[]{intent, key, value}, null, changeQuickRedirect, true, 1750, new Class[]{Intent.class, String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (value instanceof Integer) {
            intent.putExtra(key, (Integer) value);
        } else if (value instanceof Byte) {
            intent.putExtra(key, (Byte) value);
        } else if (value instanceof Short) {
            intent.putExtra(key, (Short) value);
        } else if (value instanceof Long) {
            intent.putExtra(key, (Long) value);
        } else if (value instanceof Character) {
            intent.putExtra(key, (Character) value);
        } else if (value instanceof Float) {
            intent.putExtra(key, (Float) value);
        } else if (value instanceof Double) {
            intent.putExtra(key, (Double) value);
        } else if (value instanceof Boolean) {
            intent.putExtra(key, (Boolean) value);
        } else if (value instanceof String) {
            try {
                // Strings are URL-decoded as UTF-8, so "a%20b+c" becomes "a b c"; if decoding
                // throws, the key is left out of the intent.
                intent.putExtra(key, URLDecoder.decode((String) value, "utf-8"));
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/pd/flutter/utils/FlutterRouter");
                e.printStackTrace();
            }
        } else if (value instanceof Parcelable) {
            intent.putExtra(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            intent.putExtra(key, (Serializable) value);
        }
    }
}
