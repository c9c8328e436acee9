/*
 * ObjectBox entity of an id and a text uid; a numeric uid must be turned into its decimal string
 * before storing or comparing, or matches fail.
 */
package com.torrorio.joya.base.model.user;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A user the current user has reported, by uid in decimal string form.
 * Stored by JoyaViolationUserInfoCursor; id is 0 until the first put assigns it.
 */
@Entity
public class JoyaViolationUserInfo {
    @Id
    public long id;
    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
