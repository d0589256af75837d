/*
 * Routes a permission request to one of two places. When YMTPermissionHelper reports the
 * permissions missing, it starts PermissionDialogActivity from the app's current activity, with
 * the permissions and texts in the intent's extras. Otherwise it calls PermissionPluglnUtil's
 * requestConfiguredPermissions with the same title, content and callback. The callback goes to
 * PermissionCallbackHelper before the activity starts. startRequestPermission rate-limits the
 * dialog through the denied_time preference; the startRequestPermissiononChick variants never
 * check that time, and startRequestPermissiononChickTitle also passes a raw title. The Runnable
 * overload wraps a callback that reacts only to ymtGanted.
 */
package com.cyrotec.app.plugin.common.manager;

import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.permission.utils.YMTPermissionHelper;
import com.cyrotec.app.persistence.BaseAppPreferences;
import com.cyrotec.app.plugin.common.ui.dialog.PermissionDialogActivity;
import com.cyrotec.app.plugin.common.util.PermissionCallbackHelper;

/**
 * Shows PermissionDialogActivity when the requested permissions are not all granted
 * (YMTPermissionHelper.hasPermissions); otherwise hands the request to PermissionPluglnUtil.
 */
public class YMTPeimissionDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void startRequestPermission(String title, String content,
                                              PermissionPluglnUtil.PermissionCallback callback, String tipUrl, String... permission) {
        if (PatchProxy.proxy(new Object[]{title,content,callback,tipUrl,permission}, null, changeQuickRedirect, true, 6221, new Class[]{String.class,String.class,PermissionPluglnUtil.PermissionCallback.class,String.class,String[].class},Void.TYPE).isSupported) {
            return;
        }
        if (!YMTPermissionHelper.getInstance().hasPermissions(permission))// permission not configured
        {
            // at most once every two days
            if (System.currentTimeMillis() - BaseAppPreferences.getInstance().getLong("denied_time") > 172800000L) {
                // Set before startActivity, so the callback is in place once the dialog activity
                // runs.
                PermissionCallbackHelper.getInstance().setCallBack(callback);
                // Requires a current activity: getCurrentActivity serves both as the Intent's
                // context and as the starter, so a null there throws.
                Intent i = new Intent(BaseYMTApp.getInstance().getCurrentActivity(), PermissionDialogActivity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArray("permissions", permission);
                // The keys do not match the parameter names: title is sent as contentCancel,
                // content as contentDenied and tipUrl as desc.
                bundle.putString("contentCancel", title);
                bundle.putString("contentDenied", content);
                bundle.putString("desc", tipUrl);
                i.putExtras(bundle);
                BaseYMTApp.getInstance().getCurrentActivity().startActivity(i);
                BaseAppPreferences.getInstance().putLong("denied_time", System.currentTimeMillis());
            }
        } else {
            // When hasPermissions is true, the chained setters configure the PermissionPluglnUtil
            // instance before the request, and the dialog and denied_time are skipped.
            PermissionPluglnUtil.getInstance().setTitle(title).setContent(content).setPermissions(permission).requestConfiguredPermissions(callback);
        }
    }

    public static void startRequestPermissiononChick(String title, String content, PermissionPluglnUtil.PermissionCallback callback, String tipUrl, String... permission) {
        if (PatchProxy.proxy(new Object[]{title,content,callback,tipUrl,permission}, null, changeQuickRedirect, true, 6222, new Class[]{String.class,String.class,PermissionPluglnUtil.PermissionCallback.class,String.class,String[].class},Void.TYPE).isSupported) {
            return;
        }

        // Unlike startRequestPermission, there is no denied_time check or update, so the dialog
        // opens on every call made while the permissions are missing.
        if (!YMTPermissionHelper.getInstance().hasPermissions(permission))// permission not configured
        {

            PermissionCallbackHelper.getInstance().setCallBack(callback);
            Intent i = new Intent(BaseYMTApp.getInstance().getCurrentActivity(), PermissionDialogActivity.class);
            Bundle bundle = new Bundle();
            bundle.putStringArray("permissions", permission);
            bundle.putString("contentCancel", title);
            bundle.putString("contentDenied", content);
            bundle.putString("desc", tipUrl);
            i.putExtras(bundle);
            BaseYMTApp.getInstance().getCurrentActivity().startActivity(i);

        } else {
            PermissionPluglnUtil.getInstance().setTitle(title).setContent(content).setPermissions(permission).requestConfiguredPermissions(callback);
        }
    }

    /**
     * startRequestPermissiononChick for a caller that only acts once the permissions are granted.
     */
    public static void startRequestPermissiononChick(String title, String content, Runnable onGranted, String tipUrl, String... permission) {
        // ymt2Menu and ymtCancel are empty, so the caller hears nothing unless the permission is
        // granted; onGranted must be non-null by the time ymtGanted fires.
        startRequestPermissiononChick(title, content, new PermissionPluglnUtil.PermissionCallback() {
            @Override
            public void ymt2Menu() {
            }

            @Override
            public void ymtGanted() {
                onGranted.run();
            }

            @Override
            public void ymtCancel() {
            }
        }, tipUrl, permission);
    }

    public static void startRequestPermissiononChickTitle(String title, String content,
                                                          PermissionPluglnUtil.PermissionCallback callback, String tipUrl, String titleRaw, String... permission) {
        if (PatchProxy.proxy(new Object[]{title,content,callback,tipUrl,titleRaw,permission}, null, changeQuickRedirect, true, 6223, new Class[]{String.class,String.class,PermissionPluglnUtil.PermissionCallback.class,String.class,String.class,String[].class},Void.TYPE).isSupported) {
            return;
        }

        if (!YMTPermissionHelper.getInstance().hasPermissions(permission))// permission not configured
        {
            PermissionCallbackHelper.getInstance().setCallBack(callback);
            Intent i = new Intent(BaseYMTApp.getInstance().getCurrentActivity(), PermissionDialogActivity.class);
            Bundle bundle = new Bundle();
            bundle.putStringArray("permissions", permission);
            bundle.putString("contentCancel", title);
            bundle.putString("contentDenied", content);
            bundle.putString("desc", tipUrl);
            // Same extras as startRequestPermissiononChick, plus titleRaw under the title key.
            bundle.putString("title", titleRaw);
            i.putExtras(bundle);
            BaseYMTApp.getInstance().getCurrentActivity().startActivity(i);

        } else {
            PermissionPluglnUtil.getInstance().setTitle(title).setContent(content).setPermissions(permission).requestConfiguredPermissions(callback);
        }
    }

}
