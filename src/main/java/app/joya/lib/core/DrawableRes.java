/*
 * Re-exports the generated drawable ids of the default background, the three default images and
 * the female and male icons as constants.
 */
package app.joya.lib.core;

import com.obrera.live.joya.R;

/** Holds resource ids of the shared base views (gender-age badge, check-in item, image loading). */
public final class DrawableRes {
    public static final int defaultBackground = R.drawable.default_background;
    public static final int defaultImage = R.drawable.default_image;
    public static final int defaultImageA = R.drawable.default_image_a;
    public static final int defaultImageB = R.drawable.default_image_b;
    public static final int femaleIcon = R.drawable.female_icon;
    public static final int maleIcon = R.drawable.male_icon;
}
