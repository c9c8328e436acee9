/*
 * Plain data holder for a first-recharge offer: bonus, currency, current price, diamond amount,
 * product id, promotion and title. Each value is kept as given through getters and setters, with
 * no validation or derived values.
 */
package com.torrorio.joya.base.model.user;

public class JoyaDiamondFirstRecharge {
    /**
     * All numeric fields are boxed, so each can be null when the value was never set.
     */
    private Integer bonus;
    private String currency;
    /**
     * A Long whose unit or scale this class does not fix; it does no conversion of its own.
     */
    private Long currentPrice;
    private Integer diamond;
    private String productId;
    private String promotion;
    private String title;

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

    public String getProductId() {
        return productId;
    }

    public String getPromotion() {
        return promotion;
    }

    public String getTitle() {
        return title;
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

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
