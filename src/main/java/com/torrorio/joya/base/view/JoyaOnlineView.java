/*
 * Status label showing a localized status word on a rounded background. The constructor reads the
 * style attribute before inflating the layout, so the final fields are each set once. setOnline
 * maps the status int through JoyaOnlineEnum to four resources: a text string, a coloured pill
 * drawable, a text colour and a drawable for the inner background view. It then applies either the
 * coloured-fill palette or the white palette, depending on style.
 */
package com.torrorio.joya.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorio.joya.base.model.enums.common.JoyaOnlineEnum;

import androidx.core.content.ContextCompat;

import app.joya.R;

/**
 * 在线状态视图
 * 属性 style 为 1 或 2 时使用状态色背景和白色文字，否则使用白色背景和状态色文字
 */
public class JoyaOnlineView extends RelativeLayout {

    public final View backgroundView;
    public final TextView statusText;
    public final int style;

    public JoyaOnlineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JoyaOnlineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.JoyaOnlineView);
        // When the attribute is absent, style defaults to 0 and setOnline takes the white-pill
        // branch.
        this.style = typedArray.getInt(R.styleable.JoyaOnlineView_style, 0);
        typedArray.recycle();

        LayoutInflater.from(getContext()).inflate(R.layout.base_view_online, this, true);
        this.backgroundView = findViewById(R.id.background_view);
        this.statusText = findViewById(R.id.status);
    }

    @SuppressLint("NewApi")
    public void setOnline(int status) {
        JoyaOnlineEnum onlineStatus = JoyaOnlineEnum.valueOf(status);

        int statusRes;
        int backgroundRes;
        int statusColor;
        int backgroundRes2;
        // ONLINE maps to green and BUSY to yellow. Every other enum result, not just an explicit
        // leave value, gets the red leave resources.
        if (onlineStatus == JoyaOnlineEnum.ONLINE) {
            statusRes = R.string.string_status_online;
            backgroundRes = R.drawable.base_shape_rectangle_radius_15_green;
            statusColor = R.color.green_light;
            backgroundRes2 = R.drawable.base_bg_online;
        } else if (onlineStatus == JoyaOnlineEnum.BUSY) {
            statusRes = R.string.string_status_busy;
            backgroundRes = R.drawable.base_shape_rectangle_radius_15_yellow;
            statusColor = R.color.yellow;
            backgroundRes2 = R.drawable.base_bg_busy;
        } else {
            statusRes = R.string.string_status_leave;
            backgroundRes = R.drawable.base_shape_rectangle_radius_15_red;
            statusColor = R.color.red;
            backgroundRes2 = R.drawable.base_bg_leave;
        }

        // Styles 1 and 2 paint the whole view in the status colour, with white text and a white
        // inner background. In that case statusColor and backgroundRes2 go unused. Any other style
        // uses a white pill with status-coloured text and a status-coloured inner background, and
        // backgroundRes goes unused.
        if (this.style == 2 || this.style == 1) {
            setBackgroundResource(backgroundRes);
            statusText.setTextColor(getResources().getColor(R.color.white));
            statusText.setText(getContext().getString(statusRes));
            this.backgroundView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.base_bg_online_white));
        } else {
            // 正常使用
            setBackgroundResource(R.drawable.base_shape_rectangle_radius_50_white);
            statusText.setTextColor(getResources().getColor(statusColor));
            statusText.setText(getContext().getString(statusRes));
            this.backgroundView.setBackground(ContextCompat.getDrawable(getContext(), backgroundRes2));
        }
    }
}
