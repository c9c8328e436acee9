/*
 * Names preference keys, each with identical name and desc strings, plus two string values for the
 * do-not-disturb setting.
 */
package com.torrorio.joya.base.model.enums.common;

public enum JoyaPreferenceEnum {
    /**
     * feed_back
     */
    FEED_BACK("feed_back", "feed_back"),
    /**
     * user_complaint
     */
    USER_COMPLAINT("user_complaint", "user_complaint"),
    /**
     * 话题
     */
    CHAT_TOPIC("chat_topic", "chat_topic"),

    /**
     * 勿打扰
     */
    DONT_DISTURB("dont_disturb", "dont_disturb");


    /**
     * These are the values for the DONT_DISTURB preference; nothing here checks them.
     */
    public static final String DONT_DISTURB_VALUE_OPENED = "opened";
    public static final String DONT_DISTURB_VALUE_CLOSED = "closed";

    /**
     * getName returns the lowercase key such as dont_disturb, unlike the built-in name(), which
     * gives DONT_DISTURB.
     */
    private final String name;
    private final String desc;

    JoyaPreferenceEnum(String name, String desc) {
        this.name = name;
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public String getName() {
        return name;
    }
}
