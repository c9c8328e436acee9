/*
 * Turns raw touches on a layout into press, drag-in, drag-out and release events for a
 * TouchCallback, which drives hold-to-record. The DOWN, MOVE, UP and CANCEL actions are consumed
 * so the view keeps receiving the gesture. Any other action falls through to LinearLayout.
 */
package com.torrorio.joya.message.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class JoyaRecordAudioButton extends LinearLayout {
    public TouchCallback listener;

    public JoyaRecordAudioButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JoyaRecordAudioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onPressStart();
                }
                return true;

            // Fires on every move event, not only when the finger crosses the edge, so listeners
            // receive repeated onDragOut or onDragIn calls.
            case MotionEvent.ACTION_MOVE:
                if (isOutside(this, event)) {
                    if (listener != null) {
                        listener.onDragOut();
                    }
                } else {
                    if (listener != null) {
                        listener.onDragIn();
                    }
                }
                return true;

            // A cancelled gesture is reported exactly like a normal lift.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onRelease();
                }
                return true;
        }

        return super.onTouchEvent(event);
    }


    public final boolean isOutside(View viewObject, MotionEvent motionEvent) {
        int[] location = new int[2];
        viewObject.getLocationOnScreen(location);

        // Uses screen coordinates. The top edge has 40 pixels of slack and the bottom edge is not
        // checked. Example: a view at x 100, width 200, y 500. A touch at (150, 470) is inside,
        // (150, 450) and (320, 520) are outside, and (150, 900) is inside.
        return motionEvent.getRawX() < location[0] || motionEvent.getRawX() > location[0] + viewObject.getWidth() || motionEvent.getRawY() < (location[1] - 40);
    }

    public final void setOnVoiceButtonCallBack(TouchCallback smallVoiceButtonCallBack) {
        this.listener = smallVoiceButtonCallBack;
    }

    public interface TouchCallback {
        void onPressStart(); // action down when click on button.

        void onDragIn(); // if touch on the button again.

        void onRelease();

        void onDragOut(); // if drag out the outside of the button
    }
}
