/*
 * Maps integer codes to gender constants, 1 to MALE and 0 to FEMALE, each with a lowercase
 * description, and finds a constant by its code.
 */
package com.torrorio.joya.base.model.enums.user;

public enum JoyaGenderEnum {

    MALE(1, "male"),
    FEMALE(0, "female");

    private final int value;
    private final String desc;

    JoyaGenderEnum(int value, String desc){
        this.value = value;
        this.desc = desc;
    }

    /**
     * Overloads the name-based valueOf with a linear scan over values(). For example, valueOf(0)
     * returns FEMALE, while any code other than 0 or 1 throws instead of returning null.
     */
    public static JoyaGenderEnum valueOf(int value) {
        for (JoyaGenderEnum joyaRole : JoyaGenderEnum.values()) {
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
