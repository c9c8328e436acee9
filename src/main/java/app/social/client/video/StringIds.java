/*
 * Copies from R the string ids of the outgoing video call screen: the call outcome texts, the
 * no-answer hint, the cancel and confirm labels, and the permission rationale and settings
 * prompts.
 */
package app.social.client.video;

import com.obrera.live.joya.R;

/** Holds resource ids of the outgoing video call screen. */
public final class StringIds {
    public static final int call_canceled = R.string.call_canceled;
    public static final int call_failed = R.string.call_failed;
    public static final int call_refused = R.string.call_refused;
    public static final int cancel = R.string.cancel;
    public static final int confirm = R.string.confirm;
    public static final int no_answer_hint = R.string.no_answer_hint;
    public static final int permission_rationale = R.string.permission_rationale;
    public static final int permission_settings = R.string.permission_settings;
}
