/*
 * ObjectBox entity with only an id and a string column; callers put and read the whole JSON text,
 * so any parsing of it stays with them.
 */
package com.torrorio.joya.base.model.home;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * Local copy of the last user-show list result, kept as its JSON text in one row.
 * Stored by JoyaNotificationJsonCursor; id is 0 until the first put assigns it.
 */
@Entity
public class JoyaNotificationJson {
    @Id
    public long id;
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
