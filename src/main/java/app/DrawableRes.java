/*
 * Re-exports three generated drawable ids, two row backgrounds and home_diximao, so code in this
 * package can name them without the app's R.
 */
package app;

import com.obrera.live.joya.R;

/** Holds resource ids of the app's shared dialogs, emoticon panel and chat helpers. */
public final class DrawableRes {
    /**
     * A pair of row backgrounds, one for the normal state and one for the selected state.
     */
    public static final int bg_item_normal = R.drawable.bg_item_normal;
    public static final int bg_item_selected = R.drawable.bg_item_selected;
    public static final int home_diximao = R.drawable.home_diximao;
}
