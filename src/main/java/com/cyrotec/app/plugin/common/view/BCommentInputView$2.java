/*
 * Watches the comment field and keeps the send button in step with it. Blank or whitespace-only
 * text dims the button and disables it, and any other text enables it. Text whose trimmed length
 * passes 70 is cut back to its first 70 characters, and a toast message is posted to the owner's
 * handler.
 */
package com.cyrotec.app.plugin.common.view;

import android.graphics.Color;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BCommentInputView$2 implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    final BCommentInputView owner;

    BCommentInputView$2(BCommentInputView owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 8162, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(s) || TextUtils.isEmpty(s.toString().trim())) {
            owner.sendButton.setTextColor(Color.parseColor("#80ffffff"));
            owner.sendButton.setEnabled(false);
        } else {
            owner.sendButton.setTextColor(Color.parseColor("#ffffff"));
            owner.sendButton.setEnabled(true);
            owner.sendButton.setVisibility(View.VISIBLE);

            // For example, pasting 75 characters cuts the text to 70 and puts the cursor at the
            // end. setText fires this watcher again, but the length is then at most 70, so the cut
            // does not repeat.
            if (s.toString().trim().length() > 70) {//字数
                owner.inputEditText.setText(s.toString().substring(0, 70));//分隔字符串,只显示70个字符
                owner.inputEditText.setSelection(70);//设置游标
                Message message = new Message();
                owner.toastHandler.sendMessage(message);
            }
        }
    }
}
