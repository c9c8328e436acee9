/*
 * Maps follow states to integers, with UNFOLLOW as 1 and FOLLOW as 0, and valueOf(int) turns an
 * integer back into its constant as an overload beside the built-in valueOf(String).
 */
package com.torrorio.joya.base.model.enums.common;

/**
 * des:关注状态枚举
 */
public enum JoyaFollowEnum {
    /**
     * 取消关注
     */
    UNFOLLOW(1),
    /**
     * 关注
     */
    FOLLOW(0),
    ;

    private final int value;

    JoyaFollowEnum(int value) {
        this.value = value;
    }

    public static JoyaFollowEnum valueOf(int value) {
        for (JoyaFollowEnum jfe : values()) {
            if (jfe.getValue() == value) {
                return jfe;
            }
        }
        // Any value other than 0 or 1 throws IllegalArgumentException.
        throw new IllegalArgumentException("No matching constant for [" + value + "]");
    }

    public int getValue() {
        return value;
    }
}
