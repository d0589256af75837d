/*
 * Click handler passed to the retention popup after its give-up label; it closes the owning
 * login-guide dialog and then notifies that dialog's close listener.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class LoginGuideNewUserDialog$1 implements DialogInterface.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final LoginGuideNewUserDialog dialog;

    LoginGuideNewUserDialog$1(LoginGuideNewUserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        // If an installed patch handles this method, the body below is skipped, though the
        // tracking call above has already run.
        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 9076, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.dialog.dismiss();
        // The listener is read at click time with no null check, so setOnCloseListener must have
        // been called first or this throws NullPointerException.
        this.dialog.closeListener.onClose();
    }
}
