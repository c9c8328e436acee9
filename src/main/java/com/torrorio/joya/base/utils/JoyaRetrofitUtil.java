/*
 * Builds one shared Retrofit instance for the API at BASE_URL. It is backed by an OkHttpClient
 * with a 51 MiB disk cache under the app cache directory, persistent cookies and two interceptors.
 * The cache interceptor forwards to the header interceptor, which stamps version, device, language
 * and session headers before the request is sent. Responses come back through the cache
 * interceptor, which rewrites their Cache-Control. Construction happens once, when SingletonHolder
 * is first touched, and reads JoyaApp.appContext, so that context must be set before getRetrofit
 * is called.
 */
package com.torrorio.joya.base.utils;

import android.text.TextUtils;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.torrorio.joya.base.JoyaApp;

import app.core.AppConfig;
import app.core.UserSession;
import app.joya.ui.JoyaUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Cache;
import okhttp3.Request;
import okhttp3.CacheControl;
import okhttp3.Response;
import okhttp3.Interceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Retrofit工具类，管理网络请求和拦截器配置
 */
public final class JoyaRetrofitUtil {
    /**
     * Assigned once in the constructor; every call to getRetrofit returns this same object.
     */
    public final Retrofit retrofit; // Retrofit的实例

    /**
     * 获取Retrofit实例
     * @return Retrofit对象
     */
    public static Retrofit getRetrofit() {
        return SingletonHolder.getInstance().retrofit;
    }

    // 懒加载的静态内部类，实现单例模式
    public static class SingletonHolder {
        /**
         * Created during class initialization the first time SingletonHolder is used, and the JVM
         * runs that initialization once even if several threads call getRetrofit at the same
         * moment.
         */
        public static final JoyaRetrofitUtil INSTANCE = new JoyaRetrofitUtil();

        public static JoyaRetrofitUtil getInstance() {
            return INSTANCE;
        }
    }

    // 私有构造函数，初始化Retrofit实例
    private JoyaRetrofitUtil() {
        // 51L * 1024 * 1024 = 53,477,376 bytes; the long literal keeps the product in long
        // arithmetic.
        Cache cache = new Cache(new File(JoyaApp.appContext.getCacheDir(), "HttpCache"), 51L * 1024 * 1024); // 设置缓存
        // Cookies are held in memory by SetCookieCache and saved to SharedPreferences, so they
        // outlive an app restart.
        PersistentCookieJar jar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(JoyaApp.appContext)); // 设置Cookie持久化
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder(); // 创建OkHttpClient构建器
        clientBuilder.cache(cache); // 设置缓存
        clientBuilder.cookieJar(jar); // 设置Cookie
        // Application interceptors run in the order added. The cache interceptor therefore wraps
        // the header interceptor, and an offline request rebuilt with FORCE_CACHE still gets every
        // header added after it.
        clientBuilder.addInterceptor(createCacheInterceptor()); // 添加缓存拦截器
        clientBuilder.addInterceptor(createHeaderInterceptor()); // 添加请求头拦截器
        // The same 25 seconds is passed to connectTimeout, readTimeout and writeTimeout.
        clientBuilder.connectTimeout(25L, TimeUnit.SECONDS); // 设置超时时间
        clientBuilder.readTimeout(25L, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(25L, TimeUnit.SECONDS);
        // Lets OkHttp retry a request on a fresh connection after certain connection failures.
        clientBuilder.retryOnConnectionFailure(true);

        // 如果是调试模式，添加日志拦截器
        if (AppConfig.DEBUG) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            // Added last, so it logs the request with all headers present and the response before
            // the cache interceptor rewrites its Cache-Control.
            clientBuilder.addInterceptor(httpLoggingInterceptor);
        }

        OkHttpClient build = clientBuilder.build(); // 创建OkHttpClient实例
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder(); // 创建Retrofit构建器
        // Retrofit rejects a base URL that does not end in '/' by throwing
        // IllegalArgumentException here.
        retrofitBuilder.baseUrl(AppConfig.BASE_URL); // 设置基础URL
        retrofitBuilder.client(build); // 设置OkHttpClient
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create()); // 添加转换器
        // Lets service interfaces return RxJava 2 types such as Observable or Single.
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create()); // 添加调用适配器
        retrofit = retrofitBuilder.build(); // 创建Retrofit实例
    }

    // 创建缓存拦截器
    public final Interceptor createCacheInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                String cacheControl; // 缓存控制字符串
                Request request; // 请求对象
                Response proceed; // 响应对象
                // 检查网络连接状态
                if (JoyaUtils.isNetworkConnected(JoyaApp.appContext)) {
                    request = chain.request(); // 获取请求
                    proceed = chain.proceed(request); // 继续处理请求
                    // Online, the response's Cache-Control will be replaced by the request's own
                    // cache directives.
                    cacheControl = request.cacheControl().toString(); // 设置缓存控制
                } else {
                    // Offline, the request is rebuilt with CacheControl.FORCE_CACHE before it is sent.
                    Request.Builder requestBuilder = chain.request().newBuilder(); // 构建新的请求
                    requestBuilder.cacheControl(CacheControl.FORCE_CACHE); // 设置缓存控制为仅使用缓存
                    Request newRequest = requestBuilder.build();
                    proceed = chain.proceed(newRequest); // 继续处理请求
                    // 60 * 60 * 24 * 6 = 518,400 seconds, which is six days.
                    int maxStale = 60 * 60 * 24 * 6;
                    cacheControl = "public, only-if-cached, max-stale=" + maxStale; // 设置缓存控制
                }
                Response.Builder responseBuilder = proceed.newBuilder(); // 获取响应构建器
                // header() replaces any Cache-Control the server sent, so the value chosen above
                // is the only one left on the response.
                responseBuilder.header("Cache-Control", cacheControl); // 设置缓存控制头
                responseBuilder.removeHeader("Pragma"); // 移除Pragma头
                return responseBuilder.build(); // 返回响应
            }
        };
    }

    // 创建请求头拦截器
    public final Interceptor createHeaderInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request.Builder requestBuilder = chain.request().newBuilder(); // 构建新的请求
                // addHeader appends rather than replaces, so if the request already has a header
                // with the same name, both copies are sent.
                requestBuilder.addHeader("X-Version", UserSession.getInstance().getAppVersion()); // 设置版本头
                requestBuilder.addHeader("X-Platform", "1006"); // 设置平台头
                requestBuilder.addHeader("X-DeviceId", JoyaUtils.getAndroidId()); // 设置设备ID头
                requestBuilder.addHeader("X-Brand", JoyaUtils.getBrand()); // 设置品牌头
                requestBuilder.addHeader("X-Role", "1"); // 设置角色头
                requestBuilder.addHeader("X-Lang", JoyaUtils.getLanguageCode()); // 设置语言头
                requestBuilder.addHeader("X-Source", JoyaApp.statusText); // 设置来源头
                requestBuilder.addHeader("Content-Type", "application/json; charset=UTF-8"); // 设置内容类型头
                // The token is sent only when the session holds a non-empty one. Country and
                // region below follow the same rule.
                if (!TextUtils.isEmpty(UserSession.getInstance().getAccessToken())) {
                    requestBuilder.addHeader("X-Access-Token", UserSession.getInstance().getAccessToken()); // 设置访问令牌头
                }
                if (!TextUtils.isEmpty(UserSession.getInstance().getCountryCode())) {
                    requestBuilder.addHeader("X-Country", UserSession.getInstance().getCountryCode()); // 设置国家头
                }
                if (!TextUtils.isEmpty(UserSession.getInstance().getCountryInfo().getRegion())) {
                    requestBuilder.addHeader("X-Region", UserSession.getInstance().getCountryInfo().getRegion()); // 设置地区头
                }
                return chain.proceed(requestBuilder.build()); // 继续处理请求
            }
        };
    }
}
