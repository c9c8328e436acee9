/*
 * Pairs two JoyaUserSpin lists returned for a spin call; each is held by reference as given and
 * stays null until its setter is called.
 */
package com.torrorio.joya.base.model.call;

import com.torrorio.joya.base.model.user.JoyaUserSpin;

import java.util.List;

public class JoyaCallSpinResult {

    /**
     * 走马灯的其他主播用户
     */
    private List<JoyaUserSpin> anchorOthers;

    /**
     * 拨打时同时拨打的其他主播
     */
    private List<JoyaUserSpin> multiAnchors;

    public List<JoyaUserSpin> getAnchorOthers() {
        return anchorOthers;
    }

    public List<JoyaUserSpin> getMultiAnchors() {
        return multiAnchors;
    }

    public void setAnchorOthers(List<JoyaUserSpin> anchorOthers) {
        this.anchorOthers = anchorOthers;
    }

    public void setMultiAnchors(List<JoyaUserSpin> multiAnchors) {
        this.multiAnchors = multiAnchors;
    }
}
