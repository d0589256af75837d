/*
 * Posts a request to delete a user's introduction video, and reads the reply with the video-delete
 * response from the video upload API. Callers fill the fields through setters, and toJSONObject
 * serializes them with Gson.
 */
package com.cyrotec.app.pd.user.api;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.plugin.common.api.PublishVideoUploadApi;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoApi {
    @Post(background = false, value = "uc/ucenter/userinfo/del_introduce_video.json")
    public static class DeleteUserIntroduceVideoRequest extends YmtRequest<PublishVideoUploadApi.VideoDelResponse> {
        private String related_id;
        private String v_url;
        private String data_type;

        @Override
        public byte[] getPostBlob() {
            return null;
        }

        /**
         * The value is stored in related_id, so it goes out under the key related_id and not
         * supply_id.
         */
        public void setSupply_id(String supply_id) {
            this.related_id = supply_id;
        }

        @Override
        public JSONObject toJSONObject() throws JSONException {
            // Gson leaves out null fields by default, so any setter not called drops that key from
            // the body.
            return new JSONObject(NBSGsonInstrumentation.toJson(new Gson(), this));
        }

        public void setV_url(String v_url) {
            this.v_url = v_url;
        }

        public void setData_type(String data_type) {
            this.data_type = data_type;
        }
    }
}
