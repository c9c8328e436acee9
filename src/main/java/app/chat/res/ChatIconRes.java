/*
 * Re-exports the generated drawable ids of the voice message icons, a static and an animated one
 * for each side.
 */
package app.chat.res;

import com.obrera.live.joya.R;

/** Holds resource ids of the chat message rows. */
public final class ChatIconRes {
    /**
     * Left and right versions, so received and own voice rows each point the matching way.
     */
    public static final int voiceLeftAnimIcon = R.drawable.voice_left_anim_icon;
    public static final int voiceLeftIcon = R.drawable.voice_left_icon;
    public static final int voiceRightAnimIcon = R.drawable.voice_right_anim_icon;
    public static final int voiceRightIcon = R.drawable.voice_right_icon;
}
