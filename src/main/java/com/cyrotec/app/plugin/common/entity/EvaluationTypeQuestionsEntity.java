package com.cyrotec.app.plugin.common.entity;

import java.util.List;

/**
 * Evaluation questions configured for one evaluation type, one question per score.
 */
public class EvaluationTypeQuestionsEntity {
    public String type;
    public List<EvaluationScoreQuestionEntity> score_question;

    /**
     * The question shown for a score, with the ids of its options.
     */
    public static class EvaluationScoreQuestionEntity {
        public int score;
        public long question_id;
        public List<Integer> options;
    }

    /**
     * The options picked for a question, sent with the evaluation.
     */
    public static class EvaluationQuestionOption4Request {
        public long question_id;
        public List<Integer> option_id;
    }
}
