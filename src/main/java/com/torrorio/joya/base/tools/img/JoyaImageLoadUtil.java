package com.torrorio.joya.base.tools.img;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.joya.lib.core.DrawableRes;
import app.joya.lib.core.tools.transform.ImageSize;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

/**
 * Every loader catches any Throwable and only prints the stack trace, so callers never see a
 * failure.
 */
public final class JoyaImageLoadUtil extends AppGlideModule {
    /**
     * 加载图片URL
     * @param context 上下文
     * @param url 图片URL
     * @param imageView 目标ImageView
     */
    public static void loadUrl(Context context, String url, ImageView imageView) {
        // The URL loaders all pass 5000 to timeout. Keep that value in step across them if it changes.
        try {
            RequestBuilder<Drawable> drawableRequestBuilder = (RequestBuilder<Drawable>) Glide.with(context)
                    .load(url)
                    .timeout(5000);

            // 加载图片并显示到ImageView
            ((RequestBuilder<Drawable>) ((RequestBuilder<Drawable>) drawableRequestBuilder.error(DrawableRes.defaultImageB))
                    .placeholder(DrawableRes.defaultImageB))
                    .into(imageView);
        } catch (Throwable th) {
            th.printStackTrace(); // 打印异常信息
        }
    }

    /**
     * 加载资源图片并应用变换
     * @param context 上下文
     * @param resourceId 图片资源ID
     * @param imageView 目标ImageView
     */
    public static void loadResourceCropped(Context context, int resourceId, ImageView imageView) {
        // Only error is given a fallback drawable here, and placeholder is not called, unlike the URL loaders.
        try {
            RequestBuilder<Drawable> drawableRequestBuilder = (RequestBuilder<Drawable>) Glide.with(context)
                    .load(resourceId) // 设置图片资源ID
                    .timeout(5000);

            // 加载图片并显示到ImageView
            ((RequestBuilder<Drawable>) drawableRequestBuilder.error(DrawableRes.defaultImage))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(imageView);
        } catch (Throwable th) {
            th.printStackTrace(); // 打印异常信息
        }
    }

    /**
     * 加载Drawable并应用变换
     * @param context 上下文
     * @param drawable 图片Drawable
     * @param imageView 目标ImageView
     */
    public static void loadDrawableCropped(Context context, Drawable drawable, ImageView imageView) {
        try {
            RequestBuilder<Drawable> drawableRequestBuilder = (RequestBuilder<Drawable>) Glide.with(context)
                    .load(drawable) // 设置图片Drawable
                    .timeout(5000);

            ((RequestBuilder<Drawable>) drawableRequestBuilder.error(DrawableRes.defaultImage))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(imageView);
        } catch (Throwable th) {
            th.printStackTrace(); // 打印异常信息
        }
    }

    /**
     * 加载图片URL并应用变换
     * @param context 上下文
     * @param url 图片URL
     * @param imageView 目标ImageView
     */
    public static void loadUrlCropped(Context context, String url, ImageView imageView) {
        try {
            RequestBuilder<Drawable> drawableRequestBuilder = (RequestBuilder<Drawable>) Glide.with(context)
                    .load(url) // 设置图片URL
                    .timeout(5000);

            ((RequestBuilder<Drawable>) ((RequestBuilder<Drawable>) drawableRequestBuilder.transition(DrawableTransitionOptions.withCrossFade())
                    .error(DrawableRes.defaultImageA))
                    .placeholder(DrawableRes.defaultImageA))
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(imageView);
        } catch (Throwable th) {
            th.printStackTrace(); // 打印异常信息
        }
    }

    /**
     * 加载图片URL并显示默认图片
     * @param context 上下文
     * @param url 图片URL
     * @param imageView 目标ImageView
     */
    public static void loadUrlDefault(Context context, String url, ImageView imageView) {
        try {
            RequestBuilder<Drawable> drawableRequestBuilder = (RequestBuilder<Drawable>) Glide.with(context)
                    .load(url) // 设置图片URL
                    .timeout(5000);

            ((RequestBuilder<Drawable>) ((RequestBuilder<Drawable>) drawableRequestBuilder.error(DrawableRes.defaultImage))
                    .placeholder(DrawableRes.defaultImage))
                    .into(imageView);
        } catch (Throwable th) {
            th.printStackTrace(); // 打印异常信息
        }
    }

    /**
     * 加载图片URL并设置缓存策略
     * @param context 上下文
     * @param url 图片URL
     * @param imageView 目标ImageView
     */
    public static void loadUrlWithDecodeOption(Context context, String url, ImageView imageView) {
        try {
            // The only loader that calls diskCacheStrategy with DiskCacheStrategy.ALL before timeout.
            RequestBuilder<Drawable> drawableRequestBuilder = (RequestBuilder<Drawable>) ((RequestBuilder<Drawable>) Glide.with(context)
                    .load(url) // 设置图片URL
                    .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .timeout(5000);

            ((RequestBuilder<Drawable>) ((RequestBuilder<Drawable>) drawableRequestBuilder.error(DrawableRes.defaultImage))
                    .placeholder(DrawableRes.defaultImage))
                    .into(imageView);
        } catch (Throwable th) {
            th.printStackTrace(); // 打印异常信息
        }
    }

    /**
     * 加载图片URL并应用变换
     * @param context 上下文
     * @param url 图片URL
     * @param imageView 目标ImageView
     */
    public static void loadUrlCircle(Context context, String url, ImageView imageView) {
        try {
            // Same chain as loadUrlDefault plus a transform call with CenterCrop alone. The rounded loaders
            // pass CenterCrop together with RoundedCorners.
            RequestBuilder<Drawable> drawableRequestBuilder = (RequestBuilder<Drawable>) Glide.with(context)
                    .load(url) // 设置图片URL
                    .timeout(5000);

            ((RequestBuilder<Drawable>) ((RequestBuilder<Drawable>) drawableRequestBuilder.error(DrawableRes.defaultImage))
                    .placeholder(DrawableRes.defaultImage))
                    .apply(new RequestOptions().transform(new CenterCrop()))
                    .into(imageView);
        } catch (Throwable th) {
            th.printStackTrace(); // 打印异常信息
        }
    }

    /**
     * 直接加载图片资源
     * @param context 上下文
     * @param imageView 目标ImageView
     * @param resourceId 图片资源ID
     */
    public static void loadResourceDirect(Context context, ImageView imageView, int resourceId) {
        // Nothing beyond the resource itself: no timeout, error, placeholder or apply call.
        try {
            Glide.with(context)
                    .load(resourceId) // 设置图片资源ID
                    .into(imageView);
        } catch (Throwable th) {
            th.printStackTrace(); // 打印异常信息
        }
    }

    /**
     * 加载Drawable并设置为圆角
     * @param context 上下文
     * @param drawable 图片Drawable
     * @param imageView 目标ImageView
     * @param radius 圆角半径
     */
    public static void loadDrawableRounded(Context context, Drawable drawable, ImageView imageView, int radius) {
        try {
            // radius goes straight into RoundedCorners with no range check.
            RequestBuilder<Drawable> drawableRequestBuilder = (RequestBuilder<Drawable>) Glide.with(context)
                    .load(drawable) // 设置图片Drawable
                    .timeout(5000);

            ((RequestBuilder<Drawable>) ((RequestBuilder<Drawable>) drawableRequestBuilder.error(DrawableRes.defaultImage))
                    .placeholder(DrawableRes.defaultImage))
                    .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radius)))
                    .into(imageView);
        } catch (Throwable th) {
            th.printStackTrace(); // 打印异常信息
        }
    }

    /**
     * 加载图片URL并设置为圆角
     * @param context 上下文
     * @param url 图片URL
     * @param imageView 目标ImageView
     * @param radius 圆角半径
     */
    public static void loadUrlRounded(Context context, String url, ImageView imageView, int radius) {
        try {
            // JoyaAnotherMultiImageView calls this with radius 20.
            RequestBuilder<Drawable> drawableRequestBuilder = (RequestBuilder<Drawable>) Glide.with(context)
                    .load(url) // 设置图片URL
                    .timeout(5000);

            ((RequestBuilder<Drawable>) ((RequestBuilder<Drawable>) drawableRequestBuilder.error(DrawableRes.defaultImage))
                    .placeholder(DrawableRes.defaultImage))
                    .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radius)))
                    .into(imageView); // 加载图片并显示到ImageView
        } catch (Throwable th) {
            th.printStackTrace(); // 打印异常信息
        }
    }

    /**
     * 加载图片资源，Activity 已销毁或正在结束时不加载
     * @param context 上下文
     * @param imageView 目标ImageView
     * @param resourceId 图片资源ID
     */
    public static void loadGif(Context context, ImageView imageView, int resourceId) {
        // 检查上下文是否为Activity且未被销毁或关闭
        if (!(context instanceof Activity) || (!((Activity) context).isDestroyed() && !((Activity) context).isFinishing())) {
            // Reached when the context is not an Activity, or is an Activity that is neither
            // destroyed nor finishing. A plain Context always loads.
            try {
                ((RequestBuilder<Drawable>) Glide.with(context).load(resourceId)
                        .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(new ImageSize(0, 0)))).into(imageView);
            } catch (Throwable th) {
                th.printStackTrace(); // 打印异常信息
            }
        }
    }
}
