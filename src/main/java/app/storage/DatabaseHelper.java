/*
 * Static helpers over one ObjectBox store, which is opened lazily from the app context and shared
 * by every method. Many types are kept as one-row caches: save removes all rows and then puts the
 * new one, and the getter reads the row with findFirst. Several of these cache a JSON string
 * inside a holder entity, written with JsonUtil and parsed back with Gson, and their getters
 * return null when no row or content exists. Remote users, violation users, message users,
 * receipts and payment orders are kept as many rows, looked up by uid or order id.
 */
package app.storage;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.torrorio.joya.base.JoyaApp;
import com.torrorio.joya.base.model.JoyaBasicData;
import com.torrorio.joya.base.model.MyObjectBox;
import com.torrorio.joya.base.model.call.JoyaCallSpinResult;
import com.torrorio.joya.base.model.call.JoyaCountryInfoVo;
import com.torrorio.joya.base.model.call.JoyaCountryInfoVoJson;
import com.torrorio.joya.base.model.gift.JoyaGiftResource;
import com.torrorio.joya.base.model.gift.JoyaGiftResourceJson;
import com.torrorio.joya.base.model.home.JoyaBannersJson;
import com.torrorio.joya.base.model.home.JoyaNotificationJson;
import com.torrorio.joya.base.model.home.JoyaUserShowResult;
import com.torrorio.joya.base.model.params.JoyaReceiptParams;
import com.torrorio.joya.base.model.paymsg.JoyaGooglePaymentOrder;
import com.torrorio.joya.base.model.paymsg.JoyaGooglePaymentOrder_;
import com.torrorio.joya.base.model.paymsg.JoyaProductInfoVo;
import com.torrorio.joya.base.model.paymsg.JoyaProductSalesJson;
import com.torrorio.joya.base.model.user.JoyaCallSpinResultJson;
import com.torrorio.joya.base.model.user.JoyaMessageUserInfo;
import com.torrorio.joya.base.model.user.JoyaMessageUserInfo_;
import com.torrorio.joya.base.model.user.JoyaRemoteUserInfo;
import com.torrorio.joya.base.model.user.JoyaRemoteUserInfo_;
import com.torrorio.joya.base.model.user.JoyaUserDetailBean;
import com.torrorio.joya.base.model.user.JoyaUserDetailBean_;
import com.torrorio.joya.base.model.user.JoyaUserInfo;
import com.torrorio.joya.base.model.user.JoyaViolationUserInfo;
import com.torrorio.joya.base.model.user.JoyaViolationUserInfo_;

import app.core.JsonUtil;
import app.core.Logger;

import io.objectbox.BoxStore;

import java.util.List;

public final class DatabaseHelper {

    /**
     * Shared by every helper. getStore opens it on first use and initStore replaces it.
     */
    public static BoxStore store;

    /**
     * --------------------------------------------initialize--------------------------------------------
     */
    public static void initStore(Context context) {
        // Reinitialising closes the previous store first, so only one stays open and the old
        // reference is dropped before the rebuild.
        if (store != null) {
            store.close();//先把之前的关闭掉
            store = null;//赋空
        }
        store = MyObjectBox.builder().name("joyaDataInfo")
                .androidContext(context.getApplicationContext())//传入上下文
                .build();//构建store
    }

    /**
     * Entry point for every helper below. If initStore was never called, it opens the store from
     * the app-wide context.
     */
    public static BoxStore getStore() {
        if (store == null) {
            initStore(JoyaApp.appContext);
        }
        return store;
    }

    /**
     * --------------------------------------------database operation--------------------------------------------
     */
    public static void saveUserInfo(JoyaUserInfo userInfo) {
        // Remove-then-put leaves at most one user row, so findFirst in getUserInfo returns the
        // most recently saved user.
        getStore().boxFor(JoyaUserInfo.class).removeAll();
        getStore().boxFor(JoyaUserInfo.class).put(userInfo);
    }

    public static JoyaUserInfo getUserInfo() {
        // Returns null when no user has been saved.
        return (JoyaUserInfo) getStore().boxFor(JoyaUserInfo.class).query().build().findFirst();
    }

    public static void saveCallSpinResult(JoyaCallSpinResult result) {
        // The result is not an entity itself, so it is stored as a JSON string in a holder row;
        // getCallSpinResult parses it back.
        JoyaCallSpinResultJson resultJson = new JoyaCallSpinResultJson();
        resultJson.setContent(JsonUtil.getInstance().toJson(result));

        getStore().boxFor(JoyaCallSpinResultJson.class).removeAll();

        getStore().boxFor(JoyaCallSpinResultJson.class).put(resultJson);
    }

    public static JoyaCallSpinResult getCallSpinResult() {
        JoyaCallSpinResultJson resultInfo = (JoyaCallSpinResultJson) getStore().boxFor(JoyaCallSpinResultJson.class).query()
                .build()
                .findFirst();
        // Returns null when nothing was saved or the content is null. The anonymous TypeToken
        // gives Gson the target type.
        if (resultInfo != null && resultInfo.getContent() != null) {
            return JsonUtil.getGson().fromJson(resultInfo.getContent(), new TypeToken<JoyaCallSpinResult>() {
            }.getType());
        }
        return null;
    }

    public static void saveUserDetail(JoyaUserDetailBean info) {
        // Copies the fields into a fresh bean whose ObjectBox id is the uid, so saving the same
        // user again targets the same row instead of adding one. Any exception is printed and
        // swallowed, so callers never see a failure.
        try {
            JoyaUserDetailBean tempInfo = new JoyaUserDetailBean();
            tempInfo.id = info.getUid();
            tempInfo.setIntro(info.getIntro());
            tempInfo.setGender(info.getGender());
            tempInfo.setAge(info.getAge());
            tempInfo.setFollowed(info.getFollowed());
            tempInfo.setFansNumber(info.getFansNumber());
            tempInfo.setUid(info.getUid());
            tempInfo.setNickName(info.getNickName());
            tempInfo.setOnline(info.getOnline());
            tempInfo.setCountryCode(info.getCountryCode());
            tempInfo.setCountryIcon(info.getCountryIcon());
            getStore().boxFor(JoyaUserDetailBean.class).put(tempInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static JoyaUserDetailBean findUserDetail(Long userId) {
        // Matches on the uid property rather than the id; returns null for a user that was never
        // cached.
        return (JoyaUserDetailBean) getStore().boxFor(JoyaUserDetailBean.class).query().equal(JoyaUserDetailBean_.uid, userId)
                .build().findFirst();
    }

    public static void saveBanners(JoyaBannersJson bannersJson) {
        getStore().boxFor(JoyaBannersJson.class).removeAll();
        getStore().boxFor(JoyaBannersJson.class).put(bannersJson);
    }

    public static JoyaBannersJson getBannersJson() {
        // Unlike the other holders, the holder itself is returned and not parsed. The result is
        // null when its content is null.
        JoyaBannersJson bannersJson = (JoyaBannersJson) getStore().boxFor(JoyaBannersJson.class).query().build().findFirst();
        if (bannersJson != null && bannersJson.getContent() != null) {
            return bannersJson;
        }
        return null;
    }

    public static void saveGiftResources(List<JoyaGiftResource> resources) {
        // The whole list becomes one JSON row, which replaces whatever list was saved before.
        JoyaGiftResourceJson giftJson = new JoyaGiftResourceJson();
        giftJson.setContent(JsonUtil.getInstance().toJson(resources));
        getStore().boxFor(JoyaGiftResourceJson.class).removeAll();
        getStore().boxFor(JoyaGiftResourceJson.class).put(giftJson);
    }

    public static List<JoyaGiftResource> getGiftResources() {
        JoyaGiftResourceJson giftJson = (JoyaGiftResourceJson) getStore().boxFor(JoyaGiftResourceJson.class).query()
                .build()
                .findFirst();
        if (giftJson != null && giftJson.getContent() != null) {
            return JsonUtil.getGson().fromJson(giftJson.getContent(), new TypeToken<List<JoyaGiftResource>>() {
            }.getType());
        }
        return null;
    }

    public static void saveCountryInfo(JoyaCountryInfoVo countryInfo) {
        JoyaCountryInfoVoJson countryInfoJson = new JoyaCountryInfoVoJson();
        countryInfoJson.setContent(JsonUtil.getInstance().toJson(countryInfo));

        getStore().boxFor(JoyaCountryInfoVoJson.class).removeAll();
        getStore().boxFor(JoyaCountryInfoVoJson.class).put(countryInfoJson);
    }

    public static JoyaCountryInfoVo getCountryInfo() {
        // When there is no row or no content, the freshly built object is returned instead of
        // null, unlike the other getters.
        JoyaCountryInfoVo infoVo = new JoyaCountryInfoVo();

        JoyaCountryInfoVoJson countryInfoJson = (JoyaCountryInfoVoJson) getStore().boxFor(JoyaCountryInfoVoJson.class).query()
                .build()
                .findFirst();
        if (countryInfoJson != null && countryInfoJson.getContent() != null) {
            infoVo = JsonUtil.getGson().fromJson(countryInfoJson.getContent(), JoyaCountryInfoVo.class);
        }

        return infoVo;
    }

    public static void saveUserShowResult(JoyaUserShowResult result) {
        // The show result is stored in the JoyaNotificationJson holder, and getUserShowResult
        // reads that same holder, so the two must change together.
        JoyaNotificationJson resultJson = new JoyaNotificationJson();
        resultJson.setContent(JsonUtil.getInstance().toJson(result));

        getStore().boxFor(JoyaNotificationJson.class).removeAll();
        getStore().boxFor(JoyaNotificationJson.class).put(resultJson);
    }

    public static JoyaUserShowResult getUserShowResult() {
        JoyaNotificationJson resultInfo = (JoyaNotificationJson) getStore().boxFor(JoyaNotificationJson.class).query()
                .build()
                .findFirst();
        // Returns null when nothing was saved or the content is null.
        if (resultInfo != null && resultInfo.getContent() != null) {
            return JsonUtil.getGson().fromJson(resultInfo.getContent(), new TypeToken<JoyaUserShowResult>() {
            }.getType());
        }
        return null;
    }

    public static void saveProductInfo(JoyaProductInfoVo productInfoVo) {
        JoyaProductSalesJson productInfo = new JoyaProductSalesJson();
        productInfo.setContent(JsonUtil.getInstance().toJson(productInfoVo));

        getStore().boxFor(JoyaProductSalesJson.class).removeAll();
        getStore().boxFor(JoyaProductSalesJson.class).put(productInfo);
    }

    public static JoyaProductInfoVo getProductInfo() {
        JoyaProductSalesJson productSalesJson = (JoyaProductSalesJson) getStore().boxFor(JoyaProductSalesJson.class).query()
                .build()
                .findFirst();
        // Same null rules as the other holder getters, but the parse goes through JsonUtil's
        // instance rather than getGson().
        if (productSalesJson != null && productSalesJson.getContent() != null) {
            return JsonUtil.getInstance().fromJson(productSalesJson.getContent(), JoyaProductInfoVo.class);
        }
        return null;
    }

    public static void createRemoteUser(String uid, String nickName, String avatar) {
        // Builds a user from the three values and stores it through saveRemoteUser, so an existing
        // row with this uid is overwritten.
        JoyaRemoteUserInfo remoteUser = new JoyaRemoteUserInfo();
        remoteUser.setUid(uid);
        remoteUser.setAvatar(avatar);
        remoteUser.setNickName(nickName);
        saveRemoteUser(remoteUser);
    }

    public static void saveRemoteUser(JoyaRemoteUserInfo remoteUserInfo) {
        if (remoteUserInfo == null) return;

        // Upsert by uid: copying the stored row's id makes put overwrite that row. With no match,
        // put runs with the id the caller's object already has.
        JoyaRemoteUserInfo info = findRemoteUser(remoteUserInfo.getUid());
        if (info != null) {
            remoteUserInfo.id = info.id;
        }
        putRemoteUser(remoteUserInfo);
    }

    public static void putRemoteUser(JoyaRemoteUserInfo remoteUserInfo) {
        try {
            // A failed put is only logged as a warning, so callers get no signal.
            getStore().boxFor(JoyaRemoteUserInfo.class).put(remoteUserInfo);
        } catch (Exception e) {
            Logger.warn(e.getMessage());
        }
    }

    public static JoyaRemoteUserInfo findRemoteUser(String uid) {

        // findUnique returns null when no row matches and throws when several rows share the uid.
        // Rows written through saveRemoteUser reuse the existing row for their uid.
        return (JoyaRemoteUserInfo) getStore().boxFor(JoyaRemoteUserInfo.class)
                .query()
                .equal(JoyaRemoteUserInfo_.uid, uid)
                .build()
                .findUnique();
    }

    public static void saveViolationUser(Long userId) {
        JoyaViolationUserInfo info = new JoyaViolationUserInfo();
        // The Long id is stored as its decimal string, the same form that findViolationUser and
        // removeViolationUser query with.
        info.setUid(userId.toString());
        try {
            getStore().boxFor(JoyaViolationUserInfo.class).put(info);
        } catch (Exception e) {
            Logger.warn(e.getMessage());
        }
    }

    public static JoyaViolationUserInfo findViolationUser(String uid) {
        return (JoyaViolationUserInfo) getStore().boxFor(JoyaViolationUserInfo.class)
                .query()
                .equal(JoyaViolationUserInfo_.uid, uid)
                .build()
                .findUnique();
    }

    public static List<JoyaViolationUserInfo> listViolationUsers() {
        return getStore().boxFor(JoyaViolationUserInfo.class).query().build().find();
    }

    public static void removeViolationUser(Long userId) {
        // Converts the id to the same string form saveViolationUser wrote, and does nothing when
        // no row matches.
        JoyaViolationUserInfo info = findViolationUser(userId.toString());
        if (info != null) {
            getStore().boxFor(JoyaViolationUserInfo.class).remove(info);
        }
    }

    public static boolean hasMessageUser(String uid) {
        return getStore().boxFor(JoyaMessageUserInfo.class)
                .query()
                .equal(JoyaMessageUserInfo_.uid, uid).build().findUnique() != null;
    }

    public static void saveMessageUser(String uid) {
        // Empty or null uids and uids already stored are skipped, so this method adds at most one
        // row per uid. A failed put is only logged.
        if (TextUtils.isEmpty(uid)) return;
        if (hasMessageUser(uid)) return;
        JoyaMessageUserInfo info = new JoyaMessageUserInfo();
        info.setUid(uid);
        try {
            getStore().boxFor(JoyaMessageUserInfo.class).put(info);
        } catch (Exception e) {
            Logger.warn(e.getMessage());
        }
    }

    public static void addReceiptParams(JoyaReceiptParams params) {
        // Receipt params are kept as separate rows. Removal goes by the entity's id, so pass an
        // object obtained from listReceiptParams.
        getStore().boxFor(JoyaReceiptParams.class).put(params);
    }

    public static List<JoyaReceiptParams> listReceiptParams() {
        return getStore().boxFor(JoyaReceiptParams.class).query().build().find();
    }

    public static void removeReceiptParams(JoyaReceiptParams receiptParams) {
        getStore().boxFor(JoyaReceiptParams.class).remove(receiptParams);
    }

    public static void saveBasicData(JoyaBasicData data) {
        // Same single-row pattern as saveUserInfo, so getBasicData returns the last saved data or
        // null.
        getStore().boxFor(JoyaBasicData.class).removeAll();
        getStore().boxFor(JoyaBasicData.class).put(data);
    }

    public static JoyaBasicData getBasicData() {
        return (JoyaBasicData) getStore().boxFor(JoyaBasicData.class).query().build().findFirst();
    }

    public static List<JoyaGooglePaymentOrder> listGooglePaymentOrders() {
        return getStore().boxFor(JoyaGooglePaymentOrder.class).query().build().find();
    }

    public static void removeGooglePaymentOrder(JoyaGooglePaymentOrder order) {
        getStore().boxFor(JoyaGooglePaymentOrder.class).remove(order);
    }

    public static void putGooglePaymentOrder(JoyaGooglePaymentOrder order) {
        // With ObjectBox, put inserts an object whose id is 0 and updates the row with that id
        // otherwise.
        getStore().boxFor(JoyaGooglePaymentOrder.class).put(order);
    }

    public static JoyaGooglePaymentOrder findGooglePaymentOrder(String orderId) {
        // Returns null when no order has this orderId.
        return (JoyaGooglePaymentOrder) getStore()
                .boxFor(JoyaGooglePaymentOrder.class)
                .query()
                .equal(JoyaGooglePaymentOrder_.orderId, orderId)
                .build()
                .findUnique();
    }

}
