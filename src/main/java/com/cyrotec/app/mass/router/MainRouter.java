package com.cyrotec.app.mass.router;

import android.net.Uri;
import android.text.TextUtils;

import com.cyrotec.app.component.YmtRouter;

/**
 * Routes to the app's main pages (main page, login) by route name through YmtRouter.
 */
public class MainRouter {

    private static final String PAGE_PREFIX = "ymtpage://com.cyrotec.app.mass/";

    /**
     * Opens url: a ymtpage:// or ymtaction:// link, or a route name with its query. requestCode -1
     * asks no result.
     */
    public static void route(String url, int requestCode) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        YmtRouter.route(url.contains("://") ? url : PAGE_PREFIX + url, requestCode);
    }

    /**
     * Opens targetPage; unless onlyTarget, the main page opens first, below it (an empty
     * targetPage opens the main page alone).
     */
    public static void route(String targetPage, boolean onlyTarget) {
        if (!onlyTarget) {
            goToMain("");
        }
        route(targetPage, -1);
    }

    public static void navigate(String name) {
        route(name, -1);
    }

    /**
     * Opens the main page, on the given tab when one is named.
     */
    public static void goToMain(String tab) {
        route(TextUtils.isEmpty(tab) ? "main_page" : "main_page?tab=" + Uri.encode(tab), -1);
    }

    /**
     * Opens the login page, with the phone number filled in when one is given.
     */
    public static void startPhoneLogin(String phoneHint, int requestCode) {
        route(TextUtils.isEmpty(phoneHint) ? "sms_login" : "sms_login?phone_no=" + Uri.encode(phoneHint), requestCode);
    }
}
