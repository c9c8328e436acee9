/*
 * Re-exports the generated layout ids of the chat answer view and the record view as constants.
 */
package app.joya.lib.message;

import com.obrera.live.joya.R;

/** Holds resource ids of the chat record and answer views. */
public final class LayoutIds {
    public static final int view_msg_chat_answer = R.layout.view_msg_chat_answer;
    public static final int view_record = R.layout.view_record;
}
