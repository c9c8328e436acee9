/*
 * Re-exports generated layout ids of the confirm, rating and violation dialogs and of two list
 * rows, so callers inflate them through this package.
 */
package app;

import com.obrera.live.joya.R;

/** Holds resource ids of the app's shared dialogs, emoticon panel and chat helpers. */
public final class LayoutRes {
    /**
     * Dialog layouts; the two entries below are row layouts for a gift grid and a plain text list.
     */
    public static final int dialog_confirm = R.layout.dialog_confirm;
    public static final int dialog_rating = R.layout.dialog_rating;
    public static final int dialog_violation = R.layout.dialog_violation;
    public static final int item_gift_grid_gift = R.layout.item_gift_grid_gift;
    public static final int item_text_list = R.layout.item_text_list;
}
