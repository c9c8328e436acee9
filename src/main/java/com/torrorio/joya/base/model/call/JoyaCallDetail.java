/*
 * Mutable holder for figures about one call: a balance, a duration, gift and call diamond counts,
 * and a remark.
 */
package com.torrorio.joya.base.model.call;

public class JoyaCallDetail {

    /**
     * All fields are boxed types, so any of them stays null until its setter is called, and
     * callers unboxing them must handle that.
     */
    private Long balance;
    private Long duration;
    private Integer giftDiamond;
    private Integer callDiamond;
    private String remark;

    public Long getBalance() {
        return balance;
    }

    public Integer getCallDiamond() {
        return callDiamond;
    }

    public Long getDuration() {
        return duration;
    }

    public Integer getGiftDiamond() {
        return giftDiamond;
    }

    public String getRemark() {
        return remark;
    }

    public void setBalance(Long balance) {
        this.balance = balance;
    }

    public void setCallDiamond(Integer callDiamond) {
        this.callDiamond = callDiamond;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public void setGiftDiamond(Integer giftDiamond) {
        this.giftDiamond = giftDiamond;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
