/*
 * Rewrites the page URL of Flutter pages that load a kraken page, picking the host from local
 * debug settings, the configured environment or the package type. getInstance returns one lazily
 * created instance. onInterceptor edits pageInfo.params in place and returns null, so callers see
 * the change through that same map. Both methods first let PatchProxy take the call via
 * changeQuickRedirect.
 */
package com.cyrotec.app.plugin.common.util;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.component.router.PageInfo;
import com.cyrotec.app.plugin.common.manager.KrakenHostManager;
import com.cyrotec.app.util.PackageUtil;

import java.net.URLDecoder;
import java.util.Map;

/**
 * 拦截url跳转
 */
public class YmtPageInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile YmtPageInterceptor instance;

    private YmtPageInterceptor() {
    }

    public static YmtPageInterceptor getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8047, new Class[0], YmtPageInterceptor.class);
        if (result.isSupported) {
            return (YmtPageInterceptor) result.result;
        }
        if (instance == null) {
            synchronized (YmtPageInterceptor.class) {
                if (instance == null) {
                    instance = new YmtPageInterceptor();
                }
            }
        }
        return instance;
    }

    /**
     * Acts only when pageId is "flutter", the url param is "kraken" and httpUrl is non-empty. The
     * params map must be non-null for flutter pages. Without a redirect the method returns null on
     * every path, and any rewrite goes into the map.
     */
    public PageInfo onInterceptor(PageInfo pageInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pageInfo}, this, changeQuickRedirect, false, 8048, new Class[]{PageInfo.class}, PageInfo.class);
        if (result.isSupported) {
            return (PageInfo) result.result;
        }
        if ("flutter".equals(pageInfo.pageId)) {
            Map<String, String> map = pageInfo.params;
            if ("kraken".equals(map.get("url"))) {
                String httpUrl = map.get("httpUrl");
                if (!TextUtils.isEmpty(httpUrl)) {
                    // httpUrl may arrive percent-encoded as a whole, so it is decoded before
                    // parsing only when it does not already parse with a scheme.
                    Uri uri = Uri.parse(httpUrl);
                    if (uri.getScheme() == null) {
                        uri = Uri.parse(Uri.decode(httpUrl));
                    }
                    //如果开启了本地调试
                    if (KrakenDebugUtil.isKrakenLocalEnable()) {
                        // Local debug needs both host and port; if either is empty, httpUrl is
                        // left unchanged.
                        String host = KrakenDebugUtil.getKrakenHost();
                        String port = KrakenDebugUtil.getKrakenPort();
                        if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(port)) {
                            String path = uri.getPath();
                            if (path != null) {
                                // Every "/app/" is removed, so "/app/home/index.js" becomes
                                // "home/index.js". The URL is then rebuilt with http and
                                // host:port, keeping the query, and percent escapes are decoded
                                // before storing.
                                path = path.replace("/app/", "");
                                String replaceUrl = uri.buildUpon().scheme("http").authority(host + ":" + port).path(path).build().toString();
                                map.put("httpUrl", URLDecoder.decode(replaceUrl));
                            }
                        }
                    } else {
                        //未开启本地调试
                        switch (KrakenDebugUtil.getKrakenEnv()) {
                            case 3:
                                // Env 1 to 3 map to fixed hosts. Only scheme and authority change,
                                // so path and query stay; with env 2, for example, "/app/a?x=1"
                                // keeps that path and query on the QA host over http.
                                uri = uri.buildUpon().scheme("https").authority("dishes.app.example").build();
                                break;
                            case 2:
                                //QA
                                uri = uri.buildUpon().scheme("http").authority("qa-dishes.app.example").build();
                                break;
                            case 1:
                                uri = uri.buildUpon().scheme("http").authority("liantiao-dishes.app.example").build();
                                break;
                            // Env values other than 1 to 3 are resolved by package type. If the
                            // package is neither dev nor release, the URL is still written back,
                            // but only in its re-parsed form.
                            default:
                                if (PackageUtil.isDevPackage()) {
                                    // Dev packages use the host held by KrakenHostManager, over
                                    // http.
                                    String authority = KrakenHostManager.getInstance().getKrakenHost();
                                    uri = uri.buildUpon().scheme("http").authority(authority).build();
                                } else if (PackageUtil.isReleasePackage()) {
                                    uri = uri.buildUpon().scheme("https").authority("dishes.app.example").build();
                                }
                                break;
                        }
                        // Stored in encoded form, unlike the local debug branch, which decodes
                        // before storing.
                        map.put("httpUrl", uri.toString());
                    }
                }
            }
        }
        // Callers must read the rewritten URL from pageInfo.params, not from this return value.
        return null;
    }
}
