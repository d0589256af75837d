/*
 * Click handler for one evaluation tag. It flips the tag's select flag, asks the popup to rebuild
 * its selected list and submit-button style, then restyles the tag itself. The two tags with codes
 * ending in _07 also show or hide the popup's comment box and swap their phone-text icon between
 * the plain and selected forms. renderTags creates one instance per rendered tag, holding that
 * tag's data object, its TextView and the Resources used for colors and drawables.
 */
package com.cyrotec.app.plugin.common.ui.popup;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.apiEntity.CallPopupEntity;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class CallEvaluationPopUpBuild$11 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CallEvaluationPopUpBuild popUp;
    final CallPopupEntity.Tag tagItem;
    final TextView tagView;
    final Resources resources;

    CallEvaluationPopUpBuild$11(CallEvaluationPopUpBuild callEvaluationPopUpBuild, CallPopupEntity.Tag tag, TextView textView, Resources resources) {
        this.popUp = callEvaluationPopUpBuild;
        this.tagItem = tag;
        this.tagView = textView;
        this.resources = resources;
    }

    @Override
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6946, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/plugin/common/ui/popup/CallEvaluationPopUpBuild$11");
        // The flag lives on the shared CallPopupEntity.Tag object, so refreshSubmitState can
        // rebuild selectedTags by scanning the entity's tag list instead of counting clicks.
        this.tagItem.select = !this.tagItem.select;
        // Must run after the flip above; called earlier, it would read the old flag and leave the
        // submit button one click behind.
        this.popUp.refreshSubmitState();
        if (this.tagItem.select) {
            this.tagView.setBackgroundResource(R.drawable.ymt_bg_call_tag_selected);
            this.tagView.setTextColor(this.resources.getColor(R.color.white));
            // Deselecting one of these tags hides the box again, but the typed text stays in the
            // EditText and is still submitted.
            if (this.tagItem.tagCode.equals("comment_tel_dissatisfied_07") || this.tagItem.tagCode.equals("comment_tel_satisfied_07")) {
                this.popUp.tagDetailContainer.setVisibility(View.VISIBLE);
                // The selected icon variant; renderTags gives this tag the plain
                // phone_call_txt_icon, which the deselect branch below puts back.
                this.tagView.setCompoundDrawablesWithIntrinsicBounds(this.resources.getDrawable(R.drawable.phone_call_txt_icon_selected), null, null, null);
            } else {
                this.tagView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            // The analytics label is built from the tag name and is sent only when a tag becomes
            // selected, not when it is cleared.
            StatServiceUtil.trackEvent("call_evaluation", "function", this.tagItem.tagName + "点击");
        } else {
            this.tagView.setBackgroundResource(R.drawable.ymt_bg_call_tag_black);
            this.tagView.setTextColor(this.resources.getColor(R.color.main_body));
            if (this.tagItem.tagCode.equals("comment_tel_dissatisfied_07") || this.tagItem.tagCode.equals("comment_tel_satisfied_07")) {
                this.popUp.tagDetailContainer.setVisibility(View.GONE);
                this.tagView.setCompoundDrawablesWithIntrinsicBounds(this.resources.getDrawable(R.drawable.phone_call_txt_icon), null, null, null);
            } else {
                this.tagView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
