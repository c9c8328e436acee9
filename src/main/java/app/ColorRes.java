/*
 * Re-exports the generated color id ACCENT as a constant of this package.
 */
package app;

import com.obrera.live.joya.R;

/** Holds resource ids of the app's shared dialogs, emoticon panel and chat helpers. */
public final class ColorRes {
    public static final int ACCENT = R.color.ACCENT;
}
