/*
 * Wraps the caller's DialogInterface listener for the confirm button that createNormDialog sets
 * through setOnConfirmDialogClickListener. Each click is tracked, then a hot-fix patch may take it
 * over, and otherwise the click goes on to the wrapped listener.
 */
package com.cyrotec.app.plugin.common.ui.dialog;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

final public class YMTDialogUtil$1 implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DialogInterface.OnClickListener listener;

    YMTDialogUtil$1(DialogInterface.OnClickListener onClickListener) {
        this.listener = onClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Tracking runs before the patch check, so the click is recorded even when a patch handles
        // it.
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 6821,
                new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
            return;
        }
        // A null listener is allowed, and the click is then only tracked.
        if (null != listener) {
            listener.onClick(dialog, which);
        }
    }
}
