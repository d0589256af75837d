/*
 * Click handler for the delete button of the popup built from a path. It sends a delete statistics
 * event, closes the popup and then asks the listener to refresh the grid for the stored position.
 */
package com.cyrotec.app.plugin.common.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.EventInfo;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class ShowUploadBitmapPopPublish$2 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ShowUploadBitmapPopPublish publish;
    final ShowUploadBitmapPopPublish.RefreshGvListener listener;
    final int position;

    ShowUploadBitmapPopPublish$2(ShowUploadBitmapPopPublish publish, ShowUploadBitmapPopPublish.RefreshGvListener refreshGvListener, int n) {
        this.publish = publish;
        this.listener = refreshGvListener;
        this.position = n;
    }

    @Override
    @EventInfo(value = "{'eventID':'page_sale_product','eventName':'我要卖货','function':'delete_product:删除商品','position':'','source':'','relatedID':'','selectType':'','page':'图片上传控件','owner':'sample_owner'}")
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        // A supported PatchProxy result ends the click here, so the event, the dismissal and the
        // listener call are all skipped.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9819, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/plugin/common/view/ShowUploadBitmapPopPublish$2");
        // The statistics event is sent before the popup closes, so it is recorded whether or not a
        // listener is present.
        StatServiceUtil.trackEvent("page_sale_product", "function", "delete_product");
        // The popup closes before the listener runs; with a null listener the popup still closes
        // and no refresh happens.
        this.publish.popupWindow.dismiss();
        if (this.listener != null) {
            this.listener.refreshGv(this.position);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
