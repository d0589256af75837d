/*
 * Three request and answer pairs. Each request names its answer type through YmtRequest's type
 * parameter and its endpoint through @Post.
 */
package com.cyrotec.app.pd.api;

import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;

/**
 * The shell's user requests: real-name verification, behaviour role and chat switch.
 */
public class UserInfoApi {

    @Post(value = "uc/user/realname/verifyinfo.json")
    public static class GetRealNameVerifyRequest extends YmtRequest<GetRealNameVerifyResponse> {
    }

    public static class GetRealNameVerifyResponse extends YmtResponse {
        private String sfz_no;
        private String real_name;
        private int id_verify_status_code;

        public String getSfz_no() {
            return sfz_no;
        }

        public String getReal_name() {
            return real_name;
        }

        /**
         * A code of 1 equals IdentityVerifyEntity.VERIFY_SUCCESS, the passed state.
         */
        public int getId_verify_status_code() {
            return id_verify_status_code;
        }
    }

    @Post(value = "uc/user/behavior/set.json")
    public static class SetUerBehaviorAndTypeRequest extends YmtRequest<SetUserBehaviorAndTypeResponse> {
        private int behavior_role;

        public SetUerBehaviorAndTypeRequest(int behaviorRole) {
            this.behavior_role = behaviorRole;
        }
    }

    public static class SetUserBehaviorAndTypeResponse extends YmtResponse {
    }

    @Post(value = "uc/user/chat/ab.json")
    public static class MainNativeChatABRequest extends YmtRequest<MainNativeChatABResponse> {
        private String type;

        public MainNativeChatABRequest(String type) {
            this.type = type;
        }
    }

    public static class MainNativeChatABResponse extends YmtResponse {
        /**
         * Stays null when the answer has no result, so readers check it before reading schema.
         */
        public ChatAB result;
    }

    public static class ChatAB {
        /**
         * The "A" or "B" that AppContent.contentText holds once the answer arrives.
         */
        public String schema;
    }
}
