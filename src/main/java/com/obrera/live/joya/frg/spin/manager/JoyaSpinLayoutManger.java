/*
 * Makes programmatic smooth scrolling of a RecyclerView run at a fixed pace by giving
 * LinearSmoothScroller its own per-pixel speed, while the scroll direction still comes from
 * LinearLayoutManager.
 */
package com.obrera.live.joya.frg.spin.manager;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class JoyaSpinLayoutManger extends LinearLayoutManager {

    /**
     * 越小越快，设置0时，表现为瞬间移动，动画失效
     */
    public final float speedFactor;

    public JoyaSpinLayoutManger(Context context) {
        super(context);
        final float density = context.getResources().getDisplayMetrics().density;
        // Scaled by density so that the division in the speed callback cancels it, leaving 0.2 ms
        // per pixel on any screen.
        speedFactor = .2f * density;
    }

    //自定义滚动速度
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel: at density 3, 0.6 / 3 = 0.2, so a 1000 px scroll takes
                // about 200 ms.
                return speedFactor / displayMetrics.density;
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return JoyaSpinLayoutManger.this.computeScrollVectorForPosition(targetPosition);
            }
        };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
