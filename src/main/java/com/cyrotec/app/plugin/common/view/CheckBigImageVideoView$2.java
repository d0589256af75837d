/*
 * Click handler for the save button. It saves the preview image of the page being shown by passing
 * its getPre_url to CheckBigImageVideoView.saveImage.
 */
package com.cyrotec.app.plugin.common.view;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.plugin.common.util.OnSingleClickListenerUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class CheckBigImageVideoView$2 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CheckBigImageVideoView view;

    CheckBigImageVideoView$2(CheckBigImageVideoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8307, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/plugin/common/view/CheckBigImageVideoView$2");
        OnSingleClickListenerUtil.isQuickDoubleClick(500);
        // The save runs only when the entity list exists, currentIndex lies within it and that
        // entity has a non-empty getPre_url. For example, with 3 entities and currentIndex 2, size
        // minus one is 2, so the save runs; with currentIndex 3 it does not.
        if (this.view.entities != null && this.view.entities.size() - 1 >= this.view.currentIndex
                && !TextUtils.isEmpty(this.view.entities.get(this.view.currentIndex).getPre_url())) {
            this.view.saveImage(this.view.entities.get(this.view.currentIndex).getPre_url());
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
