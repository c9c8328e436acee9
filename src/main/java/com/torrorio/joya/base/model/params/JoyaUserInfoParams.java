/*
 * Holds five user-info values: avatar, birthday, gender, intro and nickName. Each sits behind a
 * plain getter and setter with no checks.
 */
package com.torrorio.joya.base.model.params;

public class JoyaUserInfoParams {

    private String avatar;
    /**
     * birthday is a Long, so it holds a number rather than a date object. No unit is fixed here.
     */
    private Long birthday;
    /**
     * gender is an Integer, as in JoyaDiscoverBean, and it stays null until setGender runs.
     */
    private Integer gender;
    private String intro;
    private String nickName;

    public String getAvatar() {
        return avatar;
    }

    public Long getBirthday() {
        return birthday;
    }

    public Integer getGender() {
        return gender;
    }

    public String getIntro() {
        return intro;
    }

    public String getNickName() {
        return nickName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(Long birthday) {
        this.birthday = birthday;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
