/*
 * Re-exports the generated string ids for the video-call and voice message texts as constants.
 */
package app.joya.client.main;

import com.obrera.live.joya.R;

/** Holds resource ids of the chat message sender. */
public final class StringRes {
    public static final int msg_video_call = R.string.msg_video_call;
    public static final int msg_voice = R.string.msg_voice;
}
