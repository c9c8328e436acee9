/*
 * Describes one entry in a call history: profile fields (age, avatar, nickname, gender, country,
 * online flag), the caller and callee ids, when the call started, how long it lasted and a
 * per-minute charge. Getters and setters only pass references through, with no validation or
 * defaults. JoyaCallRecordList groups these entries into a list.
 */
package com.torrorio.joya.base.model.call;

import java.util.Date;

public class JoyaCallRecord {

    /**
     * Every field is a boxed type, so each reads null until set, and unboxing one that was never
     * set throws NullPointerException.
     */
    private Integer age;
    private String avatar;
    private Long duration;
    private String nickName;
    private Integer online;
    private Long pageId;
    private Long callerId;
    private Long calleeId;
    /**
     * The Date is stored and returned by reference, so changing the object returned by
     * getStartTime also changes this record.
     */
    private Date startTime;
    private Integer gender;
    private String country;
    private Integer chargePerMin;

    public Integer getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public Long getCalleeId() {
        return calleeId;
    }

    public Long getCallerId() {
        return callerId;
    }

    public Integer getChargePerMin() {
        return chargePerMin;
    }

    public String getCountry() {
        return country;
    }

    public Long getDuration() {
        return duration;
    }

    public Integer getGender() {
        return gender;
    }

    public String getNickName() {
        return nickName;
    }

    public Integer getOnline() {
        return online;
    }

    public Long getPageId() {
        return pageId;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCalleeId(Long calleeId) {
        this.calleeId = calleeId;
    }

    public void setCallerId(Long callerId) {
        this.callerId = callerId;
    }

    public void setChargePerMin(Integer chargePerMin) {
        this.chargePerMin = chargePerMin;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOnline(Integer online) {
        this.online = online;
    }

    public void setPageId(Long pageId) {
        this.pageId = pageId;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

}
