/*
 * Holds the values of one heartbeat: an online value, an app-info string and a role. All three are
 * boxed and stay null until set.
 */
package com.torrorio.joya.base.model.params;

public class JoyaHeartbeatParams {
    private Integer online;
    private String appInfo;
    /**
     * Like JoyaCallParams.callerRole, this is an Integer, and no range is checked here.
     */
    private Integer role;

    public String getAppInfo() {
        return appInfo;
    }

    public Integer getOnline() {
        return online;
    }

    public Integer getRole() {
        return role;
    }

    public void setAppInfo(String appInfo) {
        this.appInfo = appInfo;
    }

    public void setOnline(Integer online) {
        this.online = online;
    }

    public void setRole(Integer role) {
        this.role = role;
    }
}
