// Stand-in for RongCloud IMLib's io.rong.imlib.typingmessage.TypingStatus.
package io.rong.imlib.typingmessage;

/** One peer typing in a conversation: who, what kind of content, and when it was sent. */
public class TypingStatus {
    private final String userId;
    private final String typingContentType;
    private final long sentTime;

    public TypingStatus(String userId, String typingContentType, long sentTime) {
        this.userId = userId;
        this.typingContentType = typingContentType;
        this.sentTime = sentTime;
    }

    public String getUserId() {
        return userId;
    }

    /** The object name of the content being typed, e.g. "RC:TxtMsg". */
    public String getTypingContentType() {
        return typingContentType;
    }

    public long getSentTime() {
        return sentTime;
    }
}
