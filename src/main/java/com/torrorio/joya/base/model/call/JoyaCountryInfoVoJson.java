/*
 * ObjectBox entity that keeps the country info as a single JSON string in content, so readers
 * parse it themselves and one row holds the whole copy.
 */
package com.torrorio.joya.base.model.call;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * Local copy of the user's country info, kept as its JSON text in one row.
 * Stored by JoyaCountryInfoVoJsonCursor; id is 0 until the first put assigns it.
 */
@Entity
public class JoyaCountryInfoVoJson {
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
