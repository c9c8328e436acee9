/*
 * Carries one black-list entry's blackUid, avatar, nickName and timestamp, each read and written
 * through plain getters and setters with no checks.
 */
package com.torrorio.joya.base.model.user;

public class JoyaBlackListInfo {
    /**
     * Boxed, so it stays null when never set, while the primitive timestamp defaults to 0.
     */
    private Long blackUid;
    private String avatar;
    private String nickName;
    private long timestamp;

    public String getAvatar() {
        return avatar;
    }

    public Long getBlackUid() {
        return blackUid;
    }

    public String getNickName() {
        return nickName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBlackUid(Long blackUid) {
        this.blackUid = blackUid;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
