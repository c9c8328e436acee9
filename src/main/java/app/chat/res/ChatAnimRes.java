/*
 * Re-exports the generated anim id of the loading animation.
 */
package app.chat.res;

import com.obrera.live.joya.R;

/** Holds resource ids of the chat message rows. */
public final class ChatAnimRes {
    public static final int loadingAnimation = R.anim.loading_animation;
}
