// Stand-in for the Aliyun player SDK's com.aliyun.player.bean.ErrorInfo.
package com.aliyun.player.bean;

/** Why playback failed: a code and a message (empty when the player gave none). */
public class ErrorInfo {
    private int code;
    private String msg = "";

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
