/*
 * Drives SMS login. GetSmsCaptchaRequest asks the server to send a code to a mobile number, and
 * GetSmsCaptchaResponse returns a sequence number, the send method and a new-user flag. Callers
 * then pass the sequence number and the entered code to SmsVerifyRequest, ShopSmsVerifyRequest or
 * WxSmsVerifyRequest. Each request serializes its own fields to JSON through Gson in toJSONObject
 * and returns no binary body, and the verify requests read login way, login page and user identity
 * from shared singletons when they are built. Several methods first ask PatchProxy whether a patch
 * handles the call and run their local body only when it does not.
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
import com.cyrotec.app.pd.manager.UserInfoManager;
import com.cyrotec.app.plugin.common.manager.PhoneNumberManagerHelp;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsVerifyApi {

    /**
     * 获取手机验证码
     */

    @Post(value = "uc/login/phoneverify/appsendsms.json", background = false)
    public static class GetSmsCaptchaRequest extends YmtRequest<GetSmsCaptchaResponse> {
        /**
         * Static hook passed to every PatchProxy.proxy call in this class.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private String mobile;

        public GetSmsCaptchaRequest(String mobile) {
            this.mobile = mobile;
        }

        @Override
        public JSONObject toJSONObject() throws JSONException {
            // When the patch result reports isSupported, its result becomes the JSON body;
            // otherwise the local Gson fallback below builds it.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4770, new Class[0], JSONObject.class);
            if (result.isSupported) {
                return (JSONObject) result.result;
            } else {
                Gson gson = new Gson();
                // Because gson was just created, the instanceof test is true and the
                // NBSGsonInstrumentation.toJson branch runs. Gson writes the private mobile field,
                // giving a body of the form {"mobile": ...}; with default settings a null mobile
                // is omitted, giving {}.
                return new JSONObject(!(gson instanceof Gson) ? gson.toJson(this) : NBSGsonInstrumentation.toJson(gson, this));
            }
        }

        @Override
        public byte[] getPostBlob() {
            // Returning null supplies no binary body alongside the JSON object from toJSONObject.
            return null;
        }
    }

    public static class GetSmsCaptchaResponse implements IAPIResponse {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int status;
        /**
         * Gson builds its temporary instance with this class's implicit no-argument constructor,
         * so these initializers run. A reply without seqNo or is_new therefore leaves "" and 0
         * after populateUsingJSONObject copies the values across.
         */
        private String seqNo = "";
        private int is_new = 0;
        private String sms_method;

        public int getStatus() {
            return status;
        }



        public boolean isVoice() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4771, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Comparing from the literal side keeps a null sms_method from throwing; null or any
            // value other than "voice" returns false.
            return "voice".equals(sms_method);
        }

        public boolean isNewUser() {
            // Only is_new equal to 1 counts as a new user; 0, the default, or any other value
            // gives false.
            return 1 == is_new;
        }

        /**
         * Converts the JSON to a string and parses it into a second instance through the
         * NBS-instrumented Gson path. status, seqNo, is_new and sms_method are copied back from that instance.
         */
        @Override
        public void populateUsingJSONObject(JSONObject jData) throws JSONException {
            // The body runs only when no patch handles the call; if a patch does, this instance's
            // fields keep their current values.
            if (!PatchProxy.proxy(new Object[]{jData}, this, changeQuickRedirect, false, 4772, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
                Gson gson = new Gson();
                // jData is declared as JSONObject, so any non-null argument takes the
                // NBSJSONObjectInstrumentation.toString branch. A null one fails the instanceof
                // test and reaches jData.toString().
                String json = jData instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(jData) : jData.toString();
                GetSmsCaptchaResponse response = (!(gson instanceof Gson) ? gson.fromJson(json, GetSmsCaptchaResponse.class) : NBSGsonInstrumentation.fromJson(gson, json, GetSmsCaptchaResponse.class));
                // The values are copied field by field because populateUsingJSONObject fills this
                // existing object instead of returning the parsed one.
                status = response.status;
                seqNo = response.seqNo;
                is_new = response.is_new;
                sms_method = response.sms_method;
            }
        }

        @Override
        public boolean isStatusError() {
            // 0 is the only status treated as success; any other value, including negatives, is an
            // error.
            return status != 0;
        }

        public String getSeqNo() {
            return seqNo;
        }

        @Override
        public IAPIObject commonResponseData() {
            return null;
        }
    }

    /**
     * 手机验证码验证
     */
    @Post(value = "uc/login/phoneverify/appverifysms.json", background = false)
    public static class SmsVerifyRequest extends YmtRequest<SmsVerifyResponse> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String vcode;
        private String role;
        private String seqNo;
        private String code;
        private String login_way;
        private String login_page;
        private String mobile;
        /**
         * verify_source holds the caller's source argument unchanged.
         */
        private int verify_source;

        public SmsVerifyRequest(String vcode, String seqNo, String code, String mobile, int source) {
            this.vcode = vcode;
            this.seqNo = seqNo;
            this.code = code;
            this.mobile = mobile;
            this.verify_source = source;
            // Login way, login page and role are read from singletons during construction. Those
            // managers must hold the right values before the request is built, and later changes
            // do not reach this instance.
            login_way = PhoneNumberManagerHelp.getInstance().getLoginWay();
            login_page = PhoneNumberManagerHelp.getInstance().getLoginPage();
            role = UserInfoManager.getInstance().getUserIdentity();
        }

        @Override
        public JSONObject toJSONObject() throws JSONException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4774, new Class[0], JSONObject.class);
            if (result.isSupported) {
                return (JSONObject) result.result;
            } else {
                Gson gson = new Gson();
                // Gson writes every private field, so the body carries vcode, seqNo, code, mobile,
                // verify_source and the three values read from the managers.
                return new JSONObject(!(gson instanceof Gson) ? gson.toJson(this) : NBSGsonInstrumentation.toJson(gson, this));
            }
        }

        @Override
        public byte[] getPostBlob() {
            return null;
        }
    }

    /**
     * 手机验证码验证
     */
    @Post(value = "uc/login/phoneverify/appverifysms.json", background = false)
    public static class ShopSmsVerifyRequest extends YmtRequest<SmsVerifyResponse> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String vcode;
        private String role;
        private String seqNo;
        private String code;
        private String mobile;
        private int verify_source;
        private String login_way;
        private String login_page;

        /**
         * Same endpoint, response type and fields as SmsVerifyRequest. Only the field declaration
         * order and the PatchProxy arguments differ, and the field order can change the key order
         * Gson writes.
         */
        public ShopSmsVerifyRequest(String vcode, String seqNo, String code, String mobile, int source) {
            this.vcode = vcode;
            this.seqNo = seqNo;
            this.code = code;
            this.mobile = mobile;
            this.verify_source = source;
            login_way = PhoneNumberManagerHelp.getInstance().getLoginWay();
            login_page = PhoneNumberManagerHelp.getInstance().getLoginPage();
            role = UserInfoManager.getInstance().getUserIdentity();
        }

        @Override
        public JSONObject toJSONObject() throws JSONException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4773, new Class[0], JSONObject.class);
            if (result.isSupported) {
                return (JSONObject) result.result;
            } else {
                Gson gson = new Gson();
                return new JSONObject(!(gson instanceof Gson) ? gson.toJson(this) : NBSGsonInstrumentation.toJson(gson, this));
            }
        }

        @Override
        public byte[] getPostBlob() {
            return null;
        }
    }

    /**
     * 绑定微信验证码验证
     */
    @Post(value = "uc/login/phoneverify/appbindwx_verifysms.json", background = false)
    public static class WxSmsVerifyRequest extends YmtRequest<SmsVerifyResponse> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String vcode;
        private String role;
        private String seqNo;
        private String code;
        private String login_way;
        private String login_page;
        private String mobile;
        private String openid;

        /**
         * Posts to a separate WeChat bind endpoint and sends openid where the other verify
         * requests send verify_source.
         */
        public WxSmsVerifyRequest(String vcode, String seqNo, String code, String mobile, String openid) {
            this.vcode = vcode;
            this.seqNo = seqNo;
            this.code = code;
            this.mobile = mobile;
            this.openid = openid;
            login_way = PhoneNumberManagerHelp.getInstance().getLoginWay();
            login_page = PhoneNumberManagerHelp.getInstance().getLoginPage();
            role = UserInfoManager.getInstance().getUserIdentity();
        }

        @Override
        public JSONObject toJSONObject() throws JSONException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4775, new Class[0], JSONObject.class);
            if (result.isSupported) {
                return (JSONObject) result.result;
            } else {
                Gson gson = new Gson();
                return new JSONObject(!(gson instanceof Gson) ? gson.toJson(this) : NBSGsonInstrumentation.toJson(gson, this));
            }
        }

        @Override
        public byte[] getPostBlob() {
            return null;
        }
    }


    /**
     * Extends the SmsVerifyResponse in com.cyrotec.app.pd.api, which has the same simple name.
     * Inside this package, SmsVerifyResponse resolves to this subclass with its four extra fields.
     */
    public static class SmsVerifyResponse extends com.cyrotec.app.pd.api.SmsVerifyApi.SmsVerifyResponse {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * cookie starts as an empty string, while avatar_url and target_url start null and
         * seller_page_jump_flag starts at 0.
         */
        private String cookie = "";
        private String avatar_url;
        private int seller_page_jump_flag;
        private String target_url;

        public void setTarget_url(String target_url) {
            this.target_url = target_url;
        }

        public String getTarget_url() {
            return target_url;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }


        public String getCookie() {
            return cookie;
        }

        public void setCookie(String cookie) {
            this.cookie = cookie;
        }

        public int getSeller_page_jump_flag() {
            return seller_page_jump_flag;
        }

        public void setSeller_page_jump_flag(int seller_page_jump_flag) {
            this.seller_page_jump_flag = seller_page_jump_flag;
        }
    }


}
