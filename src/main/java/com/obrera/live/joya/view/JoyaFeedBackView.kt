/*
 * A ConstraintLayout that inflates its own content and follows the finger inside its parent,
 * clamped to the parent's measured size, and on release slides horizontally to the left or right
 * edge. ACTION_DOWN stores the parent's width, height and window top, and ACTION_MOVE and
 * ACTION_UP both rely on those values. A release whose last tracked point stays within clickSlop
 * of the press point on both axes calls the registered ClickCallback. Attributes read at
 * construction turn edge snapping and dragging on or off.
 */
package com.obrera.live.joya.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.animation.AnticipateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import com.obrera.live.joya.R
import com.torrorio.joya.base.init.util.ScreenUtil
import kotlin.math.abs

class JoyaFeedBackView(context: Context, attr: AttributeSet?) :
    ConstraintLayout(context, attr) {
    private var lastTouchX = 0f
    private var lastTouchY = 0f
    private var parentWindowTop = 0
    private var maxWidth = 0
    private var maxHeight = 0
    private var snapToEdge = true
    private var draggable = true
    /**
     * The 20 set here is replaced in initAttributes by 10dp converted to pixels.
     */
    private var clickSlop = 20
    private var clickCallback: ClickCallback? = null
    private var downTouchX = 0f
    private var downTouchY = 0f
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null && draggable) {
            val rawX = event.rawX
            val rawY = event.rawY
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // request parent not deal with the event
                    requestDisallowInterceptTouchEvent(true)
                    lastTouchX = rawX
                    lastTouchY = rawY
                    downTouchX = rawX
                    downTouchY = rawY
                    // Parent bounds are re-read on every press, so a resized parent is picked up
                    // on the next drag; a non-ViewGroup parent keeps the previous values.
                    val parent = parent
                    if (parent is ViewGroup) {
                        val location = IntArray(2)
                        parent.getLocationInWindow(location)
                        maxWidth = parent.measuredWidth
                        maxHeight = parent.measuredHeight
                        parentWindowTop = location[1]
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    // Moves outside the parent's range are dropped without updating lastTouchX/Y,
                    // so the next accepted move applies the whole distance covered since the last
                    // accepted point.
                    if (rawX < 0 || rawX > maxWidth || rawY < parentWindowTop || rawY > parentWindowTop + maxHeight) {
                        // is out range
                    } else {
                        // The delta is taken from the previous accepted point, so the view moves
                        // step by step with the finger rather than jumping to it.
                        val deltaX = rawX - lastTouchX
                        val deltaY = rawY - lastTouchY
                        var newX = x + deltaX
                        var newY = y + deltaY
                        val minLeft = 0f
                        // Example: a 1080px-wide parent and a 200px-wide view give maxRight 880,
                        // so a newX of 950 is clamped to 880.
                        val maxRight = maxWidth - width
                        val maxBottom = maxHeight - height
                        val minTop = 0f
                        if (newX < minLeft) {
                            newX = minLeft
                        } else if (newX > maxRight) {
                            newX = maxRight.toFloat()
                        }
                        if (newY < minTop) {
                            newY = minTop
                        } else if (newY > maxBottom) {
                            newY = maxBottom.toFloat()
                        }
                        x = newX
                        y = newY
                        lastTouchX = rawX
                        lastTouchY = rawY
                    }
                }
                MotionEvent.ACTION_UP -> {
                    if (snapToEdge) {
                        val center = maxWidth / 2
                        // The side is chosen from the last accepted touch x, not the view's x:
                        // with a center of 540, lastTouchX 300 animates to x 0.
                        val animate = if (lastTouchX <= center) {
                            animate().setInterpolator(AnticipateInterpolator()).setDuration(500L)
                                .x(0f)
                        } else {
                            animate().setInterpolator(AnticipateInterpolator()).setDuration(500L)
                                .x(maxWidth.toFloat() - width)
                        }
                        animate.start()
                    }
                    // The click test compares the press point with the last accepted move point,
                    // so a short tap with no accepted moves counts as a click.
                    if (abs(downTouchX - lastTouchX) < clickSlop && abs(
                            downTouchY - lastTouchY
                        ) < clickSlop
                    ) {
                        clickCallback?.onClick()
                    }
                }
            }
        }
        // While draggable, every event is consumed so the rest of the gesture keeps arriving here.
        return if (draggable) {
            draggable
        } else {
            super.onTouchEvent(event)
        }
    }

    fun setClickFilter(clickJoya: ClickCallback) {
        this.clickCallback = clickJoya
    }

    fun initAttributes(context: Context, attr: AttributeSet?) {
        if (attr != null) {
            val attributes =
                context.obtainStyledAttributes(attr, R.styleable.JoyaDragSmallFrameLayout)
            // index 0: snap to the nearest side on release
            snapToEdge =
                attributes.getBoolean(0, true)
            // index 1: allow dragging
            draggable =
                attributes.getBoolean(1, true)
            // The TypedArray must be recycled after its values are read.
            attributes.recycle()
        }
        // set click slop
        clickSlop = ScreenUtil.dpToPx(context, 10)
    }

    interface ClickCallback {
        fun onClick()
    }

    init {
        // Attributes are read before inflation, so the drag and snap settings are in place before
        // any touch arrives.
        initAttributes(context, attr)
        LayoutInflater.from(context).inflate(R.layout.e_, this, true)
    }
}
