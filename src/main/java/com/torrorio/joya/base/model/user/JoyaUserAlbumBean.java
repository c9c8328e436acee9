/*
 * Wraps a list of JoyaUserMedia items, kept and returned as given, and null until set.
 */
package com.torrorio.joya.base.model.user;

import java.util.List;

public class JoyaUserAlbumBean {
    private List<JoyaUserMedia> media;

    public List<JoyaUserMedia> getMedia() {
        return media;
    }

    public void setMedia(List<JoyaUserMedia> media) {
        this.media = media;
    }



}
