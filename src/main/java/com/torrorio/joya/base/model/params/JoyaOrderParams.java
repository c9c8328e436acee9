/*
 * Holds an order request: channel, country, market code, method code, platform and product id.
 * Each value sits behind a plain getter and setter. The class does no checks, so any combination
 * of values, including nulls, can be built.
 */
package com.torrorio.joya.base.model.params;

public class JoyaOrderParams {


    /**
     * country : 国家代码
     * marketCode : 支付渠道
     * methodCode : 支付方式
     * platform : 支付平台
     * productId : 产品id
     */

    private String channelId;
    private String country;
    private String marketCode;
    private String methodCode;
    /**
     * platform is an Integer, unlike the String codes beside it. It stays null until setPlatform
     * runs, and no value range is checked here.
     */
    private Integer platform;
    private String productId;

    /**
     * channelId is the only field missing from the field notes above. It is a String here, unlike
     * the Long channelId in JoyaGiftParams.
     */
    public String getChannelId() {
        return channelId;
    }

    public String getCountry() {
        return country;
    }

    public String getMarketCode() {
        return marketCode;
    }

    public String getMethodCode() {
        return methodCode;
    }

    public Integer getPlatform() {
        return platform;
    }

    public String getProductId() {
        return productId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setMarketCode(String marketCode) {
        this.marketCode = marketCode;
    }

    public void setMethodCode(String methodCode) {
        this.methodCode = methodCode;
    }

    public void setPlatform(Integer platform) {
        this.platform = platform;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
