/*
 * Wraps the RongIM client for one-to-one chat. It turns app user ids into chat ids by adding a
 * fixed prefix, then sends, inserts, lists and cleans private-conversation messages. Results reach
 * the UI as named events posted on LiveEventBus rather than as return values. init must run first
 * to register custom message types and listeners; connect then logs in with the session token and
 * fills currentUser, which withSenderName reads to put the sender name in the push text of each
 * send. Disconnected states reported to the connection listener call connect again, so
 * reconnection goes through the same path.
 */
package app.chat;

import android.content.Context;
import android.net.Uri;

import com.torrorio.joya.base.JoyaApp;
import com.torrorio.joya.base.model.msg.JoyaCallVideoMessage;
import com.torrorio.joya.base.model.msg.JoyaGiftMessage;
import com.torrorio.joya.base.model.msg.JoyaMessageExtraBean;
import com.torrorio.joya.base.model.msg.JoyaQuestionAnswerMessage;
import com.torrorio.joya.base.model.msg.JoyaSystemVoiceMessage;
import com.torrorio.joya.base.model.msg.JoyaVideoCallStatusMessage;
import com.jeremyliao.liveeventbus.LiveEventBus;

import app.StringRes;
import app.core.ConversationListCallback;
import app.core.JsonUtil;
import app.core.Logger;
import app.core.UserSession;
import app.storage.DatabaseHelper;
import app.joya.ui.JoyaUtils;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class ChatHelper {

    /**
     * Chat-side profile of the logged-in user. It is null from init until connect succeeds, and
     * while it is null outgoing push text carries no sender name.
     */
    public static UserInfo currentUser;

    /**
     * Sends to a user id without the chat prefix. msg becomes the push text, and a failure is
     * posted as an error event rather than deleting the message.
     */
    public static void sendMessage(String targetId, MessageContent content, String msg) {
        sendPrivateMessage(targetId, content, msg, Boolean.FALSE);
    }

    /**
     * Drops messages addressed to the logged-in user without any error. It compares the raw target
     * id with the session uid as a string, so targetId must be given without the chat prefix.
     */
    public static void sendPrivateMessage(String targetId, MessageContent content, String msg, Boolean sendFailDel) {
        String userId = UserSession.getInstance().getUserInfo().getUid().toString();
        if (targetId.equals(userId)) {
            return;
        }
        // The prefix is added here, so an id that already has it would end up with the prefix
        // twice.
        Message message = Message.obtain(toRongUserId(targetId), Conversation.ConversationType.PRIVATE, content);
        sendMessageInternal(message, msg, sendFailDel);
    }

    public static void sendTypingStatus(String userId) {
        String rongUserId = toRongUserId(userId);
        // The typing status is tagged with the object name that TextMessage declares in its
        // MessageTag annotation, which marks the typing as text input.
        Class<TextMessage> messageClass = TextMessage.class;
        MessageTag tag = messageClass.getAnnotation(MessageTag.class);
        RongIMClient.getInstance().sendTypingStatus(Conversation.ConversationType.PRIVATE, rongUserId, tag.value());
    }

    public static void setConversationTop(String targetId) {
        // targetId is passed on unchanged, so callers must supply the prefixed chat id here,
        // unlike the send and history methods that add the prefix themselves. The result of
        // pinning is ignored.
        RongIMClient.getInstance().setConversationToTop(Conversation.ConversationType.PRIVATE, targetId, true, true, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean bl) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    public static void setTypingListener(RongIMClient.TypingStatusListener listener) {
        RongIMClient.setTypingStatusListener(listener);
    }

    public static void clearHistory(String targetId) {
        cleanHistoryMessages(targetId);
    }

    /**
     * Maps an app user id to its chat id by prepending a fixed prefix; for example, user id 42
     * becomes the prefix followed by 42. removeUserIdPrefix undoes this.
     */
    public static String toRongUserId(String userId) {
        return "global-yame" + userId;
    }

    /**
     * Like setConversationTop, this takes the chat id as given.
     */
    public static void cleanHistoryMessages(String targetId) {
        long currentTimeMillis = System.currentTimeMillis();
        // Removes the conversation's messages stamped before the current time, with the
        // remote-clean flag off. Success and failure are both ignored.
        RongIMClient.getInstance().cleanHistoryMessages(Conversation.ConversationType.PRIVATE, targetId, currentTimeMillis, false, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    public static void clearUnread(String targetId) {
        clearUnreadStatus(targetId, true);
    }

    /**
     * Takes an unprefixed user id. The isUnread flag only decides whether success is announced.
     */
    public static void clearUnreadStatus(String userId, boolean isUnread) {
        String rongUserId = toRongUserId(userId);
        RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, rongUserId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean bl) {
                if (isUnread) {
                    // The posted payload is the prefixed chat id, so listeners must compare it
                    // against prefixed ids.
                    LiveEventBus.get("jy_message_clear_status_success").post(rongUserId);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /**
     * Logs in with the chat token held in the session's basic data. It must follow init.
     */
    public static void connect() {
        RongIMClient.connect(UserSession.getInstance().getBasicData().getRongCloudToken(), new RongIMClient.ConnectCallback() {
            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
                Logger.warnWithTag("zz", "onDatabaseOpened: " + databaseOpenStatus.name());
            }

            @Override
            public void onSuccess(String s) {
                // On success, currentUser is built from the session profile. Its id is the raw uid
                // without the prefix, and its extra field holds JSON with the user's age and an
                // empty avatar frame id.
                Long uid = UserSession.getInstance().getUserInfo().getUid();
                String nickName = UserSession.getInstance().getUserInfo().getNickName();
                String avatar = UserSession.getInstance().getUserInfo().getAvatar();
                JoyaMessageExtraBean joyaMessageExtraBean = new JoyaMessageExtraBean();
                joyaMessageExtraBean.setAge(UserSession.getInstance().getUserInfo().getAge());
                joyaMessageExtraBean.setAvatarFrameId("");
                currentUser = new UserInfo(String.valueOf(uid), nickName, Uri.parse(avatar));
                currentUser.setExtra(JsonUtil.getInstance().toJson(joyaMessageExtraBean));
                // Listeners learn of login only through this event, and its payload is always 1.
                LiveEventBus.get("jy_r_yun_login_success").post(1);
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode connectionErrorCode) {
                Logger.warnWithTag("zz", "RongYun connect  onError   " + connectionErrorCode);
            }
        });
    }

    /**
     * init registers this as the connection listener. The network-unavailable and unconnected
     * states call connect, so each such report starts a new login attempt. A rejected token shows
     * a toast, and being kicked by another client only logs, with no reconnect.
     */
    public static void onConnectionStatusChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
        switch (connectionStatus) {
            case CONNECTED:
                Logger.debugWithTag("zz", "RongIMClient...CONNECTED");
                return;
            case CONNECTING:
                Logger.debugWithTag("zz", "RongIMClient...CONNECTING");
                return;
            case NETWORK_UNAVAILABLE:
                Logger.warnWithTag("zz", "RongIMClient...NETWORK_UNAVAILABLE");
                connect();
                return;
            case UNCONNECTED:
                Logger.warnWithTag("zz", "RongIMClient...UNCONNECTED");
                connect();
                return;
            case KICKED_OFFLINE_BY_OTHER_CLIENT:
                Logger.debugWithTag("zz", "RongIMClient...KICKED_OFFLINE_BY_OTHER_CLIENT");
                return;
            case TOKEN_INCORRECT:
                Logger.warnWithTag("zz", "RongIMClient...TOKEN_INCORRECT");
                JoyaUtils.showResToast(StringRes.jy_r_vip_service);
                return;
            default:
                Logger.warnWithTag("zz", "RongIMClient...OTHER");
        }
    }

    /**
     * Deletes by local message ids and ignores the result.
     */
    public static void deleteMessages(int[] messageIds) {
        RongIMClient.getInstance().deleteMessages(messageIds, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean bl) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /**
     * Fetches one page of private conversations. timeStamp is the paging cursor given to the
     * library, and it is also echoed unchanged to the callback so the caller can tell which
     * request a page answers.
     */
    public static void getConversationList(final ConversationListCallback callback, final long timeStamp, int size) {
        RongIMClient.getInstance().getConversationListByPage(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                callback.onSuccess(conversations, timeStamp);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callback.onError(errorCode, timeStamp);
            }
        }, timeStamp, size, Conversation.ConversationType.PRIVATE);
    }

    /**
     * Ignores its argument and always answers PRIVATE.
     */
    public static Conversation.ConversationType getConversationType(String userId) {
        return Conversation.ConversationType.PRIVATE;
    }

    /**
     * Strips the chat prefix: prefix plus 42 gives 42, and plain 42 is returned unchanged.
     * replaceAll removes every occurrence, not only a leading one.
     */
    public static String removeUserIdPrefix(String str) {
        return str.contains("global-yame") ? str.replaceAll("global-yame", "") : str;
    }

    /**
     * Loads up to count earlier messages with the given unprefixed user. beforeId is the
     * oldest-message cursor, and results go straight to the caller's callback.
     */
    public static void getHistoryMessages(String targetId, int beforeId, int count, RongIMClient.ResultCallback<List<Message>> callback) {
        String rongUserId = toRongUserId(targetId);
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, rongUserId, beforeId, count, callback);
    }

    /**
     * Prefixes text with the current user's name and a colon; for example, name X and text hi give
     * X:hi. Before connect succeeds the text is returned unchanged.
     */
    public static String withSenderName(String str) {
        if (currentUser != null) {
            return currentUser.getName() + ":" + str;
        }
        return str;
    }

    public static void getUnreadCount(RongIMClient.ResultCallback<Integer> callback) {
        RongIMClient.getInstance().getUnreadCount(callback, Conversation.ConversationType.PRIVATE);
    }

    /**
     * Must run before connect. It resets currentUser, initializes the client with the app key,
     * registers five custom message types, then installs the receive and connection listeners.
     */
    public static void init(Context context, String rcKey) {
        currentUser = null;
        RongIMClient.init(context, rcKey);
        // A failure to register the custom types is swallowed, and setup goes on to install the
        // listeners.
        try {
            ArrayList<Class<? extends MessageContent>> customMessages = new ArrayList<>();
            customMessages.add(JoyaGiftMessage.class);
            customMessages.add(JoyaVideoCallStatusMessage.class);
            customMessages.add(JoyaCallVideoMessage.class);
            customMessages.add(JoyaSystemVoiceMessage.class);
            customMessages.add(JoyaQuestionAnswerMessage.class);
            RongIMClient.registerMessageType(customMessages);
        } catch (Exception e) {
        }
        // Every received message is forwarded to MessageSender.handleReceivedMessage, and the
        // alarm flag is ignored.
        RongIMClient.setOnReceiveMessageListener((message, alarm) -> MessageSender.handleReceivedMessage(message));
        RongIMClient.setConnectionStatusListener(ChatHelper::onConnectionStatusChanged);
    }

    /**
     * Stores a message as received from userId without sending anything. Null ids and the user's
     * own id are skipped.
     */
    public static void insertReceivedMessage(String userId, MessageContent content, int status, long timestamp) {
        if (userId != null && !userId.equals(UserSession.getInstance().getUserInfo().getUid().toString())) {
            Conversation.ConversationType conversationType = getConversationType(userId);
            String rongUserId = toRongUserId(userId);
            // The conversation target is the prefixed chat id, while the sender id is the raw
            // userId. status is wrapped into a ReceivedStatus.
            RongIMClient.getInstance().insertIncomingMessage(conversationType, rongUserId, userId, new Message.ReceivedStatus(status), content, timestamp, new RongIMClient.ResultCallback<Message>() {
                @Override
                public void onSuccess(Message message) {
                    // On success the peer is recorded locally and the stored message is broadcast
                    // for the UI.
                    DatabaseHelper.saveMessageUser(removeUserIdPrefix(userId));
                    LiveEventBus.get("jy_message_insert_receive_success").post(message);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
        }
    }

    /**
     * Stores a message as already sent to targetId, marked SENT at the given timestamp, without
     * delivering it over the network. Calls targeting the user's own id are dropped.
     */
    public static void insertSentMessage(String targetId, MessageContent content, long timestamp) {
        String userId = UserSession.getInstance().getUserInfo().getUid().toString();
        if (targetId.equals(userId)) {
            return;
        }
        Conversation.ConversationType conversationType = getConversationType(targetId);
        String rongUserId = toRongUserId(targetId);
        RongIMClient.getInstance().insertOutgoingMessage(conversationType, rongUserId, Message.SentStatus.SENT, content, timestamp, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
                LiveEventBus.get("jy_message_insert_send_success").post(message);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    public static void logout() {
        RongIMClient.getInstance().logout();
    }

    /**
     * Takes the chat id as given. The event is posted and the history cleaned only after removal
     * succeeds, so the messages stay if removal fails.
     */
    public static void removeConversation(String targetId) {
        RongIMClient.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean bl) {
                LiveEventBus.get("jy_message_remove_conversation_success").post(targetId);
                ChatHelper.clearHistory(targetId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /**
     * Sends a prebuilt Message. remarkName becomes the push text, and failures are reported as
     * events, never deleted.
     */
    public static void sendRawMessage(Message message, String remarkName) {
        sendMessageInternal(message, remarkName, false);
    }

    /**
     * Shared send path. With sendFailDel false, success and failure are each posted as events
     * carrying the message. With it true, the local copy is deleted as soon as the library
     * attaches it, no success event is posted, and a failed send triggers another delete instead
     * of an error event.
     */
    public static void sendMessageInternal(Message message, String remarkName, boolean sendFailDel) {
        RongIMClient.getInstance().sendMessage(message, withSenderName(remarkName), null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                if (sendFailDel) {
                    deleteMessages(new int[]{message.getMessageId()});
                }
            }

            @Override
            public void onSuccess(Message message) {
                if (!sendFailDel) {
                    LiveEventBus.get("jy_message_send_success").post(message);
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                if (sendFailDel) {
                    deleteMessages(new int[]{message.getMessageId()});
                } else {
                    LiveEventBus.get("jy_message_send_error").post(message);
                }
            }
        });
    }

    public static void sendNotificationMessage(Message message) {
        // Works like sendMessageInternal with sendFailDel false, except that the push text is
        // always a fixed string resource with the sender name in front.
        RongIMClient.getInstance().sendMessage(message, withSenderName(JoyaApp.appContext.getString(StringRes.jy_r_miss_me)), null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                LiveEventBus.get("jy_message_send_success").post(message);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                LiveEventBus.get("jy_message_send_error").post(message);
            }
        });
    }

    /**
     * Builds a private message to the prefixed id and sends it through sendNotificationMessage.
     * Calls targeting the user's own id are dropped.
     */
    public static void sendNotification(String targetId, MessageContent content) {
        String userId = UserSession.getInstance().getUserInfo().getUid().toString();
        if (targetId.equals(userId)) {
            return;
        }
        Message message = Message.obtain(toRongUserId(targetId), Conversation.ConversationType.PRIVATE, content);
        sendNotificationMessage(message);
    }

    /**
     * Image sends use the image string resource as push text. Upload progress and results go only
     * to the caller's callback, not to events.
     */
    public static void sendImageMessage(Message message, RongIMClient.SendImageMessageWithUploadListenerCallback callback) {
        RongIMClient.getInstance().sendImageMessage(message, withSenderName(JoyaApp.appContext.getString(StringRes.jy_r_image)), null, callback);
    }

    public static void sendImageTo(String targetId, MessageContent content, RongIMClient.SendImageMessageWithUploadListenerCallback callback) {
        String userId = UserSession.getInstance().getUserInfo().getUid().toString();
        if (targetId.equals(userId)) {
            return;
        }
        Message message = Message.obtain(toRongUserId(targetId), Conversation.ConversationType.PRIVATE, content);
        sendImageMessage(message, callback);
    }
}
