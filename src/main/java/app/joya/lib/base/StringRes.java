/*
 * Re-exports the generated string ids of the call tips (calling oneself, call unavailable, user
 * offline) and of the duration format as constants.
 */
package app.joya.lib.base;

import com.obrera.live.joya.R;

/** Holds resource ids of the shared call and country helpers. */
public final class StringRes {
    public static final int call_self_tip = R.string.call_self_tip;
    public static final int call_unavailable_tip = R.string.call_unavailable_tip;
    public static final int duration_format = R.string.duration_format;
    public static final int user_offline_tip = R.string.user_offline_tip;
}
