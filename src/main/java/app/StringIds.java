/*
 * Re-exports generated string ids for call states and for message previews of non-text message
 * kinds.
 */
package app;

import com.obrera.live.joya.R;

/** Holds resource ids of the app's shared dialogs, emoticon panel and chat helpers. */
public final class StringIds {
    /**
     * Four call-state strings: canceled, connecting, declined and ready.
     */
    public static final int call_canceled = R.string.call_canceled;
    public static final int call_connecting = R.string.call_connecting;
    public static final int call_declined = R.string.call_declined;
    public static final int call_ready = R.string.call_ready;
    /**
     * Preview texts for message kinds shown without their content: gift, image, question answer,
     * video call and voice.
     */
    public static final int msg_gift = R.string.msg_gift;
    public static final int msg_image = R.string.msg_image;
    public static final int msg_question_answer = R.string.msg_question_answer;
    public static final int msg_video_call = R.string.msg_video_call;
    public static final int msg_voice = R.string.msg_voice;
}
