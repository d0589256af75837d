package com.cyrotec.app.plugin.common.api;

import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;

/**
 * Requests of live rooms.
 */
public class LiveApi {

    /**
     * Closes the live room of the given id.
     */
    @Post("live/v1/room/close")
    public static class LiveCloseRequest extends YmtRequest<LiveCloseResponse> {
        public long id;

        public LiveCloseRequest(long id) {
            this.id = id;
        }
    }

    public static class LiveCloseResponse extends YmtResponse {
    }
}
