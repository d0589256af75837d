/*
 * Parses push polling results and acknowledges pulled push messages. PollingResponse turns a JSON
 * body holding a status and a result array into InsertMsgEntity objects, keeping only entries with
 * a non-zero action. HasPulledSuccessRequest posts an id and an action to the ack endpoint,
 * building its body by hand. HasPulledSuccessResponse reads the status back and treats any
 * non-zero value as an error. The three JSON methods first offer the call to the Robust PatchProxy
 * and, when the proxy reports it as supported, skip their own body.
 */
package com.cyrotec.app.plugin.common.api;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrotec.app.internet.api.IAPIObject;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.push.entity.InsertMsgEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeartBeatApi {


    /**
     * Result of one push poll. getList returns null rather than an empty list when the result
     * array is missing or has no items, so it must be checked before iterating.
     */
    public static class PollingResponse implements IAPIResponse {
        private int status;
        private List<InsertMsgEntity> list;
        public static String PURCHASEID_SUPPLYID_SEPARATOR = "++";
        public static ChangeQuickRedirect changeQuickRedirect;

        public int getStatus() {
            return status;
        }

        public List<InsertMsgEntity> getList() {
            return list;
        }

        @Override
        public void populateUsingJSONObject(JSONObject response) throws JSONException {
            // When the Robust patch proxy reports this call as supported, the patched code has
            // handled it and nothing here is parsed.
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4734, new Class[]{JSONObject.class}, Void.TYPE).isSupported)
                return;
            if (response != null) {
                if (response.has("status"))
                    status = response.optInt("status");
                if (response.has("result")) {
                    JSONArray arr = response.optJSONArray("result");
                    // The list is created only for a non-empty array. If every entry is filtered
                    // out, the list is still non-null but empty. Example:
                    // [{action:0},{message_id:"a",action:3}] yields a list with one entity.
                    if (arr != null && arr.length() > 0) {
                        list = new ArrayList<InsertMsgEntity>();
                        JSONObject json;
                        for (int i = 0; i < arr.length(); i++) {
                            InsertMsgEntity entity = new InsertMsgEntity();
                            json = arr.getJSONObject(i);
                            // Stays 0 when the entry has no action key, which makes the filter
                            // below drop the entry.
                            int action = 0;
                            if (json.has("message_id")) {
                                entity.setMessage_id(json.optString("message_id"));
                            }
                            if (json.has("action")) {
                                action = json.optInt("action");
                                entity.setAction(action);
                            }
                            if (json.has("action_time")) {
                                entity.setAction_time(json.optLong("action_time"));
                            }
                            if (json.has("content")) {
                                // The server's content field is stored as the entity's text.
                                entity.setText(json.optString("content", ""));
                            }
                            if (json.has("payload")) {
                                JSONObject payload = json.optJSONObject("payload");
                                if (payload != null) {
                                    if (payload.has("arg1")) {
                                        entity.setArg1(payload.optString("arg1"));
                                    }
                                    // Only arg1 is lifted out of the payload. The whole payload
                                    // object is also kept as JSON text, produced through the NBS
                                    // instrumentation wrapper.
                                    entity.setPayload(!(payload instanceof JSONObject) ? payload.toString() : NBSJSONObjectInstrumentation.toString(payload));
                                }
                            }
                            if (json.has("topic")) {
                                entity.setTopic("" + json.optString("topic", ""));
                            }
                            if (json.has("title")) {
                                entity.setTitle(json.optString("title", ""));
                            }
                            // entries without an action are skipped
                            if (action != 0) {
                                list.add(entity);
                            }
                        }
                    }
                }
            }
        }


        @Override
        public boolean isStatusError() {
            return false;
        }

        @Override
        public IAPIObject commonResponseData() {
            return null;
        }
    }


    /**
     * Acknowledges a pulled push message. The body comes from toJSONObject below.
     */
    @Post("push/msg/ack_msg")
    public static class HasPulledSuccessRequest extends YmtRequest<HasPulledSuccessResponse> {

        private String id;
        private String action;
        public static ChangeQuickRedirect changeQuickRedirect;


        public void setAction(String action) {
            this.action = action;
        }

        public void setId(String id) {
            this.id = id;
        }

        @Override
        public JSONObject toJSONObject() throws JSONException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4732, new Class[0], JSONObject.class);
            if (result.isSupported) {
                return (JSONObject) result.result;
            }
            // Only non-null fields are written, so an unset id or action is left out rather than
            // sent as null. With neither set, the body is an empty object.
            JSONObject json = new JSONObject();
            if (id != null) {
                json.put("id", id);
            }
            if (action != null) {
                json.put("action", action);
            }
            return json;
        }

        @Override
        public byte[] getPostBlob() {
            return null;
        }
    }


    public class HasPulledSuccessResponse implements IAPIResponse {
        private int status;

        public int getStatus() {
            return status;
        }

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void populateUsingJSONObject(JSONObject response) throws JSONException {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4733, new Class[]{JSONObject.class}, Void.TYPE).isSupported)
                return;
            if (response != null && response.has("status"))
                this.status = response.optInt("status");

        }

        @Override
        public boolean isStatusError() {
            // A body without a status key leaves status at 0, which counts as success.
            return status != 0;
        }

        @Override
        public IAPIObject commonResponseData() {
            return null;
        }
    }

}
