/*
 * Plain bean for one home banner: the image to show, plus the page and title opened when it is
 * tapped.
 */
package com.torrorio.joya.base.model.home;

/**
 * Home banner: resUrl is the image, and a tap opens pageUrl under title in the web screen.
 */
public class JoyaBanner {
    private String resUrl;
    private String pageUrl;
    /**
     * Used as the title of the web screen that opens pageUrl.
     */
    private String title;

    public String getResUrl() {
        return resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
