/*
 * Holds one record of app-wide basic settings as an ObjectBox entity: strings for chat links per
 * language, a storage endpoint and bucket, messaging and calling keys and tokens, an image host, a
 * do-not-disturb value, an analytics id and a version name, plus a review-mode flag and a server
 * time. JoyaBasicDataCursor.put reads every field through these getters and stores it, while
 * JoyaBasicData_ describes each field to the database. The public id is read by the id getter in
 * JoyaBasicData_ and written back by put.
 */
package com.torrorio.joya.base.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * 基础配置数据
 */
@Entity
public class JoyaBasicData {
    /**
     * Public because JoyaBasicData_.JoyaBasicDataIdGetter and JoyaBasicDataCursor.put access it
     * directly. A value of 0 makes put store a new object and replace this field with the id the
     * store assigns; a nonzero value makes put write the object under that id.
     */
    @Id
    public long id;
    /**
     * Any String field may be null; the cursor then leaves that property unset in the stored
     * object instead of writing a value for it.
     */
    private String whatsAppAr;
    private String ossEndpoint;
    private String ossBucketName;
    private String whatsAppAll;
    private String whatsAppId;
    private String whatsAppTr;
    private String whatsAppIn;
    private String whatsAppRu;
    private String whatsAppEs;
    private String whatsAppPt;
    private String agoraRtmToken;
    private String agoraAppId;
    private String rongAppKey;
    private String rongCloudToken;
    private String imageDomain;
    private String dontDisturbMode;
    /**
     * A primitive, so it is false until set, and the cursor writes it on every put as 1 for true
     * and 0 for false.
     */
    private boolean appReviewMode;
    private String adjustAppId;
    private String versionName;
    /**
     * Boxed so it can be null: the cursor writes a value only when this is non-null, and otherwise
     * leaves the property unset instead of storing 0.
     */
    private Long serverTime;

    public String getWhatsAppAr() {
        return this.whatsAppAr;
    }

    public String getOssEndpoint() {
        return this.ossEndpoint;
    }

    public String getOssBucketName() {
        return this.ossBucketName;
    }

    public String getWhatsAppAll() {
        return this.whatsAppAll;
    }

    public String getWhatsAppId() {
        return this.whatsAppId;
    }

    public String getWhatsAppTr() {
        return this.whatsAppTr;
    }

    public String getWhatsAppIn() {
        return this.whatsAppIn;
    }

    public String getWhatsAppRu() {
        return this.whatsAppRu;
    }

    public String getWhatsAppEs() {
        return this.whatsAppEs;
    }

    public String getWhatsAppPt() {
        return this.whatsAppPt;
    }

    public String getAgoraRtmToken() {
        return this.agoraRtmToken;
    }

    public String getAgoraAppId() {
        return this.agoraAppId;
    }

    public String getRongAppKey() {
        return this.rongAppKey;
    }

    public String getRongCloudToken() {
        return this.rongCloudToken;
    }

    public String getImageDomain() {
        return this.imageDomain;
    }

    public void setWhatsAppAr(String whatsAppAr) {
        this.whatsAppAr = whatsAppAr;
    }

    public void setOssEndpoint(String ossEndpoint) {
        this.ossEndpoint = ossEndpoint;
    }

    public void setOssBucketName(String ossBucketName) {
        this.ossBucketName = ossBucketName;
    }

    public void setWhatsAppAll(String whatsAppAll) {
        this.whatsAppAll = whatsAppAll;
    }

    public void setWhatsAppId(String whatsAppId) {
        this.whatsAppId = whatsAppId;
    }

    public void setWhatsAppTr(String whatsAppTr) {
        this.whatsAppTr = whatsAppTr;
    }

    public void setWhatsAppIn(String whatsAppIn) {
        this.whatsAppIn = whatsAppIn;
    }

    public void setWhatsAppRu(String whatsAppRu) {
        this.whatsAppRu = whatsAppRu;
    }

    public void setWhatsAppEs(String whatsAppEs) {
        this.whatsAppEs = whatsAppEs;
    }

    public void setWhatsAppPt(String whatsAppPt) {
        this.whatsAppPt = whatsAppPt;
    }

    public void setAgoraRtmToken(String agoraRtmToken) {
        this.agoraRtmToken = agoraRtmToken;
    }

    public void setAgoraAppId(String agoraAppId) {
        this.agoraAppId = agoraAppId;
    }

    public void setRongAppKey(String rongAppKey) {
        this.rongAppKey = rongAppKey;
    }

    public void setRongCloudToken(String rongCloudToken) {
        this.rongCloudToken = rongCloudToken;
    }

    public void setImageDomain(String imageDomain) {
        this.imageDomain = imageDomain;
    }

    public String getDontDisturbMode() {
        return this.dontDisturbMode;
    }

    public void setDontDisturbMode(String dontDisturbMode) {
        this.dontDisturbMode = dontDisturbMode;
    }

    public boolean isAppReviewMode() {
        return this.appReviewMode;
    }

    public void setAppReviewMode(boolean appReviewMode) {
        this.appReviewMode = appReviewMode;
    }

    public String getAdjustAppId() {
        return this.adjustAppId;
    }

    public void setAdjustAppId(String adjustAppId) {
        this.adjustAppId = adjustAppId;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * May return null when no server time was set, so callers that unbox it need a null check
     * first.
     */
    public Long getServerTime() {
        return this.serverTime;
    }

    public void setServerTime(Long serverTime) {
        this.serverTime = serverTime;
    }
}
