/*
 * Builds the identity data that the app attaches to web content: a user-agent suffix, query
 * parameters on in-app http(s) URLs, a signed "mac" URL parameter, request headers and login
 * cookies. Each builder reads live values from the user account, API and device managers at call
 * time, plus a version string computed once when the class loads. appendAppInfo only changes URLs
 * for which PluginWorkHelper.isOuterWebView returns 0. synCookies writes nothing until the phone
 * number is verified and a cookie is stored.
 */
package com.cyrotec.app.plugin.common.manager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.dynamicload.PluginManager;
import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.mass.manager.CodeManager;
import com.cyrotec.app.mass.manager.DeviceInfoManager;
import com.cyrotec.app.pd.manager.PhoneNumberManager;
import com.cyrotec.app.pd.manager.UserAccountManager;
import com.cyrotec.app.pd.manager.UserInfoManager;
import com.cyrotec.app.plugin.common.YmtPluginPrefrences;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.WebSecurityUtils;

import java.util.HashMap;
import java.util.Map;

public class WebViewController {
    static String appVersion = "";

    static {
        try {
            appVersion = BaseYMTApp.getInstance().getPackageManager().getPackageInfo(BaseYMTApp.getInstance().getPackageName(), 0).versionName;
            appVersion += "." + PluginManager.getInstance().getPluginSetInfo().versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/manager/WebViewController");
            e.printStackTrace();
        }
    }

    /**
     * 在UA后追加用户id、版本号等App信息
     */
    public static String builtUserAgent(String bUa) {
        // A null UA is replaced with a fixed desktop browser string, so the app suffix always has
        // something to follow.
        if (bUa == null) {
            bUa = "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6";
        }

        return bUa + " Demo-App/" + UserAccountManager.getInstance().getUserId() + ":" + getAppVersionCode() + ":" + appVersion;
    }

    private static int getAppVersionCode() {
        return BaseYMTApp.getInstance().getVersionCode();
    }

    /**
     * 添加app_uid 和 app_id
     */
    public static String appendAppInfo(String url) {
        String newUrl = null;

        // Null passes straight through as null.
        if (url == null) {
            return null;
        }

        // Only http or https URLs for which isOuterWebView returns 0 get parameters. All other
        // URLs leave newUrl null and are returned unchanged by the fallback below.
        if (PluginWorkHelper.isOuterWebView(url) == 0 && (url.startsWith("http://") || url.startsWith("https://"))) {

            String customerId = UserAccountManager.getInstance().getCustomerId();
            String sid = UserAccountManager.getInstance().getSid();

            // An empty customer id or sid is sent as "0", so those keys always carry a value.
            // Other values are formatted as they come, so a null becomes the text "null".
            String param = String.format("app_uid=%s&app_id=%s&version=%s&gim=%s&customer_id=%s&seq=%s&sid=%s&fCode=%s",
                    UserAccountManager.getInstance().getUserId(),
                    getAppVersionCode(),
                    appVersion,
                    getGimId(),
                    TextUtils.isEmpty(customerId) ? "0" : customerId,
                    APIManager.getInstance().getNetWorkingSequence(),
                    TextUtils.isEmpty(sid) ? "0" : sid,
                    BaseYMTApp.getInstance().getAppInfoProvider().getVersionCodeText()
            );

            if (url.contains("?")) {
                newUrl = url.substring(0, url.indexOf("?") + 1) + param + "&" + url.substring(url.indexOf("?") + 1);
            } else if (url.contains("#")) {
                newUrl = url.replace("#", "?" + param + "#");
            } else {
                newUrl = url + "?" + param;
            }
        }

        if (newUrl != null) {
            return newUrl;
        }

        return url;
    }

    private static String getGimId() {
        return DeviceInfoManager.getInstance().getGim();
    }

    /**
     * 构建鉴权url
     */
    public static String buildMacUrl(String url) {

        // WebSecurityUtils computes the mac from the URL, user id, device id, sid, network
        // sequence and mac key. A null mac makes the method return null rather than an unsigned
        // URL.
        String mac = WebSecurityUtils.generateMac(url, UserAccountManager.getInstance().getUserId(), CodeManager.getFakeDeviceId(), UserAccountManager.getInstance().getSid(), APIManager.getInstance().getNetWorkingSequence(), UserAccountManager.getInstance().getMacKey());
        if (mac != null) {
            return Uri.parse(url).buildUpon().appendQueryParameter("mac", mac).build().toString();
        }

        return null;
    }

    /**
     * 构建鉴权头部
     */
    public static Map<String, String> buildMacHeader(Map<String, String> headers) {

        String userId = UserAccountManager.getInstance().getUserId();
        String sid = UserAccountManager.getInstance().getSid();
        String netWorkingSequence = APIManager.getInstance().getNetWorkingSequence();

        // A passed map is filled in place and returned, with these seven keys overwritten. A null
        // map is replaced by a new HashMap.
        if (headers == null) {
            headers = new HashMap<String, String>();
        }

        headers.put("X-User-Id", userId);
        // The customer id here comes from UserInfoManager, not UserAccountManager as in the URL
        // builders, and is turned into a string by concatenation.
        headers.put("X-Customer-Id", UserInfoManager.getInstance().getCustomerId() + "");
        headers.put("X-App-Sid", sid);
        headers.put("X-Seq", netWorkingSequence);
        headers.put("X-Type", "100");
        headers.put("X-Gim", getGimId());
        headers.put("X-App_Version", appVersion);

        return headers;
    }

    /**
     * 添加app_uid 和 app_id
     */
    public static String appendAppInfo(String url, String params) {
        String newUrl = null;

        if (url == null) {
            return null;
        }

        if (PluginWorkHelper.isOuterWebView(url) == 0 && (url.startsWith("http://") || url.startsWith("https://"))) {

            String customerId = UserAccountManager.getInstance().getCustomerId();
            String sid = UserAccountManager.getInstance().getSid();

            // Same as the one-argument form, but params is inserted as given under web_ref,
            // between sid and fCode. A null params becomes "null".
            String param = String.format("app_uid=%s&app_id=%s&version=%s&gim=%s&customer_id=%s&seq=%s&sid=%s&web_ref=%s&fCode=%s",
                    UserAccountManager.getInstance().getUserId(),
                    getAppVersionCode(),
                    appVersion,
                    getGimId(),
                    TextUtils.isEmpty(customerId) ? "0" : customerId,
                    APIManager.getInstance().getNetWorkingSequence(),
                    TextUtils.isEmpty(sid) ? "0" : sid,
                    params,
                    BaseYMTApp.getInstance().getAppInfoProvider().getVersionCodeText()
            );

            if (url.contains("?")) {
                newUrl = url.substring(0, url.indexOf("?") + 1) + param + "&" + url.substring(url.indexOf("?") + 1);
            } else if (url.contains("#")) {
                newUrl = url.replace("#", "?" + param + "#");
            } else {
                newUrl = url + "?" + param;
            }
        }

        if (newUrl != null) {
            return newUrl;
        }

        return url;
    }

    /**
     * 同步cookie到指定范围内
     */
    public static void synCookies(Context context, String url) {

        // Returns early when the phone number is unverified, the URL is empty or no cookie is
        // stored; in those cases the WebView cookie store is left untouched.
        if (!PhoneNumberManager.getInstance().isPhoneNumberVerified()) return;//未登录,不同步
        if (TextUtils.isEmpty(url)) return;

        String cookie = new YmtPluginPrefrences().getCookie();
        if (TextUtils.isEmpty(cookie)) return;

        // createInstance must run before the CookieSyncManager.getInstance call at the end, which
        // otherwise throws.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // The WebView's session cookies are dropped before the stored cookie is written.
        cookieManager.removeSessionCookie();  //移除会话Cookie
        // The same cookie string is set four times, each marked HttpOnly with path "/" and a
        // different parent domain. It is therefore sent to subdomains of all four domains, not
        // only to the URL's host.
        cookieManager.setCookie(url, cookie + "; HttpOnly; path=/; domain=.demo-one.example");
        cookieManager.setCookie(url, cookie + "; HttpOnly; path=/; domain=.demo-two.example");
        cookieManager.setCookie(url, cookie + "; HttpOnly; path=/; domain=.demo-three.example");
        cookieManager.setCookie(url, cookie + "; HttpOnly; path=/; domain=.demo-four.example");

        // Pushes the new cookies from memory to persistent storage.
        CookieSyncManager.getInstance().sync();
    }
}
