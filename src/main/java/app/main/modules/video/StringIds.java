/*
 * Copies from R the string ids the video loading and mock call screens use: call outcome texts,
 * the cancel and confirm labels, the permission prompts and the connecting text.
 */
package app.main.modules.video;

import com.obrera.live.joya.R;

/** Holds resource ids of the video loading and mock call screens. */
public final class StringIds {
    public static final int call_ended = R.string.call_ended;
    public static final int call_not_answered = R.string.call_not_answered;
    public static final int cancel = R.string.cancel;
    public static final int confirm = R.string.confirm;
    public static final int permission_denied = R.string.permission_denied;
    public static final int permission_rationale = R.string.permission_rationale;
    public static final int video_connecting = R.string.video_connecting;
}
