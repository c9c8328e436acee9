/*
 * A plain data holder for message extra fields: two answer items, two reply items, a message id, a
 * message type, int flags for answering, querying and voice playback, a long sid, a time limit and
 * a time range string. It has no logic of its own, only matching getters and setters. Unset ints
 * stay 0, the long stays 0 and strings stay null.
 */
package com.torrorio.joya.base.model.msg;

public class JoyaMessageExtra {
    /**
     * The answer and reply items come in numbered pairs that are set and read independently, so
     * one of a pair may be null while the other is set.
     */
    private String answerItem1;
    private String answerItem2;
    private String msgId;
    /**
     * These int fields keep 0 until a setter assigns them.
     */
    private int answerNeeded;
    private int playVoice;
    private int msgType;
    private int queryNeeded;
    private String replyItem1;
    private String replyItem2;
    /**
     * sid is a primitive long here, while JoyaMessageExtraResponse keeps it as a nullable Long.
     */
    private long sid;
    private int timeLimit;
    private String timeRange;

    public String getAnswerItem1() {
        return answerItem1;
    }

    public String getAnswerItem2() {
        return answerItem2;
    }

    public int getAnswerNeeded() {
        return answerNeeded;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getPlayVoice() {
        return playVoice;
    }

    public int getQueryNeeded() {
        return queryNeeded;
    }

    public String getReplyItem1() {
        return replyItem1;
    }

    public String getReplyItem2() {
        return replyItem2;
    }

    public long getSid() {
        return sid;
    }

    public int getTimeLimit() {
        return timeLimit;
    }

    public String getTimeRange() {
        return timeRange;
    }

    public void setAnswerItem1(String answerItem1) {
        this.answerItem1 = answerItem1;
    }

    public void setAnswerItem2(String answerItem2) {
        this.answerItem2 = answerItem2;
    }

    public void setAnswerNeeded(int answerNeeded) {
        this.answerNeeded = answerNeeded;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setPlayVoice(int playVoice) {
        this.playVoice = playVoice;
    }

    public void setQueryNeeded(int queryNeeded) {
        this.queryNeeded = queryNeeded;
    }

    public void setReplyItem1(String replyItem1) {
        this.replyItem1 = replyItem1;
    }

    public void setReplyItem2(String replyItem2) {
        this.replyItem2 = replyItem2;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    public void setTimeRange(String timeRange) {
        this.timeRange = timeRange;
    }
}
