/*
 * A ViewPager that swallows the IllegalArgumentException its touch interception can throw during a
 * multi-finger gesture, so the app keeps running.
 */
package com.obrera.live.joya.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Swipeable ViewPager for zoomable photo pages. A pinch on a PhotoView page can make ViewPager's
 * touch handling throw IllegalArgumentException (pointer index out of range); such an event is
 * not intercepted instead of crashing.
 */
public class JoyaHackyViewPager extends ViewPager {

    public JoyaHackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves this event to the child page, such as the zoomed photo, and
            // the next event is handled normally.
            return false;
        }
    }
}
