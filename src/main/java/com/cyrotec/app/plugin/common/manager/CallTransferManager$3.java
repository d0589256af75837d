/*
 * Dials a number when the auto-dismissing float window for handle_type 10 finishes its countdown,
 * with no further input from the user. The field named source holds the phone number given to the
 * constructor, not a call source.
 */
package com.cyrotec.app.plugin.common.manager;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.util.CallUtil;
import com.cyrotec.app.plugin.common.view.PopupViewFloatWindow;

public class CallTransferManager$3 implements PopupViewFloatWindow.ICommonPopupFloatWindowCountDown {
    public static ChangeQuickRedirect changeQuickRedirect;
    final Context context;
    final CallTransferManager manager;
    final String source;

    CallTransferManager$3(CallTransferManager callTransferManager, Context context, String phone) {
        this.manager = callTransferManager;
        this.context = context;
        this.source = phone;
    }

    @Override
    public void onFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5253, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // CallUtil.call gets the context and number captured when the float window was created.
        CallUtil.call(this.context, this.source);
    }
}
