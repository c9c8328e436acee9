/*
 * Runs the signalling side of one-to-one video calls over an Agora RTM client that is shared
 * through a lazily created singleton. login() creates the client once, registers a single
 * call-event listener and logs in with the session's uid and token. The send, cancel, accept and
 * refuse methods act on the invitation objects kept in fields. Results arrive through SDK
 * callbacks, which forward them to the two listener slots or, for an incoming call, post a loading
 * event and open the callee screen after 400 ms. logout2() releases everything so that the next
 * login() starts from scratch.
 */
package app.call.media;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torrorio.joya.base.JoyaApp;
import com.torrorio.joya.base.model.call.JoyaCallInvitation;
import com.torrorio.joya.base.model.enums.user.JoyaGenderEnum;
import com.jeremyliao.liveeventbus.LiveEventBus;

import app.core.JsonUtil;
import app.core.UserSession;
import app.joya.ui.JoyaUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMediaOperationProgress;
import io.agora.rtm.RtmMessage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 视频通话信令通道
 */
public final class CallSignalManager {

    /**
     * Set only after RtmClient.createInstance returns without throwing; login() and
     * registerEventListener() both do nothing further while it is false.
     */
    public volatile boolean clientCreated;
    /**
     * Written from SDK login callbacks and read by the unsynchronized isReady(), so it is
     * volatile.
     */
    public volatile boolean loggedIn;
    /**
     * Counts login failures with error code 9; only logout2() resets it, so a later successful
     * login does not restore the retry budget.
     */
    public int loginRetryCount;
    public io.agora.rtm.RtmClient rtmClient;
    /**
     * Kept so that cancelLocalInvitation2() can pass the same invitation object that
     * sendCallInvitation() sent.
     */
    public LocalInvitation localInvitation;
    /**
     * Stored when an invitation arrives; accept and refuse need this exact object.
     */
    public RemoteInvitation remoteInvitation;
    /**
     * Each slot holds one listener, and the event listener reads it at the moment an event fires,
     * so a listener set after registration still gets events.
     */
    public LocalCallListener callListener;
    public RemoteCallListener remoteListener;

    public CallSignalManager() {
        this.loginRetryCount = 0;
        this.clientCreated = false;
        this.loggedIn = false;
    }

    /**
     * The holder class is initialised on its first use, and the JVM guarantees that class
     * initialisation runs once, so the instance is created lazily without explicit locking.
     */
    public static CallSignalManager getInstance() { return CallSignalManagerHolder.getInstance(); }

    public static class CallSignalManagerHolder {
        public static final CallSignalManager INSTANCE = new CallSignalManager();

        public static CallSignalManager getInstance() { return CallSignalManagerHolder.INSTANCE; }

    }

    /**
     * Creates the client only while rtmClient is null, but calls login on every invocation; the
     * recursive retry relies on this to reuse the existing client.
     */
    public synchronized void login() {
        if (rtmClient == null) {
            try {
                String appId = UserSession.getInstance().getBasicData().getAgoraAppId();

                // 初始化 RTM 客户端
                rtmClient = RtmClient.createInstance(JoyaApp.appContext, appId, new RtmClientListener() {
                    @Override
                    public void onConnectionStateChanged(int state, int reason) {
                        String message = "onConnectionStateChanged: " + reason + ", rtmLoginStatus: " + loggedIn;
                    }

                    @Override
                    public void onFileMessageReceivedFromPeer(RtmFileMessage message, String peerId) {
                    }

                    @Override
                    public void onImageMessageReceivedFromPeer(RtmImageMessage message, String peerId) {
                    }

                    @Override
                    public void onMediaDownloadingProgress(RtmMediaOperationProgress progress, long requestId) {
                    }

                    @Override
                    public void onMediaUploadingProgress(RtmMediaOperationProgress progress, long requestId) {
                    }

                    @Override
                    public void onMessageReceived(RtmMessage rtmMessage, String peerId) {
                        String message = "Message received from peerId: " + peerId + " msg: " + rtmMessage.getText();
                    }

                    @Override
                    public void onPeersOnlineStatusChanged(Map<String, Integer> statusMap) {
                    }

                    @Override
                    public void onTokenExpired() {
                    }
                });

                clientCreated = true;
            } catch (Exception e) {
                // When createInstance throws, rtmClient stays null, so the next login() call
                // attempts creation again.
                clientCreated = false;
                String message = "RTM SDK init fatal error: " + e.getMessage();
            }

            // Runs even after a failed creation; it returns at once when clientCreated is false.
            this.registerEventListener();
        }

        if (!clientCreated) {
            this.loggedIn = false;
            return;
        }
        // The RTM user id is the session uid as a decimal string, which is why incoming caller ids
        // are later parsed with Long.parseLong.
        Long uid = UserSession.getInstance().getUserInfo().getUid();
        String agoraToken = UserSession.getInstance().getBasicData().getAgoraRtmToken();
        rtmClient.login(agoraToken, String.valueOf(uid), new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void unused) {
                loggedIn = true;
                // loggedIn is set before the helper is notified, so isReady() already reports true
                // inside that callback.
                VideoCallHelper.getInstance().onRtmLoginSuccess();
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                // 错误码 9 时登出并重新登录，最多 3 次
                if (errorInfo.getErrorCode() == 9) {
                    // The post-increment compares the old value, so counts 0, 1 and 2 retry and
                    // the fourth code-9 failure does not; the lines below still mark this attempt
                    // as failed and post the event even when a retry starts.
                    if (loginRetryCount++ < 3) {
                        // 重试
                        rtmClient.logout(null);
                        login();
                    }
                }
                loggedIn = false;
                // Observers of this key receive Boolean.FALSE for every failed attempt.
                LiveEventBus.get("jy_agora_rtm_login_failure").post(Boolean.FALSE);
            }
        });

    }

    /**
     * Routes SDK call events to callListener for outgoing invitations and to remoteListener for
     * incoming ones; failure, delivery and remote-refusal events are ignored.
     */
    public final void registerEventListener() {
        if (!clientCreated) return;
        rtmClient.getRtmCallManager().setEventListener(new RtmCallEventListener() {
            @Override
            public void onLocalInvitationReceivedByPeer(LocalInvitation localInvitation) {
            }

            @Override
            public void onLocalInvitationRefused(LocalInvitation localInvitation, String response) {
                if (callListener != null) {
                    callListener.onRefused();
                }
            }

            @Override
            public void onLocalInvitationAccepted(LocalInvitation localInvitation, String response) {
                if (callListener != null) {
                    callListener.onAccepted();
                }
            }

            @Override
            public void onLocalInvitationCanceled(LocalInvitation localInvitation) {
                if (callListener != null) {
                    callListener.onCanceled();
                }
            }

            @Override
            public void onLocalInvitationFailure(LocalInvitation localInvitation, int i) {
            }

            @Override
            public void onRemoteInvitationRefused(RemoteInvitation remoteInvitation) {
            }

            @Override
            public void onRemoteInvitationAccepted(RemoteInvitation remoteInvitation) {
                if (remoteListener != null) {
                    remoteListener.onAccepted();
                }
            }

            @Override
            public void onRemoteInvitationCanceled(RemoteInvitation remoteInvitation) {
                if (remoteListener != null) {
                    remoteListener.onCanceled();
                }
            }

            @Override
            public void onRemoteInvitationFailure(RemoteInvitation remoteInvitation, int i) {
            }

            @Override
            public void onRemoteInvitationReceived(RemoteInvitation receivedRemoteInvitation) {
                remoteInvitation = receivedRemoteInvitation; // 接受或拒绝时，需传入该邀请信息
                // A caller id that is not numeric throws NumberFormatException here, before the
                // loading event is posted.
                long callerId = Long.parseLong(receivedRemoteInvitation.getCallerId());
                // The channel id arrives in the string form that sendCallInvitation() writes with
                // JoyaUtils.encodeId.
                Long channelId = JoyaUtils.decodeId(receivedRemoteInvitation.getChannelId());
                String content = receivedRemoteInvitation.getContent();
                // The invitation content is JSON that carries the caller's avatar, nickname, age
                // and gender and the callee token used by the callee screen.
                JoyaCallInvitation callInvitation = JsonUtil.getInstance().fromJson(content, JoyaCallInvitation.class);

                // 1，让界面进入loading
                LiveEventBus.get("jy_real_video_call_coming").post("loading");

                // Observable.timer emits once and then completes, so the callee screen opens in
                // onComplete 400 ms after the loading event; the work is observed on the main
                // thread.
                Observable.timer(400L, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Long>() {

                            @Override
                            public void onNext(Long aLong) {

                            }

                            // Repeats the navigation so that the callee screen still opens if the
                            // timer signals an error.
                            @Override
                            public void onError(Throwable e) {
                                // 2，跳转真人界面(被叫)
                                ARouter.getInstance()
                                        .build("/VideoCalleeAct/ActivityUrl_VideoCalleeAct")
                                        .withLong("jy_callee_channelId", channelId)
                                        .withLong("jy_callee_callerId", callerId)
                                        .withString("jy_callee_callerAvatar", callInvitation.getAvatar())
                                        .withString("jy_callee_callerNickName", callInvitation.getNickName())
                                        .withString("jy_callee_calleeToken", callInvitation.getCalleeToken())
                                        .withInt("jy_callee_callerAge", callInvitation.getAge() == null ? JoyaUtils.randomSeconds() : callInvitation.getAge())
                                        .withInt("jy_callee_callerGender", callInvitation.getGender() == null ? JoyaGenderEnum.FEMALE.getValue() : callInvitation.getGender())
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        .navigation();
                            }

                            // A missing age is replaced by JoyaUtils.randomSeconds() and a missing
                            // gender by the female value; FLAG_ACTIVITY_NEW_TASK lets the activity
                            // start from a context that is not an Activity.
                            @Override
                            public void onComplete() {
                                // 2，跳转真人界面(被叫)
                                ARouter.getInstance()
                                        .build("/VideoCalleeAct/ActivityUrl_VideoCalleeAct")
                                        .withLong("jy_callee_channelId", channelId)
                                        .withLong("jy_callee_callerId", callerId)
                                        .withString("jy_callee_callerAvatar", callInvitation.getAvatar())
                                        .withString("jy_callee_callerNickName", callInvitation.getNickName())
                                        .withString("jy_callee_calleeToken", callInvitation.getCalleeToken())
                                        .withInt("jy_callee_callerAge", callInvitation.getAge() == null ? JoyaUtils.randomSeconds() : callInvitation.getAge())
                                        .withInt("jy_callee_callerGender", callInvitation.getGender() == null ? JoyaGenderEnum.FEMALE.getValue() : callInvitation.getGender())
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        .navigation();
                            }

                            @Override
                            public void onSubscribe(Disposable d) {

                            }
                        });
            }
        });
    }

    /**
     * Replaces any earlier localInvitation and sends with a null callback, so acceptance, refusal
     * or cancellation is learned only through the event listener and callListener.
     */
    public synchronized void sendCallInvitation(String peerId, Long channelId, String content) {
        if (rtmClient == null) {
            // Without a client the user sees a toast and nothing is sent.
            JoyaUtils.showToast("system error 01");
            return;
        }
        this.localInvitation = rtmClient.getRtmCallManager().createLocalInvitation(peerId);
        localInvitation.setContent(content);
        localInvitation.setChannelId(JoyaUtils.encodeId(channelId));
        rtmClient.getRtmCallManager().sendLocalInvitation(localInvitation, null);
    }

    /**
     * 取消已发出的呼叫邀请
     */
    public synchronized void cancelLocalInvitation2() {
        if (rtmClient != null && this.localInvitation != null) {
            rtmClient.getRtmCallManager().cancelLocalInvitation(localInvitation, null);
            // Cleared so that a second cancel, or one with nothing sent, does nothing.
            localInvitation = null;
        }
    }

    /**
     * Accepts only when the stored invitation's caller id equals the passed id and its channel
     * equals the encoded channel; for example, an invitation from "42" on encodeId(7) is accepted
     * by (42, 7), while (43, 7) returns silently. The invitation is not cleared afterwards.
     */
    public synchronized void acceptRemoteCall(Long calleeId, Long channelId) {
        if (rtmClient == null || this.remoteInvitation == null) {
            JoyaUtils.showToast("pri error 02");
            return;
        }
        if (!TextUtils.equals(remoteInvitation.getCallerId(), String.valueOf(calleeId)) || !TextUtils.equals(remoteInvitation.getChannelId(), JoyaUtils.encodeId(channelId))) {
            return;
        }
        rtmClient.getRtmCallManager().acceptRemoteInvitation(remoteInvitation, null);
    }

    public synchronized void refuseRemoteCall() {
        if (rtmClient == null || this.remoteInvitation == null) {
            JoyaUtils.showToast("joya error 03");
            return;
        }
        rtmClient.getRtmCallManager().refuseRemoteInvitation(remoteInvitation, null);
        // Cleared after refusing, so a later accept or refuse shows the error toast.
        remoteInvitation = null;
    }

    /**
     * Resets the retry counter and both flags along with the client, so the next login() creates a
     * new client and registers the event listener again.
     */
    public void logout2() {
        if (rtmClient != null) {
            rtmClient.logout(null);
            rtmClient.release();
            rtmClient = null;
            loginRetryCount = 0;
            clientCreated = false;
            loggedIn = false;
        }
    }

    /**
     * True only after a successful login and while the client returns a call manager.
     */
    public boolean isReady() {
        return loggedIn && rtmClient.getRtmCallManager() != null;
    }

    public void setCallListener(LocalCallListener listener) {
        this.callListener = listener;
    }

    public void setRemoteListener(RemoteCallListener listener) {
        this.remoteListener = listener;
    }

    /**
     * Outcomes of the invitation this device sent.
     */
    public interface LocalCallListener {

        void onAccepted();

        void onRefused();

        void onCanceled();
    }

    /**
     * Events for the invitation this device received.
     */
    public interface RemoteCallListener {

        void onAccepted();

        void onCanceled();
    }

}
