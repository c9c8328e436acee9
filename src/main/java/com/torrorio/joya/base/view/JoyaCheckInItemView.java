/*
 * A RelativeLayout that inflates a check-in item layout, applies a background drawable taken from
 * its XML attributes, and shows or hides a check mark. Its tag attribute lets callers find the
 * item that matches a given string.
 */
package com.torrorio.joya.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.joya.lib.core.DrawableRes;
import app.joya.lib.core.IdRes;
import app.joya.lib.core.LayoutRes;
import app.joya.lib.core.Styleable;

public class JoyaCheckInItemView extends RelativeLayout {
    public int backgroundRes; // 背景资源ID
    public String tag; // 标签

    public View background; // 背景视图
    public View checkMark; // 打勾标记视图

    public JoyaCheckInItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JoyaCheckInItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Order matters: the views must be inflated before bindViews looks them up, and
        // readAttributes must fill backgroundRes before bindViews applies it.
        LayoutInflater.from(getContext()).inflate(LayoutRes.checkInItem, this, true); // 加载布局
        readAttributes(context, attrs); // 读取属性
        bindViews(); // 绑定视图
    }

    /**
     * 读取自定义属性
     *
     * @param context 上下文
     * @param attrs 属性集
     */
    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.CheckInItemView);
        // Falls back to DrawableRes.defaultBackground when the android:background attribute is not
        // set.
        backgroundRes = a.getResourceId(Styleable.CheckInItemView_android_background, DrawableRes.defaultBackground); // 获取背景资源
        // Null when the attribute is absent, in which case matchesTag returns false for any
        // non-null argument.
        tag = a.getString(Styleable.CheckInItemView_tag); // 获取标签
        // The TypedArray must be recycled after reading and must not be used again.
        a.recycle();
    }

    /**
     * 绑定视图
     */
    public final void bindViews() {
        background = findViewById(IdRes.checkInBackground); // 查找背景视图
        checkMark = findViewById(IdRes.checkInCheckMark); // 查找打勾标记视图
        background.setBackgroundResource(backgroundRes); // 设置背景资源
    }

    /**
     * 检查标签是否匹配
     *
     * @param tag 标签
     * @return 如果标签匹配，返回 true；否则，返回 false
     */
    public boolean matchesTag(String tag) {
        // The argument must be non-null, because equals is called on it.
        return tag.equals(this.tag);
    }

    /**
     * 显示打勾标记
     */
    public void showCheckMark() {
        checkMark.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏打勾标记
     */
    public void hideCheckMark() {
        // INVISIBLE keeps the mark's space in the layout, so the item does not shift when the mark
        // is toggled.
        checkMark.setVisibility(View.INVISIBLE);
    }
}
