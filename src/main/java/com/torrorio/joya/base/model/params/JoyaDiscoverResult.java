/*
 * Wraps a list of JoyaDiscoverBean entries. getFeeds returns the stored list itself, which is null
 * until setFeeds runs.
 */
package com.torrorio.joya.base.model.params;

import java.util.List;

public class JoyaDiscoverResult {
    private List<JoyaDiscoverBean> feeds;

    public List<JoyaDiscoverBean> getFeeds() {
        return feeds;
    }

    public void setFeeds(List<JoyaDiscoverBean> feeds) {
        this.feeds = feeds;
    }
}
