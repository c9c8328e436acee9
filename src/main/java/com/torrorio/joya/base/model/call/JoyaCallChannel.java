/*
 * Holds the result of setting up a call: a channel identifier, one token for each side of the
 * call, and an error code with a message. Every field is filled and read through plain setters and
 * getters, with no checks.
 */
package com.torrorio.joya.base.model.call;

public class JoyaCallChannel {

    /**
     * 通话唯一标识
     **/
    private Long channelId;
    /**
     * 主叫的 token
     **/
    private String callerToken;
    /**
     * 被叫的 token
     **/
    private String calleeToken;
    /**
     * Primitive int, so it reads 0 until setErrorCode is called; nothing here gives a meaning to
     * any value.
     */
    private int errorCode;

    private String message;

    public String getCalleeToken() {
        return calleeToken;
    }

    public String getCallerToken() {
        return callerToken;
    }

    public Long getChannelId() {
        return channelId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setCalleeToken(String calleeToken) {
        this.calleeToken = calleeToken;
    }

    public void setCallerToken(String callerToken) {
        this.callerToken = callerToken;
    }

    public void setChannelId(Long channelId) {
        this.channelId = channelId;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
