/*
 * Re-exports the generated style id of the dialog theme as a constant.
 */
package app.joya.client.core;

import com.obrera.live.joya.R;

/** Holds resource ids of the recharge, bonus, SVGA and image-confirm dialogs. */
public final class StyleIds {
    public static final int dialog_theme = R.style.dialog_theme;
}
