/*
 * Holds an album upload request: diamond, locked and type as Integers and resUrl as a String. Each
 * field stays null until its setter runs.
 */
package com.torrorio.joya.base.model.params;

public class JoyaUploadAlbumParams {
    private Integer diamond;
    /**
     * locked is an Integer, not a boolean, and no values for it are defined or checked here.
     */
    private Integer locked;
    private String resUrl;
    private Integer type;

    public Integer getDiamond() {
        return diamond;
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

    public void setDiamond(Integer diamond) {
        this.diamond = diamond;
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
