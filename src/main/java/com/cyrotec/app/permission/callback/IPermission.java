package com.cyrotec.app.permission.callback;

import java.util.List;

/**
 * Result of one runtime permission request made through YMTPermissionHelper.
 */
public interface IPermission {
    /**
     * Every requested permission is granted.
     */
    void onGranted();

    /**
     * The user refused; list holds the permissions still missing.
     */
    void onDenied(int requestCode, List<String> list);

    /**
     * The request could not be shown or was interrupted before the user answered.
     */
    void onCanceled(int requestCode);
}
