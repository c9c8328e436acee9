/*
 * Full-screen popup that shows the state of a video call: connecting, declined, canceled, ready,
 * or a countdown. Each state method swaps between an avatar image and a placeholder and sets the
 * status text. Connecting, declined, canceled and countdown set a busy flag, and showReady clears
 * it. Once showCountdown has run, the inCountdown flag makes later showReady calls only clear busy
 * and leave the countdown on screen, because nothing in this class sets it back to false.
 */
package app.emoticon.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torrorio.joya.base.tools.img.JoyaImageLoadUtil;

import app.ChatIconRes;
import app.LayoutIds;
import app.StringIds;
import app.ViewIds;

public class CallStatusPopup extends PopupWindow {

    public final Context context;

    public TextView statusText;

    public ImageView avatarView;

    public TextView timerText;

    public TextView countdownText;

    public ImageView placeholderView;

    /**
     * Set by showCountdown; while true, showReady leaves the views untouched.
     */
    public boolean inCountdown;

    /**
     * True while a connecting, declined, canceled or countdown state is shown, and cleared by
     * showReady; changed only through the synchronized markBusy and markIdle.
     */
    public boolean busy = false;

    public CallStatusPopup(Context context) {
        super(context);
        // Inflated with a null parent, so the layout root's own size params are not applied; the
        // width and height set below decide the popup's size.
        final View view = LayoutInflater.from(context).inflate(LayoutIds.popup_call_status, null);

        setContentView(view);

        this.context = context;
        inCountdown = false;

        statusText = view.findViewById(ViewIds.call_status_text);
        avatarView = view.findViewById(ViewIds.call_avatar);
        timerText = view.findViewById(ViewIds.call_timer_text);
        countdownText = view.findViewById(ViewIds.call_countdown_text);
        placeholderView = view.findViewById(ViewIds.call_placeholder);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        this.setTouchable(true);
        // Fully transparent, so only the inflated layout is visible.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * Synchronized on the popup, like markIdle, so the busy flag changes one caller at a time.
     */
    public final synchronized void markBusy() {
        if (!busy) {
            busy = true;
        }
    }

    public void hideAvatar() {
        avatarView.setVisibility(View.INVISIBLE);
        placeholderView.setVisibility(View.VISIBLE);
    }

    public final synchronized void markIdle() {
        if (busy) {
            busy = false;
        }
    }

    public void setTimerText(String text) {
        // The caller passes only the seconds part, e.g. "07" is shown as 00:07.
        timerText.setText("00:" + text);
    }

    public void showAvatar() {
        avatarView.setVisibility(View.VISIBLE);
        placeholderView.setVisibility(View.INVISIBLE);
    }

    public void showConnecting() {
        hideAvatar();
        statusText.setText(StringIds.call_connecting);
        markBusy();
    }

    public void showDeclined() {
        hideAvatar();
        countdownText.setVisibility(View.INVISIBLE);
        statusText.setText(StringIds.call_declined);
        markBusy();
    }

    public void showCanceled() {
        hideAvatar();
        timerText.setVisibility(View.INVISIBLE);
        statusText.setText(StringIds.call_canceled);
        markBusy();
    }

    public void showReady() {
        markIdle();

        // After a countdown has started, this call only clears busy and keeps the countdown
        // visible.
        if (inCountdown) {
            return;
        }

        showAvatar();
        countdownText.setVisibility(View.INVISIBLE);
        timerText.setVisibility(View.VISIBLE);
        statusText.setText(StringIds.call_ready);
        // Plays the ready animation in the avatar view that showAvatar just made visible.
        JoyaImageLoadUtil.loadGif(context, avatarView, ChatIconRes.call_ready_anim);
    }

    public void showCountdown(int secondsLeft) {
        inCountdown = true;
        // Both avatar and placeholder are hidden so the number stands alone, e.g. secondsLeft 3
        // shows "3".
        avatarView.setVisibility(View.INVISIBLE);
        placeholderView.setVisibility(View.INVISIBLE);
        countdownText.setText(String.valueOf(secondsLeft));
        countdownText.setVisibility(View.VISIBLE);
        statusText.setText(StringIds.call_ready);
        timerText.setVisibility(View.INVISIBLE);
        markBusy();
    }

    public void onTick(int seconds) {
    }

    @Override
    public void showAsDropDown(View anchor) {
        // From API 24 a full-height popup would cover the anchor; limit it to the space below.
        if (Build.VERSION.SDK_INT >= 24) {
            // The height is the screen height minus the anchor's bottom edge in screen
            // coordinates, e.g. 1920 - 300 = 1620 pixels for an anchor ending at y 300.
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }

        super.showAsDropDown(anchor);
    }

}
