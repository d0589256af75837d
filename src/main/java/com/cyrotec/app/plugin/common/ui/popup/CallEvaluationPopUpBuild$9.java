/*
 * Keeps the counter under the comment box in step with the text by writing the current length over
 * a fixed 100 after each change; the other two callbacks are left empty.
 */
package com.cyrotec.app.plugin.common.ui.popup;

import android.text.Editable;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CallEvaluationPopUpBuild$9 implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CallEvaluationPopUpBuild popUp;

    CallEvaluationPopUpBuild$9(CallEvaluationPopUpBuild callEvaluationPopUpBuild) {
        this.popUp = callEvaluationPopUpBuild;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 6957, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Length counts UTF-16 chars, so two Chinese characters show as 2/100 and an emptied box
        // as 0/100.
        this.popUp.wordCountView.setText(editable.toString()
                .length() + "/100");
    }
}
