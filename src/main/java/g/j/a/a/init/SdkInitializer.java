/*
 * Holds static startup routines, one per library: routing, attribution, downloads, analytics,
 * event bus, key-value storage and the app database. The methods share no state and don't call one
 * another, so the caller sets their order. initRouter registers every route group before
 * initializing the router.
 */
package g.j.a.a.init;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi;
import com.alibaba.android.arouter.routes.ARouter$$Root$$app;
import com.alibaba.android.arouter.routes.ARouter$$Root$$mJoyaMessage;
import com.alibaba.android.arouter.routes.ARouter$$Root$$mJoyaVideo;
import com.flurry.android.FlurryAgent;
import com.torrorio.joya.base.JoyaApp;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mmkv.MMKV;

import app.storage.DatabaseHelper;
import com.liulishuo.filedownloader.FileDownloader;

import java.util.HashMap;
import java.util.Map;

public final class SdkInitializer {

    /**
     * 初始化路由框架
     *
     * @param application Application
     */
    public static void initRouter(Application application) {
        // No dex is scanned on a JVM, so the generated route roots (ARouter's own among them, for its
        // interceptor service) are registered here, before init looks the service up.
        Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
        // Each generated root writes its group-name-to-class entries into one HashMap, so a group
        // name repeated by a later root replaces the earlier class.
        new ARouter$$Root$$arouterapi().loadInto(groups);
        new ARouter$$Root$$app().loadInto(groups);
        new ARouter$$Root$$mJoyaMessage().loadInto(groups);
        new ARouter$$Root$$mJoyaVideo().loadInto(groups);
        for (Map.Entry<String, Class<? extends IRouteGroup>> group : groups.entrySet()) {
            try {
                // Each group class is instantiated through its no-arg constructor. Any failure is
                // wrapped in an IllegalStateException, which aborts startup instead of leaving
                // routes missing.
                LogisticsCenter.addRouteGroupDynamic(group.getKey(), group.getValue().newInstance());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        ARouter.init(application);
    }

    /**
     * 初始化Adjust SDK
     *
     * @param context Context
     */
    public static void initAdjust(Context context) {
        AdjustConfig config = new AdjustConfig(context, "YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION);
        // LogLevel.SUPRESS silences Adjust's own logging.
        config.setLogLevel(LogLevel.SUPRESS);
        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
                // A null attribution or empty network is ignored. Longer network names are cut to
                // 12 characters, so a 15-character name keeps its first 12 and shorter names are
                // stored whole.
                if (attribution != null && !TextUtils.isEmpty(attribution.network)) {
                    JoyaApp.statusText = attribution.network.length() > 12 ? attribution.network.substring(0, 12) : attribution.network;
                }
            }
        });
        // The listener is attached to the config before Adjust.onCreate consumes it, so
        // attribution changes reach JoyaApp.statusText.
        Adjust.onCreate(config);
    }

    /**
     * 初始化Runtime
     *
     * @param context Context
     */
    public static void initRuntime(Context context) {
        FileDownloader.setup(context);
    }

    /**
     * 初始化Flurry统计
     * @param context Context
     */
    public static void initFlurry(Context context) {
        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .build(context, "YOUR_FLURRY_API_KEY");
    }

    /**
     * 初始化EventBus
     * @param context Context
     */
    public static void initLiveEventBus(Context context) {
        // autoClear(true) lets the bus drop an event channel once it has no observers.
        LiveEventBus.config().autoClear(true).setContext(context);
    }

    /**
     * 初始化MMKV文件存储
     * @param context Context
     */
    public static void initMmkv(Context context) {
        // MMKV has to be initialized before any MMKV instance is obtained elsewhere in the app.
        MMKV.initialize(context);
    }

    /**
     * 初始化业务模块
     * @param context Context
     */
    public static void initModule(Context context) {
        DatabaseHelper.initStore(context);
    }
}
