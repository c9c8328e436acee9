// Stand-in for RongCloud IMLib 5's io.rong.imlib.IRongCoreEnum (core error codes).
package io.rong.imlib;

public interface IRongCoreEnum {

    enum CoreErrorCode {
        RC_NET_UNAVAILABLE,
        RC_MSG_SEND_FAIL,
        UNKNOWN
    }
}
