/*
 * Holds one row of a private-chat conversation list: the other user's id, avatar, nickname and
 * frame id, plus the latest message text and id, its send time and the unread count. Every field
 * except avatarFrameId starts non-null ("" or 0), so a fresh bean can be shown before it is filled
 * in. Equality looks only at the user id and the unread count, and clone gives a shallow copy that
 * callers can change without touching the original.
 */
package com.torrorio.joya.base.model.msg;

import java.util.Objects;

public class JoyaMessageConversationBean implements Cloneable{
    //私信对方用户ID
    private String uid = "";
    //私信对方用户头像
    private String portrait = "";
    //私信对方用户昵称
    private String nickname = "";
    //最新聊天信息id
    private int latestMessageId = 0;
    //私信对方ID
    private String targetId = "";
    //最新聊天信息内容
    private String message = "";
    //未读信息数量
    private int unreadMessageCount = 0;
    //// 发送时间
    private Long sendTime = 0L;
    // 头像挂件id
    private String avatarFrameId;

    /**
     * Two beans are equal when uid and unreadMessageCount match, even if every other field
     * differs. For example, beans with uid "5" and count 3 but different message text are equal,
     * while uid "5" with count 3 and uid "5" with count 4 are not.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        JoyaMessageConversationBean that = (JoyaMessageConversationBean) o;
        // Objects.equals on the int count boxes both sides to Integer, so it compares by value.
        return (Objects.equals(uid, that.uid)) && (Objects.equals(unreadMessageCount, that.unreadMessageCount));
    }

    /**
     * Hashes the same two fields that equals compares, which keeps the bean usable as a hash key
     * as long as uid and the count stay fixed while it is stored.
     */
    @Override
    public int hashCode() {
        return Objects.hash(uid, unreadMessageCount);
    }

    /**
     * Field-by-field copy through Object.clone. The copy shares the original's String and Long
     * instances, which can't be changed in place, so setters on either bean don't affect the
     * other. Because the class implements Cloneable, super.clone doesn't throw here, and the null
     * result is never reached.
     */
    @Override
    public Object clone() {
        JoyaMessageConversationBean newObject = null;
        try {
            newObject = (JoyaMessageConversationBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return newObject;
    }

    public Long getSendTime() {
        return sendTime;
    }

    public void setSendTime(Long sendTime) {
        this.sendTime = sendTime;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAvatarFrameId() {
        return avatarFrameId;
    }

    public void setAvatarFrameId(String avatarFrameId) {
        this.avatarFrameId = avatarFrameId;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public int getLatestMessageId() {
        return latestMessageId;
    }

    public void setLatestMessageId(int latestMessageId) {
        this.latestMessageId = latestMessageId;
    }

    @Override
    public String toString() {
        return "MessageConversationItem{" +
                "uid='" + uid + '\'' +
                ", portrait='" + portrait + '\'' +
                ", nickname='" + nickname + '\'' +
                ", targetId='" + targetId + '\'' +
                ", message='" + message + '\'' +
                ", unreadMessageCount=" + unreadMessageCount +
                ", sendTime=" + sendTime +
                ", latestMessageId=" + latestMessageId +
                ", avatarFrameId=" + avatarFrameId +
                '}';
    }
}
