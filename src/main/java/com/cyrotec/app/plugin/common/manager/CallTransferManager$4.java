/*
 * Listener for the cancel button of the handle_type 1 confirm dialog. It records the click with
 * SensorsDataAutoTrackHelper and closes the dialog without dialing.
 */
package com.cyrotec.app.plugin.common.manager;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class CallTransferManager$4 implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CallTransferManager manager;

    CallTransferManager$4(CallTransferManager callTransferManager) {
        this.manager = callTransferManager;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Tracking comes before the PatchProxy check, so the click is recorded even when the proxy
        // takes over the rest.
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
        if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 5254, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dialogInterface.dismiss();
    }
}
