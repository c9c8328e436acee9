/*
 * Helpers for chat message bubbles: bindSendStatus sets the progress spinner and error icon from a
 * message's send status, and setupVoicePlayback makes a voice bubble start and stop audio.
 * bindSendStatus keeps its attach listener in the item view's tag so that rebinding a recycled
 * view can remove the earlier listener. setupVoicePlayback shares one isPlaying flag between the
 * click handler and the playback listener. The listener swaps between the static and animated
 * voice icons and updates the duration text, using runOnMainThread for some of those view updates.
 */
package app.chat.helper

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import app.joya.lib.message.audio.AudioPlayer
import app.joya.lib.message.audio.PlaybackListener
import app.chat.res.ChatAnimRes
import app.chat.res.ChatIconRes
import app.chat.res.StringIds
import app.chat.showToast
import app.core.DateUtils
import com.torrorio.joya.base.tools.img.JoyaImageLoadUtil
import com.torrorio.joya.message.baseb.JoyaContentHolderBean
import io.rong.imlib.model.Message
import io.rong.imlib.model.Message.SentStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object MessageChatUtils {
    /**
     * 运行在主线程
     */
    fun runOnMainThread(run: () -> Unit): Job = CoroutineScope(Dispatchers.Main).launch {
        run()
    }

    /**
     * 设置消息状态
     */
    fun bindSendStatus(holder: JoyaContentHolderBean, message: Message, onClickJoya: MessageCallback) {
        // Any status other than sending, sent or failed leaves the holder's views as they were.
        when (message.sentStatus) {
            SentStatus.SENDING -> {
                holder.frameHolder.progressBar.visibility = View.VISIBLE
                holder.frameHolder.messageSendError.visibility = View.GONE
                // The tag holds the listener from an earlier sending bind of this recycled view,
                // and removing it stops listeners from piling up. The cast requires that nothing
                // else stores a tag on this item view.
                if (holder.itemView.tag != null) {
                    holder.itemView.removeOnAttachStateChangeListener(holder.itemView.tag as View.OnAttachStateChangeListener)
                }
                val listener = object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        // The spinner animation starts only on attach, so a holder bound while off
                        // screen starts spinning once it enters the window.
                        holder.frameHolder.progressBar.startAnimation(
                            AnimationUtils.loadAnimation(
                                holder.frameHolder.itemView.context,
                                ChatAnimRes.loadingAnimation
                            )
                        )
                    }

                    override fun onViewDetachedFromWindow(v: View) {
                    }
                }
                holder.itemView.addOnAttachStateChangeListener(listener)
                // Stored so that the next sending bind of this view can find it and remove it.
                holder.itemView.tag = listener
            }

            SentStatus.SENT -> {
                holder.frameHolder.progressBar.visibility = View.GONE
                holder.frameHolder.messageSendError.visibility = View.GONE
                holder.frameHolder.progressBar.animation = null
                holder.itemView.tag = null
            }

            SentStatus.FAILED -> {
                holder.frameHolder.messageSendError.visibility = View.VISIBLE
                holder.frameHolder.progressBar.visibility = View.GONE
                holder.frameHolder.progressBar.animation = null
                holder.itemView.tag = null
                // Each failed bind replaces the earlier click listener, so tapping the error icon
                // passes the message currently bound to onMessageSent.
                holder.frameHolder.messageSendError.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        onClickJoya.onMessageSent(message)
                    }
                })
            }

            else -> {

            }
        }
    }

    fun setupVoicePlayback(
        layout: View,
        proxyUrl: String,
        context: Context,
        tvDuration: TextView,
        voiceIm: ImageView,
        isLeft: Boolean
    ) {
        // The flag is local to each call, so every bound layout has its own flag, which both the
        // click lambda and the listener below read and write.
        var isPlaying = false

        layout.setOnClickListener {
            // With an empty URL, a tap only shows the error toast and starts no playback.
            if (proxyUrl.isEmpty()) {
                context.showToast(StringIds.voicePlayError)
                return@setOnClickListener
            }

            // A tap while playing stops the shared player and resets the icon right away, without
            // waiting for onStop.
            if (isPlaying) {
                // 停止播放
                AudioPlayer.getInstance().stop()
                val staticIcon = if (isLeft) ChatIconRes.voiceLeftIcon else ChatIconRes.voiceRightIcon
                JoyaImageLoadUtil.loadResourceDirect(context, voiceIm, staticIcon)
                isPlaying = false
                return@setOnClickListener
            }

            AudioPlayer.getInstance().play(
                context,
                Uri.parse(proxyUrl),
                object : PlaybackListener {
                    // remainingSecond starts at 1 so that isPlaying() reports true before the
                    // first progress callback arrives.
                    private var durationSecond = 0
                    private var remainingSecond = 1
                    override fun onStart(uri: Uri) {
                        isPlaying = true
                        val animIcon = if (isLeft) ChatIconRes.voiceLeftAnimIcon else ChatIconRes.voiceRightAnimIcon
                        JoyaImageLoadUtil.loadGif(context, voiceIm, animIcon)
                    }

                    override fun onCompletion(uri: Uri) {
                        val staticIcon = if (isLeft) ChatIconRes.voiceLeftIcon else ChatIconRes.voiceRightIcon
                        JoyaImageLoadUtil.loadResourceDirect(context, voiceIm, staticIcon)
                        isPlaying = false
                        // After completion, the text shows the full duration again instead of the
                        // countdown.
                        tvDuration.text = DateUtils.formatDuration(durationSecond.toLong())
                    }

                    override fun onStop(uri: Uri) {
                        val staticIcon = if (isLeft) ChatIconRes.voiceLeftIcon else ChatIconRes.voiceRightIcon
                        JoyaImageLoadUtil.loadResourceDirect(context, voiceIm, staticIcon)
                        isPlaying = false
                        runOnMainThread {
                            tvDuration.text = DateUtils.formatDuration(durationSecond.toLong())
                        }
                    }

                    // Reports playing until less than one whole second is left. For example, 800
                    // ms remaining gives 800 / 1000 = 0, which is false.
                    override fun isPlaying(): Boolean = remainingSecond > 0

                    override fun onProgress(uri: Uri, duration: Int, position: Int) {
                        // Integer division rounds down. For example, duration 12500 and position
                        // 4200 give durationSecond 12 and remainingSecond 8300 / 1000 = 8, and the
                        // text counts down from there.
                        durationSecond = duration / 1000
                        remainingSecond = (duration - position) / 1000
                        runOnMainThread {
                            tvDuration.text = DateUtils.formatDuration(remainingSecond.toLong())
                        }
                    }

                    override fun onError() {
                        // An error only shows the toast. The icon, the flag and the duration text
                        // are not touched.
                        context.showToast(StringIds.voicePlayError)
                    }
                }
            )
        }
    }
}
