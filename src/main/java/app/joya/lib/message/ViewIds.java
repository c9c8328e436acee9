/*
 * Re-exports the generated view ids of the record button, icon and status text, and of the two
 * answer texts, as constants.
 */
package app.joya.lib.message;

import com.obrera.live.joya.R;

/** Holds resource ids of the chat record and answer views. */
public final class ViewIds {
    public static final int btn_record_audio = R.id.btn_record_audio;
    public static final int iv_record_icon = R.id.iv_record_icon;
    public static final int tv_answer_first = R.id.tv_answer_first;
    public static final int tv_answer_second = R.id.tv_answer_second;
    public static final int tv_record_status = R.id.tv_record_status;
}
