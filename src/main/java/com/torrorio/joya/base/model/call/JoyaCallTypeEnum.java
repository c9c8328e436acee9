/*
 * Maps each call kind to a fixed int code, 0 to 2, and back again.
 */
package com.torrorio.joya.base.model.call;

public enum JoyaCallTypeEnum {
    /** 普通拨打 */
    VIDEO_NORMAL(0),
    /** 主播大转盘-不花钻 */
    SPIN_FREE(1),
    /** 主播大转盘-花钻 */
    SPIN_PAID(2);

    private final int value;

    JoyaCallTypeEnum(int value) {
        this.value = value;
    }

    /**
     * Linear scan over values(); valueOf(2) returns SPIN_PAID, while any code with no constant,
     * such as 3, throws IllegalArgumentException instead of returning null.
     */
    public static JoyaCallTypeEnum valueOf(int value) {
        for (JoyaCallTypeEnum joyaCallTypeEnum : values()) {
            if (joyaCallTypeEnum.value == value) {
                return joyaCallTypeEnum;
            }
        }
        throw new IllegalArgumentException("No matching constant for [" + value + "]");
    }

    public int getValue() {
        return value;
    }

}
