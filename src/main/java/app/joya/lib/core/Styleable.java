/*
 * Re-exports the CheckInItemView attribute array, plus the generated indexes of its background and
 * tag attributes within that array, for reading styled attributes.
 */
package app.joya.lib.core;

import com.obrera.live.joya.R;

/** Holds resource ids of the shared base views (gender-age badge, check-in item, image loading). */
public final class Styleable {
    public static final int[] CheckInItemView = R.styleable.CheckInItemView;
    public static final int CheckInItemView_android_background = R.styleable.CheckInItemView_android_background;
    public static final int CheckInItemView_tag = R.styleable.CheckInItemView_tag;
}
