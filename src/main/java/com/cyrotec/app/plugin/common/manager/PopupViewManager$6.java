/*
 * Click listener for a popup payload that opens the target URL of the payload's first link,
 * wrapping the work in instrumentation enter and exit calls.
 */
package com.cyrotec.app.plugin.common.manager;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.plugin.common.entity.CommonPopupEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class PopupViewManager$6 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PopupViewManager manager;
    final CommonPopupEntity.PopPayloadEntity payload;

    PopupViewManager$6(PopupViewManager popupViewManager, CommonPopupEntity.PopPayloadEntity popPayloadEntity) {
        this.manager = popupViewManager;
        this.payload = popPayloadEntity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Click tracking comes before the patch check, so it runs even when a patch replaces the
        // rest of the handler.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5846, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/plugin/common/manager/PopupViewManager$6");
        // Every return after the enter call is paired with an exit call. A null or empty link list
        // returns without navigating.
        if (this.payload.links == null || this.payload.links.size() < 1) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Only the first link is used; a null entry or an empty target_url leaves the click with
        // no effect.
        CommonPopupEntity.PopPayloadLinkEntity popPayloadLinkEntity = this.payload.links.get(0);
        if (popPayloadLinkEntity != null && !TextUtils.isEmpty(popPayloadLinkEntity.target_url)) {
            PluginWorkHelper.jump(popPayloadLinkEntity.target_url);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
