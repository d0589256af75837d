/*
 * Dialog button listener that records an analytics event and then starts a phone call to the
 * customer service number from the client configuration. The call uses the application context
 * rather than the dialog's context.
 */
package com.cyrotec.app.plugin.common.manager;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.plugin.common.util.CallUtil;
import com.cyrotec.app.stat.StatServiceUtil;

public class PopupViewManager$3 implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PopupViewManager manager;

    PopupViewManager$3(PopupViewManager popupViewManager) {
        this.manager = popupViewManager;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        // Click tracking runs before the patch check, so the click is recorded even when a patch
        // takes over the rest of the handler.
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
        if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 5843, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        StatServiceUtil.trackEvent("publish_purchase", "click", "dialog_call_customer_service", null, null);
        CallUtil.call(BaseYMTApp.getAppContext(), ClientConfigManager.getYMT_TEL());
    }
}
