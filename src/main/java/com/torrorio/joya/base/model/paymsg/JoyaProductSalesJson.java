/*
 * ObjectBox entity holding one string column beside its id; the JSON goes in and comes out as raw
 * text, and the caller parses it.
 */
package com.torrorio.joya.base.model.paymsg;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * Local copy of the product sales info, kept as its JSON text in one row.
 * Stored by JoyaProductSalesJsonCursor; id is 0 until the first put assigns it.
 */
@Entity
public class JoyaProductSalesJson {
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
