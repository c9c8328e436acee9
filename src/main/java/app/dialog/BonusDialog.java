/*
 * Shows a non-cancelable dialog whose subtitle has the value 60 drawn larger and tinted.
 * showIfEligible checks the session's user info to decide whether to show it at all. onCreate
 * inflates the layout before initViews looks up its views and wires the close button, which is the
 * only way out.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import app.core.UserSession;

import app.joya.client.core.IdRes;
import app.joya.client.core.LayoutRes;
import app.joya.client.core.StringRes;
import app.joya.client.core.StyleIds;

public class BonusDialog extends Dialog {
    public BonusDialog(Context context) {
        super(context, StyleIds.dialog_theme);
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    public static void showIfEligible(Context context) {
        // Shows only when total cost is exactly zero and balance is at least 60. For example,
        // balance 60 with cost 0 shows the dialog, while balance 59 or any nonzero cost does not.
        if (UserSession.getInstance().getUserInfo().getTotalCost() == 0 && UserSession.getInstance().getUserInfo().getBalance() >= 60) {
            new BonusDialog(context).show();
        }
    }

    public final void initViews() {
        TextView tvSubtitle = findViewById(IdRes.tv_subtitle);
        String text = getContext().getString(StringRes.bonus_tip, "60");
        // The formatted text must contain "60", or indexOf gives -1 and setSpan is handed a
        // negative start.
        int firstIndex = text.indexOf("60");
        SpannableString spannable = new SpannableString(text);
        // Both spans run from firstIndex to firstIndex + 2, which are exactly the two characters
        // of "60".
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#A68AF2")), firstIndex, firstIndex + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(new RelativeSizeSpan(1.4f), firstIndex, firstIndex + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvSubtitle.setText(spannable);
        findViewById(IdRes.btn_close).setOnClickListener(v -> onCloseClick(v));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.dialog_bonus);
        initViews();
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
