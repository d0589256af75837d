/*
 * Network callback for one comment submission that keeps the text that was sent. On success it
 * gives the owner's addCommentListener the text, the new comment id and the forward checkbox
 * state, then clears the field, hides the keyboard and hides the view. An error status leaves the
 * view open with its text. Success and transport failure both dismiss the progress dialog that
 * sendComment showed.
 */
package com.cyrotec.app.plugin.common.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.plugin.common.YmtPluginActivity;
import com.cyrotec.app.plugin.common.api.UserInfoApi;

import org.apache.http.Header;

public class BCommentInputView$7 extends APICallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept so the success listener gets exactly the submitted text, even if the field has changed
     * since the send.
     */
    final String commentText;
    final BCommentInputView owner;

    BCommentInputView$7(BCommentInputView owner, String s) {
        this.owner = owner;
        commentText = s;
    }

    @Override
    public void completedResponse(IAPIRequest request, IAPIResponse response) {
        // The generic response is cast to the comment response type, so this callback is meant
        // only for AddBusinessCircleCommentRequest calls.
        onCommentResponse(request, (UserInfoApi.AddBusinessCircleCommentResponse) response);
    }

    public void onCommentResponse(IAPIRequest request, UserInfoApi.AddBusinessCircleCommentResponse addBusinessCircleCommentResponse) {
        if (PatchProxy.proxy(new Object[]{request, addBusinessCircleCommentResponse}, this, changeQuickRedirect, false, 8167, new Class[]{IAPIRequest.class, UserInfoApi.AddBusinessCircleCommentResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        if (request instanceof UserInfoApi.AddBusinessCircleCommentRequest) {
            if (addBusinessCircleCommentResponse != null) {
                ((YmtPluginActivity) owner.getContext()).dismissProgressDialog();
                // On an error status nothing else happens: the text stays in the field so the user
                // can send it again.
                if (!addBusinessCircleCommentResponse.isStatusError()) {
                    if (owner.addCommentListener != null) {
                        owner.addCommentListener.onAddCommenSuccess(commentText, addBusinessCircleCommentResponse.comment_id, owner.forwardCheckBox.isChecked());
                    }
                    if (owner.inputEditText != null) {
                        owner.inputEditText.setText("");
                        ((YmtPluginActivity) owner.getContext()).hideImm();
                    }
                    owner.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void failedResponse(int code, String message, Header[] headers) {
        if (PatchProxy.proxy(new Object[]{
                Integer.valueOf(code), message, headers
        }, this, changeQuickRedirect, false, 8168, new Class[]{
                Integer.TYPE, java.lang.String.class, org.apache.http.Header[].class
        }, Void.TYPE).isSupported) {
            return;
        }
        ((YmtPluginActivity) owner.getContext()).dismissProgressDialog();
    }
}
