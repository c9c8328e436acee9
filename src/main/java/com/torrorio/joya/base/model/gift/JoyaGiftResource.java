/*
 * Mutable holder for one gift's data: an id, a name, a diamond count, an order number, a remark
 * and two URLs. The accessors do no validation or conversion, so every field stays null until it
 * is set.
 */
package com.torrorio.joya.base.model.gift;

public class JoyaGiftResource {

    /**
     * Boxed so that an absent value stays null rather than defaulting to 0. Callers that unbox it
     * must check for null first.
     */
    private Integer diamond;
    private String giftId;
    private String iconUrl;
    private String name;
    /**
     * Nothing in this class sorts by orderNo; it is only stored and returned.
     */
    private Integer orderNo;
    private String remark;
    private String resUrl;

    public Integer getDiamond() {
        return diamond;
    }

    public void setDiamond(Integer diamond) {
        this.diamond = diamond;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(Integer orderNo) {
        this.orderNo = orderNo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getResUrl() {
        return resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

}
