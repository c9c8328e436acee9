/*
 * CardView with separate corner radii. The constructor zeroes the card's uniform radius and reads
 * one radius for each corner from the attributes. onDraw clips the canvas to a rounded-rectangle
 * path built from those four values before the card draws itself.
 */
package com.torrorio.joya.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import app.joya.R;

public class JoyaSingleRadiusCardView extends CardView {

    public float bottomLeftRadius;
    public float bottomRightRadius;
    public float topRightRadius;
    public float topLeftRadius;

    public JoyaSingleRadiusCardView(Context context, AttributeSet attrs) {
        // The two-argument constructor passes R.attr.default_style as the default style attribute.
        this(context, attrs, R.attr.default_style);
    }

    public JoyaSingleRadiusCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Zeroing the built-in radius keeps CardView's own uniform rounding from competing with
        // the per-corner clip.
        setRadius(0);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SingleRadiusCardView);
        topLeftRadius = typedArray.getDimension(R.styleable.SingleRadiusCardView_top_left_radius, 0F);
        topRightRadius = typedArray.getDimension(R.styleable.SingleRadiusCardView_top_right_radius, 0F);
        bottomRightRadius = typedArray.getDimension(R.styleable.SingleRadiusCardView_bottom_right_radius, 0F);
        bottomLeftRadius = typedArray.getDimension(R.styleable.SingleRadiusCardView_bottom_left_radius, 0F);
        // Setting a non-null background also clears the ViewGroup's will-not-draw flag, so onDraw
        // is called. The no-argument ColorDrawable is transparent.
        setBackground(new ColorDrawable());
    }

    /**
     * 获取绘制区域
     *
     * @return 获取绘制区域、并返回
     */
    private RectF getRectF() {
        Rect rect = new Rect();
        this.getDrawingRect(rect);
        return new RectF(rect);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Path path = new Path();
        RectF mDrawF = getRectF();
        // Path.addRoundRect expects an x and a y radius for each corner, clockwise from top-left.
        // Each corner therefore repeats its single value to get circular arcs.
        float[] radius = new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius}; // 左上、右上、右下、左下
        path.addRoundRect(mDrawF, radius, Path.Direction.CW);
        // Intersecting with the path limits everything super.onDraw paints to the rounded shape.
        canvas.clipPath(path, Region.Op.INTERSECT);
        super.onDraw(canvas);
    }
}
