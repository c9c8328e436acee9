/*
 * Re-exports two generated string ids, the bonus format and the bonus tip, as constants.
 */
package app.joya.client.core;

import com.obrera.live.joya.R;

/** Holds resource ids of the recharge, bonus, SVGA and image-confirm dialogs. */
public final class StringRes {
    public static final int bonus_format = R.string.bonus_format;
    public static final int bonus_tip = R.string.bonus_tip;
}
