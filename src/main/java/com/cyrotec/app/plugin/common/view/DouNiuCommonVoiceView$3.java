/*
 * Handles the reply to the member check sent when the user presses to talk. It first closes the
 * progress dialog. If the reply carries a target_url and the finger is still down, it copies the
 * peer's id, name, avatar and service source into the record manager and starts recording under a
 * conversation key. If recording starts, it opens the recording dialog and calls the
 * CheckMemberCallback with true. A transferred chat is also reported as a stat event.
 */
package com.cyrotec.app.plugin.common.view;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.pd.manager.UserInfoManager;
import com.cyrotec.app.plugin.common.api.UserInfoApi;
import com.cyrotec.app.plugin.common.manager.YmtBaseRecordManager;
import com.cyrotec.app.plugin.common.util.DialogHelper;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.stat.StatServiceUtil;

public class DouNiuCommonVoiceView$3 extends APICallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DouNiuCommonVoiceView voiceView;
    final DouNiuCommonVoiceView.CheckMemberCallback callback;

    DouNiuCommonVoiceView$3(DouNiuCommonVoiceView douNiuCommonVoiceView, DouNiuCommonVoiceView.CheckMemberCallback callback) {
        super();
        this.voiceView = douNiuCommonVoiceView;
        this.callback = callback;
    }

    @Override
    public void completedResponse(IAPIRequest request, IAPIResponse response) {
        // The response is cast without a check, so it must be a CheckWanPiMemberResponse.
        onCheckMemberResponse(request, (UserInfoApi.CheckWanPiMemberResponse) response);
    }

    public void onCheckMemberResponse(IAPIRequest request, UserInfoApi.CheckWanPiMemberResponse response) {
        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 8602,
                new Class[]{IAPIRequest.class, UserInfoApi.CheckWanPiMemberResponse.class}, void.class).isSupported) {
            return;
        }
        // Runs before any other check, so the progress dialog closes on every outcome that reaches
        // this point.
        DialogHelper.dismissProgressDialog();
        // A status error, missing data or an empty target_url ends handling with no recording and
        // no stat event.
        if (!response.isStatusError() && response.data != null && !TextUtils.isEmpty(response.data.target_url)) {
            // onTouch sets touchReleased on ACTION_UP or ACTION_CANCEL. If the finger was lifted
            // before the reply arrived, recording is skipped, but the transfer stat below still
            // fires.
            if (!this.voiceView.touchReleased) {
                // Peer fields are copied only for a positive id. Otherwise the record manager
                // keeps whatever peer it held before.
                if (response.data.peer_customer_id > 0L) {
                    //客服服务不能自己
                    if (response.data.peer_customer_id == UserInfoManager.getInstance().getCustomerIdValue()) {
                        ToastUtil.showInCenter("不能给您自己发语音哦");
                        // Returning here also skips the transfer stat.
                        return;
                    }
                    this.voiceView.mPeerAvatar = response.data.peer_avatar;
                    this.voiceView.mPeerName = response.data.peer_name;
                    this.voiceView.mYmtRecordManager.setmCustomerId(String.valueOf(response.data.peer_customer_id));
                    // An empty or null avatar or name is stored as an empty string.
                    this.voiceView.mYmtRecordManager.setmPeerAvatar(!TextUtils.isEmpty(response.data.peer_avatar) ? response.data.peer_avatar : "");
                    this.voiceView.mYmtRecordManager.setmPeerName(!TextUtils.isEmpty(response.data.peer_name) ? response.data.peer_name : "");
                    YmtBaseRecordManager recordManager = this.voiceView.mYmtRecordManager;
                    DouNiuCommonVoiceView view = this.voiceView;
                    recordManager.setService_source(DouNiuCommonVoiceView.serviceSourceOf(view, view.source));
                }
                // The key pairs the peer id with the current user's id: for peer 42 and user 7 it
                // is c_42-c_7. An empty returned timestamp means recording did not start.
                this.voiceView.mYmtRecordManager.setCurrentTimestampStr(this.voiceView.mYmtRecordManager.startRecording("c_" + response.data.peer_customer_id + "-c_" + UserInfoManager.getInstance().getCustomerIdValue()));
                if (TextUtils.isEmpty(this.voiceView.mYmtRecordManager.getCurrentTimestampStr())) {
                    this.voiceView.mYmtRecordManager.setRecordFilePath(null);
                    // With no timestamp, the file path is cleared and the record-permission
                    // message is shown. The callback is not called, so no timer starts.
                    ToastUtil.showInCenter(this.voiceView.mContext.getString(R.string.record_permission_denied));
                } else {

                    //弹出录音界面
                    if (this.voiceView.mYmtRecordManager != null) {
                        this.voiceView.recordingDialog = new VoiceRecordingDialog(this.voiceView.mContext, R.style.dialog_bottom);
                        this.voiceView.recordingDialog.show();
                        this.voiceView.recordingDialog.setCanceledOnTouchOutside(false);
                        // With the callback built in onTouch, true starts the session timer and
                        // arms the release flags.
                        callback.onCallBack(true);
                    }
                }

            }
            if (response.data.is_transfered) {
                StatServiceUtil.trackEvent(new String[]{"ground_video", "function", "chat_transfered"});
            }
        }
    }


}
