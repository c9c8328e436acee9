/*
 * Plain mutable holder of three int values (image, subtitle and title), each with an unchecked
 * getter and setter; all are 0 until set.
 */
package com.torrorio.joya.base.model.vip;

public class JoyaVipPrivilegeData {
    private int image;
    private int subtitle;
    private int title;

    public int getImage() {
        return this.image;
    }

    public int getSubtitle() {
        return this.subtitle;
    }

    public int getTitle() {
        return this.title;
    }

    public void setImage(int i) {
        this.image = i;
    }

    public void setSubtitle(int i) {
        this.subtitle = i;
    }

    public void setTitle(int i) {
        this.title = i;
    }
}
