/*
 * Re-exports the generated drawable ids of the cancel, idle and recording record icons as
 * constants.
 */
package app.joya.lib.message;

import com.obrera.live.joya.R;

/** Holds resource ids of the chat record and answer views. */
public final class ChatIconRes {
    public static final int ic_record_cancel = R.drawable.ic_record_cancel;
    public static final int ic_record_idle = R.drawable.ic_record_idle;
    public static final int ic_record_recording = R.drawable.ic_record_recording;
}
