/*
 * Groups products into two lists, vipMembers and diamonds, plus a recmdProductId string. Both
 * lists are stored as given and are null until set.
 */
package com.torrorio.joya.base.model.paymsg;

import java.util.List;

public class JoyaProductInfoVo {

  private String recmdProductId;
  private List<JoyaProductInfo> vipMembers;
  private List<JoyaProductInfo> diamonds;

  public List<JoyaProductInfo> getDiamonds() {
    return diamonds;
  }

  public String getRecmdProductId() {
    return recmdProductId;
  }

  public List<JoyaProductInfo> getVipMembers() {
    return vipMembers;
  }

  public void setDiamonds(List<JoyaProductInfo> diamonds) {
    this.diamonds = diamonds;
  }

  public void setRecmdProductId(String recmdProductId) {
    this.recmdProductId = recmdProductId;
  }

  public void setVipMembers(List<JoyaProductInfo> vipMembers) {
    this.vipMembers = vipMembers;
  }
}
