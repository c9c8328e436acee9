/*
 * Read-only bean: it has only getters and no constructor taking values, so its fields can be
 * filled only by reflection, as JSON parsing does. The fields are boxed, so any of them can be
 * null when absent, and unboxing gender or age then throws.
 */
package com.torrorio.joya.base.model.user;

/**
 * A host card of the spin (random call) screen: who the host is and the preview clip shown on
 * the card.
 */
public class JoyaUserSpin {

    private Long uid;
    private String nickName;
    private String avatar;
    private Integer gender;
    private Integer age;
    private String videoUrl;

    public Long getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public Integer getGender() {
        return gender;
    }

    public Integer getAge() {
        return age;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
