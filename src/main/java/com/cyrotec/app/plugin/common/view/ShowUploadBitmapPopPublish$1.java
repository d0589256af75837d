/*
 * Click handler for the set-first button in the image preview popup. For any image except the
 * first, it tells the listener to make this position the first image and relabels the button. It
 * then closes the popup and sends a statistics event. It keeps the popup owner, the image
 * position, the listener and the button it was given at construction.
 */
package com.cyrotec.app.plugin.common.view;

import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.EventInfo;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class ShowUploadBitmapPopPublish$1 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ShowUploadBitmapPopPublish publish;
    final int position;
    final ShowUploadBitmapPopPublish.RefreshGvListener listener;
    final TextView view;

    ShowUploadBitmapPopPublish$1(ShowUploadBitmapPopPublish publish, int n, ShowUploadBitmapPopPublish.RefreshGvListener refreshGvListener, TextView textView) {
        this.publish = publish;
        this.position = n;
        this.listener = refreshGvListener;
        this.view = textView;
    }

    @Override
    @EventInfo(value = "{'eventID':'simple_publish_3.0','eventName':'多品类引导弹窗','function':'set_first_pic:设置首图','position':'','source':'','relatedID':'','selectType':'','page':'货品发布页','owner':'sample_owner'}")
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        // When PatchProxy reports the call as supported, the handler returns here and none of the
        // steps below run, including the exit instrumentation.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9818, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/plugin/common/view/ShowUploadBitmapPopPublish$1");
        // Position 0 is already the first image, so only the popup closes. For example, a tap at
        // position 2 calls onSetFirst(2) and gives the button the same look and label the
        // constructor gives position 0.
        if (this.position != 0) {
            if (this.listener != null) {
                this.listener.onSetFirst(this.position);
            }
            this.view.setBackgroundResource(2131034235);
            this.view.setText("首图");
        }
        if (this.publish.popupWindow != null) {
            this.publish.popupWindow.dismiss();
        }
        StatServiceUtil.trackEvent("simple_publish_3.0", "function", "set_first_pic");
        NBSActionInstrumentation.onClickEventExit();
    }
}
