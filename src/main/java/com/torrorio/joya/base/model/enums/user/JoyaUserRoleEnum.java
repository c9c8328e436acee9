/*
 * Pairs integer codes with role constants, 1 for COMMON and 0 for ANCHOR, whose descriptions
 * repeat the constant names, and finds a constant by its code.
 */
package com.torrorio.joya.base.model.enums.user;

public enum JoyaUserRoleEnum{

    COMMON(1, "COMMON"),
    ANCHOR(0, "ANCHOR");

    private final int value;
    private final String desc;

    JoyaUserRoleEnum(int value, String desc){
        this.value = value;
        this.desc = desc;
    }

    /**
     * Scans values() in declaration order, so valueOf(1) returns COMMON. Codes other than 0 and 1
     * raise IllegalArgumentException rather than returning null.
     */
    public static JoyaUserRoleEnum valueOf(int value) {
        for (JoyaUserRoleEnum joyaRole : JoyaUserRoleEnum.values()) {
            if (joyaRole.value == (value)) {
                return joyaRole;
            }
        }
        throw new IllegalArgumentException("No matching constant for [" + value + "]");
    }

    public String getDesc() {
        return desc;
    }

    public int getValue(){
        return this.value;
    }


}
