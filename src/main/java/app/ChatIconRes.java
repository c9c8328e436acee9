/*
 * Re-exports the generated drawable id call_ready_anim as a constant of this package.
 */
package app;

import com.obrera.live.joya.R;

/** Holds resource ids of the app's shared dialogs, emoticon panel and chat helpers. */
public final class ChatIconRes {
    public static final int call_ready_anim = R.drawable.call_ready_anim;
}
