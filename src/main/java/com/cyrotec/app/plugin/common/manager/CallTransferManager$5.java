/*
 * Listener for the confirm button of the handle_type 1 dialog. It records the click, closes the
 * dialog and dials the captured number through CallUtil.call. As in the float-window listener, the
 * field named source holds that phone number.
 */
package com.cyrotec.app.plugin.common.manager;

import android.content.Context;
import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.plugin.common.util.CallUtil;

public class CallTransferManager$5 implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final Context context;
    final CallTransferManager manager;
    final String source;

    CallTransferManager$5(CallTransferManager callTransferManager, Context context, String phone) {
        this.manager = callTransferManager;
        this.context = context;
        this.source = phone;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Tracking comes before the PatchProxy check, so the click is recorded even when the proxy
        // handles it.
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
        if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 5255, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Dismissal comes first, so the dialog is closed even if dialing throws.
        dialogInterface.dismiss();
        CallUtil.call(this.context, this.source);
    }
}
