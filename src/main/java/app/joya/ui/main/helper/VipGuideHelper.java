/*
 * Shows a tip dialog telling someone who is already a VIP member that no purchase is needed; the
 * class only offers this static call.
 */
package app.joya.ui.main.helper;

import android.content.Context;

import app.R;
import app.dialog.TipDialog;

/**
 * Tells a user who is already a VIP member that no VIP purchase is needed.
 */
public final class VipGuideHelper {

    private VipGuideHelper() {
    }

    public static void show(Context context) {
        TipDialog.showTip(context, R.string.vip_already_member);
    }
}
