package com.torrorio.joya.base.tools.img;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.joya.lib.core.DrawableRes;
import app.joya.lib.core.tools.transform.ImageSize;

import g.c.a.c;
import g.c.a.j_2;
import g.c.a.o.a.d.n_2;
import g.c.a.p.r.d.i_2;
import g.c.a.p.r.d.k_2;
import g.c.a.p.r.d.z;
import g.c.a.r.a;

/**
 * Every loader catches any Throwable and only prints the stack trace, so callers never see a
 * failure.
 */
public final class JoyaImageLoadUtil extends a {
    /**
     * 加载图片URL
     * @param context 上下文
     * @param url 图片URL
     * @param imageView 目标ImageView
     */
    public static void loadUrl(Context context, String url, ImageView imageView) {
        // The URL loaders all pass 5000 to g0. Keep that value in step across them if it changes.
        try {
            j_2<Drawable> drawableRequestBuilder = (j_2<Drawable>) c.t(context)
                    .t(url)
                    .g0(5000);

            // 加载图片并显示到ImageView
            ((j_2<Drawable>) ((j_2<Drawable>) drawableRequestBuilder.j(DrawableRes.defaultImageB))
                    .X(DrawableRes.defaultImageB))
                    .y0(imageView);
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
        // Only j is given a fallback drawable here, and X is not called, unlike the URL loaders.
        try {
            j_2<Drawable> drawableRequestBuilder = (j_2<Drawable>) c.t(context)
                    .s(resourceId) // 设置图片资源ID
                    .g0(5000);

            // 加载图片并显示到ImageView
            ((j_2<Drawable>) drawableRequestBuilder.j(DrawableRes.defaultImage))
                    .K0(g.c.a.p.r.f.c.k())
                    .c(g.c.a.t.h_2.n0(new k_2()))
                    .y0(imageView);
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
            j_2<Drawable> drawableRequestBuilder = (j_2<Drawable>) c.t(context)
                    .q(drawable) // 设置图片Drawable
                    .g0(5000);

            ((j_2<Drawable>) drawableRequestBuilder.j(DrawableRes.defaultImage))
                    .K0(g.c.a.p.r.f.c.k())
                    .c(g.c.a.t.h_2.n0(new k_2()))
                    .y0(imageView);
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
            j_2<Drawable> drawableRequestBuilder = (j_2<Drawable>) c.t(context)
                    .t(url) // 设置图片URL
                    .g0(5000);

            ((j_2<Drawable>) ((j_2<Drawable>) drawableRequestBuilder.K0(g.c.a.p.r.f.c.k())
                    .j(DrawableRes.defaultImageA))
                    .X(DrawableRes.defaultImageA))
                    .c(g.c.a.t.h_2.n0(new k_2()))
                    .y0(imageView);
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
            j_2<Drawable> drawableRequestBuilder = (j_2<Drawable>) c.t(context)
                    .t(url) // 设置图片URL
                    .g0(5000);

            ((j_2<Drawable>) ((j_2<Drawable>) drawableRequestBuilder.j(DrawableRes.defaultImage))
                    .X(DrawableRes.defaultImage))
                    .y0(imageView);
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
            // The only loader that calls h with g.c.a.p.p.j_2.a_4 before g0.
            j_2<Drawable> drawableRequestBuilder = (j_2<Drawable>) ((j_2<Drawable>) c.t(context)
                    .t(url) // 设置图片URL
                    .h(g.c.a.p.p.j_2.a_4))
                    .g0(5000);

            ((j_2<Drawable>) ((j_2<Drawable>) drawableRequestBuilder.j(DrawableRes.defaultImage))
                    .X(DrawableRes.defaultImage))
                    .y0(imageView);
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
            // Same chain as loadUrlDefault plus an l0 call with i_2 alone. The rounded loaders
            // pass i_2 together with z.
            j_2<Drawable> drawableRequestBuilder = (j_2<Drawable>) c.t(context)
                    .t(url) // 设置图片URL
                    .g0(5000);

            ((j_2<Drawable>) ((j_2<Drawable>) drawableRequestBuilder.j(DrawableRes.defaultImage))
                    .X(DrawableRes.defaultImage))
                    .c(new g.c.a.t.h_2().l0(new i_2()))
                    .y0(imageView);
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
        // Nothing beyond the resource itself: no g0, j, X or c call.
        try {
            c.t(context)
                    .s(resourceId) // 设置图片资源ID
                    .y0(imageView);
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
            // radius goes straight into z with no range check.
            j_2<Drawable> drawableRequestBuilder = (j_2<Drawable>) c.t(context)
                    .q(drawable) // 设置图片Drawable
                    .g0(5000);

            ((j_2<Drawable>) ((j_2<Drawable>) drawableRequestBuilder.j(DrawableRes.defaultImage))
                    .X(DrawableRes.defaultImage))
                    .c(new g.c.a.t.h_2().l0(new i_2(), new z(radius)))
                    .y0(imageView);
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
            j_2<Drawable> drawableRequestBuilder = (j_2<Drawable>) c.t(context)
                    .t(url) // 设置图片URL
                    .g0(5000);

            ((j_2<Drawable>) ((j_2<Drawable>) drawableRequestBuilder.j(DrawableRes.defaultImage))
                    .X(DrawableRes.defaultImage))
                    .c(new g.c.a.t.h_2().l0(new i_2(), new z(radius)))
                    .y0(imageView); // 加载图片并显示到ImageView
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
                ((j_2<Drawable>) c.t(context).s(resourceId)
                        .V(g.c.a.o.a.d.k_2.class, new n_2(new ImageSize(0, 0)))).y0(imageView);
            } catch (Throwable th) {
                th.printStackTrace(); // 打印异常信息
            }
        }
    }
}
