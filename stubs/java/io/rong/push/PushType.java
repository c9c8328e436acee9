// Stand-in for RongCloud push's io.rong.push.PushType: which channel delivered a notification.
package io.rong.push;

public enum PushType {
    /**
     * RongCloud's PushType also lists vendor channels, such as HUAWEI and XIAOMI.
     */
    RONG, GOOGLE_FCM
}
