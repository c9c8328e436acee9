/*
 * Re-exports three generated layout ids, for the emoticon panel, its item and the call-status
 * popup.
 */
package app;

import com.obrera.live.joya.R;

/** Holds resource ids of the app's shared dialogs, emoticon panel and chat helpers. */
public final class LayoutIds {
    public static final int fragment_emoticon = R.layout.fragment_emoticon;
    public static final int item_emoticon = R.layout.item_emoticon;
    public static final int popup_call_status = R.layout.popup_call_status;
}
