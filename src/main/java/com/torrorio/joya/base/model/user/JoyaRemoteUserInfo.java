/*
 * ObjectBox entity of three strings beside the id, filled through setters; uid carries no unique
 * or index annotation, so lookups by uid and avoiding duplicate rows are left to the code that
 * queries and puts.
 */
package com.torrorio.joya.base.model.user;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * Cached profile of a chat partner: uid, nick name and avatar URL.
 * Stored by JoyaRemoteUserInfoCursor; id is 0 until the first put assigns it.
 */
@Entity
public class JoyaRemoteUserInfo {
    @Id
    public long id;
    private String avatar;
    private String uid;
    private String nickName;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
