/*
 * Plain holder for a video notification about a user: identity and profile fields (uid, nickname,
 * avatar and frame, gender, age, region), an answerNeeded flag, two reply items, two answer items
 * and a video URL. Each getter returns its field and each setter stores its argument, with no
 * checks, defaults or derived values. Nothing in the class ties answerNeeded to the reply or
 * answer items.
 */
package com.torrorio.joya.base.model.call;

public class JoyaVideoNotifyInfo {

    /**
     * All fields are boxed or String types and start as null, so callers unboxing uid, gender, age
     * or answerNeeded must check for null first.
     */
    private Long uid;
    private String nickName;
    private String avatar;
    private String avatarFrameId;
    private Integer gender;
    private Integer age;
    private String region;
    /**
     * Typed as Integer rather than boolean; the class puts no limit on which values it holds.
     */
    private Integer answerNeeded;
    private String replyItem1;
    private String replyItem2;
    private String answerItem1;
    private String answerItem2;
    /**
     * Stored as a plain string; nothing here checks that it is a valid URL.
     */
    private String videoUrl;

    public Integer getAge() {
        return age;
    }

    public String getAnswerItem1() {
        return answerItem1;
    }

    public String getAnswerItem2() {
        return answerItem2;
    }

    public Integer getAnswerNeeded() {
        return answerNeeded;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatarFrameId() {
        return avatarFrameId;
    }

    public Integer getGender() {
        return gender;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRegion() {
        return region;
    }

    public String getReplyItem1() {
        return replyItem1;
    }

    public String getReplyItem2() {
        return replyItem2;
    }

    public Long getUid() {
        return uid;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setAnswerItem1(String answerItem1) {
        this.answerItem1 = answerItem1;
    }

    public void setAnswerItem2(String answerItem2) {
        this.answerItem2 = answerItem2;
    }

    public void setAnswerNeeded(Integer answerNeeded) {
        this.answerNeeded = answerNeeded;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatarFrameId(String avatarFrameId) {
        this.avatarFrameId = avatarFrameId;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setReplyItem1(String replyItem1) {
        this.replyItem1 = replyItem1;
    }

    public void setReplyItem2(String replyItem2) {
        this.replyItem2 = replyItem2;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

}
