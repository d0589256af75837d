/*
 * Builds the two phone-login calls: one asks the server to send an SMS code, the other submits
 * that code for checking. Each request class is posted to the path in its annotation, and its JSON
 * body is made by Gson from the request's own fields. The send-code reply yields a seqNo, a
 * voice-or-text flag and a new-user flag. The verify request's constructor takes a seqNo along
 * with the code and mobile, and reads the login way, login page and user role from shared
 * managers.
 */
package com.cyrotec.app.pd.user.api;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrotec.app.internet.api.IAPIObject;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.pd.manager.UserInfoManager;
import com.cyrotec.app.plugin.common.manager.PhoneNumberManagerHelp;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsVerifyApi {
    @Post(background = false, value = "uc/login/phoneverify/appsendsms.json")
    public static class GetSmsCaptchaRequest extends YmtRequest<GetSmsCaptchaResponse> {
        private String mobile;

        public GetSmsCaptchaRequest(String mobile) {
            this.mobile = mobile;
        }

        @Override
        public byte[] getPostBlob() {
            return null;
        }

        @Override
        public JSONObject toJSONObject() throws JSONException {
            // Gson uses field names as JSON keys, so renaming mobile changes the key the server
            // receives.
            return new JSONObject(NBSGsonInstrumentation.toJson(new Gson(), this));
        }

    }

    public static class GetSmsCaptchaResponse implements IAPIResponse {
        /**
         * Stays "" when the reply has no seqNo key, because Gson builds the copy through the
         * no-arg constructor and leaves missing fields at their initial values.
         */
        private String seqNo = "";

        private int is_new = 0;
        private String sms_method;
        private int status;

        @Override
        public boolean isStatusError() {
            // A reply with no status key leaves status at 0, which counts as success.
            return status != 0;
        }

        @Override
        public IAPIObject commonResponseData() {
            return null;
        }

        @Override
        public void populateUsingJSONObject(JSONObject jo) throws JSONException {
            // Status, seqNo, is_new and sms_method are copied from the parsed object.
            GetSmsCaptchaResponse response = NBSGsonInstrumentation.fromJson(new Gson(), NBSJSONObjectInstrumentation.toString(jo), GetSmsCaptchaResponse.class);
            status = response.status;
            seqNo = response.seqNo;
            is_new = response.is_new;
            sms_method = response.sms_method;
        }

        public boolean isVoice() {
            // Calling equals on the literal gives false, not an exception, when sms_method is
            // null.
            return "voice".equals(sms_method);
        }

        public String getSeqNo() {
            return seqNo;
        }

        public int getStatus() {
            return status;
        }

        public boolean isNewUser(){
            // Only exactly 1 means a new user; 0, 2 or a missing key all give false.
            return (1 == is_new)? true:false;
        }
    }

    @Post(background = false, value = "uc/login/phoneverify/appverifysms.json")
    public static class SmsVerifyRequest extends YmtRequest<SmsVerifyResponse> {
        private String vcode;
        private String seqNo;
        private String code;
        private String mobile;
        private int verify_source;
        private String login_way;
        private String login_page;
        private String role;

        public SmsVerifyRequest(String vcode, String seqNo, String code, String mobile, int verify_source) {
            this.vcode = vcode;
            this.seqNo = seqNo;
            this.code = code;
            this.mobile = mobile;
            this.verify_source = verify_source;
            // These three values are read once, when the request is built, so later changes in the
            // managers do not reach an already built request.
            login_way = PhoneNumberManagerHelp.getInstance().getLoginWay();
            login_page = PhoneNumberManagerHelp.getInstance().getLoginPage();
            role = UserInfoManager.getInstance().getUserIdentity();
        }

        @Override
        public byte[] getPostBlob() {
            return null;
        }

        @Override
        public JSONObject toJSONObject() throws JSONException {
            return new JSONObject(NBSGsonInstrumentation.toJson(new Gson(), this));
        }
    }

    /**
     * The superclass is fully qualified because it has the same simple name as this class.
     */
    public static class SmsVerifyResponse extends com.cyrotec.app.pd.api.SmsVerifyApi.SmsVerifyResponse {
        public String cookie = "";

        public String getTarget_url() {
            return target_url;
        }

        public void setTarget_url(String target_url) {
            this.target_url = target_url;
        }

        /**
         * Has no initializer, so it stays null until set or parsed.
         */
        private String target_url;

        public String getAvatar_url() {
            return avatar_url;
        }

        private String avatar_url;

    }
}
