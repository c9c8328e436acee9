/*
 * Asks the user for a star rating and shows a feedback box when the rating is below four stars.
 * Submitting closes the dialog, shows a toast and writes a store counter. For four stars or more
 * it also opens the app's store page, except in debug builds. showIfNeeded decides whether to show
 * the dialog after a call, and show2 records the time before showing it.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.appcompat.widget.AppCompatRatingBar;

import app.IdRes;
import app.LayoutRes;
import app.StringRes;
import app.StyleIds;
import app.core.AppConfig;
import app.joya.ui.JoyaUtils;
import app.storage.KeyValueStore;

public class RatingDialog extends Dialog {
    public EditText feedbackInput;
    public AppCompatRatingBar ratingBar;

    public final void initViews() {
        feedbackInput = findViewById(IdRes.input_feedback);
        ratingBar = findViewById(IdRes.rb_rating);
        ratingBar.setOnRatingBarChangeListener((RatingBar ratingBar, float rating, boolean fromUser) -> {
            onRatingChanged(ratingBar, rating, fromUser);
        });
        findViewById(IdRes.btn_review).setOnClickListener(view -> {
            onSubmitClick(view);
        });
        findViewById(IdRes.btn_cancel).setOnClickListener(view -> {
            onCancelClick(view);
        });
    }

    private void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
        // The feedback box is shown for ratings below 4: a rating of 3.5 shows it and 4.0 hides
        // it.
        feedbackInput.setVisibility(rating < 4.0 ? View.VISIBLE : View.GONE);
    }

    private void onSubmitClick(View view) {
        dismiss();
        JoyaUtils.showToast(getContext().getString(StringRes.review_submitted));
        // This value is written on every submit, whatever the rating.
        KeyValueStore.writeInt("joya_rating_dialog_count", 999);
        // Uses the same threshold of 4 as the feedback box, so the store page opens exactly when
        // the feedback box was hidden.
        if (ratingBar.getRating() >= 4.0f) {
            if (AppConfig.DEBUG) {
                JoyaUtils.showToast("debug dev can not be opened");
            } else {
                JoyaUtils.openGooglePlay(getContext(), getContext().getPackageName());
            }
        }
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    public RatingDialog(Context context) {
        super(context, StyleIds.app_common_confirm_dialog_style);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.dialog_rating);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // Has to run after setContentView, because it looks up views in the layout that call
        // inflated.
        initViews();
    }

    public static void show2(Activity activity) {
        // Stores the current epoch millis under this key each time the dialog is shown.
        KeyValueStore.writeLong("jy_rating_dialog_pop_today", System.currentTimeMillis());
        new RatingDialog(activity).show();
    }

    // Always shows after the first video call, later only for calls outside 15..120.
    public static void showIfNeeded(Activity activity, long duration) {
        try {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            // While the key reads 0, the dialog is shown and 999 is written, so this branch runs
            // only once.
            if (KeyValueStore.readInt("jy_rating_dialog_first_video_call") == 0) {
                KeyValueStore.writeInt("jy_rating_dialog_first_video_call", 999);
                show2(activity);
                return;
            }
            // Bounds are exclusive: a duration of 60 skips the dialog, while 15 or 120 show it.
            if (duration > 15 && duration < 120) {
                return;
            }
            show2(activity);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
