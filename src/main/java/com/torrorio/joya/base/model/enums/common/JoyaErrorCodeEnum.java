/*
 * Pairs each error constant with a numeric code and an English message, and codeOf maps a code
 * back to its constant by scanning every value in declaration order.
 */
package com.torrorio.joya.base.model.enums.common;

public enum JoyaErrorCodeEnum {
    /**
     * token无效，请重新登录
     */
    TOKEN_INVALID(5001, "token invalid, please relogin"),
    /**
     * nickname is duplicate
     */
    DUPLICATE_NICKNAME(5103, "duplicate nickname, please change one"),
    /**
     * not a vip
     */
    NOT_VIP(5100, "You are not a VIP member"),
    /**
     * balance not enough
     */
    BALANCE_NOT_ENOUGH(5102, "diamonds not enough"),
    /**
     * user is busy
     */
    CALL_USER_BUSY_NOW(5104, "The user you contacted is busy now"),
    /**
     * 通话记录重复错误
     */
    CALL_RECORD_REPEAT_ERROR(5105, "You have created a call, Please try again later"),
    /**
     * login area is not open
     */
    LOGIN_AREA_NOT_OPEN(404, "This service isn't available in your location"),
    /**
     * usual user audio and video call
     */
    CALL_NOT_SUPPORT_COMMON_COMMON(5107, "Can't talk between general users"),
    /**
     * account or password error
     */
    ACCOUNT_OR_PASSWORD_ERROR(5404, "account or password error");
    /**
     * The codes are not in numeric order and include 404 beside the 5xxx values, so lookup goes by
     * code value, never by ordinal position.
     */
    private final int code;
    private final String desc;

    JoyaErrorCodeEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * 根据错误码获取对应的枚举
     */
    public static JoyaErrorCodeEnum codeOf(int errorCode) {
        // This is a linear scan over the nine constants; for example, codeOf(5102) returns
        // BALANCE_NOT_ENOUGH on the fourth step.
        for (JoyaErrorCodeEnum jece : values()) {
            if (jece.getCode() == errorCode) {
                return jece;
            }
        }
        // An unknown code such as 5000 throws instead of returning null, so callers passing codes
        // from a server response have to handle IllegalArgumentException.
        throw new IllegalArgumentException("No matching constant for [" + errorCode + "]");
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
