/*
 * Holds three strings for one payment order: its order id, a page URL and a channel name, each set
 * and read as given.
 */
package com.torrorio.joya.base.model.paymsg;

public class JoyaPaymentOrder {

    private String orderId;
    private String pageUrl;
    private String channelName;

    public String getChannelName() {
        return channelName;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }
}
