/*
 * Wraps a list of payment channels. The list is stored and returned as given, and it is null until
 * set.
 */
package com.torrorio.joya.base.model.paymsg;

import java.util.List;

public class JoyaPaymentChannelVo {

  private List<JoyaPaymentChannel> channels;

  public List<JoyaPaymentChannel> getChannels() {
    return channels;
  }

  public void setChannels(List<JoyaPaymentChannel> channels) {
    this.channels = channels;
  }
}
