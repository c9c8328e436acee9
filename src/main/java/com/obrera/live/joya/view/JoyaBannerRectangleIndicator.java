/*
 * Draws a banner indicator as a row of equal rounded bars spanning a fixed width, with the current
 * page's bar in the selected color and the rest in the normal color. The width is fixed once in
 * the constructor from the screen width, and onMeasure reports that same width so layout matches
 * what onDraw paints.
 */
package com.obrera.live.joya.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import app.joya.ui.JoyaUtils;

import com.torrorio.joya.base.JoyaApp;
import com.youth.banner.indicator.BaseIndicator;
import com.youth.banner.util.BannerUtils;

public class JoyaBannerRectangleIndicator extends BaseIndicator {
    public final RectF indicatorRect = new RectF();
    public final int indicatorSpacing;
    public final int totalWidth;

    public JoyaBannerRectangleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JoyaBannerRectangleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        indicatorSpacing = (int) BannerUtils.dp2px(10);
        int horizontalMargin = JoyaUtils.dpToPx(JoyaApp.appContext, 60);
        int innerMargin = (int) BannerUtils.dp2px(15);
        // Screen width minus a 60 dp margin and two 15 dp insets; JoyaApp.screenWidth must already
        // be set, which happens in the application's onCreate.
        totalWidth = JoyaApp.screenWidth - horizontalMargin - innerMargin * 2;
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = config.getIndicatorSize();
        // A single page, or none, gets no bars.
        if (count <= 1) {
            return;
        }
        // Integer division: 810 px, 3 bars and 30 px spacing give (810 - 60) / 3 = 250 px each,
        // and any leftover pixels stay blank at the right.
        int itemWidth = (totalWidth - (count - 1) * indicatorSpacing) / count;

        float startLeft = 0;
        for (int i = 0; i < count; i++) {
            mPaint.setColor(config.getCurrentPosition() == i ? config.getSelectedColor() :
                    config.getNormalColor());
            indicatorRect.set(startLeft, 0, startLeft + itemWidth, config.getHeight());
            startLeft += (itemWidth + indicatorSpacing);
            canvas.drawRoundRect(indicatorRect, config.getRadius(), config.getRadius(), mPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = config.getIndicatorSize();
        // With one page or none, the base measurement is kept.
        if (count <= 1) {
            return;
        }
        setMeasuredDimension(totalWidth, config.getHeight());
    }
}
