/*
 * Wraps a list of question-answer entries; the list is stored and returned by reference and is
 * null until it is set.
 */
package com.torrorio.joya.base.model.common;

import java.util.List;

/**
 * des:问答
 */
public class JoyaQuestionAnswerVo {

    private List<JoyaQuestionAnswer> questionAnswers;

    public List<JoyaQuestionAnswer> getQuestionAnswers() {
        return questionAnswers;
    }

    public void setQuestionAnswers(List<JoyaQuestionAnswer> questionAnswers) {
        this.questionAnswers = questionAnswers;
    }
}
