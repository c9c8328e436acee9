/*
 * Wraps a list of JoyaUserShow entries named anchors, stored and returned as given, and null until
 * set.
 */
package com.torrorio.joya.base.model.user;

import com.torrorio.joya.base.model.home.JoyaUserShow;

import java.util.List;

public class JoyaRecomdAnchorVo {
    private List<JoyaUserShow> anchors;

    public List<JoyaUserShow> getAnchors() {
        return anchors;
    }

    public void setAnchors(List<JoyaUserShow> anchors) {
        this.anchors = anchors;
    }



}
