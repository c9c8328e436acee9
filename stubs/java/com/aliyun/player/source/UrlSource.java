// Stand-in for the Aliyun player SDK's com.aliyun.player.source.UrlSource.
package com.aliyun.player.source;

/** A media address to play. */
public class UrlSource {
    private String uri;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
