/*
 * Carries one payment channel as plain fields with getters and setters: its ids and name, currency
 * and prices, an icon, promotion text and a bonus. No method checks or derives any value.
 */
package com.torrorio.joya.base.model.paymsg;

public class JoyaPaymentChannel {

  /**
   * This is the only predefined channel value; setChannelId accepts any other string unchanged.
   */
  public static final String CHANNEL_GOOGLE = "google";

  private String channelId;
  private String methodCode;
  private String name;
  private String currency;
  private String iconUrl;
  private String promotion;
  private String localPrice;
  /**
   * currentPrice and bonus are boxed types, so they stay null when unset instead of defaulting to
   * 0. Unboxing either one without a null check throws NullPointerException.
   */
  private Long currentPrice;
  private Integer bonus;

  public Integer getBonus() {
    return bonus;
  }

  public String getChannelId() {
    return channelId;
  }

  public String getCurrency() {
    return currency;
  }

  public Long getCurrentPrice() {
    return currentPrice;
  }

  public String getIconUrl() {
    return iconUrl;
  }

  public String getLocalPrice() {
    return localPrice;
  }

  public String getMethodCode() {
    return methodCode;
  }

  public String getName() {
    return name;
  }

  public String getPromotion() {
    return promotion;
  }

  public void setBonus(Integer bonus) {
    this.bonus = bonus;
  }

  public void setChannelId(String channelId) {
    this.channelId = channelId;
  }

  public void setCurrency(String currency) {
    this.currency = currency;
  }

  public void setCurrentPrice(Long currentPrice) {
    this.currentPrice = currentPrice;
  }

  public void setIconUrl(String iconUrl) {
    this.iconUrl = iconUrl;
  }

  public void setLocalPrice(String localPrice) {
    this.localPrice = localPrice;
  }

  public void setMethodCode(String methodCode) {
    this.methodCode = methodCode;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPromotion(String promotion) {
    this.promotion = promotion;
  }
}
