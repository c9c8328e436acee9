/*
 * Carries one official message (amounts, currency, region, type, trade and order ids, text
 * content, bonus, channel name and product id) as nullable wrapper values, each with one getter
 * and one setter. No method reads or checks another field, so any mix of fields may be filled.
 */
package com.torrorio.joya.base.model.common;

public class JoyaOfficialMessage {
    /**
     * Amounts are Long while bonus is an Integer, so each needs a null check before it is unboxed
     * into a primitive.
     */
    private Long amount;
    private String currency;
    private String region;
    /**
     * The meaning of each type value is not defined in this class.
     */
    private Integer type;
    /**
     * Trade id and order id are separate fields, and nothing here ties one to the other.
     */
    private Long tradeId;
    private Long orderId;
    private String content;
    private Long fbAmount;
    private Integer bonus;
    private String channelName;
    private String productId;

    public Long getAmount() {
        return amount;
    }

    public Integer getBonus() {
        return bonus;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getContent() {
        return content;
    }

    public String getCurrency() {
        return currency;
    }

    public Long getFbAmount() {
        return fbAmount;
    }

    public Long getOrderId() {
        return orderId;
    }

    public String getProductId() {
        return productId;
    }

    public String getRegion() {
        return region;
    }

    public Long getTradeId() {
        return tradeId;
    }

    public Integer getType() {
        return type;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public void setBonus(Integer bonus) {
        this.bonus = bonus;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setFbAmount(Long fbAmount) {
        this.fbAmount = fbAmount;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setTradeId(Long tradeId) {
        this.tradeId = tradeId;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
