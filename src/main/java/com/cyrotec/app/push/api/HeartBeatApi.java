package com.cyrotec.app.push.api;

import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;

/**
 * Registers the device's push channel and id with the server, and pulls the message-center
 * messages a push announced.
 */
public class HeartBeatApi {

    /** is_no_notification: 1 when the app may show notifications, -1 when they are switched off. */
    @Post("push/register")
    public static class PushRegisterRequest extends YmtRequest<PushRegisterResponse> {
        String push_type;
        String push_id;
        int is_no_notification;

        public PushRegisterRequest(String pushType, String pushId, int isNoNotification) {
            this.push_type = pushType;
            this.push_id = pushId;
            this.is_no_notification = isNoNotification;
        }
    }

    public static class PushRegisterResponse extends YmtResponse {
    }

    /** Pulls the messages waiting for this user; msg_id is the push that announced them. */
    @Post("push/msg/polling")
    public static class PollingRequest extends YmtRequest<com.cyrotec.app.plugin.common.api.HeartBeatApi.PollingResponse> {
        String msg_id;
        int channel;

        public PollingRequest(String msgId, int channel) {
            this.msg_id = msgId;
            this.channel = channel;
        }
    }
}
