/*
 * Defines an ObjectBox entity for a payment-result record. Instances can be put into and read back
 * from an ObjectBox store with their order id, sign, receipt and trade order number.
 */
package com.torrorio.joya.base.model.params;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * 支付结果回调参数
 */

@Entity
public class JoyaReceiptParams {

    /**
     * orderId : 订单id
     * receipt : 支付凭证
     * sign : 签名
     */
    @Id
    public long id;
    /**
     * id has no getter or setter and is accessed directly. ObjectBox treats an id of 0 as a new
     * object, assigns a fresh id on put and writes it back into this field.
     */
    private String orderId;
    private String sign;
    private String receipt;
    /**
     * tradeOrderNo is missing from the field notes above. It is persisted the same way as the
     * other fields.
     */
    private String tradeOrderNo;

    public String getOrderId() {
        return orderId;
    }

    public String getReceipt() {
        return receipt;
    }

    public String getSign() {
        return sign;
    }

    public String getTradeOrderNo() {
        return tradeOrderNo;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTradeOrderNo(String tradeOrderNo) {
        this.tradeOrderNo = tradeOrderNo;
    }
}
