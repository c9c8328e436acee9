/*
 * Re-exports the generated view ids of the shared list screen: the header container, the list and
 * the swipe-refresh layout.
 */
package app.joya;

import com.obrera.live.joya.R;

/** Holds resource ids of the shared list screens. */
public final class IdRes {
    public static final int header_container = R.id.header_container;
    public static final int recycler_view = R.id.recycler_view;
    public static final int swipe_refresh_layout = R.id.swipe_refresh_layout;
}
