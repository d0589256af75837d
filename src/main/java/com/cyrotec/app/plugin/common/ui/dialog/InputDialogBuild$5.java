/*
 * Keeps the character counter and the confirm buttons in step with the edit field while the user
 * types. It is attached once, from updateInputCounter, which only runs when the limit is positive
 * and the counter is shown. Only afterTextChanged does any work.
 */
package com.cyrotec.app.plugin.common.ui.dialog;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.R;

import java.util.Locale;

public class InputDialogBuild$5 implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    final  InputDialogBuild dialog;

    InputDialogBuild$5( InputDialogBuild dialog) {
        this.dialog = dialog;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 6667, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        // left is the number of characters remaining. With a limit of 20 and 20 characters typed,
        // left is 0 and the counter turns red.
        int left = dialog.inputLimit - s.length();
        if (dialog.inputCounter != null) {
            // The grey colour is set again on every change, so deleting back below the limit
            // clears an earlier red.
            dialog.inputCounter.setTextColor(ContextCompat.getColor(dialog.context, R.color.color_c7c7c7));
            dialog.inputCounter.setText(String.format(Locale.CHINA, "%d/%d", s.length(), dialog.inputLimit));
        }
        if (left <= 0 && dialog.inputCounter != null) {
            dialog.inputCounter.setTextColor(Color.RED);
        }

        // When the confirm buttons are not forced on, they are enabled only while the field holds
        // text.
        if (!dialog.confirmEnabled) {
            if (dialog.rightButton != null) {
                dialog.rightButton.setEnabled(!TextUtils.isEmpty(s));
            }
            if (dialog.topButton != null) {
                dialog.topButton.setEnabled(!TextUtils.isEmpty(s));
            }
        }
    }
}
