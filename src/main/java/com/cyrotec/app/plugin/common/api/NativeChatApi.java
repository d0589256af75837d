/*
 * Fetches new chat messages, acknowledges them in batches and loads complaint reasons. The two
 * hand-written responses parse by turning the incoming JSONObject back into text. Gson then fills
 * a temporary instance of the same class, and its fields are copied over. MessageAckRequest
 * likewise uses Gson to serialize itself into its JSON body. Each of those methods first lets a
 * supported Robust patch handle the call. A non-zero status marks either hand-written response as
 * an error.
 */
package com.cyrotec.app.plugin.common.api;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrotec.app.internet.api.IAPIObject;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.plugin.common.entity.CommonComplainReasonEntity;
import com.cyrotec.app.push.entity.ChatCommonTips;
import com.cyrotec.app.push.entity.YmtConversionWithNewMsg;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeChatApi {

    @Post("pub/v10/appim/new_msg_all")
    public static class NewMessageAllRequest extends YmtRequest<NewMessageAllResponse> {
        private String invokedBy;
        private Map ids;

        public NewMessageAllRequest(String invokedBy) {
            this.invokedBy = invokedBy;
        }

        /**
         * ids is optional; the one-argument constructor leaves it null.
         */
        public NewMessageAllRequest(String invokedBy, Map ids) {
            this.invokedBy = invokedBy;
            this.ids = ids;
        }
    }

    public static class NewMessageAllResponse implements IAPIResponse {
        private int status;
        private ArrayList<YmtConversionWithNewMsg> result;
        private ArrayList<ChatCommonTips> tips;
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void populateUsingJSONObject(JSONObject response) throws JSONException {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4739, new Class[]{JSONObject.class}, Void.TYPE).isSupported)
                return;
            // Gson fills status, result and tips by matching field names in the body. Static
            // fields such as changeQuickRedirect are skipped under Gson's default settings.
            Gson gson = new Gson();
            String json = !(response instanceof JSONObject) ? response.toString() : NBSJSONObjectInstrumentation.toString(response);
            NewMessageAllResponse tempObject = (!(gson instanceof Gson) ? gson.fromJson(json, NewMessageAllResponse.class) : NBSGsonInstrumentation.fromJson(gson, json, NewMessageAllResponse.class));
            // Fields are copied only when parsing produced an object; otherwise the previous
            // values stay.
            if (tempObject != null) {
                status = tempObject.status;
                result = tempObject.result;
                tips = tempObject.tips;
            }
        }

        public ArrayList<YmtConversionWithNewMsg> getResult() {
            return result;
        }

        public ArrayList<ChatCommonTips> getTips() {
            return tips;
        }

        @Override
        public boolean isStatusError() {
            return status != 0;
        }

        @Override
        public IAPIObject commonResponseData() {
            return null;
        }
    }

    @Post("pub/v10/appim/msg_ack/AckById")
    public static class MessageAckRequest extends YmtRequest<MessageAckResponse> {
        /**
         * Starts as an empty set. The batch constructor replaces it with the caller's set by
         * reference, so later changes to that set alter the ack body.
         */
        private HashSet<Integer> message_ids = new HashSet<>();
        public static ChangeQuickRedirect changeQuickRedirect;

        public MessageAckRequest(long ackId, int ackType, int ackCount) {

        }

        //批量ack
        public MessageAckRequest(HashSet<Integer> message_ids) {
            this.message_ids = message_ids;
        }

        @Override
        public JSONObject toJSONObject() throws JSONException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4737, new Class[0], JSONObject.class);
            if (result.isSupported) {
                return (JSONObject) result.result;
            }
            Gson gson = new Gson();
            // Serializes this request with Gson, so message_ids goes out as a JSON array. For
            // example, a set holding 3 and 7 becomes a message_ids array with both, in HashSet
            // iteration order.
            return new JSONObject(!(gson instanceof Gson) ? gson.toJson(this, MessageAckRequest.class) : NBSGsonInstrumentation.toJson(gson, this, MessageAckRequest.class));
        }

        @Override
        public byte[] getPostBlob() {
            return null;
        }
    }

    public static class MessageAckResponse implements IAPIResponse {
        private int status;
        public static ChangeQuickRedirect changeQuickRedirect;

        public MessageAckResponse() {

        }

        @Override
        public void populateUsingJSONObject(JSONObject response) throws JSONException {
            // A supported Robust patch handles the call, and no status is read.
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4738, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
                return;
            }
            Gson gson = new Gson();

            String json = !(response instanceof JSONObject) ? response.toString() : NBSJSONObjectInstrumentation.toString(response);
            // Only status is taken from the parsed copy.
            MessageAckResponse tempObject = (!(gson instanceof Gson) ? gson.fromJson(json, MessageAckResponse.class) : NBSGsonInstrumentation.fromJson(gson, json, MessageAckResponse.class));
            if (tempObject != null) {
                status = tempObject.status;
            }
        }

        @Override
        public boolean isStatusError() {
            return status != 0;
        }

        @Override
        public IAPIObject commonResponseData() {
            return null;
        }
    }

    @Post("uc/ucenter/tool/getreporttags.json")
    public static class CommonComplainListRequest extends YmtRequest<CommonComplainListResponse> {
        /**
         * Takes no parameters; the complaint reasons come back in result.
         */
        public CommonComplainListRequest() {

        }

    }

    public static class CommonComplainListResponse extends YmtResponse {
        public ArrayList<CommonComplainReasonEntity> result;
    }

}
