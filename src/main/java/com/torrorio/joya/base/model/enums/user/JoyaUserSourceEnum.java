/*
 * Maps the two social login sources to the numeric code sent with the login call and a lowercase
 * name.
 */
package com.torrorio.joya.base.model.enums.user;

/**
 * Login source codes sent with the login call: FACEBOOK is 1 and GOOGLE is 2 (an account login
 * sends 3).
 */
public enum JoyaUserSourceEnum {

    FACEBOOK(1, "facebook"),
    GOOGLE(2, "google");

    /**
     * The number sent to the server; the account login code 3 has no constant here.
     */
    private final int value;
    private final String desc;

    JoyaUserSourceEnum(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public int getValue() {
        return this.value;
    }
}
