/*
 * Adapts the result of a single permission request into the caller's PermissionCallback, reporting
 * a grant as ymtGanted and a cancel as ymtCancel. PermissionPluglnUtil creates it when the user
 * taps the go-to-settings button of its popup, and it holds that utility and the callback it was
 * given.
 */
package com.cyrotec.app.permission.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.permission.callback.IPermission;

import java.util.List;

/**
 * 取消或给权限
 */
public class PermissionPluglnUtil$1 implements IPermission {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PermissionPluglnUtil permissionUtil;
    final PermissionPluglnUtil.PermissionCallback callback;

    PermissionPluglnUtil$1(PermissionPluglnUtil permissionUtil, PermissionPluglnUtil.PermissionCallback callback) {
        this.permissionUtil = permissionUtil;
        this.callback = callback;
    }

    @Override
    public void onGranted() {
        // When PatchProxy reports the call as supported, the call has already been handled there
        // and the normal body is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4164, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.callback.ymtGanted();
    }

    @Override
    public void onCanceled(int requestCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode)}, (Object) this, changeQuickRedirect, false, 4165, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.callback.ymtCancel();
    }

    @Override
    public void onDenied(int requestCode, List<String> list) {
    }
}
