/*
 * Plain bean for a call invitation, carrying the callee's join token and the caller's avatar,
 * nickname, age and gender; it is filled and read through its getters and setters.
 */
package com.torrorio.joya.base.model.call;

/**
 * Content of a call invitation sent through signalling, as JSON: the token the callee joins the
 * channel with and the caller's profile. Age and gender may be missing (null).
 */
public class JoyaCallInvitation {

    /**
     * The token the callee uses to join the call channel.
     */
    private String calleeToken;
    private String avatar;
    private String nickName;
    /**
     * Age and gender are boxed so that a missing JSON field stays null rather than 0; callers must
     * check for null before unboxing.
     */
    private Integer age;
    private Integer gender;

    public String getCalleeToken() {
        return calleeToken;
    }

    public void setCalleeToken(String calleeToken) {
        this.calleeToken = calleeToken;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }
}
