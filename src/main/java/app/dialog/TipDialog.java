/*
 * Provides a reusable message dialog with an optional title, content text and one or two buttons,
 * plus static helpers for common cases. create shows the dialog at once unless the activity is
 * finishing or destroyed. The first show runs onCreate, which finds the views, so the chainable
 * setters called afterwards only take effect on a dialog that was shown. Each button click
 * dismisses first and then calls its listener, and back or an outside touch never closes the
 * dialog.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;

import app.R;

/**
 * 文本对话框
 */
public class TipDialog extends Dialog {
    /**
     * A null listener means the button only closes the dialog.
     */
    public OnButtonClickListener negativeListener;
    public OnButtonClickListener positiveListener;
    public TextView positiveButton;
    public TextView negativeButton;
    public TextView contentText;
    public TextView titleText;
    public View divider;



    /**
     * 创建对话框，Activity 可用时显示
     * @param context
     * @return
     */
    public static TipDialog create(Context context) {
        // For a finishing or destroyed activity the dialog is returned unshown, so its views stay
        // null and later setters do nothing. A context that is not an activity is always shown.
        TipDialog tipDialog = new TipDialog(context);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return tipDialog;
            }
        }
        tipDialog.show();
        return tipDialog;
    }

    /**
     * 显示登录过期信息
     */
    public static void showReLoginDialog(Activity activity) {
        // The OK button is the only way out: it posts the re-login event and finishes the
        // activity.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        TipDialog dialog = TipDialog.create(activity);
        dialog.setTitleText(R.string.relogin_title);
        dialog.setContent(R.string.relogin_message);
        dialog.setNegativeText(R.string.ok);
        dialog.setNegativeListener(() -> {
            LiveEventBus.get("jy_re_login_event").post("relogin");
            activity.finish();
        });
    }

    public TipDialog(Context context) {
        super(context, R.style.CommonDialog);
    }

    public static TipDialog showTip(Context context, int msg) {
        // Returns null for a null context; otherwise a dialog with the message and a single OK
        // button.
        if (context == null) return null;
        TipDialog dialog = TipDialog.create(context);
        dialog.setContent(msg);
        dialog.setNegativeText(R.string.ok);
        return dialog;
    }

    /**
     * Only the negative button gets a listener; the positive button just closes the dialog.
     */
    public static TipDialog showWithButtons(Context context, int msg, int positive, int negative, OnButtonClickListener negativeListener) {
        TipDialog dialog = TipDialog.create(context);
        dialog.setContent(msg);
        dialog.setPositiveText(positive);
        dialog.setNegativeText(negative);
        dialog.setNegativeListener(negativeListener);
        return dialog;
    }

    public static TipDialog showConfirm(Context context, int msg, OnButtonClickListener listener) {
        TipDialog dialog = TipDialog.create(context);
        dialog.setContent(msg);
        dialog.setNegativeText(R.string.ok);
        dialog.setNegativeListener(listener);
        return dialog;
    }

    public static TipDialog showMessage(Context context, String msg, OnButtonClickListener listener) {
        TipDialog dialog = TipDialog.create(context);
        dialog.setContent(msg);
        dialog.setNegativeText(R.string.ok);
        dialog.setNegativeListener(listener);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jy_dialog_tip);
        divider = findViewById(R.id.btn_divide);
        titleText = findViewById(R.id.title);
        contentText = findViewById(R.id.msg);
        positiveButton = findViewById(R.id.positive);
        negativeButton = findViewById(R.id.negative);
        // Back and outside touches do not close it; only the buttons or a dismiss call do.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        positiveButton.setOnClickListener(this::onPositiveClick);
        negativeButton.setOnClickListener(this::onNegativeClick);

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void onPositiveClick(View view) {
        // The dialog is already dismissed when the listener runs, so a listener that finishes the
        // activity or opens another dialog does so with this one closed.
        dismiss();
        OnButtonClickListener listener = positiveListener;
        if (listener != null) {
            listener.onClick();
        }
    }

    private void onNegativeClick(View view) {
        dismiss();
        OnButtonClickListener listener = negativeListener;
        if (listener != null) {
            listener.onClick();
        }
    }

    /**
     * The int overloads resolve the string resource and the default colour, then pass everything
     * to setContent(String, int).
     */
    public TipDialog setContent(int msg) {
        setContent(msg, R.color.tip_content);
        return this;
    }

    public TipDialog setContent(int msg, int color) {
        setContent(getContext().getString(msg), color);
        return this;
    }

    public TipDialog setContent(String msg) {
        setContent(msg, R.color.tip_content);
        return this;
    }

    public TipDialog setContent(String msg, int color) {
        if (contentText != null) {
            // color is a colour resource id and is resolved through the context's resources.
            contentText.setTextColor(getContext().getResources().getColor(color));
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(msg);
        }
        return this;
    }

    public TipDialog setNegativeText(int negative) {
        setNegativeText(negative, R.color.tip_negative);
        return this;
    }

    public TipDialog setNegativeText(int negative, int color) {
        setNegativeText(getContext().getString(negative), color);
        return this;
    }

    public TipDialog setNegativeText(String negative) {
        setNegativeText(negative, R.color.tip_negative);
        return this;
    }

    public TipDialog setNegativeText(String negative, int color) {
        // Makes the button visible as well as setting its label.
        if (negativeButton != null) {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(negative);
            negativeButton.setTextColor(getContext().getResources().getColor(color));
        }
        return this;
    }

    public TipDialog setPositiveText(int textId) {
        setPositiveText(textId, R.color.tip_positive);
        return this;
    }

    public TipDialog setPositiveText(int textId, int color) {
        setPositiveText(getContext().getString(textId), color);
        return this;
    }

    public TipDialog setPositiveText(String text) {
        setPositiveText(text, R.color.tip_positive);
        return this;
    }

    public TipDialog setPositiveText(String text, int color) {
        if (positiveButton != null) {
            positiveButton.setVisibility(View.VISIBLE);
            // Showing the positive button also reveals the divider view.
            divider.setVisibility(View.VISIBLE);
            positiveButton.setText(text);
            positiveButton.setTextColor(getContext().getResources().getColor(color));
        }
        return this;
    }

    @Override
    public void setTitle(int titleId) {
        // Sends Dialog's own setTitle to the custom title view, with the default title colour.
        setTitleText(titleId);
    }

    public TipDialog setTitleText(int titleId) {
        setTitleText(titleId, R.color.tip_title);
        return this;
    }

    public TipDialog setTitleText(int titleId, int color) {
        setTitleText(getContext().getString(titleId), color);
        return this;
    }

    public TipDialog setTitleText(String title, int color) {
        if (titleText != null) {
            titleText.setTextColor(getContext().getResources().getColor(color));
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(title);
        }
        return this;
    }

    public TipDialog setNegativeListener(OnButtonClickListener listener) {
        negativeListener = listener;
        return this;
    }

    public TipDialog setPositiveListener(OnButtonClickListener listener) {
        positiveListener = listener;
        return this;
    }

    /**
     * Takes no arguments; the click handlers call it after dismissing.
     */
    public interface OnButtonClickListener {

        void onClick();
    }
}
