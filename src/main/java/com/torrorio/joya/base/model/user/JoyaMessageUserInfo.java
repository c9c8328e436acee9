/*
 * ObjectBox entity of an id and a uid string; nothing here marks uid unique or indexed, so keeping
 * one row per uid is up to whoever puts rows.
 */
package com.torrorio.joya.base.model.user;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A user the current user has chatted with, one row per uid.
 * Stored by JoyaMessageUserInfoCursor; id is 0 until the first put assigns it.
 */
@Entity
public class JoyaMessageUserInfo {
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
