/*
 * Re-exports the generated string ids of the cancel, idle and recording record texts as constants.
 */
package app.joya.lib.message;

import com.obrera.live.joya.R;

/** Holds resource ids of the chat record and answer views. */
public final class StringIds {
    public static final int record_cancel = R.string.record_cancel;
    public static final int record_idle = R.string.record_idle;
    public static final int record_recording = R.string.record_recording;
}
