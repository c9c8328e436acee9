/*
 * Holds a call token string together with its expiry value expireTs, an int that stays 0 until
 * set.
 */
package com.torrorio.joya.base.model.call;

public class JoyaCallToken {

    private String token;
    private int expireTs;

    public int getExpireTs() {
        return expireTs;
    }

    public String getToken() {
        return token;
    }

    public void setExpireTs(int expireTs) {
        this.expireTs = expireTs;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
