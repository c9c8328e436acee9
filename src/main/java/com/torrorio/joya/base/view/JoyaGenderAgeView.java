/*
 * A small badge that shows an age number beside a gender icon on a background. setGenderAndAge
 * switches the icon and background between a female set and a male set.
 */
package com.torrorio.joya.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorio.joya.base.model.enums.user.JoyaGenderEnum;

import app.joya.lib.core.DimenRes;
import app.joya.lib.core.DrawableRes;
import app.joya.lib.core.IdRes;
import app.joya.lib.core.LayoutRes;

public class JoyaGenderAgeView extends RelativeLayout {
    public final View background; // 背景视图
    public final ImageView genderIcon; // 性别图标
    public final TextView ageText; // 年龄文本

    public JoyaGenderAgeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JoyaGenderAgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(LayoutRes.genderAge, this, true); // 加载布局
        // The fields are final, so each view is looked up once, right after inflation, and reused
        // on every setGenderAndAge call.
        background = findViewById(IdRes.genderAgeBackground); // 查找背景视图
        ageText = findViewById(IdRes.ageText); // 查找年龄文本视图
        genderIcon = findViewById(IdRes.genderIcon); // 查找性别图标视图
    }

    /**
     * 设置性别和年龄
     *
     * @param gender 性别
     * @param age 年龄
     */
    @SuppressLint({"UseCompatLoadingForDrawables", "NewApi"})
    public void setGenderAndAge(int gender, int age) {
        // String.valueOf keeps the int away from setText(int), which would treat it as a string
        // resource id.
        ageText.setText(String.valueOf(age)); // 设置年龄文本
        // Only a gender code that maps to FEMALE gets the female set; any other result falls
        // through to the male icon and background.
        if (JoyaGenderEnum.valueOf(gender) == JoyaGenderEnum.FEMALE) {
            // Context.getDrawable(int) was added in API 21, which is why NewApi is suppressed on
            // this method.
            genderIcon.setImageDrawable(getContext().getDrawable(DrawableRes.femaleIcon)); // 设置女性图标
            background.setBackground(getContext().getDrawable(DimenRes.femaleBackground)); // 设置女性背景
        } else {
            genderIcon.setImageDrawable(getContext().getDrawable(DrawableRes.maleIcon)); // 设置男性图标
            background.setBackground(getContext().getDrawable(DimenRes.maleBackground)); // 设置男性背景
        }
    }
}
