/*
 * Holds the inputs of a login request in seven fields: six Strings and one Integer, source. Each
 * field is set and read through plain accessors that do no checks or conversion.
 */
package com.torrorio.joya.base.model.params;

public class JoyaLoginParams {
    private String nickName;
    private String openId;
    private String token;
    private String lang;
    private String osInfo;
    /**
     * source is the only non-String field. Nothing here limits its values, and it stays null
     * unless setSource is called.
     */
    private Integer source;
    /**
     * password is kept as an ordinary String field like the others. getPassword hands back exactly
     * the value that was last set.
     */
    private String password;

    public String getLang() {
        return lang;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOpenId() {
        return openId;
    }

    public String getOsInfo() {
        return osInfo;
    }

    public String getPassword() {
        return password;
    }

    public Integer getSource() {
        return source;
    }

    public String getToken() {
        return token;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setOsInfo(String osInfo) {
        this.osInfo = osInfo;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
