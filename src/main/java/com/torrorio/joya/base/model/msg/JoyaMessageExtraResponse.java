/*
 * Holds one question with its answer, tied to a user id, a message id and a sid. It is filled in
 * all at once by its constructor and can be changed through setters. sid is a boxed Long, so it
 * may be null.
 */
package com.torrorio.joya.base.model.msg;

/**
 * 消息中的问题和答案
 */
public class JoyaMessageExtraResponse {
    private String question;

    private String answer;

    private String uid;

    private Long sid;

    private String msgId;

    /**
     * The parameter order is question, answer, uid, msgId, sid, so msgId comes before sid. Callers
     * passing positional values must follow this order rather than the field order.
     */
    public JoyaMessageExtraResponse(String question, String answer, String uid, String msgId, Long sid) {
        this.question = question;
        this.answer = answer;
        this.uid = uid;
        this.sid = sid;
        this.msgId = msgId;
    }

    public String getAnswer() {
        return answer;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getQuestion() {
        return question;
    }

    public Long getSid() {
        return sid;
    }

    public String getUid() {
        return uid;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setSid(Long sid) {
        this.sid = sid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
