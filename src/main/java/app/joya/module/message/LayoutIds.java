/*
 * Re-exports the generated layout id of the assistant chat as a constant.
 */
package app.joya.module.message;

import com.obrera.live.joya.R;

/** Holds resource ids of the assistant chat screen. */
public final class LayoutIds {
    public static final int assistantChat = R.layout.assistant_chat;
}
