/*
 * Click listener for the dialog's first link button, which shares to the friend-circle target. It
 * shows the dialog's loading indicator, records a statistics event, and builds a ShareManager
 * share. The share uses shareCircleType and shareId, which onCreate parsed from the popup content,
 * and takes the dialog's context as the Activity. Nothing here hides the indicator again; the
 * WebView progress client or closeDialog does that.
 */
package com.cyrotec.app.plugin.common.view;

import android.app.Activity;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.plugin.common.manager.ShareManager;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.EventInfo;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class PopupWebViewShareDialog$3 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PopupWebViewShareDialog dialog;
     PopupWebViewShareDialog$3(PopupWebViewShareDialog dialog) {
         this.dialog = dialog;
     }

     @EventInfo(value = "{'eventID':'popup_share_web_dialog','eventName':'点击分享好友','function':'share_circle:分享到朋友圈','position':'','source':'','relatedID':'','selectType':'','page':'公共分享组件','owner':'张三'}")
     public void onClick(View v) {
         // Click tracking runs before the patch check, so the click is recorded even when a patch
         // replaces the rest.
         SensorsDataAutoTrackHelper.trackViewOnClick(v);
         if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 9647, new Class[]{View.class}, Void.TYPE)) {
             PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 9647, new Class[]{View.class}, Void.TYPE);
             return;
         }
         // Enter is paired with the exit call at the end. The patched path returns before
         // entering, so it needs no exit.
         NBSActionInstrumentation.onClickEventEnter(v, this);
         LocalLog.log(v, "com/cyrotec/app/plugin/common/view/PopupWebViewShareDialog$3");
         this.dialog.loadingView.setVisibility(View.VISIBLE);
         // Logs function share_circle, the same value the EventInfo annotation declares.
         StatServiceUtil.trackEvent("popup_share_web_dialog", "function", "share_circle");
         (new ShareManager.ShareBuilder()).setActivity((Activity)this.dialog.context).setShare_target(ShareManager.SHARE_TARGET_FRIENDCRICLE).setShare_type(this.dialog.shareCircleType).setArg(String.valueOf(this.dialog.shareId)).build().getShareUrl();
         NBSActionInstrumentation.onClickEventExit();
     }
}
