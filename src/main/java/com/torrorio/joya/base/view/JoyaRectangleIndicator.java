/*
 * Banner page indicator drawn as a row of rounded rectangles. The current page uses the selected
 * width and colour, and the other pages use the normal ones. Sizes, colours and spacing come from
 * the inherited config, and drawing uses the inherited mPaint. With one page or none, onDraw and
 * onMeasure leave everything to the superclass.
 */
package com.torrorio.joya.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.youth.banner.indicator.BaseIndicator;

public class JoyaRectangleIndicator extends BaseIndicator {

    public RectF indicatorRect = new RectF();

    public JoyaRectangleIndicator(Context context) {
        this(context, null);
    }

    public JoyaRectangleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JoyaRectangleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int count = config.getIndicatorSize();
        if (count <= 1) return;


        //长指示器X坐标，一个圆点的时候，不用绘制移动指示器
        float selectedRect = 0;
        for (int i = 0; i < count; i++) {
            mPaint.setColor(config.getCurrentPosition() == i ? config.getSelectedColor() : config.getNormalColor());

            int indicatorRectWidth = config.getCurrentPosition() == i ? config.getSelectedWidth() : config.getNormalWidth();

            indicatorRect.set(selectedRect, 0, selectedRect + indicatorRectWidth, config.getHeight());
            // Example: normal width 10, selected width 20, spacing 5, three pages, current page 1.
            // The rectangles span 0–10, 15–35 and 40–50, which matches the width onMeasure gives:
            // 2*5 + 2*10 + 20 = 50.
            selectedRect += indicatorRectWidth + config.getIndicatorSpace();

            canvas.drawRoundRect(indicatorRect, config.getRadius(), config.getRadius(), mPaint);
        }
    }

    @Override
    @SuppressWarnings("SuspiciousNameCombination")
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int count = config.getIndicatorSize();
        if (count <= 1) return;

        //长指示器
        setMeasuredDimension((count - 1) * config.getIndicatorSpace() +
                        (count - 1) * config.getNormalWidth() +
                        config.getSelectedWidth(),
                config.getHeight());
    }
}
