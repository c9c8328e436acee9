/*
 * Re-exports the generated drawable id of the confirm image.
 */
package app.joya.client.core;

import com.obrera.live.joya.R;

/** Holds resource ids of the recharge, bonus, SVGA and image-confirm dialogs. */
public final class DrawableRes {
    public static final int img_confirm = R.drawable.img_confirm;
}
