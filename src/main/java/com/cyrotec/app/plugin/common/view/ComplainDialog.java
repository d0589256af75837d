/*
 * Builds a complaint dialog in code and posts the complaint to the server. The constructor lays
 * out a title, the text being complained about, a multi-line reason field and cancel and submit
 * buttons. submit trims the reason, refuses an empty one with a toast, and sends a ComplainRequest
 * with the target id, its kind and the reason. The dialog closes only when the reply has no status
 * error. An error reply shows its message if it has one, and a failed request shows a retry hint.
 */
package com.cyrotec.app.plugin.common.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.plugin.common.util.ToastUtil;

import org.apache.http.Header;

/**
 * Lets the user complain about another user (beComplain, of kind beComplainType): shows what the
 * complaint is about, takes the reason (an empty reason is refused) and submits it.
 */
public class ComplainDialog extends Dialog {

    /** Submits one complaint. */
    @Post("uc/ucenter/tool/addreport.json")
    public static class ComplainRequest extends YmtRequest<YmtResponse> {
        /**
         * Set once in the constructor from the target id, its kind and the trimmed reason.
         */
        private final int be_complain;
        private final int be_complain_type;
        private final String content;

        public ComplainRequest(int beComplain, int beComplainType, String content) {
            this.be_complain = beComplain;
            this.be_complain_type = beComplainType;
            this.content = content;
        }
    }

    private final EditText reasonEdit;

    public ComplainDialog(Context context, final int beComplain, final int beComplainType, String beComplainTitle) {
        super(context);
        // 16dp converted to pixels, for example 48 at density 3.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(0xFFFFFFFF);
        TextView title = new TextView(context);
        title.setText("投诉");
        title.setTextSize(18);
        title.setTextColor(0xFF333333);
        TextView about = new TextView(context);
        about.setText(beComplainTitle);
        about.setTextColor(0xFF666666);
        reasonEdit = new EditText(context);
        reasonEdit.setHint("请填写投诉原因");
        reasonEdit.setMinLines(3);
        reasonEdit.setGravity(Gravity.TOP);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dismiss());
        Button submit = new Button(context);
        submit.setText("提交");
        // The ids come from the constructor arguments, so every submit from this dialog reports
        // the same target.
        submit.setOnClickListener(v -> submit(beComplain, beComplainType));
        buttons.addView(cancel);
        buttons.addView(submit);
        root.addView(title);
        root.addView(about);
        root.addView(reasonEdit);
        root.addView(buttons);
        setContentView(root);
    }

    private void submit(int beComplain, int beComplainType) {
        // Trimmed so that a reason made only of spaces counts as empty.
        String reason = reasonEdit.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            ToastUtil.showInCenter("请填写投诉原因");
            return;
        }
        API.fetch(new ComplainRequest(beComplain, beComplainType, reason), new APICallback<YmtResponse>() {
            @Override
            public void completedResponse(IAPIRequest request, YmtResponse response) {
                // A null response or an error status keeps the dialog open for another try; an
                // error without a message shows nothing.
                if (response != null && !response.isStatusError()) {
                    ToastUtil.showInCenter("投诉已提交");
                    dismiss();
                } else if (response != null && !TextUtils.isEmpty(response.getMsg())) {
                    ToastUtil.showInCenter(response.getMsg());
                }
            }

            @Override
            public void failedResponse(int statusCode, String response, Header[] headers) {
                // A failed request leaves the dialog and the typed reason in place.
                ToastUtil.showInCenter("提交失败，请稍后重试");
            }
        }, getWindow() == null ? null : getWindow().getDecorView());
    }
}
