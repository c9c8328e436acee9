/*
 * Shows a TipDialog that asks to confirm a hang-up and passes the two outcomes to a Listener.
 */
package app.dialog;

import android.app.Activity;

import app.R;

/**
 * Asks to confirm hanging up a call that is not connected yet.
 */
public final class ConfirmDialog3 {

    private ConfirmDialog3() {
    }

    /**
     * The confirm button reports onConfirm, the cancel button onCancel; either one closes the
     * dialog first.
     */
    public static void show(Activity activity, Listener listener) {
        // showWithButtons takes listener::onConfirm, and setPositiveListener on the returned
        // dialog takes listener::onCancel; which button runs each one is set inside TipDialog.
        TipDialog.showWithButtons(activity, R.string.confirm_hang_up, R.string.cancel, R.string.ok, listener::onConfirm)
                .setPositiveListener(listener::onCancel);
    }

    /**
     * Implemented by the caller; each method receives one outcome of the dialog.
     */
    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}
