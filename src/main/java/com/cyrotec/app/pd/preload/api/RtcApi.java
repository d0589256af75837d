/*
 * Declares request and response pairs for three POST endpoints, each named by its @Post path. Each
 * request holds its values in private final fields that the constructor sets once, and most use
 * snake_case names where the constructor arguments are camelCase. The response types add a data
 * list for channel status and nothing for the other two.
 */
package com.cyrotec.app.pd.preload.api;

import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.pd.preload.apiEntity.RtcChannelStatusEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests of the preload component: video-chat channel status and leave, and the WeChat
 * subscribe message sent after the user accepts a template.
 */
public class RtcApi {

    @Post(background = false, value = "rtc/channel/status.json")
    public static class GetChannelStatusRequest extends YmtRequest<GetChannelStatusResponse> {
        /**
         * Several channels are asked about in one call. Each returned RtcChannelStatusEntity
         * carries its own channelid, so match entries by id rather than by position.
         */
        private final ArrayList<String> channelids;

        public GetChannelStatusRequest(ArrayList<String> channelids) {
            this.channelids = channelids;
        }
    }

    public static class GetChannelStatusResponse extends YmtResponse {
        private List<RtcChannelStatusEntity> data;

        /**
         * Null unless the response fills it, since the field has no initial value.
         */
        public List<RtcChannelStatusEntity> getData() {
            return data;
        }
    }

    @Post(background = false, value = "rtc/channel/leave.json")
    public static class LeaveChannelRequest extends YmtRequest<LeaveChannelResponse> {
        private final String channelid;
        /**
         * The constructor's reasonCode is kept under reason_code, next to the free-text reason.
         */
        private final int reason_code;
        private final String reason;

        public LeaveChannelRequest(String channelid, int reasonCode, String reason) {
            this.channelid = channelid;
            this.reason_code = reasonCode;
            this.reason = reason;
        }
    }

    public static class LeaveChannelResponse extends YmtResponse {
    }

    @Post(background = false, value = "wx/subscribe/send_message.json")
    public static class SendMessageRequest extends YmtRequest<SendMessageResponse> {
        private final String template_id;
        private final int scene;
        private final String open_id;
        private final String identity;

        /**
         * The arguments are stored as given, with template_id, open_id and identity as strings and
         * scene as an int.
         */
        public SendMessageRequest(String templateId, int scene, String openId, String identity) {
            this.template_id = templateId;
            this.scene = scene;
            this.open_id = openId;
            this.identity = identity;
        }
    }

    public static class SendMessageResponse extends YmtResponse {
    }
}
