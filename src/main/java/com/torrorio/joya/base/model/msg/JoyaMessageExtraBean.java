/*
 * A plain holder pairing a user's age, which defaults to 0, with an avatar frame id, which stays
 * null until set.
 */
package com.torrorio.joya.base.model.msg;

public class JoyaMessageExtraBean {
    // 年龄
    private int age;
    // 头像挂件id
    private String avatarFrameId;

    public int getAge() {
        return age;
    }

    public String getAvatarFrameId() {
        return avatarFrameId;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatarFrameId(String avatarFrameId) {
        this.avatarFrameId = avatarFrameId;
    }
}
