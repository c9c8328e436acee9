/*
 * Re-exports the generated string id shown when a voice message cannot be played.
 */
package app.chat.res;

import com.obrera.live.joya.R;

/** Holds resource ids of the chat message rows. */
public final class StringIds {
    public static final int voicePlayError = R.string.voicePlayError;
}
