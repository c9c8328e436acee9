/*
 * Re-exports the generated layout ids of the bonus, confirm, recharge and SVGA dialogs as
 * constants of this package.
 */
package app.joya.client.core;

import com.obrera.live.joya.R;

/** Holds resource ids of the recharge, bonus, SVGA and image-confirm dialogs. */
public final class LayoutRes {
    public static final int dialog_bonus = R.layout.dialog_bonus;
    public static final int dialog_confirm = R.layout.dialog_confirm;
    public static final int dialog_recharge = R.layout.dialog_recharge;
    public static final int dialog_svga = R.layout.dialog_svga;
}
