/*
 * Holds a user's detail profile, from single values such as age, nickname, region and uid to lists
 * of URLs, feeds, gift walls and topics. The class is marked as an ObjectBox entity keyed by a
 * public long id. Every other field is reached only through getters and setters that store and
 * return values as given, lists included.
 */
package com.torrorio.joya.base.model.user;

import com.torrorio.joya.base.model.gift.JoyaGiftWall;
import com.torrorio.joya.base.model.params.JoyaDiscoverBean;

import io.objectbox.annotation.Entity;

import java.util.List;

@Entity
public class JoyaUserDetailBean{

    private Integer age;
    /**
     * List getters return the very list that was set, so changes made through a getter's result
     * show up in this bean.
     */
    private List<String> albumResUrls;
    private String avatarFrameId;
    private String countryCode;
    private String countryIcon;
    /**
     * Counts and flags are boxed (Long, Integer), so each can be null when never set rather than
     * defaulting to 0.
     */
    private Long fansNumber;
    private List<JoyaDiscoverBean> feeds;
    /**
     * followed and online are Integer values whose meaning this class does not define.
     */
    private Integer followed;
    private Integer gender;
    private List<JoyaGiftWall> giftWalls;
    /**
     * A primitive long, so a new object starts at 0, which the store treats as not yet saved and
     * replaces with an assigned id on put.
     */
    public long id;
    private List<String> imgUrls;
    private String intro;
    private String nickName;
    private Integer online;
    private String region;
    private List<String> topics;
    /**
     * Separate from id: id is the store key, while uid is just another value held by the bean.
     */
    private Long uid;
    private String voiceUrl;

    public Integer getAge() {
        return age;
    }

    public List<String> getAlbumResUrls() {
        return albumResUrls;
    }

    public String getAvatarFrameId() {
        return avatarFrameId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryIcon() {
        return countryIcon;
    }

    public Long getFansNumber() {
        return fansNumber;
    }

    public List<JoyaDiscoverBean> getFeeds() {
        return feeds;
    }

    public Integer getFollowed() {
        return followed;
    }

    public Integer getGender() {
        return gender;
    }

    public List<JoyaGiftWall> getGiftWalls() {
        return giftWalls;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public String getIntro() {
        return intro;
    }

    public String getNickName() {
        return nickName;
    }

    public Integer getOnline() {
        return online;
    }

    public String getRegion() {
        return region;
    }

    public List<String> getTopics() {
        return topics;
    }

    public Long getUid() {
        return uid;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setAlbumResUrls(List<String> albumResUrls) {
        this.albumResUrls = albumResUrls;
    }

    public void setAvatarFrameId(String avatarFrameId) {
        this.avatarFrameId = avatarFrameId;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryIcon(String countryIcon) {
        this.countryIcon = countryIcon;
    }

    public void setFansNumber(Long fansNumber) {
        this.fansNumber = fansNumber;
    }

    public void setFeeds(List<JoyaDiscoverBean> feeds) {
        this.feeds = feeds;
    }

    public void setFollowed(Integer followed) {
        this.followed = followed;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setGiftWalls(List<JoyaGiftWall> giftWalls) {
        this.giftWalls = giftWalls;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOnline(Integer online) {
        this.online = online;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setTopics(List<String> topics) {
        this.topics = topics;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }
}
