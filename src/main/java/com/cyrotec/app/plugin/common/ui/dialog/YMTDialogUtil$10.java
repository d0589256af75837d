/*
 * Wraps the DialogInterface listener that showNormDialog's building overload puts on its confirm
 * button. The click is tracked, a supporting patch may replace the forwarding, and otherwise the
 * caller gets the same dialog and button value.
 */
package com.cyrotec.app.plugin.common.ui.dialog;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

final public class YMTDialogUtil$10 implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DialogInterface.OnClickListener listener;

    YMTDialogUtil$10(DialogInterface.OnClickListener onClickListener) {
        this.listener = onClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This comes first, so the click is recorded even when a patch handles it.
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 6822,
                new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
            return;
        }
        // With a null listener the click is only tracked.
        if (null != listener) {
            listener.onClick(dialog, which);
        }
    }
}
