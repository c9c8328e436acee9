/*
 * Re-exports two generated drawable ids, the normal and selected backgrounds of an option.
 */
package app.joya.client.core;

import com.obrera.live.joya.R;

/** Holds resource ids of the recharge, bonus, SVGA and image-confirm dialogs. */
public final class DimenRes {
    public static final int bg_option_normal = R.drawable.bg_option_normal;
    public static final int bg_option_selected = R.drawable.bg_option_selected;
}
