/*
 * Records a voice clip from the microphone, checks its length, uploads it and forwards the result
 * as a chat message. A caller calls startRecording, stores the returned timestamp with
 * setCurrentTimestampStr, and later calls stopRecordAndUpload or cancelRecording. The recorder,
 * the file path and the file are kept in fields between those calls. The music stream is muted
 * while recording, and stopping or cancelling unmutes it. A successful upload builds voice
 * metadata and passes a ymtaction URI to PluginWorkHelper.jump, and the outcome reaches the
 * optional SendMessageCallback as 200, -100 or -200.
 */
package com.cyrotec.app.plugin.common.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.didiglobal.booster.instrument.ShadowToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.log.ali.LogLevel;
import com.cyrotec.app.log.codelog.CodeLogBuilder;
import com.cyrotec.app.pd.manager.UserInfoManager;
import com.cyrotec.app.plugin.common.api.PublishVoiceUploadApi;
import com.cyrotec.app.plugin.common.util.MultimediaUtil;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.plugin.common.util.VoiceBaseUtils;
import com.cyrotec.app.push.entity.YmtMessage;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;

import org.apache.http.Header;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * @description  麦克风录音
 */

public class YmtBaseRecordManager {

    /**
     * Shortest clip accepted, in milliseconds; it is also the divisor that turns the measured
     * length into whole seconds.
     */
    private final static int MIN_RECORD_DURATION_MS = 1000;
    /**
     * Static hook that each method passes to PatchProxy.proxy; when the returned result
     * isSupported, the method returns that result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    String customerId;
    String peerName;
    String peerAvatar;
    String serviceSource;
    public SendMessageCallback sendMessageCallback;
    /**
     * Timestamp that stopRecordAndUpload uses for the uploaded clip; it is set only through
     * setCurrentTimestampStr, never by startRecording.
     */
    private String currentTimestampStr;
    /**
     * Path of the current clip, set by startRecording or setRecordFilePath; it stays set after a
     * stop so that stopRecordAndUpload can measure and delete the clip.
     */
    private String recordFilePath;
    /**
     * stopRecording sets this to null, and cancelRecording's checks then treat that as nothing
     * left to release or delete.
     */
    private File recordFile;
    private MediaRecorder mediaRecorder;
    private View noticeToastView;
    private final Context context;

    /**
     * The only way to build an instance, since the constructor is private; a patch may return its
     * own instance instead.
     */
    public static YmtBaseRecordManager createInstance(Context context, String customerId, String peerName, String peerAvatar) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, customerId, peerName, peerAvatar}, null, changeQuickRedirect, true, 6295, new Class[]{Context.class, String.class, String.class, String.class}, YmtBaseRecordManager.class);
        if (result.isSupported) {
            return (YmtBaseRecordManager) result.result;
        }
        return new YmtBaseRecordManager(context, customerId, peerName, peerAvatar);
    }

    private YmtBaseRecordManager(Context context, String customerId, String peerName, String peerAvatar) {
        this.context = context;
        this.customerId = customerId;
        this.peerName = peerName;
        this.peerAvatar = peerAvatar;
    }

    public void setmPeerName(String mPeerName) {
        this.peerName = mPeerName;
    }

    public void setmCustomerId(String mCustomerId) {
        this.customerId = mCustomerId;
    }

    public void setmPeerAvatar(String mPeerAvatar) {
        this.peerAvatar = mPeerAvatar;
    }

    public void setService_source(String service_source) {
        this.serviceSource = service_source;
    }

    public SendMessageCallback getSendMessageCallback() {
        return sendMessageCallback;
    }

    public void setSendMessageCallback(SendMessageCallback sendMessageCallback) {
        this.sendMessageCallback = sendMessageCallback;
    }

    /**
     * Uploads the clip at localPath and, on success, sends it as a voice message; duration is in
     * whole seconds as stopRecordAndUpload computes it. An empty path or a missing file skips the
     * upload and reports -200.
     */
    public void uploadVoice(final String localPath, final int duration, final String timestamp) {
        if (PatchProxy.proxy(new Object[]{localPath, new Integer(duration), timestamp}, this, changeQuickRedirect, false, 6296, new Class[]{String.class, int.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
            API.fetch(new PublishVoiceUploadApi.publishVoiceUploadRequest(localPath), new APICallback() {
                @Override
                public void completedResponse(IAPIRequest request, IAPIResponse response) {
                    handleUploadResponse(request, ((PublishVoiceUploadApi.PublishVoiceUploadResponse) response));
                }

                public void handleUploadResponse(IAPIRequest request, PublishVoiceUploadApi.PublishVoiceUploadResponse response) {
                    if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 6305, new Class[]{IAPIRequest.class, PublishVoiceUploadApi.PublishVoiceUploadResponse.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Success needs a response, no status error and a data payload; anything else
                    // counts as an upload failure and reports -100.
                    if (response != null && !response.isStatusError() && response.getData() != null) {
                        // The server-side filename is appended to a fixed base URL to form the
                        // playable address.
                        String voiceUrl = "http://audio.voice-host.example/" + response.getData().filename;
                        YmtMessage.VoiceMsgMeta voiceMsgMeta = new YmtMessage.VoiceMsgMeta();
                        voiceMsgMeta.timestamp = timestamp;
                        voiceMsgMeta.local_path = localPath;
                        voiceMsgMeta.voice_url = voiceUrl;
                        voiceMsgMeta.duration = duration;
                        // The metadata that is sent carries an empty local_path, so only the
                        // remote URL, the duration and the timestamp reach the message.
                        voiceMsgMeta.local_path = "";
                        // Sends message type 3 with the JSON metadata. Without an explicit service
                        // source, a fixed default source string is used, and the object id is the
                        // current user's customer id.
                        sendMessage(customerId,peerName, peerAvatar, "[语音]", 3,
                                JsonHelper.toJson(voiceMsgMeta), TextUtils.isEmpty(serviceSource) ? "quotes_search_voice_msg" : serviceSource, String.valueOf(UserInfoManager.getInstance().getCustomerIdValue()));
                        if (sendMessageCallback != null) {
                            sendMessageCallback.sendMessagestatus(200);
                        }
                    } else {
                        ToastUtil.showInCenter("语音上传失败！");
                        if (sendMessageCallback != null) {
                            sendMessageCallback.sendMessagestatus(-100);
                        }
                    }
                }

                @Override
                public void failedResponse(int statusCode, String responseString, Header[] headers) {
                    if (PatchProxy.proxy(new Object[]{new Integer(statusCode), responseString, headers}, this, changeQuickRedirect, false, 6306, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The base callback runs first, then the same failure toast and -100 status as
                    // a bad response.
                    super.failedResponse(statusCode, responseString, headers);
                    ToastUtil.showInCenter("语音上传失败！");
                    if (sendMessageCallback != null) {
                        sendMessageCallback.sendMessagestatus(-100);
                    }
                }
            }, BaseYMTApp.getInstance().getStagPage());
        } else {
            ToastUtil.showInCenter("获取录制语音失败");

            if (sendMessageCallback != null) {
                sendMessageCallback.sendMessagestatus(-200);
            }
        }
    }

    /**
     * Builds a ymtaction URI from the arguments and passes it to PluginWorkHelper.jump; an empty
     * customerId returns without sending. Content, meta, peer name and avatar are URL-encoded, so
     * none of them may be null, because URLEncoder.encode rejects null. serviceSource and objectId
     * are appended as they are.
     */
    public void sendMessage(String customerId, String peerName,String peerAvatar, String messageContent, int messageType, String meta,
                            String serviceSource, String objectId) {
        if (PatchProxy.proxy(new Object[]{customerId, peerName, peerAvatar, messageContent, new Integer(messageType), meta,
                serviceSource, objectId}, this, changeQuickRedirect, false, 6297, new Class[]{String.class, String.class, String.class, String.class, Integer.TYPE, String.class,
                String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if(android.text.TextUtils.isEmpty(customerId)) return;
        try {
            PluginWorkHelper.jump("ymtaction://com.cyrotec.app.mass.user/sendMessage?customer_id=" + customerId +
                    "&message_content=" + URLEncoder.encode(messageContent, "utf-8") + "&message_type=" + messageType + "&meta=" + URLEncoder.encode(meta, "utf-8")
                    + "&peer_name=" + URLEncoder.encode(peerName, "utf-8") + "&peer_avatar=" + URLEncoder.encode(peerAvatar, "utf-8") + "&service_source=" + serviceSource + "&object_id=" + objectId);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java runtime must support, so this branch only logs.
            LocalLog.log(e, "com/ymt360/app/plugin/common/manager/YmtBaseRecordManager");
            e.printStackTrace();
        }
    }

    /**
     * Starts a new clip and returns its timestamp string. It returns null when no path can be
     * built, the recorder fails to start, or no file appears. For example, a clock reading of
     * 12345 ms returns "12345", which is also part of the file path.
     */
    public String startRecording(String customerId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{customerId}, this, changeQuickRedirect, false, 6298, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String timestamp = System.currentTimeMillis() + "";
        // The timestamp is part of the path built for this customer, so each start writes its own
        // file.
        recordFilePath = VoiceBaseUtils.getAudioFileDirStr(context, customerId, timestamp);
        if (recordFilePath == null) {
            new CodeLogBuilder(LogLevel.ERROR).collectBaseInfo().setEventId("file_error").setBrief("recordFilePath is null").submitFrom("com/ymt360/app/plugin/common/manager/YmtBaseRecordManager");
            return null;
        }
        recordFile = new File(recordFilePath);
        mediaRecorder = new MediaRecorder();
        try {
            MultimediaUtil.startRecording(mediaRecorder, recordFilePath);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/manager/YmtBaseRecordManager");
            return null;
        }

        // If the file is not there after starting, the recorder is released, a notice is shown and
        // null is returned without muting.
        if (!recordFile.exists()) {
            MultimediaUtil.cleanupMediaRecorder(mediaRecorder);
            ToastUtil.showToast(context.getString(2131558848));
            return null;
        }
        lowerMediaVolume();

        return timestamp;
    }


    /**
     * Stops the recorder, then deletes clips under one second or uploads longer ones. For example,
     * 800 ms is deleted with a notice and 3500 ms is uploaded as 3 seconds. Without a stored
     * timestamp the clip is not uploaded and a toast is shown instead.
     */
    public void stopRecordAndUpload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6299, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        stopRecording();
        if (recordFilePath != null) {
            int time = MultimediaUtil.getMediaPlayerDuration(recordFilePath);
            if (time < MIN_RECORD_DURATION_MS) {
                showImNoticeToast(context.getString(2131560289));
                // stopRecording has already cleared recordFile, so cancelRecording only unmutes
                // again; the delete on the next line is what removes the short clip.
                cancelRecording();
                new File(recordFilePath).delete();
            } else {
                // Integer division drops the remainder, so 1999 ms counts as 1 second.
                int recodeTime = time / MIN_RECORD_DURATION_MS;
                if (TextUtils.isEmpty(getCurrentTimestampStr())) {
                    ToastUtil.showToast(context.getString(2131559995));

                } else {
                    uploadVoice(recordFilePath, recodeTime, getCurrentTimestampStr());
                }
            }
        }
    }


    /**
     * Releases the recorder only while the clip file exists, then clears recordFile so a second
     * stop or a later cancel leaves the file alone. The volume is restored in every case.
     */
    public void stopRecording() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6300, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (recordFile != null && recordFile.exists()) {
            recordFile = null;
            MultimediaUtil.cleanupMediaRecorder(mediaRecorder);
        }
        restoreMediaVolume();
    }

    /**
     * Releases the recorder and deletes the clip while a recording is still held; otherwise it
     * only restores the volume.
     */
    public void cancelRecording() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6301, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (recordFile != null && recordFile.exists() && mediaRecorder != null) {
            MultimediaUtil.cleanupMediaRecorder(mediaRecorder);
            recordFile.delete();
        }
        restoreMediaVolume();
    }

    /**
     * Shows the text in the shared custom view as a short centred toast, inflating that view on
     * first use; null text shows nothing. A new Toast is made each time with the application
     * context and shown through ShadowToast.
     */
    public void showImNoticeToast(CharSequence string) {
        if (PatchProxy.proxy(new Object[]{string}, this, changeQuickRedirect, false, 6302, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        if (string != null) {
            if (noticeToastView == null) {
                noticeToastView = LayoutInflater.from(context).inflate(R.layout.toast_customer_service, null);
            }
            ((TextView) noticeToastView.findViewById(R.id.tv_msg)).setText(string);
            Toast toast = new Toast(context.getApplicationContext());
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(noticeToastView);
            toast.setGravity(Gravity.CENTER, 0, 0);
            ShadowToast.show(toast);
        }
    }

    /**
     * Receives 200 after a message is sent, -100 when the upload fails and -200 when there is no
     * clip file to upload.
     */
    public interface SendMessageCallback {
        public void sendMessagestatus(int sendMsg);
    }

    /**
     * Must be set to the value startRecording returned before stopRecordAndUpload runs, because
     * that method reads it from here.
     */
    public void setCurrentTimestampStr(String currentTimestampStr) {
        this.currentTimestampStr = currentTimestampStr;
    }

    public MediaRecorder getMediaRecorder() {
        return mediaRecorder;
    }

    public String getCurrentTimestampStr() {
        return currentTimestampStr;
    }

    public void setRecordFilePath(String path) {
        this.recordFilePath = path;
    }

    /**
     * 媒体音量静音
     */
    private void lowerMediaVolume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6303, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Mutes the music stream through the application context. ADJUST_MUTE exists only from API
        // 23, so older versions keep their volume.
        AudioManager audioManager = (AudioManager) BaseYMTApp.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_MUTE,0);
        }
    }

    /**
     * 取消媒体音量静音
     */
    private void restoreMediaVolume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6304, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses the instance context rather than the application context; ADJUST_UNMUTE likewise
        // needs API 23.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_UNMUTE,0);
        }
    }
}
