/*
 * Holds the user id and channel id of a video warning as two strings, each null until its setter
 * runs.
 */
package com.torrorio.joya.base.model.common;

/**
 * des:视频预警
 */
public class JoyaVideoWarringMessage {

    /*
    commonId	string	用户id
    channelId	string	频道id
     */
    private String commonId;
    /**
     * Neither id is checked, so empty strings are accepted.
     */
    private String channelId;

    public String getChannelId() {
        return channelId;
    }

    public String getCommonId() {
        return commonId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCommonId(String commonId) {
        this.commonId = commonId;
    }

}
