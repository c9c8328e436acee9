/*
 * Builds chat message contents and hands them to ChatHelper either to send or to write straight
 * into local storage. handleReceivedMessage screens each incoming message through checks in a
 * fixed order. Review mode and flagged senders cause deletion, and a parsable extra hands the
 * message to MessageExtraHandler. Messages from target 100001 are read as JoyaOfficialMessage JSON
 * and may trigger purchase tracking or bus events, and whatever remains is posted on
 * "jy_message_receive". Most outgoing builders attach ChatHelper.currentUser as the sender.
 */
package app.chat;

import android.net.Uri;
import android.text.TextUtils;

import com.torrorio.joya.base.JoyaApp;
import com.torrorio.joya.base.model.common.JoyaOfficialMessage;
import com.torrorio.joya.base.model.common.JoyaVideoWarringMessage;
import com.torrorio.joya.base.model.msg.JoyaGiftMessage;
import com.torrorio.joya.base.model.msg.JoyaMessageExtra;
import com.torrorio.joya.base.model.msg.JoyaMockVideoMsg;
import com.torrorio.joya.base.model.msg.JoyaQuestionAnswerMessage;
import com.torrorio.joya.base.model.msg.JoyaVideoCallStatusMessage;
import com.torrorio.joya.base.model.user.JoyaRemoteUserInfo;
import com.jeremyliao.liveeventbus.LiveEventBus;

import app.dialog.ViolationDialog;
import g.j.a.a.init.PurchaseTracker;
import app.core.AppConfig;
import app.core.JsonUtil;
import app.core.UserSession;
import app.storage.DatabaseHelper;

import app.joya.client.main.StringRes;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.File;

/**
 * 聊天消息的构建、发送与接收处理
 */
public class MessageSender {

    // ─── 工具方法 ───

    public static UserInfo buildUserInfo(String myId) {
        // Returns null when the id has no cached profile, so callers must check for it. The stored
        // avatar string is parsed into a Uri.
        JoyaRemoteUserInfo remoteUserInfo = DatabaseHelper.findRemoteUser(myId);
        if (remoteUserInfo == null) {
            return null;
        }
        return new UserInfo(String.valueOf(myId), remoteUserInfo.getNickName(), Uri.parse(remoteUserInfo.getAvatar()));
    }

    // ─── 插入与接收消息 ───

    public static void sendQuestionAnswer(String question) {
        JoyaQuestionAnswerMessage questionAnswerMessage = new JoyaQuestionAnswerMessage();
        questionAnswerMessage.setContent(question);
        questionAnswerMessage.setUserInfo(ChatHelper.currentUser);
        // Inserted through the received-message path into the AppConfig.appId conversation and
        // timestamped now; nothing goes over the network here.
        ChatHelper.insertReceivedMessage(AppConfig.appId, questionAnswerMessage, 1, System.currentTimeMillis());
    }

    public static void sendTextMessage(String targetId, String content) {
        // Unlike the other builders, no sender info is attached to this text.
        ChatHelper.insertReceivedMessage(targetId, TextMessage.obtain(content), 0, System.currentTimeMillis());
    }

    public static void sendVideoCallStatus(String targetId, int callStatus, String duration, int messageType) {
        // The sender profile comes from the local cache for targetId. Without one, nothing is
        // inserted.
        UserInfo userInfo = buildUserInfo(targetId);
        if (userInfo == null) {
            return;
        }
        JoyaVideoCallStatusMessage callStatusMessage = new JoyaVideoCallStatusMessage();
        callStatusMessage.setDuration(duration);
        callStatusMessage.setCallStatus(callStatus);
        callStatusMessage.setUserInfo(userInfo);
        ChatHelper.insertReceivedMessage(targetId, callStatusMessage, messageType, System.currentTimeMillis());
    }

    public static void sendTextWithSender(String targetId, String content) {
        MessageContent textMessage = TextMessage.obtain(content);
        textMessage.setUserInfo(ChatHelper.currentUser);
        // Stored locally as a sent message through insertSentMessage rather than sendMessage.
        ChatHelper.insertSentMessage(targetId, textMessage, System.currentTimeMillis());
    }

    /**
     * Returns false on every branch, so the outcome shows only in deletions and bus posts.
     */
    public static boolean handleReceivedMessage(Message message) {
        if (UserSession.getInstance().getBasicData().isAppReviewMode()) {
            MessageExtraHandler.deleteMessage(message.getMessageId());
            return false;
        }
        UserInfo remoteUserInfo = message.getContent().getUserInfo();
        if (remoteUserInfo != null) {
            // The sender id is recorded before the violator check, so even messages deleted just
            // below leave this record.
            DatabaseHelper.saveMessageUser(ChatHelper.removeUserIdPrefix(remoteUserInfo.getUserId()));
        }
        // Only senders with a non-empty id are checked, and the stripped id must parse as a long.
        if (remoteUserInfo != null && !TextUtils.isEmpty(remoteUserInfo.getUserId()) && ViolationDialog.isViolator(Long.valueOf(ChatHelper.removeUserIdPrefix(remoteUserInfo.getUserId())))) {
            MessageExtraHandler.deleteMessage(message.getMessageId());
            return false;
        }
        // Once an extra is present, MessageExtraHandler alone decides delivery. All steps below,
        // including the profile cache update, are skipped.
        JoyaMessageExtra messageExtra = MessageExtraHandler.parseMessageExtra(message);
        if (messageExtra != null) {
            MessageExtraHandler.handleExtraMessage(messageExtra, message, remoteUserInfo);
            return false;
        }
        MessageExtraHandler.updateUserInfoCache(remoteUserInfo);
        String myId = ChatHelper.removeUserIdPrefix(message.getTargetId());
        // Messages from this target are expected to be TextMessages whose body is
        // JoyaOfficialMessage JSON; the cast and the parse both assume it.
        if (myId.equals("100001")) {
            String content = ((TextMessage) message.getContent()).getContent();
            JoyaOfficialMessage joyaOfficialMessage = JsonUtil.getInstance().fromJson(content, JoyaOfficialMessage.class);
            // A type of 0 is tracked as "diamond", and 1 or any lower value as "vip". These types,
            // like any unmatched type, still fall through to the normal receive post at the end.
            if (joyaOfficialMessage.getType().intValue() <= 1) {
                String type = "vip";
                if (joyaOfficialMessage.getType().intValue() == 0) {
                    type = "diamond";
                }
                String currency = joyaOfficialMessage.getCurrency();
                Long tradeId = joyaOfficialMessage.getTradeId();
                LiveEventBus.get("jy_update_user_info_local").post(joyaOfficialMessage);
                PurchaseTracker.trackPurchase(tradeId, joyaOfficialMessage.getChannelName(), joyaOfficialMessage.getProductId(), type,
                    joyaOfficialMessage.getAmount(), joyaOfficialMessage.getFbAmount(), currency);
            } else if (joyaOfficialMessage.getType().intValue() == 6102) {
                // Types 6102 and 2239 carry a second JSON string in content, which is parsed into
                // its own object. These messages are deleted after the post and never reach the
                // receive bus.
                JoyaVideoWarringMessage warningMsg = JsonUtil.getInstance().fromJson(joyaOfficialMessage.getContent(), JoyaVideoWarringMessage.class);
                LiveEventBus.get("jy_video_warring_tips", JoyaVideoWarringMessage.class).post(warningMsg);
                MessageExtraHandler.deleteMessage(message.getMessageId());
                return false;
            } else if (joyaOfficialMessage.getType().intValue() == 2239) {
                JoyaMockVideoMsg joyaMockVideoMsg = JsonUtil.getInstance().fromJson(joyaOfficialMessage.getContent(), JoyaMockVideoMsg.class);
                LiveEventBus.get("jy_message_download_virtual_video_success", JoyaMockVideoMsg.class).post(joyaMockVideoMsg);
                MessageExtraHandler.deleteMessage(message.getMessageId());
                return false;
            }
        }
        LiveEventBus.get("jy_message_receive", Message.class).post(message);
        return false;
    }

    // ─── 礼物/图片消息 ───

    public static void sendGiftMessage(String targetId, String giftId, String giftImageUrl, int diamond, String giftName) {
        JoyaGiftMessage giftMessage = new JoyaGiftMessage();
        giftMessage.setUserInfo(ChatHelper.currentUser);
        giftMessage.setGiftId(giftId);
        giftMessage.setDiamond(diamond);
        giftMessage.setImageUrl(giftImageUrl);
        giftMessage.setGiftName(giftName);
        // Gifts go through ChatHelper.sendNotification rather than the plain send path used for
        // text.
        ChatHelper.sendNotification(targetId, giftMessage);
    }

    public static void sendImageMessage(String targetId, String uri, RongIMClient.SendImageMessageWithUploadListenerCallback callback) {
        Uri originalUri = Uri.parse(uri);
        // The same Uri is passed as both Uri arguments of ImageMessage.obtain.
        MessageContent imageMessage = ImageMessage.obtain(originalUri, originalUri);
        imageMessage.setUserInfo(ChatHelper.currentUser);
        ChatHelper.sendImageTo(targetId, imageMessage, callback);
    }

    // ─── 文本消息 ───

    public static void sendMessage(String targetId, String content) {
        // isSelfSend is false here, so the digit filter below always applies.
        sendFilteredText(false, targetId, content);
    }

    public static void sendFilteredText(boolean isSelfSend, String targetId, String content) {
        // Hyphens are removed before testing for five consecutive digits. For example, "ab 12-345"
        // becomes "ab 12345" and matches. Matching text goes to sendTextWithSender, which only
        // inserts it locally as a sent message. Passing isSelfSend true skips this check.
        if (!isSelfSend && content.replace("-", "").trim().matches("^.*\\d{5}.*$")) {
            sendTextWithSender(targetId, content);
            return;
        }
        MessageContent textMessage = TextMessage.obtain(content);
        textMessage.setUserInfo(ChatHelper.currentUser);
        ChatHelper.sendMessage(targetId, textMessage, content);
    }

    // ─── 视频通话状态消息 ───

    public static void sendCallStatus(String targetId, String duration, int callStatus) {
        // The stored flag defaults to Boolean.FALSE.
        sendCallStatusWithFlag(targetId, duration, callStatus, Boolean.FALSE);
    }

    public static void sendCallStatusWithFlag(String targetId, String duration, int callStatus, Boolean stored) {
        JoyaVideoCallStatusMessage statusMessage = new JoyaVideoCallStatusMessage();
        statusMessage.setDuration(duration);
        statusMessage.setCallStatus(callStatus);
        statusMessage.setUserInfo(ChatHelper.currentUser);
        // The localized msg_video_call string is passed to ChatHelper together with the message
        // and the stored flag.
        ChatHelper.sendPrivateMessage(targetId, statusMessage, JoyaApp.appContext.getString(StringRes.msg_video_call), stored);
    }

    // ─── 语音消息 ───

    public static void sendVoiceMessage(String targetId, File file, int duration) {
        // The recording is referenced by a file Uri, and duration is passed through unchanged.
        MessageContent voiceMessage = VoiceMessage.obtain(Uri.fromFile(file), duration);
        voiceMessage.setUserInfo(ChatHelper.currentUser);
        // The localized msg_voice string is passed as the text argument of ChatHelper.sendMessage.
        ChatHelper.sendMessage(targetId, voiceMessage, JoyaApp.appContext.getString(StringRes.msg_voice));
    }
}
