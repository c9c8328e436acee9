package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Vibrator
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.torrorio.joya.base.base.JoyaBaseBean
import com.torrorio.joya.base.model.call.JoyaCallChannel
import com.torrorio.joya.base.model.call.JoyaCallInvitation
import com.torrorio.joya.base.model.call.JoyaCallTypeEnum
import com.torrorio.joya.base.model.enums.user.JoyaUserRoleEnum
import com.torrorio.joya.base.model.msg.JoyaVideoCallStatusMessage.Status
import com.torrorio.joya.base.model.params.JoyaCallParams
import com.torrorio.joya.base.model.user.JoyaUserInfo
import com.torrorio.joya.base.model.user.JoyaUserSpin
import com.torrorio.joya.base.tools.img.JoyaImageLoadUtil
import com.torrorio.joya.base.utils.JoyaRetrofitUtil
import app.joya.client.main.R
import app.joya.api.CallApi
import app.joya.ui.JoyaRouter
import app.joya.ui.JoyaUtils
import app.call.media.CallSignalManager
import app.call.media.VideoCallHelper
import app.core.JsonUtil
import app.core.LoopingSoundPlayer
import app.core.UserSession
import app.chat.MessageSender
import app.storage.DatabaseHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.util.Random
import java.util.concurrent.TimeUnit

class VideoCallDialog(context: Context, var calleeUserInfo: JoyaUserSpin) :
    Dialog(context, R.style.FullScreenDialog) {
    private var hangupButton: View? = null
    private val selfUserInfo = UserSession.getInstance().getUserInfo()
    private val disposables = CompositeDisposable()
    private val callApi =
        JoyaRetrofitUtil.getRetrofit().create(CallApi::class.java)
    private var callChannel: JoyaCallChannel? = null
    private var cancelPressed: Boolean = false
    private var callAccepted: Boolean = false

    // Signalling events are posted to the main thread through uiHandler with these codes
    private val msgAccepted: Int = 1
    private val msgHangUp: Int = 2
    private val msgNotPickUp: Int = 3
    private val msgRetryCall: Int = 4
    val uiHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Set on every message, so any later message clears it; dismiss() reads it to decide
            // whether to release the video engine.
            callAccepted = msg.what == msgAccepted
            when (msg.what) {
                msgAccepted -> {
                    // An acceptance that arrives before createCall has returned a channel has
                    // nothing to join, so it is ended as not picked up.
                    if (callChannel != null && calleeUserInfo != null) {
                        JoyaRouter.INSTANCE.openVideoChat(
                            false,
                            callChannel!!.channelId!!,
                            callChannel!!.callerToken,
                            calleeUserInfo.uid,
                            calleeUserInfo.avatar,
                            calleeUserInfo.nickName,
                            true
                        )
                        this@VideoCallDialog.dismiss()
                        return
                    }
                    endCall(Status.NOT_PICK_UP, true)
                }

                msgRetryCall -> {
                    endCall(Status.NOT_PICK_UP, true)
                    return
                }

                msgHangUp -> {
                    if (callChannel != null) {
                        hangUpCall()
                        return
                    }
                    // When the user pressed hang up, the call ends by dismissing the dialog;
                    // otherwise the error screen is shown.
                    endCall(Status.MY_HANG_UP, !cancelPressed)
                    return
                }

                msgNotPickUp -> {
                    endCall(Status.NOT_PICK_UP, true)
                    vibrate()
                    return
                }

                else -> return
            }
        }
    }
    /**
     * Guards endCall so the status message is sent and the screen is changed only once, however
     * many paths reach it.
     */
    private var callEnded = false
    private var dotIndex = 0

    companion object {
        @JvmStatic
        fun show(context: Context, userInfo: JoyaUserSpin) {
            VideoCallDialog(context, userInfo).show()
        }
    }

    override fun dismiss() {
        super.dismiss()
        LoopingSoundPlayer.getInstance().pause()
        disposables.clear()
        // Clears the listener so signals that arrive after closing no longer post to this dialog.
        CallSignalManager.getInstance().setCallListener(null)
        if (!callAccepted) {
            // The engine is released only when the call was not accepted; on acceptance the dialog
            // opens the video chat and leaves the engine as it is.
            VideoCallHelper.getInstance().release()
        }
        // Drops a pending delayed msgRetryCall so it cannot fire after the dialog has closed.
        uiHandler.removeCallbacksAndMessages(null)
    }

    /**
     * The listener is registered before startCall so that an early reply to the invitation is not
     * missed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_video_call)
        setupWindow()
        bindUserViews()
        startDotsAnimation()
        setCallListener()
        initMediaEngine()
        startTimeout()
        startCall()
    }

    private fun setupWindow() {
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        // -1 is MATCH_PARENT for both width and height, which makes the dialog full screen.
        window!!.setLayout(-1, -1)
        val params = window!!.attributes
        params.dimAmount = 0.9f
        window!!.attributes = params
    }

    private fun vibrate() {
        (context.getSystemService("vibrator") as Vibrator).vibrate(
            longArrayOf(200, 200, 200, 200),
            -1
        )
    }

    // Runs the request off the main thread, delivers results on it and keeps the observer for disposal
    private fun <T> subscribe(delaySeconds: Long, flowable: Observable<T>, subscriber: DisposableObserver<T>) {
        flowable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .retry(delaySeconds).subscribeWith(subscriber)
        (subscriber as Disposable?)?.let { disposables.add(it) }
    }

    private fun hangUpCall() {
        // The cancel request is delayed by 1 s; success and failure both end the call as the
        // user's own hang-up.
        subscribe(
            1L,
            callApi.cancelCall(callChannel?.channelId),
            object : DisposableObserver<JoyaBaseBean<Boolean>>() {
                override fun onError(e: Throwable) {
                    endCall(Status.MY_HANG_UP, !cancelPressed)
                }

                override fun onNext(jyResult: JoyaBaseBean<Boolean>) {
                }

                override fun onComplete() {
                    endCall(Status.MY_HANG_UP, !cancelPressed)
                }
            })
    }

    private fun startCall() {
        // Stores the callee locally before the call is created.
        DatabaseHelper.createRemoteUser(calleeUserInfo.uid.toString(), calleeUserInfo.nickName, calleeUserInfo.avatar)
        val callParams =
            JoyaCallParams()
        callParams.calleeId = calleeUserInfo.uid
        callParams.callerRole = JoyaUserRoleEnum.COMMON.value
        callParams.callType = JoyaCallTypeEnum.VIDEO_NORMAL.value
        // The create request is delayed by 2 s before it is sent.
        subscribe(
            2L,
            callApi.createCall(callParams),
            object : DisposableObserver<JoyaBaseBean<JoyaCallChannel>>() {
                // Either outcome re-enables the hang-up button.
                override fun onError(e: Throwable) {
                    hangupButton?.isEnabled = true
                }

                override fun onNext(jyResult: JoyaBaseBean<JoyaCallChannel>) {
                    // A result that arrives after the dialog has closed must not send an
                    // invitation.
                    if (isShowing) {
                        // The HTTP call, the payload and an errorCode of 0 must all succeed before
                        // the channel is kept.
                        if (jyResult.httpRespOk() && jyResult.data != null && jyResult.data!!.errorCode == 0) {
                            callChannel = jyResult.data
                            val info: JoyaUserInfo =
                                UserSession.getInstance().getUserInfo()
                            val avatar = info.avatar
                            val gender = UserSession.getInstance().getUserInfo().gender
                            val age = UserSession.getInstance().getUserInfo().age
                            val nickName = UserSession.getInstance().getUserInfo().nickName
                            val invitation =
                                JoyaCallInvitation()
                            invitation.calleeToken = callChannel!!.calleeToken
                            invitation.age = age
                            invitation.avatar = avatar
                            invitation.gender = gender
                            invitation.nickName = nickName
                            CallSignalManager.getInstance().sendCallInvitation(
                                calleeUserInfo.uid.toString(),
                                callChannel!!.channelId,
                                JsonUtil.getInstance().toJson(invitation)
                            )
                            return
                        }
                        // Any failed create response ends the call as not picked up after 3.5 s,
                        // despite the message name.
                        uiHandler.sendEmptyMessageDelayed(msgRetryCall, 3500)
                    }
                }

                override fun onComplete() {
                    hangupButton?.isEnabled = true
                }
            })
    }

    private fun endCall(status: Status, z: Boolean) {
        if (!callEnded) {
            LoopingSoundPlayer.getInstance().pause()
            callEnded = true
            // The call never connected, so the reported duration is always "00:00".
            MessageSender.sendCallStatus(calleeUserInfo.uid.toString(), "00:00", status.status)
            // When true, the dialog stays open showing the failure views; when false, it closes.
            if (z) {
                findViewById<View>(R.id.animation_heart).visibility = View.INVISIBLE
                findViewById<View>(R.id.iv_avatar_other).visibility = View.INVISIBLE
                findViewById<View>(R.id.iv_avatar_self).visibility = View.INVISIBLE
                findViewById<View>(R.id.animation_center).visibility = View.INVISIBLE
                findViewById<View>(R.id.tv_nickname_other).visibility = View.INVISIBLE
                findViewById<View>(R.id.tv_nickname_self).visibility = View.INVISIBLE
                findViewById<View>(R.id.lv_hint).visibility = View.INVISIBLE
                findViewById<View>(R.id.btn_hangup).visibility = View.INVISIBLE
                findViewById<View>(R.id.iv_avatar_other_error).visibility = View.VISIBLE
                findViewById<View>(R.id.tv_nickname_other_error).visibility = View.VISIBLE
                findViewById<View>(R.id.tips_error).visibility = View.VISIBLE
                findViewById<View>(R.id.btn_close).visibility = View.VISIBLE
                val iv: ImageView = findViewById(R.id.iv_error)
                // Chooses one of the two error images with equal odds.
                iv.setImageResource(if (Random().nextInt(2) == 0) R.drawable.ic_call_error else R.drawable.ic_call_error_alt)
                iv.visibility = View.VISIBLE
                return
            }
            dismiss()
        }
    }

    private fun setCallListener() {
        CallSignalManager.getInstance()
            .setCallListener(object : CallSignalManager.LocalCallListener {
                override fun onAccepted() {
                    uiHandler.sendEmptyMessage(msgAccepted)
                }

                override fun onRefused() {
                    uiHandler.sendEmptyMessage(msgNotPickUp)
                }

                override fun onCanceled() {
                    uiHandler.sendEmptyMessage(msgHangUp)
                }
            })
    }

    private fun startTimeout() {
        disposables.add(
            Observable.timer(30, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Long> {
                    override fun accept(aLong: Long) {
                        // After 30 s with no channel there is no invitation to cancel, so the call
                        // ends at once.
                        if (callChannel == null) {
                            endCall(Status.NOT_PICK_UP, true)
                            return
                        }
                        // A timeout counts as not pressed, so the onCanceled → msgHangUp →
                        // hangUpCall path ends on the error screen.
                        cancelPressed = false
                        vibrate()
                        CallSignalManager.getInstance().cancelLocalInvitation2()
                    }
                })

        )
    }

    fun startDotsAnimation() {
        dotIndex = 0
        val tips = context.getString(R.string.str_call_caller_send_tips)
        val dots = arrayOf(".", "..", "...", "")
        val dotsText = findViewById<TextView>(R.id.tv_call_tips)
        disposables.add(
            Observable
                .interval(800, 800, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Long> {
                    override fun accept(aLong: Long) {
                        // Cycles through the four suffixes every 800 ms: ticks 0, 1, 2, 3 show
                        // ".", "..", "...", "" and tick 4 shows "." again.
                        val i = dotIndex++
                        dotsText.text = tips + dots[i % dots.size]
                    }
                })
        )
    }

    fun initMediaEngine() {
        LoopingSoundPlayer.getInstance().play(context)
        VideoCallHelper.getInstance().initEngine()
        VideoCallHelper.getInstance().setupLocalVideo(context, findViewById<FrameLayout>(R.id.fl_video_preview))
        VideoCallHelper.getInstance().startPreview()
    }

    fun bindUserViews() {
        val avatarSize = JoyaUtils.dpToPx(context, 128)
        JoyaImageLoadUtil.loadUrlCropped(
            context,
            JoyaUtils.resizeImageUrl(calleeUserInfo.avatar, avatarSize),
            findViewById<ImageView>(R.id.iv_avatar_other)
        )
        JoyaImageLoadUtil.loadUrlCropped(
            context,
            JoyaUtils.resizeImageUrl(selfUserInfo.avatar, avatarSize),
            findViewById<ImageView>(R.id.iv_avatar_other_error)
        )
        JoyaImageLoadUtil.loadUrlCropped(
            context,
            JoyaUtils.resizeImageUrl(selfUserInfo.avatar, avatarSize),
            findViewById<ImageView>(R.id.iv_avatar_self)
        )
        JoyaImageLoadUtil.loadGif(context, findViewById<ImageView>(R.id.animation_background), R.drawable.gif_call_background)
        JoyaImageLoadUtil.loadGif(context, findViewById<ImageView>(R.id.animation_center), R.drawable.gif_call_center)
        JoyaImageLoadUtil.loadGif(context, findViewById<ImageView>(R.id.animation_heart), R.drawable.gif_call_heart)
        findViewById<TextView>(R.id.tv_nickname_self).text = selfUserInfo?.nickName
        findViewById<TextView>(R.id.tv_nickname_other).text = calleeUserInfo.nickName
        findViewById<TextView>(R.id.tv_nickname_other_error).text = selfUserInfo?.nickName
        hangupButton = findViewById(R.id.btn_hangup)
        if (hangupButton != null) {
            hangupButton!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // With no channel yet, no invitation has been sent, so closing is enough.
                    if (callChannel == null) {
                        dismiss()
                        return
                    }
                    // With a channel, hanging up cancels the invitation first; the call ends when
                    // onCanceled posts msgHangUp.
                    cancelPressed = true
                    CallSignalManager.getInstance().cancelLocalInvitation2()
                }
            })
        }
        findViewById<View>(R.id.btn_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dismiss()
            }
        })
    }
}
