/*
 * Carries one entry of the list that JoyaDiscoverResult holds. Each field has one getter and one
 * setter, and nothing here ties the fields together. Every field except isExpanded is boxed and
 * stays null until its setter runs. Code that unboxes age, gender, online, followed or the counts
 * must set or check them first.
 */
package com.torrorio.joya.base.model.params;

public class JoyaDiscoverBean {
    private Integer age;
    private String avatar;
    private String avatarFrameId;
    private String content;
    private String country;
    private Integer followed;
    private Integer gender;
    /**
     * id and uid are two separate Long identifiers. They are set independently, and nothing in
     * this class keeps them in step.
     */
    private Long id;
    private Long likedTimes;
    private String nickName;
    /**
     * online and followed are Integers rather than booleans, and no set of allowed values is
     * defined or checked here.
     */
    private Integer online;
    /**
     * This is a plain Long number, not a date object, and no unit is fixed here.
     */
    private Long publishTime;
    private String resUrl;
    private Integer status;
    private Integer type;
    private Long uid;
    /**
     * isExpanded is the only primitive field and the only one with an initializer, so it starts as
     * false even when every other field is still null.
     */
    private boolean isExpanded = false;

    public Integer getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatarFrameId() {
        return avatarFrameId;
    }

    public String getContent() {
        return content;
    }

    public String getCountry() {
        return country;
    }

    public Integer getFollowed() {
        return followed;
    }

    public Integer getGender() {
        return gender;
    }

    public Long getId() {
        return id;
    }

    /**
     * This getter returns the boxed Long as stored, which is null on a bean whose likedTimes was
     * never set.
     */
    public Long getLikedTimes() {
        return likedTimes;
    }

    public String getNickName() {
        return nickName;
    }

    public Integer getOnline() {
        return online;
    }

    public Long getPublishTime() {
        return publishTime;
    }

    public String getResUrl() {
        return resUrl;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getType() {
        return type;
    }

    public Long getUid() {
        return uid;
    }

    /**
     * The getter and setter follow the boolean bean convention, so the property is named
     * "expanded", not "isExpanded".
     */
    public boolean isExpanded() {
        return isExpanded;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatarFrameId(String avatarFrameId) {
        this.avatarFrameId = avatarFrameId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public void setFollowed(Integer followed) {
        this.followed = followed;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLikedTimes(Long likedTimes) {
        this.likedTimes = likedTimes;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOnline(Integer online) {
        this.online = online;
    }

    public void setPublishTime(Long publishTime) {
        this.publishTime = publishTime;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }
}
