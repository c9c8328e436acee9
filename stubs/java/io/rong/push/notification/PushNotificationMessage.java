// Stand-in for RongCloud push's io.rong.push.notification.PushNotificationMessage.
package io.rong.push.notification;

/** The notification's target conversation, sender and text. */
public class PushNotificationMessage {
    /**
     * RongCloud's version is Parcelable and has more fields, such as the push title.
     */
    private final String targetId;
    private final String senderId;
    private final String pushContent;

    public PushNotificationMessage(String targetId, String senderId, String pushContent) {
        this.targetId = targetId;
        this.senderId = senderId;
        this.pushContent = pushContent;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getPushContent() {
        return pushContent;
    }
}
