/*
 * Maps online states to integers (ONLINE 0, BUSY 1, OFFLINE 2), so declaration order differs from
 * numeric order; valueOf(int) looks a state up by its number.
 */
package com.torrorio.joya.base.model.enums.common;

/**
 * des:在线状态
 */

public enum JoyaOnlineEnum {
    /**
     * 离线
     */
    OFFLINE(2),
    /**
     * 在线
     */
    ONLINE(0),
    /**
     * 接通中
     */
    BUSY(1);

    private final int value;

    JoyaOnlineEnum(int value) {
        this.value = value;
    }

    public static JoyaOnlineEnum valueOf(int value) {
        for (JoyaOnlineEnum joe : JoyaOnlineEnum.values()) {
            if (joe.getValue() == value) {
                return joe;
            }
        }
        // Any value outside 0 to 2 throws.
        throw new IllegalArgumentException("No matching constant for [" + value + "]");
    }

    public int getValue() {
        return value;
    }
}
