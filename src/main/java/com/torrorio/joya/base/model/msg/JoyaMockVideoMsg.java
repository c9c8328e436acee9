/*
 * A plain holder for a video message's user and media data: age, avatar, gender, nickname, avatar
 * frame id, resource URL, duration, a voice flag, sid, uid and an extra string. There is no logic
 * beyond getters and setters.
 */
package com.torrorio.joya.base.model.msg;

public class JoyaMockVideoMsg {
    /**
     * age is a String here, unlike the int age in JoyaMessageExtraBean.
     */
    private String age;
    private String avatar;
    /**
     * duration is a double and starts at 0.0, and playVoice starts at 0, until set.
     */
    private double duration = 0.0;
    private String extra;
    private String gender;
    private String nickName;
    private int playVoice = 0;
    private String resUrl;
    /**
     * sid is a primitive long, so it reads 0 when never set.
     */
    private long sid;
    private String uid;
    private String avatarFrameId;

    public String getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatarFrameId() {
        return avatarFrameId;
    }

    public double getDuration() {
        return duration;
    }

    public String getExtra() {
        return extra;
    }

    public String getGender() {
        return gender;
    }

    public String getNickName() {
        return nickName;
    }

    public int getPlayVoice() {
        return playVoice;
    }

    public String getResUrl() {
        return resUrl;
    }

    public long getSid() {
        return sid;
    }

    public String getUid() {
        return uid;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatarFrameId(String avatarFrameId) {
        this.avatarFrameId = avatarFrameId;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPlayVoice(int playVoice) {
        this.playVoice = playVoice;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
