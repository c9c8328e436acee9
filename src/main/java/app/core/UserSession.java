/*
 * Process-wide cache of the signed-in user's data and server catalogs, each also stored through
 * DatabaseHelper. Every getter returns the cached field, and when it is null loads it from the
 * database first. Every setter saves a non-null value to the database and then replaces the field.
 * Passing null to a setter clears only the cached copy, so the next getter reloads the stored
 * value, and the access token is read from KeyValueStore on each call instead of being cached.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.torrorio.joya.base.model.JoyaBasicData;
import com.torrorio.joya.base.model.call.JoyaCallSpinResult;
import com.torrorio.joya.base.model.call.JoyaCountryInfoVo;
import com.torrorio.joya.base.model.gift.JoyaGiftResource;
import com.torrorio.joya.base.model.home.JoyaBanner;
import com.torrorio.joya.base.model.home.JoyaBannersJson;
import com.torrorio.joya.base.model.home.JoyaUserShowResult;
import com.torrorio.joya.base.model.paymsg.JoyaProductInfoVo;
import com.torrorio.joya.base.model.user.JoyaAuthToken;
import com.torrorio.joya.base.model.user.JoyaUserInfo;

import app.storage.DatabaseHelper;
import app.storage.KeyValueStore;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class UserSession {
    /**
     * Filled by loadAppVersion and stays null until then.
     */
    public String appVersion;
    public JoyaUserInfo userInfo;
    public JoyaBasicData basicData;
    public JoyaCountryInfoVo countryInfo;
    public JoyaProductInfoVo productInfo;
    public JoyaCallSpinResult callSpinResult;
    public JoyaBannersJson bannersJson;
    public List<JoyaGiftResource> giftResources;
    public JoyaUserShowResult userShowResult;

    public static class SingletonHolder {
        public static final UserSession INSTANCE = new UserSession();

        public static UserSession get() { return INSTANCE; }
    }

    public static UserSession getInstance() {
        return SingletonHolder.get();
    }

    public UserSession() {
        new ConcurrentHashMap<>();
    }

    /**
     * Subtracts amount, clamps at zero and saves the user: a balance of 50 minus 80 gives 0, and
     * 50 minus 20 gives 30. Needs stored user info, because the result of getUserInfo is used
     * without a check.
     */
    public synchronized long deductBalance(long amount) {
        JoyaUserInfo userInfo = getUserInfo();
        userInfo.setBalance(Math.max(userInfo.getBalance() - amount, 0));

        setUserInfo(userInfo);
        return userInfo.getBalance();
    }

    public String getAccessToken() {
        JoyaAuthToken authToken = KeyValueStore.getAuthToken();
        // Returns an empty string when no token is stored or its access token is empty.
        if (authToken == null) return "";

        return !TextUtils.isEmpty(authToken.getAccessToken()) ? authToken.getAccessToken() : "";
    }

    public JoyaCallSpinResult getCallSpinResult() {
        // The database is queried again on every call while both the cache and the database hold
        // nothing, because a null result is not remembered.
        if (callSpinResult == null) {
            callSpinResult = DatabaseHelper.getCallSpinResult();
        }

        return callSpinResult;
    }

    public String getAppVersion() {
        // Falls back to 1.0.0 when loadAppVersion has not run or found no version name.
        return TextUtils.isEmpty(appVersion) ? "1.0.0" : appVersion;
    }

    public JoyaBannersJson getBannersJson() {
        if (bannersJson == null) {
            bannersJson = DatabaseHelper.getBannersJson();
        }

        return bannersJson;
    }

    public JoyaBasicData getBasicData() {
        if (basicData == null) {
            basicData = DatabaseHelper.getBasicData();
        }

        return basicData;
    }

    public String getCountryCode() {
        // Returns "ALL" when no country info is cached or stored.
        return getCountryInfo() == null ? "ALL" : getCountryInfo().getCountry();
    }

    public JoyaCountryInfoVo getCountryInfo() {
        if (countryInfo == null) {
            countryInfo = DatabaseHelper.getCountryInfo();
        }

        return countryInfo;
    }

    public List<JoyaGiftResource> getGiftResources() {
        if (giftResources == null) {
            giftResources = DatabaseHelper.getGiftResources();
        }

        return giftResources;
    }

    public JoyaUserShowResult getUserShowResult() {
        if (userShowResult == null) {
            userShowResult = DatabaseHelper.getUserShowResult();
        }

        return userShowResult;
    }

    /**
     * PayProductHelper reads and rewrites the catalog through this getter and setProductInfo.
     */
    public JoyaProductInfoVo getProductInfo() {
        if (productInfo == null) {
            productInfo = DatabaseHelper.getProductInfo();
        }

        return productInfo;
    }

    public JoyaUserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = DatabaseHelper.getUserInfo();
        }

        return userInfo;
    }

    public void loadAppVersion(Context context) {
        // The default is set before the lookup, so a failed lookup or an empty version name leaves
        // 1.0.0 in place.
        appVersion = "1.0.0";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);

            String versionName = packageInfo.versionName;
            if (versionName == null || versionName.length() <= 0) return;

            appVersion = versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isVip() {
        JoyaUserInfo userInfo = getUserInfo();
        // A missing stored user counts as not VIP.
        return userInfo != null && userInfo.getVipMember();
    }

    public void setCallSpinResult(JoyaCallSpinResult callSpinResult) {
        if (callSpinResult != null) {
            DatabaseHelper.saveCallSpinResult(callSpinResult);
        }

        this.callSpinResult = callSpinResult;
    }

    public void setBanners(List<JoyaBanner> banners) {
        JoyaBannersJson bannersJson = new JoyaBannersJson();
        // A null list still replaces the cache with an empty JoyaBannersJson rather than null, so
        // getBannersJson will not reload from the database afterwards.
        if (banners != null) {
            bannersJson.setContent(JsonUtil.getInstance().toJson(banners));
            DatabaseHelper.saveBanners(bannersJson);
        }

        this.bannersJson = bannersJson;
    }

    public void setBasicData(JoyaBasicData basicData) {
        if (basicData != null) {
            DatabaseHelper.saveBasicData(basicData);
        }

        this.basicData = basicData;
    }

    public void setCountryInfo(JoyaCountryInfoVo countryInfo) {
        if (countryInfo != null) {
            DatabaseHelper.saveCountryInfo(countryInfo);
        }

        this.countryInfo = countryInfo;
    }

    public void setGiftResources(List<JoyaGiftResource> giftResources) {
        if (giftResources != null) {
            DatabaseHelper.saveGiftResources(giftResources);
        }

        this.giftResources = giftResources;
    }

    public void setUserShowResult(JoyaUserShowResult userShowResult) {
        if (userShowResult != null) {
            DatabaseHelper.saveUserShowResult(userShowResult);
        }

        this.userShowResult = userShowResult;
    }

    public void setProductInfo(JoyaProductInfoVo productInfo) {
        if (productInfo != null) {
            DatabaseHelper.saveProductInfo(productInfo);
        }

        this.productInfo = productInfo;
    }

    /**
     * deductBalance calls this to persist the new balance. The database copy is written before the
     * cached reference is swapped.
     */
    public void setUserInfo(JoyaUserInfo userInfo) {
        if (userInfo != null) {
            DatabaseHelper.saveUserInfo(userInfo);
        }

        this.userInfo = userInfo;
    }
}
