/*
 * Declares the chat request and response types the API layer sends: each request class names its
 * server path in @Post, and its fields use the server's key names. NewMessageAllRequest pulls new
 * messages, tips, deleted dialog ids and socket messages in one response. The two ack requests
 * carry the ids of socket messages and of deleted dialogs back to the server, each with an empty
 * response type.
 */
package com.cyrotec.app.push.api;

import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.push.apiEntity.JpushMessage;
import com.cyrotec.app.push.entity.ChatCommonTips;
import com.cyrotec.app.push.entity.YmtConversionWithNewMsg;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Chat messages: pull all new ones (with tips, deleted dialogs and socket commands), and
 * acknowledge socket messages and deleted dialogs.
 */
public class ChattingApi {

    @Post("push/msg/socket_ack")
    public static class SocketMsgAckRequest extends YmtRequest<SocketMsgAckResponse> {
        /**
         * Ids of the socket messages being acknowledged; the constructor stores the list as given,
         * with no null or empty check.
         */
        List<Long> msg_ids;

        public SocketMsgAckRequest(List<Long> msgIds) {
            this.msg_ids = msgIds;
        }
    }

    public static class SocketMsgAckResponse extends YmtResponse {
    }

    /** invoked_by: what triggered the pull ("push", "socket"); recv_latency: msg id to ms waited. */
    @Post("pub/v10/appim/new_msg_all")
    public static class NewMessageAllRequest extends YmtRequest<NewMessageAllResponse> {
        String invoked_by;
        Map<Long, Long> recv_latency;

        public NewMessageAllRequest(String invokedBy, Map<Long, Long> recvLatency) {
            this.invoked_by = invokedBy;
            this.recv_latency = recvLatency;
        }
    }

    public static class NewMessageAllResponse extends YmtResponse {
        /**
         * Any of these lists may be null when not filled; the ChatDatabaseController methods that
         * take them each accept null.
         */
        private ArrayList<YmtConversionWithNewMsg> result;
        private ArrayList<ChatCommonTips> tips;
        private ArrayList<String> delete_dialogs;
        private ArrayList<JpushMessage> socket_msgs;

        public ArrayList<YmtConversionWithNewMsg> getResult() {
            return result;
        }

        public ArrayList<ChatCommonTips> getTips() {
            return tips;
        }

        public ArrayList<String> getDelete_dialogs() {
            return delete_dialogs;
        }

        public ArrayList<JpushMessage> getSocket_msgs() {
            return socket_msgs;
        }
    }

    @Post("pub/v10/appim/delete_dialogs_ack")
    public static class DeleteDialogsAckRequest extends YmtRequest<DeleteDialogsAckReponse> {
        /**
         * Dialog ids to acknowledge, strings like those in delete_dialogs of
         * NewMessageAllResponse.
         */
        List<String> dialog_ids;

        public DeleteDialogsAckRequest(List<String> dialogIds) {
            this.dialog_ids = dialogIds;
        }
    }

    public static class DeleteDialogsAckReponse extends YmtResponse {
    }
}
