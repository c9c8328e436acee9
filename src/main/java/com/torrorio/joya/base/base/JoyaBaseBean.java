/*
 * Generic response wrapper filled from JSON, with T as the type of the payload; callers should
 * check httpRespOk before they use getData.
 */
package com.torrorio.joya.base.base;

/**
 * Envelope of every backend answer: {"code":..,"msg":..,"data":..}. A code of 0 means the request
 * succeeded and data holds its result; any other code names the failure and msg describes it.
 */
public class JoyaBaseBean<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    /**
     * True when the server reported success (code 0).
     */
    public boolean httpRespOk() {
        // Only 0 counts as success, so data is only meaningful then; msg explains any other code.
        return code == 0;
    }
}
