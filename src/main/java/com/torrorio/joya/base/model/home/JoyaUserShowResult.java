/*
 * Wraps a list of JoyaUserShow entries, stored and returned as given, and null until set.
 */
package com.torrorio.joya.base.model.home;

import java.util.List;

public class JoyaUserShowResult {

    private List<JoyaUserShow> userShows;

    public List<JoyaUserShow> getUserShows() {
        return userShows;
    }

    public void setUserShows(List<JoyaUserShow> userShows) {
        this.userShows = userShows;
    }
}
