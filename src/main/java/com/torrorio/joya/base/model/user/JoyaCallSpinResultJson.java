/*
 * ObjectBox entity pairing its id with a single string column; the spin result's JSON is saved and
 * read back whole, with no fields split out.
 */
package com.torrorio.joya.base.model.user;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * Local copy of the last spin result, kept as its JSON text in one row.
 * Stored by JoyaCallSpinResultJsonCursor; id is 0 until the first put assigns it.
 */
@Entity
public class JoyaCallSpinResultJson {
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
