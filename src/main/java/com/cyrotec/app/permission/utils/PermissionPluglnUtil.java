/*
 * Provides a singleton entry point for checking and requesting runtime permissions, and reports
 * each outcome through a PermissionCallback as ymtGanted, ymtCancel or ymt2Menu.
 * requestPermissions asks for the fixed permissionList with built-in messages.
 * requestConfiguredPermissions asks for whatever setPermissions, setTitle and setContent last
 * stored on the shared instance, so those setters must run first. Both paths end in
 * requestPermissionsInternal, which either reports ymtGanted at once or hands a
 * PermissionPluglnUtil$2 to YMTPermissionHelper. showGoToSettingsDialog is a separate path: it
 * shows a popup and, on confirm, requests SYSTEM_ALERT_WINDOW through PermissionPluglnUtil$1.
 */
package com.cyrotec.app.permission.utils;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.persistence.BaseAppPreferences;

import java.util.List;

public class PermissionPluglnUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String title = "";
    private String content = "";
    /**
     * Empty until setPermissions runs. The setters store exactly what they are given, and because
     * the instance is shared, those values persist for every later request until replaced.
     */
    private String[] permissions = new String[0];
    /**
     * Public and non-final, so other code can replace the default set that requestPermissions and
     * hasRequiredPermissions use.
     */
    public static String[] permissionList = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"
    };

    private long lastLocationPromptTime = 0;

    /**
     * Each setter returns this so calls chain, e.g.
     * getInstance().setTitle(t).setContent(c).setPermissions(p).requestConfiguredPermissions(cb).
     */
    public PermissionPluglnUtil setTitle(String title) {
        this.title = title;
        return this;
    }

    public PermissionPluglnUtil setContent(String content) {
        this.content = content;
        return this;
    }

    public PermissionPluglnUtil setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * 必选权限，需要检测的默认权限
     */
    public void requestPermissions(PermissionCallback callback){
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 4154, new Class[]{PermissionCallback.class}, void.class).isSupported) {
            return;
        }
        // Passes showDialogOnCancel true and showDialog false, so a denial reports ymtCancel
        // directly while a cancel shows the settings popup. The first message fills the title
        // parameter and the second becomes the popup rationale. Both messages embed the app name
        // from the app info provider.
        requestPermissionsInternal(true, false, "打开存储权限和手机状态权限，开启" + BaseYMTApp.getInstance().getAppInfoProvider().getAppName() + "新生意。", "请在“权限”设置中开启存储权限和获取手机信息权限，开启" + BaseYMTApp.getInstance().getAppInfoProvider().getAppName() + "新生意。", callback, permissionList);
    }

    /**
     * 是否需要弹出定位权限提示，不含定位权限时直接返回 true
     */
    private boolean shouldShowLocationTip(List<String> permissions) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{permissions}, this, changeQuickRedirect, false, 4155, new Class[]{List.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (permissions.contains("android.permission.ACCESS_FINE_LOCATION") || permissions.contains("android.permission.ACCESS_COARSE_LOCATION")) {
            lastLocationPromptTime = BaseAppPreferences.getInstance().getLong("android.permission.ACCESS_FINE_LOCATION", 0);
            if (System.currentTimeMillis() - lastLocationPromptTime > 86400 * 1000L) {
                BaseAppPreferences.getInstance().putLong("android.permission.ACCESS_FINE_LOCATION", System.currentTimeMillis());
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * 动态传入的必选权限
     */
    public void requestConfiguredPermissions(PermissionCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 4156, new Class[]{PermissionCallback.class}, void.class).isSupported) {
            return;
        }
        // Goes through requestPermissionsWithTip, which forces showDialog to true. As a result, a
        // denial as well as a cancel can show the settings popup with content as its message.
        requestPermissionsWithTip(true, title, content, callback, permissions);
    }

    public void showGoToSettingsDialog(String content, PermissionCallback callback){
        if (PatchProxy.proxy(new Object[]{content, callback}, this, changeQuickRedirect, false, 4157, new Class[]{String.class, PermissionCallback.class}, void.class).isSupported) {
            return;
        }
        // Confirm runs onGoToSettingsClick and cancel runs onCancelClick, each with the given
        // callback. The popup title is empty and the last popup argument is true.
        BaseYMTApp.getInstance().getCommonUIProvider().showPermissionPopup(BaseYMTApp.getInstance().getCurrentActivity(), content, "", "去开启", v -> onGoToSettingsClick(callback, v), "取消", v -> onCancelClick(callback, v), true);
    }

    private void onGoToSettingsClick(PermissionCallback callback, View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{callback, v}, this, changeQuickRedirect, false, 4163, new Class[]{PermissionCallback.class, View.class}, void.class).isSupported) {
            return;
        }
        // PermissionPluglnUtil$1 forwards a grant or a cancel of this overlay permission to the
        // callback as ymtGanted or ymtCancel.
        YMTPermissionHelper.getInstance().requestPermissions(new PermissionPluglnUtil$1(this, callback), new String[]{"android.permission.SYSTEM_ALERT_WINDOW"});
    }

    /**
     * 取消
     */
    private static void onCancelClick(PermissionCallback callback, View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{callback, v}, null, changeQuickRedirect, true, 4162, new Class[]{PermissionCallback.class, View.class}, void.class).isSupported) {
            return;
        }
        callback.ymtCancel();
    }

    /**
     * @param showDialogOnCancel 是否需要在权限取消时展示弹窗确认
     * @param rationale 权限提示文案
     * @param permissions string数组类型，待访问的权限组
     */
    private void requestPermissionsInternal(boolean showDialogOnCancel, final boolean showDialog, final String title, final String rationale,
                                            final PermissionCallback callback, String... permissions) {
        // The booleans are boxed as Byte 1 or 0 in the PatchProxy argument array, while the type
        // array still lists boolean.
        if (PatchProxy.proxy(new Object[]{new Byte(showDialogOnCancel ? (byte) 1 : (byte) 0), new Byte(showDialog ? (byte) 1 : (byte) 0), title, rationale, callback, permissions}, this, changeQuickRedirect, false, 4158, new Class[]{boolean.class, boolean.class, String.class, String.class, PermissionCallback.class, String[].class}, void.class).isSupported) {
            return;
        }

        // When hasPermissions is false, the whole array is requested along with a
        // PermissionPluglnUtil$2 that carries the dialog flags. Otherwise ymtGanted is reported at
        // once and no request is made.
        if (!YMTPermissionHelper.getInstance().hasPermissions(permissions)) { // true 如果缺少必需权限
            YMTPermissionHelper.getInstance().requestPermissions(new PermissionPluglnUtil$2(this, callback, showDialog, rationale, showDialogOnCancel), permissions);
        } else {
            callback.ymtGanted();
        }
    }

    private void requestPermissionsWithTip(boolean showDialogOnCancel, final String title,
                                           final String rationale, final PermissionCallback callback,
                                           String... permissios) {
        if (PatchProxy.proxy(new Object[]{new Byte(showDialogOnCancel ? (byte) 1 : (byte) 0), title, rationale, callback, permissios}, this, changeQuickRedirect, false, 4159, new Class[]{boolean.class, String.class, String.class, PermissionCallback.class, String[].class}, void.class).isSupported) {
            return;
        }
        // Fixes showDialog to true and keeps the caller's showDialogOnCancel.
        requestPermissionsInternal(showDialogOnCancel, true, title, rationale, callback, permissios);
    }

    public boolean hasRequiredPermissions() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4160, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Checks the fixed permissionList, not the configured permissions array.
        return YMTPermissionHelper.getInstance().hasPermissions(permissionList);
    }

    /**
     * Receives ymtGanted when the permissions are held or granted, ymtCancel on a cancel or on a
     * denial that does not lead to settings, and ymt2Menu when the user chooses to open the
     * settings screen.
     */
    public interface PermissionCallback {
        void ymt2Menu();

        void ymtGanted();

        void ymtCancel();
    }

    /**
     * Holder class: JVM class initialization creates INSTANCE once, the first time getInstance
     * reaches the holder.
     */
    private static class YMTPermissionInstance {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final static PermissionPluglnUtil INSTANCE = new PermissionPluglnUtil();
    }

    public static PermissionPluglnUtil getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4161, new Class[0], PermissionPluglnUtil.class);
        if (result.isSupported) {
            return (PermissionPluglnUtil) result.result;
        }
        return YMTPermissionInstance.INSTANCE;
    }

}
