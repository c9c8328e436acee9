/*
 * Copies the R.id values of the follow, block and call-history list views into constants for this
 * package.
 */
package app.live.main.feature;

import com.obrera.live.joya.R;

/** Holds resource ids of the follow, block and call-history lists. */
public final class ViewIds {
    public static final int recycler_view = R.id.recycler_view;
    public static final int swipe_refresh = R.id.swipe_refresh;
    public static final int title_bar = R.id.title_bar;
}
