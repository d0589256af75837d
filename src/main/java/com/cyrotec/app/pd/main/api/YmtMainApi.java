package com.cyrotec.app.pd.main.api;

import com.google.gson.Gson;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.pd.main.YmtMainRequest;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests of the main component.
 */
public class YmtMainApi {

    /**
     * Publishes an uploaded video with what the uploader's draft holds (video url, thumb, size,
     * text, tags, place, market, products...), sent as given.
     */
    @Post(background = false, value = "square/moment/publish_video")
    public static class VideoServerBusinessRequest extends YmtMainRequest<VideoServerBusinessResponse> {
        private final Map<String, Object> params;

        public VideoServerBusinessRequest(Map<String, Object> params) {
            this.params = params;
        }

        @Override
        public JSONObject toJSONObject() throws JSONException {
            return new JSONObject(new Gson().toJson(params));
        }
    }

    public static class VideoServerBusinessResponse extends YmtResponse {
    }
}
