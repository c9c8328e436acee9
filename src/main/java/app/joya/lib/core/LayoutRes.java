/*
 * Re-exports the generated layout ids of the check-in item and the gender-age badge as constants.
 */
package app.joya.lib.core;

import com.obrera.live.joya.R;

/** Holds resource ids of the shared base views (gender-age badge, check-in item, image loading). */
public final class LayoutRes {
    public static final int checkInItem = R.layout.check_in_item;
    public static final int genderAge = R.layout.gender_age;
}
