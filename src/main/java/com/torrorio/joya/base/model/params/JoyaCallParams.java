/*
 * Holds the three values of a call request as boxed fields: call type, callee id and caller role.
 * Each one is read and written through a plain getter and setter.
 */
package com.torrorio.joya.base.model.params;

public class JoyaCallParams {
    /**
     * This field is boxed, so it stays null until setCallType runs, and no range of values is
     * checked here.
     */
    private Integer callType;
    private Long calleeId;
    private Integer callerRole;

    public Integer getCallType() {
        return callType;
    }

    public Long getCalleeId() {
        return calleeId;
    }

    public Integer getCallerRole() {
        return callerRole;
    }

    public void setCallType(Integer callType) {
        this.callType = callType;
    }

    public void setCalleeId(Long calleeId) {
        this.calleeId = calleeId;
    }

    public void setCallerRole(Integer callerRole) {
        this.callerRole = callerRole;
    }

}
