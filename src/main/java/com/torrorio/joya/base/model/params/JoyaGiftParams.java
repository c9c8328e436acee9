/*
 * Holds a gift request: recipient id, channel id, gift id and a sign string. Each value sits
 * behind a plain getter and setter with no checks.
 */
package com.torrorio.joya.base.model.params;

public class JoyaGiftParams {

    /**
     * recvId : 用户id
     * channelId : 通道id
     * giftId : 礼物id
     * sign : 签名
     */

    private Long recvId;
    /**
     * channelId is a Long here, while JoyaOrderParams keeps its channelId as a String. A value
     * can't move between the two without conversion.
     */
    private Long channelId;
    private String giftId;
    private String sign;

    public Long getChannelId() {
        return channelId;
    }

    public String getGiftId() {
        return giftId;
    }

    public Long getRecvId() {
        return recvId;
    }

    public String getSign() {
        return sign;
    }

    public void setChannelId(Long channelId) {
        this.channelId = channelId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setRecvId(Long recvId) {
        this.recvId = recvId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
