package com.cyrotec.app.plugin.common.util;

import com.cyrotec.app.permission.utils.PermissionPluglnUtil;

/**
 * Holds the permission callback while PermissionDialogActivity is shown (a callback can't go in
 * an intent).
 */
public class PermissionCallbackHelper {

    private static final PermissionCallbackHelper INSTANCE = new PermissionCallbackHelper();

    private PermissionPluglnUtil.PermissionCallback callBack;

    public static PermissionCallbackHelper getInstance() {
        return INSTANCE;
    }

    public PermissionPluglnUtil.PermissionCallback getCallBack() {
        return callBack;
    }

    public void setCallBack(PermissionPluglnUtil.PermissionCallback callBack) {
        this.callBack = callBack;
    }
}
