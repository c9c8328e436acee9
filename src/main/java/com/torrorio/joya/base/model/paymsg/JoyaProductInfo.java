/*
 * Carries one product's display and price data as plain fields: title texts, an icon, currency and
 * prices, diamond count, VIP days, bonus, type, order number and a tip text for a successful
 * payment. Every field except paySuccessfulTips is a boxed or reference type that stays null until
 * set.
 */
package com.torrorio.joya.base.model.paymsg;

public class JoyaProductInfo {

    /**
     * The Integer and Long fields stay null when a value is absent. Auto-unboxing any of them, for
     * example in a sum or a comparison, throws NullPointerException.
     */
    private Integer bonus;
    private String currency;
    /**
     * currentPrice is a whole number while localPrice is free text. The two are stored separately,
     * and nothing here converts one into the other.
     */
    private Long currentPrice;
    private Integer diamond;
    private String iconUrl;
    private String localPrice;
    private Integer orderNo;
    private String productId;
    private String promotion;
    private String shortTitle;
    private String subTitle;
    private String title;
    private Integer type;
    private Integer vipDays;
    /**
     * This starts as an empty string, so a new object returns non-null text.
     * setPaySuccessfulTips(null) can still store null.
     */
    private String paySuccessfulTips = "";

    public Integer getBonus() {
        return bonus;
    }

    public String getCurrency() {
        return currency;
    }

    public Long getCurrentPrice() {
        return currentPrice;
    }

    public Integer getDiamond() {
        return diamond;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLocalPrice() {
        return localPrice;
    }

    public Integer getOrderNo() {
        return orderNo;
    }

    public String getPaySuccessfulTips() {
        return paySuccessfulTips;
    }

    public String getProductId() {
        return productId;
    }

    public String getPromotion() {
        return promotion;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public Integer getType() {
        return type;
    }

    public Integer getVipDays() {
        return vipDays;
    }

    public void setBonus(Integer bonus) {
        this.bonus = bonus;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrentPrice(Long currentPrice) {
        this.currentPrice = currentPrice;
    }

    public void setDiamond(Integer diamond) {
        this.diamond = diamond;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLocalPrice(String localPrice) {
        this.localPrice = localPrice;
    }

    public void setOrderNo(Integer orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * This overwrites the empty default, and no check keeps the value non-null.
     */
    public void setPaySuccessfulTips(String paySuccessfulTips) {
        this.paySuccessfulTips = paySuccessfulTips;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setVipDays(Integer vipDays) {
        this.vipDays = vipDays;
    }
}
