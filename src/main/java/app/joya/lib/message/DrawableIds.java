/*
 * Re-exports the generated drawable ids of the cancel, idle and recording record backgrounds as
 * constants.
 */
package app.joya.lib.message;

import com.obrera.live.joya.R;

/** Holds resource ids of the chat record and answer views. */
public final class DrawableIds {
    public static final int bg_record_cancel = R.drawable.bg_record_cancel;
    public static final int bg_record_idle = R.drawable.bg_record_idle;
    public static final int bg_record_recording = R.drawable.bg_record_recording;
}
