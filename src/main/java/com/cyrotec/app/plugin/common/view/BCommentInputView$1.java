/*
 * Click handler for the send button of the comment input view. After the tracking calls, it drops
 * taps that come too soon after the previous one, logs the publish event and passes any non-empty
 * field text to the owner's sendComment.
 */
package com.cyrotec.app.plugin.common.view;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.plugin.common.util.OnSingleClickListenerUtil;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.EventInfo;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class BCommentInputView$1 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final BCommentInputView owner;

    BCommentInputView$1(BCommentInputView owner) {
        this.owner = owner;
    }

    @Override
    @EventInfo(value = "{'eventID':'dynamic_list_comment_publish','eventName':'动态列表发布评论','function':'click:点击','position':'','source':'','relatedID':'','selectType':'','page':'动态列表','owner':'devuser'}")
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // If a Robust patch is installed for this method, the patch runs instead and the rest of
        // the body is skipped, including the exit call at the end.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8161, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/plugin/common/view/BCommentInputView$1");
        // A tap within 1000 ms of the previous one does nothing, so a double tap cannot send one
        // comment twice.
        if (!OnSingleClickListenerUtil.isQuickDoubleClick(1000)) {//防止快速点击
            StatServiceUtil.trackEvent("dynamic_list_comment_publish", "function", "click");
            // Only an empty field is filtered here; whitespace-only text gets through and is then
            // dropped by the trim check in sendComment.
            if (!TextUtils.isEmpty(owner.inputEditText.getText())) {
                owner.sendComment(owner.inputEditText.getText().toString());
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
