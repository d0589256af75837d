package com.cyrotec.app.pd.api;

import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.pd.AppPreferences;
import com.cyrotec.app.pd.apiEntity.AccountInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Login requests of the shell: the login answer that every SMS, WeChat and one-key login answer
 * extends, the login check on start and the logout notice.
 */
public class SmsVerifyApi {

    /**
     * The account that a login answer hands back. Field names are the answer's keys.
     */
    public static class SmsVerifyResponse extends YmtResponse {
        private String mobile;
        private String sid;
        private long customer_id;
        private String channel;
        private String nickname;
        private String user_tag;
        private String realname;
        private String location_address;
        private int is_company_auth;
        /**
         * 1 when the phone number belongs to several accounts, which are listed in account_info.
         */
        public int sub_account;
        public List<AccountInfo> account_info;

        public String getMobile() {
            return mobile;
        }

        public String getSid() {
            return sid;
        }

        public long getCustomerId() {
            return customer_id;
        }

        public String getChannel() {
            return channel;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUserTag() {
            return user_tag;
        }

        public String getRealname() {
            return realname;
        }

        public String getLocation_address() {
            return location_address;
        }

        public int getIs_company_auth() {
            return is_company_auth;
        }
    }

    /**
     * Checks on start that the stored login is still valid.
     */
    @Post(value = "uc/ucenter/index/logincheck.json")
    public static class PhoneLoginCheckRequest extends YmtRequest<PhoneLoginCheckResponse> {
        private String phone = AppPreferences.getInstance().getPhone();
    }

    public static class PhoneLoginCheckResponse extends YmtResponse {
        private String user_tag;
        private FindItemNews dynamic;
        private FindItemNews dynamic_hot;
        private int buyer_verify;

        /**
         * Status 1 means the stored login is no longer valid.
         */
        public boolean isInVaild() {
            return status == 1;
        }

        public String getUserTag() {
            return user_tag;
        }

        public FindItemNews getDynamic() {
            return dynamic;
        }

        public FindItemNews getDynamic_hot() {
            return dynamic_hot;
        }

        public int is_buyer_verify() {
            return buyer_verify;
        }
    }

    public static class FindItemNews implements Serializable {
        public int has_new;
        public String user_head;
    }

    /**
     * Tells the server that the user logged out; type is "user" or "kickoff".
     */
    @Post(value = "uc/login/phoneverify/logout.json")
    public static class phoneLogoutRequest extends YmtRequest<YmtResponse> {
        private String type;

        public phoneLogoutRequest(String type) {
            this.type = type;
        }
    }
}
