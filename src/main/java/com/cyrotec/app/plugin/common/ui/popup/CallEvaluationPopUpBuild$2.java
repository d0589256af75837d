/*
 * Reacts to the soft keyboard opening or closing inside the popup by giving the submit button
 * fresh layout params: full width, a fixed px_96 height and px_24 side margins. While the keyboard
 * is up, the bottom margin grows by the keyboard height and the scroll view is moved to its end,
 * keeping the comment box and button above the keyboard. initViews registers it on the
 * KeyboardChangeListener that watches contentLayout.
 */
package com.cyrotec.app.plugin.common.ui.popup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.listener.KeyboardChangeListener;
import com.cyrotec.app.plugin.common.util.SizeUtil;

public class CallEvaluationPopUpBuild$2 implements KeyboardChangeListener.KeyBoardListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CallEvaluationPopUpBuild popUp;

    CallEvaluationPopUpBuild$2(CallEvaluationPopUpBuild callEvaluationPopUpBuild) {
        this.popUp = callEvaluationPopUpBuild;
    }

    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0), new Integer(keyboardHeight)}, this, changeQuickRedirect, false, 6949, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.debug("call_evaluation=" + isShow + "-" + keyboardHeight);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtil.px(R.dimen.px_96));
        if (isShow) {
            // Example: if px_24 resolves to 24 px and the keyboard is 700 px tall, the bottom
            // margin becomes 724 px, lifting the button above the keyboard.
            layoutParams.setMargins(SizeUtil.px(R.dimen.px_24), 0, SizeUtil.px(R.dimen.px_24), SizeUtil.px(R.dimen.px_24) + keyboardHeight);
            this.popUp.submitButton.setLayoutParams(layoutParams);
            this.popUp.scrollView.scrollTo(0, keyboardHeight + 500);
            this.popUp.scrollView.fullScroll(View.FOCUS_DOWN);
        } else {
            // With the keyboard gone the margin falls back to px_24 alone, undoing the lift
            // applied above.
            layoutParams.setMargins(SizeUtil.px(R.dimen.px_24), 0, SizeUtil.px(R.dimen.px_24), SizeUtil.px(R.dimen.px_24));
            this.popUp.submitButton.setLayoutParams(layoutParams);
        }
    }
}
