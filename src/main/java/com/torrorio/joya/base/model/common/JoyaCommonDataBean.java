/*
 * Gathers several independent pieces of shared data (banners, basic data, country info, gifts,
 * user info and product info) into one holder with a getter and setter for each. Nothing links the
 * fields to each other, and each stays null until its setter is called.
 */
package com.torrorio.joya.base.model.common;

import com.torrorio.joya.base.model.JoyaBasicData;
import com.torrorio.joya.base.model.call.JoyaCountryInfoVo;
import com.torrorio.joya.base.model.gift.JoyaGiftResource;
import com.torrorio.joya.base.model.home.JoyaBanner;
import com.torrorio.joya.base.model.paymsg.JoyaProductInfoVo;
import com.torrorio.joya.base.model.user.JoyaUserInfo;

import java.util.List;

public class JoyaCommonDataBean {

    /**
     * The list reference is stored and returned as given, so a change made through either side is
     * seen by the other.
     */
    private List<JoyaBanner> banners;//横幅
    private JoyaBasicData basicData;
    private JoyaCountryInfoVo countryInfo;

    public List<JoyaBanner> getBanners() {
        return banners;
    }

    public JoyaBasicData getBasicData() {
        return basicData;
    }

    public JoyaCountryInfoVo getCountryInfo() {
        return countryInfo;
    }

    /**
     * Declared between methods rather than with the other fields, but it behaves exactly like
     * them.
     */
    private List<JoyaGiftResource> gifts;

    public List<JoyaGiftResource> getGifts() {
        return gifts;
    }

    public void setGifts(List<JoyaGiftResource> gifts) {
        this.gifts = gifts;
    }

    public void setCountryInfo(JoyaCountryInfoVo countryInfo) {
        this.countryInfo = countryInfo;
    }

    public void setBasicData(JoyaBasicData basicData) {
        this.basicData = basicData;
    }

    public void setBanners(List<JoyaBanner> banners) {
        this.banners = banners;
    }

    private JoyaUserInfo userInfo;

    public JoyaUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(JoyaUserInfo userInfo) {
        this.userInfo = userInfo;
    }


    private JoyaProductInfoVo productInfo;

    public JoyaProductInfoVo getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(JoyaProductInfoVo productInfo) {
        this.productInfo = productInfo;
    }
}
