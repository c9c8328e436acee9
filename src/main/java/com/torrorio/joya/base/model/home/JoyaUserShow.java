/*
 * Mutable record of one user's display data: ids (uid, pageId), profile text and images, a media
 * list, and integer fields for gender, role, online state and follow state. All fields except
 * followed are reference types that stay null until set. JoyaFollowUserSort orders these objects
 * by pageId, and JoyaUserShowResult carries a list of them.
 */
package com.torrorio.joya.base.model.home;

import com.torrorio.joya.base.model.user.JoyaUserMedia;

import java.util.List;

public class JoyaUserShow {

    /**
     * Not final, so any assignment changes the value of 2 for every reader across all instances.
     */
    public static int GRID_NUM = 2;

    private Integer age;
    private String avatar;
    private String avatarFrameId;
    private Integer chargePerMin;
    private String countryCode;
    private String countryIcon;
    /**
     * A primitive int, so unlike the boxed fields it defaults to 0 rather than null.
     */
    private int followed;
    /**
     * Passing this to JoyaGenderEnum.valueOf(int) unboxes it, which throws on null; a value other
     * than 0 or 1 then throws IllegalArgumentException.
     */
    private Integer gender;
    private List<JoyaUserMedia> media;
    private String nickName;
    private Integer online;
    /**
     * The key JoyaFollowUserSort compares in descending order. A null here makes that sort throw.
     */
    private Long pageId;
    /**
     * Converting it through JoyaUserRoleEnum.valueOf needs a non-null value of 0 or 1, or the call
     * throws.
     */
    private Integer role;
    private Long uid;

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatarFrameId() {
        return avatarFrameId;
    }

    public void setAvatarFrameId(String avatarFrameId) {
        this.avatarFrameId = avatarFrameId;
    }

    public Integer getChargePerMin() {
        return chargePerMin;
    }

    public void setChargePerMin(Integer chargePerMin) {
        this.chargePerMin = chargePerMin;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryIcon() {
        return countryIcon;
    }

    public void setCountryIcon(String countryIcon) {
        this.countryIcon = countryIcon;
    }

    public int getFollowed() {
        return followed;
    }

    public void setFollowed(int followed) {
        this.followed = followed;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object.
     */
    public List<JoyaUserMedia> getMedia() {
        return media;
    }

    public void setMedia(List<JoyaUserMedia> media) {
        this.media = media;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Integer getOnline() {
        return online;
    }

    public void setOnline(Integer online) {
        this.online = online;
    }

    public Long getPageId() {
        return pageId;
    }

    public void setPageId(Long pageId) {
        this.pageId = pageId;
    }

    public Integer getRole() {
        return role;
    }

    public void setRole(Integer role) {
        this.role = role;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

}
