/*
 * Shows a non-cancelable dialog with a GIF image and cancel and confirm buttons, and reports the
 * choice through an optional Listener. The static show sets the listener before showing. onCreate
 * inflates the layout, then initViews loads the image and wires both buttons. Each button
 * dismisses first and then notifies the listener if one is set.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.torrorio.joya.base.tools.img.JoyaImageLoadUtil;

import app.joya.client.core.DrawableRes;
import app.joya.client.core.IdRes;
import app.joya.client.core.LayoutRes;
import app.joya.client.core.StyleIds;

public class ImageConfirmDialog extends Dialog {
    /**
     * Optional; when it is null, either button only dismisses the dialog.
     */
    public Listener listener;

    public ImageConfirmDialog(Context context) {
        super(context, StyleIds.dialog_theme);
    }

    private void onCancelClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onCancel();
        }
    }

    private void onConfirmClick(View v) {
        // Dismissal happens before the callback, so the dialog is already closed even if the
        // listener throws.
        dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    public static void show(Context context, Listener listener) {
        ImageConfirmDialog dialog = new ImageConfirmDialog(context);
        dialog.setListener(listener);
        dialog.show();
    }

    public final void initViews() {
        JoyaImageLoadUtil.loadGif(getContext(), (ImageView) findViewById(IdRes.iv_image),
                DrawableRes.img_confirm);
        findViewById(IdRes.btn_cancel).setOnClickListener(v -> onCancelClick(v));
        findViewById(IdRes.btn_confirm).setOnClickListener(v -> onConfirmClick(v));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.dialog_confirm);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initViews();
    }

    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}
