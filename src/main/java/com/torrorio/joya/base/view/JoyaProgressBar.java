/*
 * Circular progress ring. initAttributes reads the colours and stroke width, and initPaints must
 * follow it because it copies those values into the two paints. onMeasure forces a square size.
 * onDraw draws the full track circle, then a round-capped arc proportional to currentPercent /
 * maxPercent. The setters reject out-of-range values instead of clamping them.
 */
package com.torrorio.joya.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import app.joya.R;

/**
 * 圆形进度条
 */
public class JoyaProgressBar extends View {

    public Paint trackPaint;
    public Paint progressPaint;

    /**
     * By default the track is fully transparent, so only the progress arc shows unless track_color
     * is set.
     */
    public int trackColor = 0x00000000;
    public int progressColor = 0xffff0000;
    public int strokeWidth = 10;
    public int maxPercent = 100;
    public int currentPercent = 0;

    public JoyaProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JoyaProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
        initPaints();
    }

    public final float dpToPx(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.JoyaProgressBar);
        this.trackColor = typedArray.getColor(R.styleable.JoyaProgressBar_track_color, this.trackColor);
        this.progressColor = typedArray.getColor(R.styleable.JoyaProgressBar_progress_color, this.progressColor);
        // The field's initial 10 is treated as dp here and converted to pixels, so after this line
        // strokeWidth holds pixels.
        this.strokeWidth = (int) typedArray.getDimension(R.styleable.JoyaProgressBar_stroke_width, dpToPx(this.strokeWidth));
        typedArray.recycle();
    }

    public final void initPaints() {
        // 圆环画笔
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true); //抗锯齿
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(trackColor); //颜色
        trackPaint.setStrokeWidth(strokeWidth);

        // 圆弧画笔
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true); //抗锯齿
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(progressColor); //颜色
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND); //设置如何处理进度条的两端，设置为圆形
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Insetting by half the stroke keeps the stroke, which is centred on the path, from being
        // cut off at the view's edges.
        int circleMargin = strokeWidth / 2;
        int cx = getWidth() / 2;

        RectF rectF = new RectF(circleMargin, circleMargin, getWidth() - circleMargin, getHeight() - circleMargin);
        // cx serves as both the x and the y of the centre. This is correct only because onMeasure
        // makes the view square.
        canvas.drawCircle(cx, cx, cx - circleMargin, trackPaint);

        if (currentPercent == 0) return;
        // Example: 25 of 100 gives 0.25 * 360 = 90°. The sweep starts at angle 0, the 3 o'clock
        // position, and runs clockwise.
        float angle = ((float) currentPercent / maxPercent) * 360;

        canvas.drawArc(rectF, 0, angle, false, progressPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //为了保证在任何情况下不变形，我们选取测量长宽中较小的值
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Taking the smaller of the two available sizes keeps the ring circular instead of
        // stretched.
        int realSize = Math.min(widthSize, heightSize);

        //设置
        setMeasuredDimension(realSize, realSize);
    }

    public synchronized void setmCurrentPercent(int currentPercent) {

        // A value outside 0..maxPercent is ignored and the previous progress stays. Valid values
        // trigger a redraw.
        if (currentPercent < 0 || currentPercent > this.maxPercent) return;
        this.currentPercent = currentPercent;
        invalidate();
    }

    public synchronized void setmMaxPercent(int maxPercent) {
        // This does not redraw and does not recheck currentPercent against the new maximum. The
        // new scale shows at the next draw.
        if (maxPercent < 0) return;
        this.maxPercent = maxPercent;
    }
}
