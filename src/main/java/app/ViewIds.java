/*
 * Re-exports generated view ids of the call-status popup and the emoticon panel.
 */
package app;

import com.obrera.live.joya.R;

/** Holds resource ids of the app's shared dialogs, emoticon panel and chat helpers. */
public final class ViewIds {
    /**
     * Views of the call-status popup: the avatar, a placeholder and the status, countdown and
     * timer texts.
     */
    public static final int call_avatar = R.id.call_avatar;
    public static final int call_countdown_text = R.id.call_countdown_text;
    public static final int call_placeholder = R.id.call_placeholder;
    public static final int call_status_text = R.id.call_status_text;
    public static final int call_timer_text = R.id.call_timer_text;
    /**
     * The emoticon panel's list and the text view of one emoticon item.
     */
    public static final int emoticon_list = R.id.emoticon_list;
    public static final int emoticon_text = R.id.emoticon_text;
}
