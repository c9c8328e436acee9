package com.torrorio.joya.base.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 自动缩放文本视图
 * 当文本内容长度超出视图宽度时，自动减小字体大小以适应视图宽度
 */
public class JoyaAutoScaleTextView extends AppCompatTextView {
    /** 用于测量文本宽度的画笔 */
    public Paint paint;
    /** 最小字体大小（像素） */
    public float minTextSize;
    /** 最大字体大小（像素） */
    public float maxTextSize;

    /**
     * 构造函数
     * 
     * @param context 上下文
     * @param attrs 布局属性
     */
    public JoyaAutoScaleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造函数
     * 
     * @param context 上下文
     * @param attrs 布局属性
     * @param defStyleAttr 默认样式属性
     */
    public JoyaAutoScaleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        // maxTextSize is the text size at construction time. minTextSize starts at 10 px.
        super(context, attrs, defStyleAttr);
        // 初始化画笔
        paint = new Paint();
        // 设置默认最小字体大小
        minTextSize = 10;
        // 获取初始字体大小作为最大字体大小
        maxTextSize = getTextSize();
    }

    /**
     * 自动缩放文本以适应视图宽度
     * 
     * @param text 需要缩放的文本
     * @param width 视图宽度
     */
    public final void autoScaleText(String text, int width) {
        // 检查参数有效性
        if (width <= 0 || text == null || text.length() == 0) {
            // Also covers construction: getWidth() is 0 then, so this returns before paint is
            // used.
            return;
        }
        
        // 计算可用宽度（减去内边距）
        int availableWidth = width - getPaddingLeft() - getPaddingRight();
        // 设置画笔为当前字体
        paint.set(getPaint());

        // 首先尝试使用最大字体大小
        paint.setTextSize(maxTextSize);
        float textWidth = paint.measureText(text);
        // The fit test here uses <=, while the loop below needs strictly less.
        if (textWidth <= availableWidth) {
            // 如果文本可以完整显示，使用最大字体大小
            setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
            return;
        } else {
            // 逐步减小字体大小直到文本宽度小于可用宽度或达到最小字体大小
            float currentTextSize = maxTextSize;
            // Steps down 2 px per try and can end below minTextSize. With max 15 and min 10 it
            // tries 15, 13, 11 and stops at 9.
            for (; currentTextSize > minTextSize; currentTextSize -= 2) {
                paint.setTextSize(currentTextSize);
                textWidth = paint.measureText(text);
                if (textWidth < availableWidth) {
                    break;
                }
            }
            // 设置字体大小为计算得到的最大适合字体大小
            setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize);
        }
    }

    /**
     * 当视图大小发生变化时重新计算字体大小
     * 
     * @param w 当前宽度
     * @param h 当前高度
     * @param oldw 旧宽度
     * @param oldh 旧高度
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Rescales only when the width changes.
        if (w != oldw) {
            autoScaleText(getText().toString(), w);
        }
    }

    /**
     * 当文本内容发生变化时重新计算字体大小
     * 
     * @param text 新文本内容
     * @param start 起始位置
     * @param lengthBefore 替换前的长度
     * @param lengthAfter 替换后的长度
     */
    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Before layout getWidth() is 0, so nothing happens until onSizeChanged.
        autoScaleText(text.toString(), getWidth());
    }

    /**
     * 设置最小文本大小
     * 
     * @param size 最小文本大小（像素）
     */
    public void setMinTextSize(float size) {
        // Takes effect on the next rescale; the current size is not recomputed.
        minTextSize = size;
    }
}
