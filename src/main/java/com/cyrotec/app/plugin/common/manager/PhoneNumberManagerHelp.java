/*
 * Records, for the whole process, which login scenario and which page started an SMS verification,
 * and opens that verification by three routes. Callers set the scenario with setLoginWay before
 * navigating. Each navigation method then snapshots the current page, keeps the scenario only if
 * one was set since the previous navigation, and clears the flag. The getters substitute fallback
 * labels for null or empty values.
 */
package com.cyrotec.app.plugin.common.manager;

import android.content.Context;
import android.text.TextUtils;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.pd.manager.PhoneNumberManager;
import com.cyrotec.app.stat.pageevent.PageEventActivity;

import java.net.URLEncoder;

public class PhoneNumberManagerHelp {
    private volatile static PhoneNumberManagerHelp instance;
    private String loginPage;
    private String loginWay;
    /**
     * Scopes a label to the next navigation only: setLoginWay("A") followed by two navigations
     * leaves "A" for the first and the undefined-scenario placeholder for the second.
     */
    private volatile boolean loginWaySet = false;

    private PhoneNumberManagerHelp() {
    }

    public static PhoneNumberManagerHelp getInstance() {
        if (instance == null) instance = new PhoneNumberManagerHelp();
        return instance;
    }

    public boolean goes2SmsVerification(String path, Context context) {
        return goes2SmsVerification(path, context, false);
    }

    /**
     * Returns whatever PhoneNumberManager.verifyPhoneNumber returns; loginPage keeps its old value
     * when the current activity is not a PageEventActivity.
     */
    public boolean goes2SmsVerification(String path, Context context, boolean isStartForResult) {
        if (BaseYMTApp.getInstance().getCurrentActivity() instanceof PageEventActivity) {
            loginPage = ((PageEventActivity) BaseYMTApp.getInstance().getCurrentActivity()).getAllPageName();
        }
        if (!loginWaySet) {
            loginWay = "未定义场景";
        }
        loginWaySet = false;
        return PhoneNumberManager.getInstance().verifyPhoneNumber(path, context, isStartForResult);
    }


    public void goes2SmsVerificationTheme() {
        if (BaseYMTApp.getInstance().getCurrentActivity() instanceof PageEventActivity) {
            loginPage = ((PageEventActivity) BaseYMTApp.getInstance().getCurrentActivity()).getAllPageName();
        }
        if (!loginWaySet) {
            loginWay = "未定义场景";
        }
        loginWaySet = false;
        PluginWorkHelper.jump("sms_login");

    }

    public void goes2SmsVerification(String targetUrl) {
        if (BaseYMTApp.getInstance().getCurrentActivity() instanceof PageEventActivity) {
            loginPage = ((PageEventActivity) BaseYMTApp.getInstance().getCurrentActivity()).getAllPageName();
        }
        if (!loginWaySet) {
            loginWay = "未定义场景";
        }
        loginWaySet = false;

        // A null targetUrl throws here, after the flag has already been reset.
        PluginWorkHelper.jump("sms_login?&targetUrl=" + URLEncoder.encode(targetUrl));
    }

    public void setLoginWay(String way) {
        loginWaySet = true;
        this.loginWay = way;
        if (BaseYMTApp.getInstance().getCurrentActivity() instanceof PageEventActivity) {
            loginPage = ((PageEventActivity) BaseYMTApp.getInstance().getCurrentActivity()).getAllPageName();
        }
    }

    //只在尚未设置登录场景时设置
    public void setAndCheckLoginWay(String way) {
        if (!loginWaySet) {
            setLoginWay(way);
        }
    }

    public String getLoginWay() {
        if (loginWay == null || TextUtils.isEmpty(loginWay)) {
            // The fallback is stored, not just returned, so it persists until setLoginWay or clear
            // changes it.
            loginWay = "非插件登录场景";
        }
        return loginWay;
    }

    public String getOneKeyLoginWay() {
        if (loginWay == null || TextUtils.isEmpty(loginWay)) {
            loginWay = "非插件登录场景";
        } else if (loginWay != null && loginWay.equals("未定义场景")) {
            loginWay = "一键登录登录预制商城商家版";
        }

        return loginWay;
    }

    public String getLoginPage() {
        if (loginPage == null || TextUtils.isEmpty(loginPage)) {
            loginPage = "非插件登录页面";
        }
        return loginPage;
    }

    public void clear() {
        // loginWaySet is not reset here, so a label set just before clear still stops the next
        // navigation from writing the placeholder.
        loginPage = null;
        loginWay = null;
    }

}
