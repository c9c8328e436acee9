/*
 * Shows a confirmation dialog that cannot be cancelled by the back key or an outside touch, so its
 * one button is the only way out; that button dismisses the dialog and then calls the
 * SuccessCallback.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.joya.R;

public class ConfirmDialog2 extends Dialog {
    public ViolationListDialog.SuccessCallback listener;

    public ConfirmDialog2(Context context, ViolationListDialog.SuccessCallback listener) {
        super(context, R.style.DIALOG_THEME);
        this.listener = listener;
        // The layout is set here in the constructor, not in onCreate.
        initView();
    }

    public final void initView() {

        setContentView(R.layout.confirm_dialog);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        findViewById(R.id.CONFIRM_BUTTON).setOnClickListener(view -> onConfirmClick(view));
    }

    private void onConfirmClick(View view) {
        dismiss();
        listener.success();
    }
}
