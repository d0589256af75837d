/*
 * Handles a click on one menu row: it reports the click to analytics and instrumentation, closes
 * the popup, then passes the click to the entry's own listener if it has one.
 */
package com.cyrotec.app.plugin.common.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class MenuWindow$2 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MenuWindow window;
    final MenuWindow.MenuItem item;

    MenuWindow$2(MenuWindow window, MenuWindow.MenuItem menuItem) {
        this.window = window;
        this.item = menuItem;
    }

    @Override
    public void onClick(View v) {
        // The click is reported before the redirect check, so it is counted even when the hook
        // returns early.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9198, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/plugin/common/view/MenuWindow$2");
        // Closing first means the entry's listener runs with the popup already gone; an entry
        // without a listener only closes the menu.
        this.window.dismiss();
        if (this.item.onClickListener != null) {
            this.item.onClickListener.onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
