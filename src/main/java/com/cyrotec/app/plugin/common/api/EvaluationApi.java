package com.cyrotec.app.plugin.common.api;

import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.plugin.common.entity.EvaluationTypeQuestionsEntity;

import java.util.List;

/**
 * Requests that send an evaluation of a trade or of a service.
 */
public class EvaluationApi {

    /**
     * Evaluation of a user (related_id) for a trade source: score, comment, picked options,
     * pictures and videos, whether it is anonymous.
     */
    @Post("evaluation/v1/evaluate")
    public static class EvaluateRequest extends YmtRequest<EvaluateResponse> {
        public long related_id;
        public String source_type;
        public long related_sub_id;
        public int score;
        public String comment;
        public int time_consume;
        public EvaluationTypeQuestionsEntity.EvaluationQuestionOption4Request option;
        public List<String> pictures;
        public List<String> videos;
        public int is_anonymous;

        public EvaluateRequest(long related_id, String source_type, long related_sub_id, int score, String comment, int time_consume,
                               EvaluationTypeQuestionsEntity.EvaluationQuestionOption4Request option, List<String> pictures, List<String> videos, boolean anonymous) {
            this.related_id = related_id;
            this.source_type = source_type;
            this.related_sub_id = related_sub_id;
            this.score = score;
            this.comment = comment;
            this.time_consume = time_consume;
            this.option = option;
            this.pictures = pictures;
            this.videos = videos;
            this.is_anonymous = anonymous ? 1 : 0;
        }

        /**
         * A quick evaluation: the score and the time alone.
         */
        public EvaluateRequest(long related_id, String source_type, long related_sub_id, int time_consume, int score) {
            this(related_id, source_type, related_sub_id, score, null, time_consume, null, null, null, false);
        }
    }

    /**
     * Evaluation of a staff service (never anonymous).
     */
    @Post("evaluation/v1/service_evaluate")
    public static class ServiceEvaluateRequest extends YmtRequest<EvaluateResponse> {
        public long related_id;
        public String source_type;
        public long related_sub_id;
        public int score;
        public String comment;
        public int time_consume;
        public EvaluationTypeQuestionsEntity.EvaluationQuestionOption4Request option;
        public List<String> pictures;
        public List<String> videos;

        public ServiceEvaluateRequest(long related_id, String source_type, long related_sub_id, int score, String comment, int time_consume,
                                      EvaluationTypeQuestionsEntity.EvaluationQuestionOption4Request option, List<String> pictures, List<String> videos) {
            this.related_id = related_id;
            this.source_type = source_type;
            this.related_sub_id = related_sub_id;
            this.score = score;
            this.comment = comment;
            this.time_consume = time_consume;
            this.option = option;
            this.pictures = pictures;
            this.videos = videos;
        }
    }

    public static class EvaluateResponse extends YmtResponse {
    }
}
