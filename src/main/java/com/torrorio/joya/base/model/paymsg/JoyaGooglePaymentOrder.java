/*
 * Holds one payment order record that ObjectBox stores as an entity: an order id, its content and
 * signature, a reported flag and a creation time, plus the long id the store assigns.
 */
package com.torrorio.joya.base.model.paymsg;

import io.objectbox.annotation.Entity;

@Entity
public class JoyaGooglePaymentOrder {

    /**
     * A new object starts at 0. The cursor's put writes the assigned ID back here, and
     * JoyaGooglePaymentOrder_ reads this field directly through its ID getter.
     */
    public long id;

    private String orderId;
    private String content;
    private String sign;
    private int reported;
    private long createdTime;

    public String getContent() {
        return content;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getReported() {
        return reported;
    }

    public String getSign() {
        return sign;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setReported(int reported) {
        this.reported = reported;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
