/*
 * Image-tap handler for the popup built from an image resource; tapping the picture only closes
 * the popup, with no listener call and no statistics event.
 */
package com.cyrotec.app.plugin.common.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class ShowUploadBitmapPopPublish$5 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ShowUploadBitmapPopPublish publish;

    ShowUploadBitmapPopPublish$5(ShowUploadBitmapPopPublish publish) {
        this.publish = publish;
    }

    @Override
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        // When PatchProxy reports support, the popup stays open and no click instrumentation runs.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9822, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/plugin/common/view/ShowUploadBitmapPopPublish$5");
        // The popup field is shared with the owner, whose constructor creates it before this
        // handler is attached.
        this.publish.popupWindow.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
