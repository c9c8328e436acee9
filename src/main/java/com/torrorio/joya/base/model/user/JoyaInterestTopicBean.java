/*
 * Plain value pair of tag text and position; nothing here checks index against the number of
 * backgrounds, so callers picking a background must keep it in range.
 */
package com.torrorio.joya.base.model.user;

/**
 * One interest tag of a profile; index is its position, which picks the tag's background.
 */
public class JoyaInterestTopicBean {
    private int index;
    private String content;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
