/*
 * Re-exports the generated style id of the common confirm dialog.
 */
package app;

import com.obrera.live.joya.R;

/** Holds resource ids of the app's shared dialogs, emoticon panel and chat helpers. */
public final class StyleIds {
    public static final int app_common_confirm_dialog_style = R.style.app_common_confirm_dialog_style;
}
