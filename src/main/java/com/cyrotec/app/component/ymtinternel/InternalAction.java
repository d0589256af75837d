/*
 * Turns an action URL into a call on a registered component. dispatchUrl strips the scheme and
 * takes a target package from the path. It then splits the action from its query parameters and
 * hands them to invokeComponent, which looks the component up in InternalInfo. Empty URLs and
 * unknown components give a failure YmtResult rather than an exception.
 */
package com.cyrotec.app.component.ymtinternel;

import android.content.Intent;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.component.IComponent;
import com.cyrotec.app.component.YmtResult;

import java.io.File;
import java.util.Map;

/**
 * 可以简单理解为是app跳转的工具类
 */

public class InternalAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static YmtResult dispatchUrl(String url) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 107, new Class[]{String.class}, YmtResult.class);
        if (patchProxyResult.isSupported) {
            return (YmtResult) patchProxyResult.result;
        }
        YmtResult result;
        String appPackage = "";

        // Every occurrence of the scheme text is removed, not only a leading one; a null url
        // throws here.
        url = url.replace("ymtaction://", "");
        if (url.trim().isEmpty()) {
            result = YmtResult.failureWithMessage("action url is empty");
            return result;
        }
        // face_ocr actions are served by the user package
        url = url.replace("com.cyrotec.app.mass.face_ocr", "com.cyrotec.app.mass.user");
        // File.separator is "/" on Android, so this splits at the first slash. For example,
        // "com.cyrotec.app.mass.user/login?x=1" gives package "com.cyrotec.app.mass.user" and url
        // "login?x=1".
        if (url.startsWith("com.cyrotec.app.mass") && url.contains(File.separator)) {
            String[] actions = url.split(File.separator, 2);
            appPackage = actions[0];
            url = actions[1];
        }

        // action and params both come from the remaining url, which no longer holds the package
        // part.
        String action = InternalUtils.stripQuery(url);
        Map<String, String> params = InternalUtils.parseUrlQueryParams(url);
        // URLs with no package part, such as "login?x=1", go to the preload component.
        if (TextUtils.isEmpty(appPackage)) {
            result = invokeComponent("com.cyrotec.app.mass.preload", action, params);
        } else {
            result = invokeComponent(appPackage, action, params);
        }
        return result;
    }

    public static YmtResult invokeComponent(String name, String action, Map<String, String> params) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{name, action, params}, null, changeQuickRedirect, true, 108, new Class[]{String.class, String.class, Map.class}, YmtResult.class);
        if (patchProxyResult.isSupported) {
            return (YmtResult) patchProxyResult.result;
        }
        // InternalInfo only holds components registered for the current process, so a component of
        // another process gives the failure below.
        IComponent component = InternalInfo.getComponent(name);
        if (component != null) {
            return component.invokeWithParams(action, params);
        } else {
            return YmtResult.failureWithMessage("action call error, not find action");
        }
    }

    /**
     * Same lookup as invokeComponent, but the whole Intent goes to IComponent.invoke instead of an
     * action and parameter map.
     */
    public static YmtResult invokeComponentWithIntent(String name, Intent intent) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{name, intent}, null, changeQuickRedirect, true, 109, new Class[]{String.class, Intent.class}, YmtResult.class);
        if (patchProxyResult.isSupported) {
            return (YmtResult) patchProxyResult.result;
        }
        IComponent component = InternalInfo.getComponent(name);
        if (component != null) {
            return component.invoke(intent);
        } else {
            return YmtResult.failureWithMessage("action call error, not find action");
        }
    }
}
