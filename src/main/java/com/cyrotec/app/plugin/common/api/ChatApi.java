package com.cyrotec.app.plugin.common.api;

import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;

/**
 * Requests of chat and push messages.
 */
public class ChatApi {

    /**
     * Tells the server a push message was read (action) through the given push adapter.
     */
    @Post("push/msg/read")
    public static class PushReadRequest extends YmtRequest<PushReadResponse> {
        public String push_adapter;
        public long msg_id;
        public int action;

        public PushReadRequest(String push_adapter, long msg_id, int action) {
            this.push_adapter = push_adapter;
            this.msg_id = msg_id;
            this.action = action;
        }
    }

    public static class PushReadResponse extends YmtResponse {
    }
}
