/*
 * Re-exports the generated color ids for option badges and primary and secondary text.
 */
package app.joya.client.core;

import com.obrera.live.joya.R;

/** Holds resource ids of the recharge, bonus, SVGA and image-confirm dialogs. */
public final class ColorRes {
    /**
     * Badge colors: a background for the normal and selected states, and a text color for the
     * selected state.
     */
    public static final int badge_normal_bg = R.color.badge_normal_bg;
    public static final int badge_selected_bg = R.color.badge_selected_bg;
    public static final int badge_selected_text = R.color.badge_selected_text;
    public static final int text_primary = R.color.text_primary;
    public static final int text_secondary = R.color.text_secondary;
}
