/*
 * Click handler passed to the retention popup after its claim label; it closes only the popup, so
 * the login-guide dialog stays open.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class LoginGuideNewUserDialog$2 implements DialogInterface.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final LoginGuideNewUserDialog dialog;

    LoginGuideNewUserDialog$2(LoginGuideNewUserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 9077, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog parameter shadows the field, so this dismisses the clicked popup and not the
        // login-guide dialog held in the field.
        dialog.dismiss();
    }
}
