/*
 * Plain holder for one gift send: the gift id plus two boxed amounts, the anchor's income and what
 * the user consumed. All three fields start as null.
 */
package com.torrorio.joya.base.model.gift;

public class JoyaGiftSendBean {

    private Integer anchorIncome;

    private String giftId;

    private Integer userConsumed;

    public Integer getAnchorIncome() {
        return anchorIncome;
    }

    public void setAnchorIncome(Integer anchorIncome) {
        this.anchorIncome = anchorIncome;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public Integer getUserConsumed() {
        return userConsumed;
    }

    public void setUserConsumed(Integer userConsumed) {
        this.userConsumed = userConsumed;
    }

}
