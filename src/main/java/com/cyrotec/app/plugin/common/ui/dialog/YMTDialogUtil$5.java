/*
 * Wraps the cancel DialogInterface listener of the two-button createNormDialog overload that takes
 * DialogInterface listeners. The click is tracked, a supporting patch may take it over, and
 * otherwise it is forwarded with the same dialog and button value.
 */
package com.cyrotec.app.plugin.common.ui.dialog;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

final public class YMTDialogUtil$5 implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DialogInterface.OnClickListener listener;

    YMTDialogUtil$5(DialogInterface.OnClickListener onCancelListener) {
        this.listener = onCancelListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Tracking precedes the patch check, so patched clicks are still recorded.
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 6835,
                new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
            return;
        }
        // A null listener leaves the click tracked only.
        if (null != listener) {
            listener.onClick(dialog, which);
        }
    }
}
