/*
 * Wraps a list of JoyaBlackListInfo entries; the list is stored and returned as given, and is null
 * until set.
 */
package com.torrorio.joya.base.model.user;

import java.util.List;

public class JoyaBlackListResult {
    private List<JoyaBlackListInfo> blacklists;

    public List<JoyaBlackListInfo> getBlacklists() {
        return blacklists;
    }

    public void setBlacklists(List<JoyaBlackListInfo> blacklists) {
        this.blacklists = blacklists;
    }


}
