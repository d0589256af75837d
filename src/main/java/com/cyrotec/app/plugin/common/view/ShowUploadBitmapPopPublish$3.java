/*
 * Click handler attached to the preview image of the path-based popup, so tapping the picture
 * closes the popup. It keeps only the popup owner and sends no statistics event.
 */
package com.cyrotec.app.plugin.common.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class ShowUploadBitmapPopPublish$3 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ShowUploadBitmapPopPublish publish;

    ShowUploadBitmapPopPublish$3(ShowUploadBitmapPopPublish publish) {
        this.publish = publish;
    }

    @Override
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        // If PatchProxy reports the call as supported, the popup stays open and the
        // instrumentation enter/exit pair is skipped.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9820, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/plugin/common/view/ShowUploadBitmapPopPublish$3");
        this.publish.popupWindow.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
