/*
 * Routes incoming chat messages that carry a JSON extra payload, and reports message state back to
 * the server. handleExtraMessage is the entry point. It drops messages outside the payload's
 * allowed time window, acknowledging them when an answer is required. It turns video-call messages
 * into a JoyaMockVideoMsg event and deletes them. Every other message is posted on
 * "jy_message_receive", after the sender's profile is cached or fetched as the payload requires.
 * The three network helpers share the lazily created static apiService, and a failed profile fetch
 * deletes the message instead of delivering it.
 */
package app.chat;

import android.text.TextUtils;

import com.torrorio.joya.base.base.JoyaBaseBean;
import com.torrorio.joya.base.model.msg.JoyaCallVideoMessage;
import com.torrorio.joya.base.model.msg.JoyaMessageExtra;
import com.torrorio.joya.base.model.msg.JoyaMessageExtraResponse;
import com.torrorio.joya.base.model.msg.JoyaMockVideoMsg;
import com.torrorio.joya.base.model.msg.JoyaSystemVoiceMessage;
import com.torrorio.joya.base.model.user.JoyaRemoteUserInfo;
import com.torrorio.joya.base.model.user.JoyaUserInfo;
import com.torrorio.joya.base.utils.JoyaRetrofitUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;

import app.joya.api.MiscApi;
import app.core.JsonUtil;
import app.storage.DatabaseHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import io.reactivex.schedulers.Schedulers;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 消息扩展处理器
 */
public final class MessageExtraHandler {

    /**
     * Shared by every network method below; each one creates it from the Retrofit instance on
     * first use while it is still null. Because it is public, it can also be assigned before any
     * call.
     */
    public static MiscApi apiService;

    // ─── 统一调度 ───

    public static void handleExtraMessage(JoyaMessageExtra messageExtra, Message message, UserInfo remoteUserInfo) {
        // Read once and used both for the video-call type check and for the extra string forwarded
        // with the mock video event.
        MessageContent messageContent = message.getContent();
        // 检查消息是否在允许的时间范围内
        if (!isWithinTimeRange(messageExtra)) {
            // A message outside the window is removed from local storage and never posted to the
            // bus. The server acknowledgement is still sent when answerNeeded is 1, with no
            // response message to insert.
            deleteMessage(message.getMessageId());
            if (messageExtra.getAnswerNeeded() == 1) {
                confirmAndPostResponse(messageExtra.getMsgId(), messageExtra.getSid(), null);
            }
            return;
        }
        // 视频通话消息特殊处理
        if (messageContent instanceof JoyaCallVideoMessage) {
            JoyaCallVideoMessage callVideoMessage = (JoyaCallVideoMessage) message.getContent();
            // Without a resource URL no event is posted, but the message is still deleted below.
            if (callVideoMessage != null && !TextUtils.isEmpty(callVideoMessage.getResUrl())) {
                // The prefix is stripped so the event carries the plain user id, not the
                // conversation target id.
                String targetId = ChatHelper.removeUserIdPrefix(message.getTargetId());
                JoyaMockVideoMsg joyaMockVideoMsg = new JoyaMockVideoMsg();
                joyaMockVideoMsg.setUid(targetId);
                joyaMockVideoMsg.setResUrl(callVideoMessage.getResUrl());
                joyaMockVideoMsg.setPlayVoice(messageExtra.getPlayVoice());
                joyaMockVideoMsg.setExtra(messageContent.getExtra());
                LiveEventBus.get("jy_message_download_virtual_video_success", JoyaMockVideoMsg.class).post(joyaMockVideoMsg);
            }
            // Video-call messages are never kept locally; they reach the UI only through the event
            // above.
            deleteMessage(message.getMessageId());
            return;
        }
        // 不需要查询用户信息，直接发送
        if (messageExtra.getQueryNeeded() == 0) {
            updateUserInfoCache(remoteUserInfo);
            LiveEventBus.get("jy_message_receive", Message.class).post(message);
            return;
        }
        // 需要查询用户信息
        String userId = remoteUserInfo.getUserId().replaceAll("global-yame", "");
        JoyaRemoteUserInfo remoteInfo = DatabaseHelper.findRemoteUser(userId);
        // A cached profile lets the message go straight to the bus. Otherwise delivery waits for
        // the server lookup, which may delete the message instead.
        if (remoteInfo != null) {
            LiveEventBus.get("jy_message_receive", Message.class).post(message);
        } else {
            fetchUserThenReceive(message, userId);
        }
    }

    // ─── 辅助方法 ───

    public static void deleteMessage(int messageId) {
        // Wraps the single id in an array for ChatHelper's batch delete.
        ChatHelper.deleteMessages(new int[]{messageId});
    }

    /**
     * Returns the parsed extra only for the four content types that expose an extra string. It
     * returns null when the content is another type, when the extra is empty, or when parsing
     * throws, and callers treat null as an ordinary message.
     */
    public static JoyaMessageExtra parseMessageExtra(Message message) {
        MessageContent messageContent = message.getContent();
        String messageExtra = null;
        try {
            if (messageContent instanceof TextMessage) {
                messageExtra = ((TextMessage) messageContent).getExtra();
            } else if (messageContent instanceof ImageMessage) {
                messageExtra = ((ImageMessage) messageContent).getExtra();
            } else if (messageContent instanceof JoyaSystemVoiceMessage) {
                messageExtra = ((JoyaSystemVoiceMessage) messageContent).getExtra();
            } else if (messageContent instanceof JoyaCallVideoMessage) {
                messageExtra = ((JoyaCallVideoMessage) messageContent).getExtra();
            }
            // Content of any other type leaves messageExtra null, so it also returns null here.
            if (TextUtils.isEmpty(messageExtra)) {
                return null;
            }
            return JsonUtil.getInstance().fromJson(messageExtra, JoyaMessageExtra.class);
        } catch (Exception e) {
            // Any exception from parsing yields null, so a malformed extra is handled like a plain
            // message.
            return null;
        }
    }

    /**
     * Calls pauseChatMsg on the io scheduler and ignores the returned value. On error the observer
     * is only disposed, so the caller gets no feedback either way.
     */
    public static void updateMessageStatus(String msgId, long sid) {
        if (apiService == null) {
            apiService = JoyaRetrofitUtil.getRetrofit().create(MiscApi.class);
        }
        apiService.pauseChatMsg(msgId, sid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<JoyaBaseBean<Boolean>>() {
                    @Override
                    public void onError(Throwable e) {
                        dispose();
                    }

                    @Override
                    public void onNext(JoyaBaseBean<Boolean> joyaBaseBean) {
                    }

                    @Override
                    public void onComplete() {
                        dispose();
                    }
                });
    }

    /**
     * Marks the message answered on the server. retry(1L) resubscribes once after a first error.
     * It then posts extraResponse on "jy_insert_a_response_message" when one is given.
     */
    public static void confirmAndPostResponse(String msgId, long sid, JoyaMessageExtraResponse extraResponse) {
        if (apiService == null) {
            apiService = JoyaRetrofitUtil.getRetrofit().create(MiscApi.class);
        }
        apiService.markChatMsgAnswered(msgId, sid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(1L)
                .subscribe(new DisposableObserver<JoyaBaseBean<Boolean>>() {
                    @Override
                    public void onError(Throwable e) {
                        dispose();
                    }

                    @Override
                    public void onNext(JoyaBaseBean<Boolean> joyaBaseBean) {
                    }

                    @Override
                    public void onComplete() {
                        dispose();
                    }
                });
        // Runs right after subscribing, so the response event is posted without waiting for the
        // network call and even if that call fails.
        if (extraResponse != null) {
            LiveEventBus.get("jy_insert_a_response_message").post(extraResponse);
        }
    }

    /**
     * 更新本地用户信息缓存
     */
    public static void updateUserInfoCache(UserInfo remoteUserInfo) {
        // The id, name and portrait must all be present; a partial profile is ignored rather than
        // stored with blanks.
        if (remoteUserInfo == null || remoteUserInfo.getUserId() == null || remoteUserInfo.getName() == null || remoteUserInfo.getPortraitUri() == null) {
            return;
        }
        String userId = remoteUserInfo.getUserId().replaceAll("global-yame", "");
        DatabaseHelper.createRemoteUser(userId, remoteUserInfo.getName(), remoteUserInfo.getPortraitUri().toString());
    }

    /**
     * timeRange has the form "start#end" in HH:mm:ss. The current time is formatted and reparsed
     * so that only the time of day is compared against the two parsed bounds. Example:
     * "09:00:00#18:00:00" at 12:30:00 gives true. At exactly 09:00:00 it gives false, because both
     * bounds are exclusive.
     */
    public static boolean isWithinTimeRange(JoyaMessageExtra messageExtra) {
        // A timeLimit of 0 or an empty range turns the check off, and the message counts as in
        // range.
        if (messageExtra.getTimeLimit() == 0 || TextUtils.isEmpty(messageExtra.getTimeRange())) {
            return true;
        }
        String[] split = messageExtra.getTimeRange().split("#");
        try {
            Date date = new Date();
            Date parse = new SimpleDateFormat("HH:mm:ss").parse(new SimpleDateFormat("HH:mm:ss").format(date));
            Date start = new SimpleDateFormat("HH:mm:ss").parse(split[0]);
            return parse.before(new SimpleDateFormat("HH:mm:ss").parse(split[1])) && parse.after(start);
        } catch (ParseException e) {
            // A bound that cannot be parsed counts as out of range, so the caller deletes the
            // message.
            return false;
        }
    }

    /**
     * Looks up the sender with searchAnchor; userId must be numeric, since Long.valueOf parses it.
     * On success it stores the nickname and avatar, then delivers the message.
     */
    public static void fetchUserThenReceive(Message message, String userId) {
        if (apiService == null) {
            apiService = JoyaRetrofitUtil.getRetrofit().create(MiscApi.class);
        }
        apiService.searchAnchor(Long.valueOf(userId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(1L)
                .subscribe(new DisposableObserver<JoyaBaseBean<JoyaUserInfo>>() {
                    @Override
                    public void onNext(JoyaBaseBean<JoyaUserInfo> joyaBaseBean) {
                        // Delivery requires both an OK response and non-null data. Otherwise the
                        // message is deleted below rather than shown without a profile.
                        if (joyaBaseBean.httpRespOk() && joyaBaseBean.getData() != null) {
                            JoyaUserInfo joyaUserInfo = joyaBaseBean.getData();
                            String avatar = joyaUserInfo.getAvatar();
                            DatabaseHelper.createRemoteUser(userId, joyaUserInfo.getNickName(), avatar);
                            LiveEventBus.get("jy_message_receive", Message.class).post(message);
                            return;
                        }
                        deleteMessage(message.getMessageId());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached only after the single retry has also failed; the message is
                        // dropped.
                        deleteMessage(message.getMessageId());
                        dispose();
                    }

                    @Override
                    public void onComplete() {
                        dispose();
                    }
                });
    }
}
