/*
 * Builds the address of a Kraken page from a page id and optional query parameters. getHttpUrl
 * first picks a base URL. When KrakenDebugUtil enables local mode, the base is a local debug host
 * and port; otherwise KrakenDebugUtil's environment number chooses the host. The method then
 * appends the page id, the ".kbc1" suffix and an encoded query string.
 */
package com.cyrotec.app.plugin.common.util;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.plugin.common.manager.KrakenHostManager;
import com.cyrotec.app.util.PackageUtil;

import java.util.Map;

public class KrakenPageRouter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String getHttpUrl(String pageId, Map<String, String> map) {
        // When PatchProxy reports the call as supported, its result is returned and the body below
        // is skipped; every method in these files begins with the same check.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pageId, map}, null, changeQuickRedirect, true, 7551, new Class[]{String.class, Map.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String mHostUrl = "https://dishes.example/app/";
        if (KrakenDebugUtil.isKrakenLocalEnable()) {
            mHostUrl = "http://" + KrakenDebugUtil.getKrakenHost() + ":" + KrakenDebugUtil.getKrakenPort() + "/";
        } else {
            switch (KrakenDebugUtil.getKrakenEnv()) {
                case 1:
                    mHostUrl = "http://liantiao-dishes.example/app/";
                    break;
                case 2:
                    mHostUrl = "http://qa-dishes.example/app/";
                    break;
                case 3:
                    mHostUrl = "https://dishes.example/app/";
                    break;
                default:
                    // Any other environment number keeps the default base, except in a debug
                    // package, where the host from KrakenHostManager replaces it.
                    if (PackageUtil.isDebugPackage()) {
                        String krakenHost = KrakenHostManager.getInstance().getKrakenHost();
                        mHostUrl = "http://" + krakenHost + "/app/";
                    }
                    break;
            }
        }
        if (!TextUtils.isEmpty(mHostUrl)) {
            mHostUrl = mHostUrl + pageId + ".kbc1";
            // Keys and values are Uri.encode'd and a null value becomes an empty value, in the
            // map's key order. '?' comes before the first pair and '&' separates the rest, so
            // pageId "home" with {"q": "a b"} gives base + "home.kbc1?q=a%20b". A null or empty
            // map adds nothing.
            StringBuilder builder = new StringBuilder();
            if (map != null && !map.isEmpty()) {
                int i = 0;
                for (String key : map.keySet()) {
                    String value = map.get(key);
                    if (i == 0) {
                        builder.append("?");
                    }
                    builder.append(Uri.encode(key)).append("=").append(value == null ? "" : Uri.encode(value));
                    if (i != map.size() - 1) {
                        builder.append("&");
                    }
                    i++;
                }
            }
            mHostUrl = mHostUrl + builder;
        }
        return mHostUrl;
    }
}
