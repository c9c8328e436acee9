/*
 * Plain ObjectBox entity for a user's profile, balance and membership state. JoyaUserInfoCursor
 * reads it through the getters when storing it, then writes the key it gets back from the store
 * into the id field.
 */
package com.torrorio.joya.base.model.user;

import io.objectbox.annotation.Entity;

import java.util.Date;

@Entity
public class JoyaUserInfo {
    /**
     * This field is public because JoyaUserInfoCursor assigns it directly and the id getter in
     * JoyaUserInfo_ reads it directly. A value of 0 means the object has no key yet.
     */
    public long id;
    /**
     * Boxed fields may be null, and the cursor then leaves that property unwritten. The primitive
     * totalCost and vipMember are always written.
     */
    private Long uid;
    private Integer gender;
    private Integer age;
    private String nickName;
    private String avatar;
    private Integer role;
    private Integer online;
    private Long balance;
    private long totalCost;
    private boolean vipMember;
    private Date vipExpiredDate;//会员到期时间
    private String country;

    public Integer getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public Long getBalance() {
        return balance;
    }

    public String getCountry() {
        return country;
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

    public Integer getRole() {
        return role;
    }

    public long getTotalCost() {
        return totalCost;
    }

    public Long getUid() {
        return uid;
    }

    public Date getVipExpiredDate() {
        return vipExpiredDate;
    }

    /**
     * The getter is named with get rather than is, and JoyaUserInfoCursor calls it by this name.
     */
    public boolean getVipMember() {
        return vipMember;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBalance(Long balance) {
        this.balance = balance;
    }

    public void setCountry(String country) {
        this.country = country;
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

    public void setRole(Integer role) {
        this.role = role;
    }

    public void setTotalCost(long totalCost) {
        this.totalCost = totalCost;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public void setVipExpiredDate(Date vipExpiredDate) {
        this.vipExpiredDate = vipExpiredDate;
    }

    public void setVipMember(boolean vipMember) {
        this.vipMember = vipMember;
    }
}
