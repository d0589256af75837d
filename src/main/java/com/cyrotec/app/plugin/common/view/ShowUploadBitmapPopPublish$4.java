/*
 * Delete-button handler for the popup built from an image resource. It closes the popup and then
 * passes the stored position to the listener's refreshGv, like the path-based delete handler but
 * without a statistics event.
 */
package com.cyrotec.app.plugin.common.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class ShowUploadBitmapPopPublish$4 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ShowUploadBitmapPopPublish publish;
    final ShowUploadBitmapPopPublish.RefreshGvListener listener;
    final int position;

    ShowUploadBitmapPopPublish$4(ShowUploadBitmapPopPublish publish, ShowUploadBitmapPopPublish.RefreshGvListener refreshGvListener, int n) {
        this.publish = publish;
        this.listener = refreshGvListener;
        this.position = n;
    }

    @Override
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        // A supported PatchProxy result returns early and leaves the popup open.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9821, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/plugin/common/view/ShowUploadBitmapPopPublish$4");
        // Dismissal comes first, so the grid refresh runs with the popup already closed; with a
        // null listener only the dismissal happens.
        this.publish.popupWindow.dismiss();
        if (this.listener != null) {
            this.listener.refreshGv(this.position);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
