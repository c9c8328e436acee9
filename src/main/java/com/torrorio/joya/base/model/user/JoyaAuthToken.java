/*
 * Plain bean with one string field and no ObjectBox annotations, so it is kept only as serialized
 * JSON text and in memory.
 */
package com.torrorio.joya.base.model.user;

/**
 * Login result (data of the login call). Stored as JSON under the auth-token key; the access
 * token is sent as the "X-Access-Token" header and names uploaded files.
 */
public class JoyaAuthToken {
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
