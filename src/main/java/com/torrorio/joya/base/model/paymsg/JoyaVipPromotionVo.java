/*
 * Holds one VIP promotion offer: current and discount prices with their currency, a product id, an
 * avatar frame id and a duration, each set and read as given.
 */
package com.torrorio.joya.base.model.paymsg;

public class JoyaVipPromotionVo {

  /**
   * The two prices are boxed Long values and may be null, while duration is a primitive int that
   * reads 0 when never set.
   */
  private Long currentPrice;
  private Long discountPrice;
  private String currency;
  private String productId;
  private String avatarFrameId;
  private int duration;

  public String getAvatarFrameId() {
    return avatarFrameId;
  }

  public String getCurrency() {
    return currency;
  }

  public Long getCurrentPrice() {
    return currentPrice;
  }

  public Long getDiscountPrice() {
    return discountPrice;
  }

  public int getDuration() {
    return duration;
  }

  public String getProductId() {
    return productId;
  }

  public void setAvatarFrameId(String avatarFrameId) {
    this.avatarFrameId = avatarFrameId;
  }

  public void setCurrency(String currency) {
    this.currency = currency;
  }

  public void setCurrentPrice(Long currentPrice) {
    this.currentPrice = currentPrice;
  }

  public void setDiscountPrice(Long discountPrice) {
    this.discountPrice = discountPrice;
  }

  public void setDuration(int duration) {
    this.duration = duration;
  }

  public void setProductId(String productId) {
    this.productId = productId;
  }
}
