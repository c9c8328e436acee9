/*
 * Avatar view with an optional online-status dot. The constructor inflates the layout first, so
 * that initViews can find the image and the dot. initAttributes must run before initViews, because
 * initViews reads showIndicator, indicatorSize and indicatorMargin to show and place the dot.
 * After that, callers load the avatar from a resource or a URL and colour the dot through
 * setStatusBackground.
 */
package com.torrorio.joya.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torrorio.joya.base.model.enums.common.JoyaOnlineEnum;
import com.torrorio.joya.base.tools.img.JoyaImageLoadUtil;

import app.joya.R;
import app.core.AppConfig;
import com.torrorio.joya.base.init.util.ScreenUtil;
import app.joya.ui.JoyaUtils;

public class JoyaHeadImageView extends RelativeLayout {
    public ImageView headImage;
    public boolean showIndicator; // 是否显示在线指示器
    public View onlineIndicator;
    public int indicatorSize, indicatorMargin;
    public int imageSize;

    public JoyaHeadImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JoyaHeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.base_image_status_indicator, this, true);
        initAttributes(context, attrs);
        initViews(context);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.JoyaHeadImageView);
        TypedArray typedArray1 = context.obtainStyledAttributes(attrs, R.styleable.JoyaRoundCornerImageView);
        showIndicator = typedArray.getBoolean(R.styleable.JoyaHeadImageView_show_indicator, false);
        // The image width is read from the round-corner image attributes and defaults to 50dp. It
        // is only used here to place the dot and is not stored.
        int imageWidth = (int) typedArray1.getDimension(R.styleable.JoyaRoundCornerImageView_image_width, ScreenUtil.dpToPx(context, 50));
        indicatorSize = (int) typedArray.getDimension(R.styleable.JoyaHeadImageView_indicator_size, ScreenUtil.dpToPx(context, 12));
        // (1 - sin 45°) times the radius is the gap, along each axis, between the bounding-box
        // corner and the circle's edge at 45°. This puts the dot on the rim at the bottom-end.
        // Example: a width of 100px gives a radius of 50 (integer division), and (1 - 0.7071) * 50
        // ≈ 14.6, truncated to 14px.
        indicatorMargin = (int) ((1 - Math.sin(Math.toRadians(45))) * (imageWidth / 2));

        typedArray.recycle();
        typedArray1.recycle();
    }

    public final void initViews(Context context) {
        headImage = findViewById(R.id.avatar);
        this.onlineIndicator = findViewById(R.id.imgStatus);
        // This value is later passed to JoyaUtils.resizeImageUrl as the size requested for network
        // avatars.
        imageSize = AppConfig.dpToPx(context);

        if (showIndicator) {
            this.onlineIndicator.setVisibility(VISIBLE);
            // New params replace whatever the layout file gave the dot: a square of indicatorSize,
            // pinned to the bottom-end corner and inset by indicatorMargin on both sides.
            LayoutParams params = new LayoutParams(indicatorSize, indicatorSize);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.setMarginEnd(indicatorMargin);
            params.bottomMargin = indicatorMargin;
            this.onlineIndicator.setLayoutParams(params);
        } else {
            // INVISIBLE rather than GONE, so the dot view keeps its place in the layout.
            this.onlineIndicator.setVisibility(INVISIBLE);
        }
    }

    /**
     * 本地图片加载
     *
     * @param localResource
     */
    public void loadResImage(int localResource) {
        JoyaImageLoadUtil.loadResourceCropped(getContext(), localResource, headImage);
    }

    /**
     * 加载网络头像
     *
     * @param url
     */
    public void loadImageUrl(String url) {
        // A null or empty URL loads nothing, so whatever image was shown before stays.
        if (!TextUtils.isEmpty(url)) {
            JoyaImageLoadUtil.loadUrlCropped(getContext(), JoyaUtils.resizeImageUrl(url, imageSize), headImage);
        }
    }

    public void setImageUrl(String url) {
        loadImageUrl(url);
    }

    /**
     * 显示网络头像
     *
     * @param url
     * @param onlineValue
     */
    public void setImageUrlWithStatus(String url, int onlineValue) {
        loadImageUrl(url);
        setStatusBackground(onlineValue);
    }

    /**
     * 设置在线状态
     *
     * @param onlineValue
     */
    public void setStatusBackground(int onlineValue) {
        // Only ONLINE and BUSY have their own drawables. Any other result of valueOf falls through
        // to the leave drawable.
        JoyaOnlineEnum onlineStatus = JoyaOnlineEnum.valueOf(onlineValue);
        if (onlineStatus == JoyaOnlineEnum.ONLINE) {
            onlineIndicator.setBackgroundResource(R.drawable.base_shape_online);
        } else if (onlineStatus == JoyaOnlineEnum.BUSY) {
            onlineIndicator.setBackgroundResource(R.drawable.base_shape_busy);
        } else {
            onlineIndicator.setBackgroundResource(R.drawable.base_shape_leave);
        }
    }
}
