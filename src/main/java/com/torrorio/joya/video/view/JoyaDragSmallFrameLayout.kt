/*
 * Makes a FrameLayout that follows the finger inside its parent and, on release, can animate to
 * the left or right edge. Two styled attributes, read once at construction, switch snapping and
 * dragging; when dragging is off, touches go to the default FrameLayout handling. Each press
 * records the parent's measured size and window top. Each move turns the change in raw screen
 * coordinates into a new x and y clamped inside the parent. Release compares the last touch with
 * the parent's midline to pick an edge. The position fields are shared across these phases, so
 * moves rely on the values recorded at the preceding press.
 */
package com.torrorio.joya.video.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.animation.AnticipateInterpolator
import android.widget.FrameLayout

/**
 * 一个小巧的容器，可以在父布局范围内拖拽移动，松手后可自动吸附到左右边缘。
 */
class JoyaDragSmallFrameLayout(context: Context, attrs: AttributeSet?) :
        FrameLayout(context, attrs) {

    // 父布局的宽度
    var parentWidth = 0

    // 父布局的高度
    var parentHeight = 0

    /**
     * 父布局在窗口中顶部的y坐标，用于限制拖拽范围。
     */
    var windowTop = 0

    /**
     * 上一次触摸的位置。
     */
    var lastTouchX = 0F
    var lastTouchY = 0F

    /**
     * 自动吸边功能是否开启
     */
    var snapToEdge = true

    /**
     * 是否可拖拽
     */
    var draggable = true

    init {
        initAttributes(context, attrs)
    }

    /**
     * Both flags default to true when no attribute set is given or an attribute is missing. The
     * TypedArray is recycled once both values are read.
     */
    fun initAttributes(context: Context, attributeSet: AttributeSet?) {
        attributeSet?.let { attrs ->
            context.obtainStyledAttributes(attrs, DragLayoutStyleable.attributes)
                .let { typedArray ->
                    snapToEdge =
                        typedArray.getBoolean(DragLayoutStyleable.snapToEdgeIndex, true)
                    draggable =
                        typedArray.getBoolean(DragLayoutStyleable.draggableIndex, true)
                    typedArray.recycle()
                }
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {

        if (event != null && draggable) {
            val positionX = event.rawX
            val positionY = event.rawY
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastTouchX = positionX
                    lastTouchY = positionY
                    // Sizes are refreshed on every press, so a resized parent is picked up at the
                    // next drag. If the parent is not a ViewGroup, the previous values stay,
                    // starting at 0.
                    if (parent is ViewGroup) {
                        val viewGroup = parent as ViewGroup
                        val location = IntArray(2)
                        viewGroup.getLocationInWindow(location)
                        parentWidth = viewGroup.measuredWidth
                        parentHeight = viewGroup.measuredHeight
                        windowTop = location[1]
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    // Raw points left or right of 0..parentWidth, or outside windowTop..windowTop
                    // + parentHeight, are ignored without updating lastTouch. The next accepted
                    // move then applies the whole offset since the last accepted point.
                    if (positionX < 0 || positionX > parentWidth) {
                        // 超出父布局范围，不处理
                    } else if (positionY < windowTop || positionY > parentHeight + windowTop) {
                        // 超出父布局范围，不处理
                    } else {
                        val translateX = positionX - lastTouchX
                        val translateY = positionY - lastTouchY
                        // Example: with parentWidth 1080 and a view 300 wide, maxRight is 780. If
                        // x is 700 and the finger moves 120 px, the result is 820, which is
                        // clamped to 780.
                        var destinationX = x + translateX
                        var destinationY = y + translateY
                        val maxRight = parentWidth - this.width.toFloat()
                        val maxDown = parentHeight - this.height.toFloat()

                        // 横向限制在父布局内
                        if (destinationX < 0F) {
                            destinationX = 0F
                        } else if (destinationX > maxRight) {
                            destinationX = maxRight
                        }
                        // 纵向限制在父布局内
                        if (destinationY < 0F) {
                            destinationY = 0F
                        } else if (destinationY > maxDown) {
                            destinationY = maxDown
                        }
                        x = destinationX
                        y = destinationY

                        lastTouchX = positionX
                        lastTouchY = positionY
                    }
                }
                MotionEvent.ACTION_UP -> {
                    // 判断自动适应边缘滑动功能是否开启
                    if (snapToEdge) {
                        // The midline uses integer halving, so a 1080 parent gives 540. A last
                        // touch at 600 sends the view to x = 1080 − 300 = 780, and a touch at 540
                        // or less sends it to x = 0. The anticipate interpolator pulls slightly
                        // backward before the 500 ms slide.
                        val middle = parentWidth / 2
                        (if (lastTouchX <= middle) {
                            animate().setInterpolator(AnticipateInterpolator())
                                .setDuration(500L).x(0F)
                        } else {
                            animate().setInterpolator(AnticipateInterpolator())
                                .setDuration(500L)
                                .x(parentWidth - this.width.toFloat())
                        }).start()
                    }
                }
            }
        }
        // When draggable, this returns true, consuming the gesture so MOVE and UP events keep
        // arriving. Otherwise the FrameLayout default decides.
        return if (draggable) draggable else super.onTouchEvent(event)
    }


}
