/*
 * A configurable title bar whose left, center and right slots are chosen by integer type
 * attributes in XML. The constructor inflates the layout, readAttributes fills the fields from the
 * styled attributes, and initViews then looks up the child views and applies those fields; that
 * order matters because initViews reads what readAttributes stored. Each tappable child routes to
 * onClick, which maps the tapped view to a numeric click type for OnTitleBarClickListener, or
 * treats two container taps within 500 ms as a double click.
 */
package com.torrorio.joya.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torrorio.joya.base.R;
import com.torrorio.joya.base.init.util.ScreenUtil;

public class JoyaTitleBar extends RelativeLayout implements View.OnClickListener {
    /**
     * The type fields hold the raw attribute integers. A color of 0 counts as not set, and a
     * customLayoutRes of 0 means no custom layout.
     */
    public int barHeight, leftType, rightType, leftImageRes, rightImageRes, rightTextColor, centerTextType, centerTextColor, customLayoutRes;
    public boolean bgVisible, rightTextBackground;
    public String leftText, rightText, centerText;
    public OnTitleBarClickListener listener;
    public OnDoubleClickListener doubleClickListener;

    public ConstraintLayout titleBarContainer;
    public View titleBarBg;
    public ImageView titleBarLeftImg, titleBarRightImg, titleBarCloseImg, titleBarExtraImg;
    public TextView titleBarCenterText, titleBarLeftText, titleBarRightText;
    public RelativeLayout titleBarCustomContainer;
    /**
     * Time in milliseconds of the last container tap, used for the 500 ms double-click window.
     */
    public long lastClickTime = 0;


    public JoyaTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JoyaTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(getContext()).inflate(R.layout.joya_title_bar, this, true);
        readAttributes(context, attrs);
        initViews();
    }

    public final void initViews() {
        titleBarContainer = findViewById(R.id.title_bar_container);
        titleBarBg = findViewById(R.id.title_bar_bg);
        titleBarLeftImg = findViewById(R.id.title_bar_left_img);
        titleBarLeftText = findViewById(R.id.title_bar_left_text);
        titleBarCloseImg = findViewById(R.id.title_bar_close_img);
        titleBarExtraImg = findViewById(R.id.title_bar_extra_img);
        titleBarRightImg = findViewById(R.id.title_bar_right_img);
        titleBarCustomContainer = findViewById(R.id.title_bar_custom_container);
        titleBarCenterText = findViewById(R.id.title_bar_center_text);
        titleBarRightText = findViewById(R.id.title_bar_right_text);

        // barHeight already includes the status bar height, so the container grows to cover it.
        titleBarContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
        titleBarBg.setVisibility(bgVisible ? VISIBLE : INVISIBLE);

        // left type: 1 text, 2 image, 4 close button
        if (leftType == 2) {
            // The image type is the default and shows leftImageRes, whose default is a back icon.
            // A left type other than 1, 2 or 4 leaves the left views as the layout sets them.
            titleBarLeftImg.setVisibility(VISIBLE);
            titleBarLeftText.setVisibility(INVISIBLE);
            titleBarLeftImg.setImageResource(leftImageRes);
        } else if (leftType == 1) {
            titleBarLeftImg.setVisibility(INVISIBLE);
            titleBarLeftText.setVisibility(VISIBLE);
            titleBarLeftText.setText(leftText);
        } else if (leftType == 4) {
            titleBarCloseImg.setVisibility(VISIBLE);
        }

        // Center text is shown only for type 1, which is also the default.
        if (centerTextType == 1) {
            titleBarCenterText.setVisibility(VISIBLE);
            titleBarCenterText.setText(centerText);
        }

        // right type: 1 text, 2 image, 3 custom layout, 4 extra image
        if (rightType == 1) {
            titleBarRightText.setVisibility(View.VISIBLE);
            titleBarRightText.setText(rightText);
        } else if (rightType == 2) {
            titleBarRightImg.setVisibility(View.VISIBLE);
            titleBarRightImg.setImageResource(rightImageRes);
        } else if (rightType == 3) {
            // Type 3 inflates the custom layout as children of the container, and only when a
            // resource was given.
            if (customLayoutRes != 0) {
                titleBarCustomContainer.setVisibility(View.VISIBLE);
                LayoutInflater.from(getContext()).inflate(customLayoutRes, titleBarCustomContainer);
            }
        } else if (rightType == 4) {
            titleBarExtraImg.setVisibility(View.VISIBLE);
        }

        // Zero is skipped so the layout's color stays, which means a fully transparent color set
        // in XML is also treated as unset.
        if (centerTextColor != 0) {
            titleBarCenterText.setTextColor(centerTextColor);
        }
        if (rightTextColor != 0) {
            titleBarRightText.setTextColor(rightTextColor);
        }
        if (rightTextBackground) {
            titleBarRightText.setBackground(getResources().getDrawable(R.drawable.joya_title_bar_right_text_bg));
        }

        // The container is registered too, so its taps can be timed for double clicks.
        titleBarContainer.setOnClickListener(this);
        titleBarLeftText.setOnClickListener(this);
        titleBarLeftImg.setOnClickListener(this);
        titleBarRightImg.setOnClickListener(this);
        titleBarRightText.setOnClickListener(this);
        titleBarCloseImg.setOnClickListener(this);
        titleBarExtraImg.setOnClickListener(this);
    }

    @SuppressLint("ResourceType")
    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.JoyaTitleBar);
        // For example, a 72px status bar plus the default 44dp (132px at density 3) gives a height
        // of 204px.
        barHeight = ScreenUtil.getStatusBarHeight(getContext()) + (int) ta.getDimension(R.styleable.JoyaTitleBar_title_bar_height, ScreenUtil.dpToPx(context, 44));
        bgVisible = ta.getBoolean(R.styleable.JoyaTitleBar_title_bar_bg_visible, true);

        leftType = ta.getInt(R.styleable.JoyaTitleBar_title_bar_left_type, 2);
        if (leftType == 1) {
            leftText = ta.getString(R.styleable.JoyaTitleBar_title_bar_left_text);
        } else if (leftType == 2) {
            leftImageRes = ta.getResourceId(R.styleable.JoyaTitleBar_title_bar_left_img, R.mipmap.joya_title_back);
        }

        rightType = ta.getInt(R.styleable.JoyaTitleBar_title_bar_right_type, 0);
        rightTextBackground = ta.getBoolean(R.styleable.JoyaTitleBar_title_bar_right_text_bg, false);

        if (rightType == 1) {
            rightText = ta.getString(R.styleable.JoyaTitleBar_title_bar_right_text);
            rightTextColor = ta.getColor(R.styleable.JoyaTitleBar_title_bar_right_text_color, 0);
        } else if (rightType == 2) {
            rightImageRes = ta.getResourceId(R.styleable.JoyaTitleBar_title_bar_right_img, 0);
        } else if (rightType == 3) {
            customLayoutRes = ta.getResourceId(R.styleable.JoyaTitleBar_title_bar_right_layout, 0);
        }

        centerTextType = ta.getInt(R.styleable.JoyaTitleBar_title_bar_center_type, 1);
        if (centerTextType == 1) {
            centerText = ta.getString(R.styleable.JoyaTitleBar_title_bar_center_text);
            centerTextColor = ta.getColor(R.styleable.JoyaTitleBar_title_bar_center_text_color, 0);
        }
        ta.recycle();
    }

    public int getCenterTextColor() {
        return centerTextColor;
    }

    /**
     * initViews applies the colors once, from the constructor, so a later call changes only what
     * the getter returns.
     */
    public void setCenterTextColor(int centerTextColor) {
        this.centerTextColor = centerTextColor;
    }

    public int getRightTextColor() {
        return rightTextColor;
    }

    public void setRightTextColor(int rightTextColor) {
        this.rightTextColor = rightTextColor;
    }

    public View getTitle_bar_bg() {
        return titleBarBg;
    }

    public void setTitle_bar_bg(ImageView titleBarBg) {
        this.titleBarBg = titleBarBg;
    }

    public TextView getTitle_bar_center_text() {
        return titleBarCenterText;
    }

    public void setTitle_bar_center_text(TextView title_bar_center_text) {
        this.titleBarCenterText = title_bar_center_text;
    }

    public ImageView getTitle_bar_left_img() {
        return titleBarLeftImg;
    }

    public void setTitle_bar_left_img(ImageView title_bar_left_img) {
        this.titleBarLeftImg = title_bar_left_img;
    }

    public ImageView getTitle_bar_right_img() {
        return titleBarRightImg;
    }

    public void setTitle_bar_right_img(ImageView title_bar_right_img) {
        this.titleBarRightImg = title_bar_right_img;
    }

    public TextView getTitle_bar_right_text() {
        return titleBarRightText;
    }

    public void setTitle_bar_right_text(TextView title_bar_right_text) {
        this.titleBarRightText = title_bar_right_text;
    }

    public void setListener(OnTitleBarClickListener listener) {
        this.listener = listener;
    }

    public void setDoubleClickListener(OnDoubleClickListener doubleClickListener) {
        this.doubleClickListener = doubleClickListener;
    }

    @Override
    public void onClick(View view) {
        if (listener == null) {
            return;
        }
        if (view.equals(titleBarContainer) && this.doubleClickListener != null) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - this.lastClickTime < 500) {
                this.doubleClickListener.onDoubleClick(view);
            }
            this.lastClickTime = currentTime;
            return;
        }
        // click types: 2 left, 3 right text, 4 right image, 9 center text
        if (view.equals(titleBarLeftImg) || view.equals(titleBarLeftText) || view.equals(titleBarCloseImg)) {
            this.listener.onTitleBarClick(view, 2, null);
        } else if (view.equals(titleBarRightText)) {
            this.listener.onTitleBarClick(view, 3, null);
        } else if (view.equals(titleBarRightImg) || view.equals(titleBarExtraImg)) {
            this.listener.onTitleBarClick(view, 4, null);
        } else if (view.equals(titleBarCenterText)) {
            this.listener.onTitleBarClick(view, 9, null);
        }
    }

    /**
     * type is one of the codes dispatched in onClick: 2, 3, 4 or 9.
     */
    public interface OnTitleBarClickListener {
        void onTitleBarClick(View view, int type, String viewTag);
    }

    public interface OnDoubleClickListener {
        void onDoubleClick(View view);
    }
}
