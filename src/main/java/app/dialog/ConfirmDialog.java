/*
 * Shows a modal dialog with one confirm button that closes the dialog and then runs the given
 * callback's success method. Back presses and outside touches are turned off, so that button is
 * the only way to close it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.IdRes;
import app.LayoutRes;
import app.StyleIds;

public class ConfirmDialog extends Dialog {

    public ConfirmDialog(Context context, ViolationListDialog.SuccessCallback callback) {
        super(context, StyleIds.app_common_confirm_dialog_style);
        setContentView(LayoutRes.dialog_confirm);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        findViewById(IdRes.btn_confirm).setOnClickListener(view -> {
            onConfirmClick(callback, view);
        });
    }

    private void onConfirmClick(ViolationListDialog.SuccessCallback callback, View view) {
        dismiss();
        callback.success();
    }
}
