/*
 * Re-exports the generated view ids of the age text, the gender icon, the badge background, and
 * the check-in item's background and check mark as constants.
 */
package app.joya.lib.core;

import com.obrera.live.joya.R;

/** Holds resource ids of the shared base views (gender-age badge, check-in item, image loading). */
public final class IdRes {
    public static final int ageText = R.id.ageText;
    public static final int checkInBackground = R.id.checkInBackground;
    public static final int checkInCheckMark = R.id.checkInCheckMark;
    public static final int genderAgeBackground = R.id.genderAgeBackground;
    public static final int genderIcon = R.id.genderIcon;
}
