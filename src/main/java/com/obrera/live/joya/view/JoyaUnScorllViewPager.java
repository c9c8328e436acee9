/*
 * ViewPager that ignores user touch, so pages change only when code calls setCurrentItem, which
 * animates or jumps according to scrollEnabled.
 */
package com.obrera.live.joya.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class JoyaUnScorllViewPager extends ViewPager {
    //切换页面时是否平滑滚动
    public boolean scrollEnabled = true;

    public JoyaUnScorllViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting lets child views still receive touches, while a swipe can never
        // begin.
        return false;
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Not consuming events lets them fall back to the parent.
        return false;
    }


    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    /**
     * 按 scrollEnabled 决定切换时是否带动画
     */
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, scrollEnabled);
    }

}
