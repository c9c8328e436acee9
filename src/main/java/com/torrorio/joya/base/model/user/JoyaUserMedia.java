/*
 * Carries one media item of a user: an id, a resource URL, a type, a locked value and a diamond
 * count, all boxed and so nullable.
 */
package com.torrorio.joya.base.model.user;

import java.util.ArrayList;
import java.util.List;

public class JoyaUserMedia {
    /**
     * This field is not final, so any code can change its value for every reader.
     */
    public static int GRID_NUM = 3;
    /**
     * A single list is shared across the program; the reference cannot change, but its contents
     * can.
     */
    public static final List<String> globalResUrls = new ArrayList<>();
    private Integer diamonds;
    private Long id;
    private Integer locked;
    private String resUrl;
    private Integer type;

    public Integer getDiamonds() {
        return diamonds;
    }

    public Long getId() {
        return id;
    }

    public Integer getLocked() {
        return locked;
    }

    public String getResUrl() {
        return resUrl;
    }

    public Integer getType() {
        return type;
    }

    public void setDiamonds(Integer diamonds) {
        this.diamonds = diamonds;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLocked(Integer locked) {
        this.locked = locked;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
