/*
 * Lays out a list of image URLs as a vertical stack of horizontal rows, loads each image with
 * rounded corners, and reports a tap as the whole list plus the tapped index. onMeasure stores the
 * usable width in the static availableWidth. setList uses that width to size the tiles and rebuild
 * the LayoutParams, then layoutImages removes all children and recreates them. Until a width is
 * known, the view holds a single empty child. Because onMeasure calls setList again whenever it
 * gets a positive width, the rows are rebuilt on each such measure pass.
 */
package com.torrorio.joya.base.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torrorio.joya.base.JoyaApp;
import com.torrorio.joya.base.tools.img.JoyaImageLoadUtil;

import com.torrorio.joya.base.init.util.ScreenUtil;
import app.joya.ui.JoyaUtils;

import java.util.ArrayList;

public class JoyaAnotherMultiImageView extends LinearLayout {
    /**
     * Static, so the last width measured by any instance is shared by all instances.
     */
    public static int availableWidth; // 可用宽度
    public ArrayList<String> imageUrls; // 图片URL列表
    public int imageSize; // 单张图片尺寸
    public int itemSize = 0; // 多张图片尺寸
    /**
     * 5 dp, converted to pixels once per instance through the application context.
     */
    public final int spacing = ScreenUtil.dpToPx(JoyaApp.appContext, 5); // 图片间距

    /**
     * layoutImages resets this to 2 for exactly four images and to 3 otherwise; createImageView
     * reads it to pick margins.
     */
    public int columns = 3; // 列数（默认为3列）
    public LayoutParams singleImageParams;
    public LayoutParams middleColumnParams;
    public LayoutParams squareParams;
    public LayoutParams rowParams;

    // 定义一个点击监听器接口
    public OnItemClickListener listener;

    /**
     * 设置图片点击监听器
     * @param listener 点击监听器
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    // 定义点击监听器接口
    public interface OnItemClickListener {
        /**
         * 图片点击回调
         * @param imageUrls 图片URL列表
         * @param clickedIndex 被点击的图片索引
         */
        void onItemClick(ArrayList<String> imageUrls, int clickedIndex);
    }

    public JoyaAnotherMultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 分发图片点击事件
     * @param position 图片索引
     * @param imageView 点击的图片
     */
    private void dispatchItemClick(int position, View imageView) {
        if (listener != null) {
            listener.onItemClick(imageUrls, position); // 回调点击事件
        }
    }

    // 创建一个图片视图，并处理点击事件
    public final ImageView createImageView(int position, boolean multipleImages) {
        // A null or empty entry is loaded as an empty URL string instead of failing.
        String imageUrl = (TextUtils.isEmpty(imageUrls.get(position))) ? "" : imageUrls.get(position);
        ImageView imageView = new ImageView(getContext());
        LayoutParams params;
        if (multipleImages) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The index whose remainder by columns is 1 gets the params with left and right
            // margins: with 3 columns that is the middle tile, with 2 columns the right one.
            if (position % columns == 1) {
                params = middleColumnParams; // 中间列参数
            } else {
                params = squareParams; // 正方形参数
            }
        } else {
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setMaxHeight(imageSize);
            params = singleImageParams; // 单张图片参数
        }
        imageView.setLayoutParams(params); // 设置布局参数
        // Duplicate URLs give their views the same ID.
        imageView.setId(imageUrl.hashCode()); // 设置ID
        imageView.setOnClickListener(v -> dispatchItemClick(position, v)); // 设置点击监听器
        // Every tile is requested at imageSize through resizeImageUrl, with a corner radius of 20.
        JoyaImageLoadUtil.loadUrlRounded(getContext(), JoyaUtils.resizeImageUrl(imageUrl, imageSize), imageView,20); // 加载图片
        return imageView;
    }

    // 更新布局参数
    public final void updateLayoutParams() {
        // Must run after itemSize and imageSize are set. Tiles share these LayoutParams objects
        // instead of getting their own.
        singleImageParams = new LayoutParams(imageSize, LayoutParams.WRAP_CONTENT); // 单张图片参数
        squareParams = new LayoutParams(itemSize, itemSize); // 正方形参数
        middleColumnParams = new LayoutParams(itemSize, itemSize); // 中间列参数
        middleColumnParams.setMargins(spacing, 0, spacing, 0); // 设置边距
        rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); // 行参数
    }

    // 布局图片
    public final void layoutImages() {
        setOrientation(VERTICAL); // 设置为垂直布局
        removeAllViews(); // 移除所有子视图

        // With no width yet, a single empty View is left as the only child.
        if (availableWidth == 0) {
            addView(new View(getContext())); // 添加空视图
            return;
        }

        if (imageUrls == null || imageUrls.size() == 0) {
            return; // 图片列表为空
        }

        if (imageUrls.size() == 1) {
            ImageView imageView = createImageView(0, true);
            addView(imageView); // 添加单张图片视图
            return;
        }

        int size = imageUrls.size();
        columns = (size == 4) ? 2 : 3; // 根据图片数量设置列数
        // Ceiling division. For example, 5 images in 3 columns gives 1 + 1 = 2 rows, and 4 images
        // in 2 columns gives 2 rows.
        int rows = size / columns + (size % columns > 0 ? 1 : 0); // 计算行数
        for (int row = 0; row < rows; row++) {
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(HORIZONTAL);
            linearLayout.setLayoutParams(rowParams);

            if (row != 0) {
                linearLayout.setPadding(0, spacing, 0, 0); // 设置间距
            }

            // Only the last row can be short. With 5 images and 3 columns, row 0 holds 3 tiles and
            // row 1 holds 5 % 3 = 2.
            int columnsInRow = size % columns == 0 ? columns : size % columns;
            if (row != rows - 1) {
                columnsInRow = columns;
            }
            addView(linearLayout); // 添加行视图
            // Row r starts at image index columns * r, so row 1 of a 3-column grid begins at index
            // 3.
            int rowOffset = columns * row;
            for (int col = 0; col < columnsInRow; col++) {
                ImageView imageView = createImageView(col + rowOffset, true);
                linearLayout.addView(imageView); // 添加图片视图到行视图中
            }
        }
    }

    // 解析尺寸
    public final int resolveSize(int measureSpec) {
        int size = 0;
        int mode = MeasureSpec.getMode(measureSpec);
        int maxSize = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.AT_MOST:
                size = Math.min(size, maxSize);
                break;
            case MeasureSpec.EXACTLY:
                // EXACTLY yields the exact width from the parent; UNSPECIFIED leaves size at 0.
                size = maxSize;
                break;
        }
        return size;
    }

    // 测量视图尺寸
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int resolveSize = resolveSize(widthMeasureSpec); // 解析宽度
        if (resolveSize > 0) {
            // Padding is subtracted so the tiles fit between the left and right padding.
            availableWidth = resolveSize - getPaddingLeft() - getPaddingRight(); // 计算可用宽度
            if (imageUrls != null && imageUrls.size() > 0) {
                setList(imageUrls); // 设置图片列表
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec); // 调用父类的测量方法
    }

    /**
     * 设置图片列表
     * @param list 图片URL列表
     */
    public void setList(ArrayList<String> list) throws IllegalArgumentException {
        // A null list hides the view and leaves the previous list and children untouched.
        if (list == null) {
            setVisibility(GONE); // 隐藏视图
            return;
        }

        setVisibility(VISIBLE); // 显示视图
        imageUrls = list;
        int width = availableWidth;
        if (width > 0) {
            // Three tiles plus two gaps fill the width. For example, at 300 px with 15 px spacing,
            // (300 - 30) / 3 = 90 px per tile, while imageSize becomes 300 / 3 = 100.
            itemSize = (width - spacing * 2) / 3; // 计算多张图片尺寸
            int temp = width / 3;
            imageSize = temp; // 计算单张图片尺寸
            updateLayoutParams(); // 更新布局参数
        }
        layoutImages(); // 布局图片
    }
}
