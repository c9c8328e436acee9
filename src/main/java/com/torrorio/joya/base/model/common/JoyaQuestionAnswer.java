/*
 * Plain bean for one question and its answer in the support chat's question list.
 */
package com.torrorio.joya.base.model.common;

/**
 * One entry of the support chat's question list: tapping the question sends it and its answer.
 */
public class JoyaQuestionAnswer {
    private String question;
    private String answer;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
