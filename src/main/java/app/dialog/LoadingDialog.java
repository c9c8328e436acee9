/*
 * Shows a centred loading dialog with an optional message line that neither back nor an outside
 * touch can close. hideMessage is read only in onCreate, so it must be set before the first show.
 * setMessage depends on the text view that onCreate finds.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.R;

public class LoadingDialog extends Dialog {
    public TextView textView;
    public boolean hideMessage = false;

    public LoadingDialog(Context context) {
        super(context, R.style.CommonDialog);
    }

    /**
     * 设置显示的文字
     */
    public void setMessage(String text) {
        textView.setText(text);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jy_dialog_loading);
        textView = findViewById(R.id.msg);
        textView.setVisibility(hideMessage ? View.GONE : View.VISIBLE);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        // Only a dismiss call from code closes it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
