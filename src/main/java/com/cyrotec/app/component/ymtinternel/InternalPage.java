package com.cyrotec.app.component.ymtinternel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.plugin.common.manager.KrakenHostManager;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * 页面调用工具类，主要是对url识别并分发打开
 */
public class InternalPage {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Hosts that openUrl routes to the capacitor page, matched exactly by containsHost; this list
     * is checked before whiteList, so a host in both goes to capacitor.
     */
    private static final String[] internalHosts = {
            "m.shop.example",
            "qa-m.shop-dev.example",
            "liantiao-m.shop-dev.example",
            "cms-ng.shop.example",
            "qa-cms-ng.shop-dev.example",
            "liantiao-cms-ng.shop-dev.example",
            "portal.shop.example",
            "qa-portal.shop-dev.example",
            "liantiao-portal.shop-dev.example",
            "portal-ssr.shop.example",
            "qa-portal-ssr.shop-dev.example",
            "liantiao-portal-ssr.shop-dev.example"
    };
    /**
     * Read once when the class is initialised; it may be null, which openUrl checks before use,
     * and the hosts in it are opened as flutter kraken pages.
     */
    private static final List<String> whiteList = KrakenHostManager.getInstance().getKrakenHosts();

    /**
     * 打开页面方法，包含打开自有页面，内部网页（webview，flutter），外部网页（outer_web_page）。
     *
     * @param url         http url、ymtpage url 或 pageId
     * @param requestCode 请求码
     */
    public static void openPage(Activity activity, String url, int requestCode) {
        if (PatchProxy.proxy(new Object[]{activity, url, new Integer(requestCode)}, null, changeQuickRedirect, true, 126, new Class[]{Activity.class, String.class, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        if (url.startsWith("http")) {
            openUrl(activity, url, requestCode);
        } else {
            //自有页面
            openYmtPage(activity, url, requestCode);
        }
    }

    /**
     * 打开网页，按url分发到外部网页、capacitor、flutter或内部网页
     *
     * @param url          http url
     * @param requestCode 请求码
     */
    public static void openUrl(Activity activity, String url, int requestCode) {
        if (PatchProxy.proxy(new Object[]{activity, url, new Integer(requestCode)}, null, changeQuickRedirect, true, 127, new Class[]{Activity.class, String.class, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // outer_h5 is tested before the host, so a link carrying outer_h5=1 opens as an outer web
        // page even on an internal host.
        if (isOuterH5(url) == 1) {
            //对于outer_h5=1的作外部网页处理
            openPage(activity, "outer_web_page?httpUrl=" + URLEncoder.encode(url), requestCode);
        } else {
            //内部网页
            try {
                // URL.getHost leaves out port and path, and the matching below is exact and
                // case-sensitive, so "M.shop.example" does not match and falls through to webpage.
                String host = new URL(url).getHost();
                if (containsHost(host, internalHosts)) {
                    openPage(activity, "capacitor?url=" + URLEncoder.encode(url), requestCode);
                } else if (whiteList != null && whiteList.contains(host)) {
                    openPage(activity, buildFlutterUrl(url), requestCode);//flutter
                } else {
                    openPage(activity, "webpage?httpUrl=" + URLEncoder.encode(url), requestCode);
                }
            } catch (MalformedURLException e) {
                // A malformed link is only logged; nothing is opened and the caller gets no
                // signal.
                LocalLog.log(e, "com/ymt360/app/component/ymtinternel/InternalPage");
                e.printStackTrace();
            }
        }
    }


    /**
     * 拼接flutterRouter
     */
    private static String buildFlutterUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 128, new Class[]{String.class}, String.class);
        if (result.isSupported)
            return (String) result.result;
        String base = "ymtpage://com.cyrotec.app.mass/flutter?url=kraken";
        String params = "";
        if (!TextUtils.isEmpty(url)) {
            // Keeping / : ? & = unescaped preserves the link's structure, so Uri.parse can still
            // split off the query and its parameters are copied after url=kraken.
            String encodedUrl = Uri.encode(url, "/:?&=");
            if (!TextUtils.isEmpty(encodedUrl)) {
                Uri uri = Uri.parse(encodedUrl);
                if (uri != null) {
                    params = uri.getQuery();
                }
            }
        }
        if (!TextUtils.isEmpty(params)) {
            base = base + "&" + params;
        }
        // The whole link is appended again, fully encoded, so it survives as one httpUrl value.
        base += "&httpUrl=" + Uri.encode(url);
        return base;
    }


    /**
     * 打开网页，outer_h5=1时作为外部网页
     */
    public static void openWebPage(String url, String title) {
        if (PatchProxy.proxy(new Object[]{url, title}, null, changeQuickRedirect, true, 129, new Class[]{String.class, String.class}, Void.TYPE).isSupported)
            return;
        // Unlike openUrl there is no host check, so only outer_web_page or webpage is chosen; the
        // null activity makes startPage use the provider's current activity, and request code -1
        // starts it without expecting a result.
        int internal = isOuterH5(url);
        if (internal == 1) {
            //对于outer_h5=1的作外部网页处理
            openPage(null, "outer_web_page?httpUrl=" + Uri.encode(url) + "&titleText=" + Uri.encode(title), -1);
        } else {
            openPage(null, "webpage?httpUrl=" + Uri.encode(url) + "&titleText=" + Uri.encode(title), -1);
        }

    }

    /**
     * outer_h5=1代表作为外部网页处理
     */
    private static int isOuterH5(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 130, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported)
            return (Integer) result.result;
        if (!TextUtils.isEmpty(url) && url.contains("outer_h5=")) {
            // 9 is the length of "outer_h5=", so for "...?outer_h5=1&a=2" the rest is "1&a=2" and
            // 1 is returned; only the first occurrence is read, and any value not starting with
            // "1" gives 0.
            String outer_h5 = url.substring(url.indexOf("outer_h5=") + 9);
            if (!TextUtils.isEmpty(outer_h5) && outer_h5.startsWith("1")) {
                return 1;
            } else if (!TextUtils.isEmpty(outer_h5) && outer_h5.startsWith("0")) {
                return 0;
            }
            return 0;
        }
        return 0;
    }

    /**
     * 打开自有app页面
     *
     * @param url          ymtpage://xxxxx/xx?xx=xxx 或 pageId
     * @param requestCode 请求码
     */
    private static void openYmtPage(Activity activity, String url, int requestCode) {
        if (PatchProxy.proxy(new Object[]{activity, url, new Integer(requestCode)}, null, changeQuickRedirect, true, 131, new Class[]{Activity.class, String.class, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        if (url.startsWith("ymtpage://")) {
            InternalPageManager.getInstance().startPage(activity, url, requestCode);
        } else {
            InternalPageManager.getInstance().startPage(activity, "ymtpage://com.cyrotec.app.mass" + File.separator + url, requestCode);
        }
    }

    /**
     * Normalises the link like openYmtPage but returns createIntent's result, which is null when
     * no route exists; no activity is needed and nothing is started.
     */
    public static Intent getPageIntent(Context context, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url}, null, changeQuickRedirect, true, 132, new Class[]{Context.class, String.class}, Intent.class);
        if (result.isSupported)
            return (Intent) result.result;
        if (url.startsWith("ymtpage://")) {
            return InternalPageManager.getInstance().createIntent(context, url);
        } else {
            return InternalPageManager.getInstance().createIntent(context, "ymtpage://com.cyrotec.app.mass" + File.separator + url);
        }
    }

    public static boolean containsHost(String host, String[] hosts) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{host, hosts}, null, changeQuickRedirect, true, 133, new Class[]{String.class, String[].class}, Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        // Plain equality per entry, so a null host never matches and false is returned.
        for (String h : hosts) {
            if (h.equals(host)) return true;
        }
        return false;
    }
}
