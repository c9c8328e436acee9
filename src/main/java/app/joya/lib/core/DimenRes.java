/*
 * Re-exports the generated drawable ids of the female and male backgrounds as constants.
 */
package app.joya.lib.core;

import com.obrera.live.joya.R;

/** Holds resource ids of the shared base views (gender-age badge, check-in item, image loading). */
public final class DimenRes {
    public static final int femaleBackground = R.drawable.female_background;
    public static final int maleBackground = R.drawable.male_background;
}
