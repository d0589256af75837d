/*
 * Turns the outcome of a runtime permission request into PermissionCallback events, sometimes
 * after a popup that offers to open the permission settings. A grant goes straight to ymtGanted. A
 * denial or cancel either reports ymtCancel at once or, when its flag is set and a usable current
 * activity exists, shows a popup with the rationale. The popup's settings button reports ymt2Menu
 * and then opens the settings screen, and its cancel button reports ymtCancel. showDialog governs
 * denials and showDialogOnCancel governs cancels; PermissionPluglnUtil.requestPermissionsInternal
 * fixes both at construction.
 */
package com.cyrotec.app.permission.utils;

import android.app.Activity;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.permission.callback.IPermission;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.List;

/**
 * 若权限关闭，是否需要弹窗提示
 */
public class PermissionPluglnUtil$2 implements IPermission {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PermissionPluglnUtil permissionUtil;
    final PermissionPluglnUtil.PermissionCallback callback;
    /**
     * False when the request comes from requestPermissions, and true when it goes through
     * requestPermissionsWithTip.
     */
    final boolean showDialog;
    /**
     * Message body of the popup; the popup title and button labels are the fixed strings passed
     * below.
     */
    final String rationale;
    /**
     * Every path in PermissionPluglnUtil passes true here, so a cancel shows the popup whenever a
     * usable activity exists.
     */
    final boolean showDialogOnCancel;

    PermissionPluglnUtil$2(PermissionPluglnUtil permissionUtil, PermissionPluglnUtil.PermissionCallback callback, boolean showDialog, String rationale, boolean showDialogOnCancel) {
        this.permissionUtil = permissionUtil;
        this.callback = callback;
        this.showDialog = showDialog;
        this.rationale = rationale;
        this.showDialogOnCancel = showDialogOnCancel;
    }

    @Override
    public void onGranted() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4166, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.callback.ymtGanted();
    }

    @Override
    public void onDenied(int requestCode, List<String> list) {
        // Returns early when PatchProxy has already handled the call, as every method here does.
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), list}, (Object) this, changeQuickRedirect, false, 4167, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.showDialog) {
           try {
               final Activity activity = BaseYMTApp.getInstance().getCurrentActivity();
               // No popup when there is no current activity or it is inactive or destroyed. In
               // that case ymtCancel is reported at once.
               if (activity == null || !activity.getWindow().isActive() || activity.isDestroyed()) {
                   this.callback.ymtCancel();
                   return;
               }
               // Arguments in order are the activity, the message, the title, the settings label
               // and handler, the cancel label and handler, then false. Each button calls a static
               // handler with the captured callback, so each press reports either ymt2Menu or
               // ymtCancel.
               BaseYMTApp.getInstance().getCommonUIProvider().showPermissionPopup(activity, this.rationale, "权限申请", "去设置", v -> onSettingsClickFromList(callback, v), "取消", v -> onCancelClickFromList(callback, v), false);
           } catch (Exception e) {
               LocalLog.log(e, "com/cyrotec/app/permission/utils/PermissionPluglnUtil$2");
            }
        } else {
            this.callback.ymtCancel();
        }
    }


    /**
     * 权限设置页面
     */
    private static void onSettingsClickFromList(PermissionPluglnUtil.PermissionCallback callback, View v) {
        // The click is tracked for analytics before the PatchProxy check, so it is recorded even
        // when the body is skipped.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{callback, v}, null, changeQuickRedirect, true, 4172, new Class[]{PermissionPluglnUtil.PermissionCallback.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The callback receives ymt2Menu before openPermissionSettings runs.
        callback.ymt2Menu();
        YMTPermissionHelper.getInstance().openPermissionSettings();
    }

    /**
     * 取消
     */
    private static void onCancelClickFromList(PermissionPluglnUtil.PermissionCallback callback, View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{callback, v}, null, changeQuickRedirect, true, 4171, new Class[]{PermissionPluglnUtil.PermissionCallback.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.ymtCancel();
    }

    @Override
    public void onCanceled(int requestCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode)}, (Object) this, changeQuickRedirect, false, 4168, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // ymtCancel below runs only when this popup does not appear. When it appears, callers
        // get ymt2Menu or ymtCancel from the popup buttons.
        if (this.showDialogOnCancel) {
            try {
                final Activity activity = BaseYMTApp.getInstance().getCurrentActivity();
                if (activity == null || !activity.getWindow().isActive() || activity.isDestroyed()) {
                    this.callback.ymtCancel();
                    return;
                }
                // Shows the same popup as onDenied but wires it to onSettingsClick and
                // onCancelClick. The return after it stops the ymtCancel at the end from also
                // firing.
                BaseYMTApp.getInstance().getCommonUIProvider().showPermissionPopup(activity, this.rationale, "权限申请", "去设置", v -> onSettingsClick(callback, v), "取消", v -> onCancelClick(callback, v), false);
                return;
            } catch (Exception e) {
                // If anything in the try throws, the error is logged and control falls through to
                // ymtCancel below, so the caller still gets a result.
                LocalLog.log(e, "com/cyrotec/app/permission/utils/PermissionPluglnUtil$2");
            }
        }


        this.callback.ymtCancel();
    }

    /**
     * 权限设置页面
     */
    private static void onSettingsClick(PermissionPluglnUtil.PermissionCallback callback, View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{callback, v}, null, changeQuickRedirect, true, 4170, new Class[]{PermissionPluglnUtil.PermissionCallback.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.ymt2Menu();
        YMTPermissionHelper.getInstance().openPermissionSettings();
    }

    /**
     * 取消
     */
    private static void onCancelClick(PermissionPluglnUtil.PermissionCallback callback, View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{callback, v}, null, changeQuickRedirect, true, 4169, new Class[]{PermissionPluglnUtil.PermissionCallback.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.ymtCancel();
    }
}
