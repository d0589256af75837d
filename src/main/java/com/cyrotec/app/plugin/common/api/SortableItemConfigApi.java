/*
 * Defines two configuration calls. One posts for the user tag catalogue, split into ten named
 * lists; the other uses a GET to fetch evaluation options and per-type questions. The tag response
 * extends YmtResponse. EvaluationQuestionsResponse instead implements IAPIResponse itself: it
 * parses its JSON into a temporary instance through Gson and copies the three fields back. It
 * treats a status of 0 as the only success value.
 */
package com.cyrotec.app.plugin.common.api;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrotec.app.internet.api.Get;
import com.cyrotec.app.internet.api.IAPIObject;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.plugin.common.entity.YmtTagEntity;
import com.cyrotec.app.plugin.common.entity.EvaluationTypeQuestionsEntity;
import com.cyrotec.app.plugin.common.entity.IdNameEntity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SortableItemConfigApi {
    /**
     * 获取用户标签配置
     */
    @Post("uc/ucenter/index/appget_ymt_tags")
    public static class YmtTagsConfigRequest extends YmtRequest<YmtTagsConfigResponse> {
    }

    public static class YmtTagsConfigResponse extends YmtResponse {
        public ArrayList<YmtTagEntity> dynamic_ad_tags;
        public ArrayList<YmtTagEntity> dynamic_tags;
        public ArrayList<YmtTagEntity> business_feature_tags;
        public ArrayList<YmtTagEntity> business_tags;
        public ArrayList<YmtTagEntity> operation_tags;//用户 运营标签
        public ArrayList<YmtTagEntity> logistics_tags;
        public ArrayList<YmtTagEntity> user_cert_tags; // 用户认证标签
        public ArrayList<YmtTagEntity> other_tags;
        public ArrayList<YmtTagEntity> user_privilege_tags;
        public ArrayList<YmtTagEntity> user_medal_tags;

    }

    @Get("uc/credit/user_comment/app_get_options.json")
    public static class EvaluationQuestionsRequest extends YmtRequest<EvaluationQuestionsResponse> {
    }

    public static class EvaluationQuestionsResponse implements IAPIResponse {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int status;
        private ArrayList<IdNameEntity> options;
        private ArrayList<EvaluationTypeQuestionsEntity> type_questions;

        public int getStatus() {
            return status;
        }

        public ArrayList<IdNameEntity> getOptions() {
            return options;
        }

        public ArrayList<EvaluationTypeQuestionsEntity> getTypeQuestions() {
            return type_questions;
        }

        @Override
        public void populateUsingJSONObject(JSONObject jData) throws JSONException {
            // Parsing runs only when PatchProxy reports no patch. Otherwise the fields keep their
            // current values, which for a fresh instance means status 0 and null lists.
            if (!PatchProxy.proxy(new Object[]{jData}, this, changeQuickRedirect, false, 4776, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
                Gson gson = new Gson();
                String json = jData instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(jData) : jData.toString();
                // Gson maps the keys status, options and type_questions onto the private fields by
                // name; a key absent from the JSON leaves that field at its default of 0 or null.
                EvaluationQuestionsResponse response = (!(gson instanceof Gson) ? gson.fromJson(json, EvaluationQuestionsResponse.class)
                        : NBSGsonInstrumentation.fromJson(gson, json, EvaluationQuestionsResponse.class));
                status = response.status;
                options = response.options;
                type_questions = response.type_questions;
            }
        }

        @Override
        public boolean isStatusError() {
            // A non-zero status marks the response as an error, so a reply without status parses
            // to 0 and passes.
            return status != 0;
        }

        @Override
        public IAPIObject commonResponseData() {
            return null;
        }
    }

}
