/*
 * Sets up the application: stores the app context and screen width in static fields that other
 * classes read, initializes the SDKs, and counts started activities to detect when the app enters
 * or leaves the foreground. Each transition is announced on "jy_notification_state_change" (true
 * on entering, false on leaving), and the entry time is kept in foregroundStartTime.
 */
package com.torrorio.joya.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import g.j.a.a.init.SdkInitializer;
import app.joya.lib.core.init.tracker.ActivityTracker;
import app.core.UserSession;

import com.adjust.sdk.Adjust;
import com.jeremyliao.liveeventbus.LiveEventBus;

import androidx.multidex.MultiDexApplication;

import java.util.concurrent.atomic.AtomicInteger;

public class JoyaApp extends MultiDexApplication {
    public static Context appContext;
    public static volatile long foregroundStartTime;
    public static volatile String statusText = "unknown";
    /**
     * Read by views such as the banner indicator; stays 0 until onCreate runs.
     */
    public static int screenWidth;
    public static AtomicInteger activeActivityCount = new AtomicInteger(0);
    public static volatile String currentActivityName = "";



    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // Assigned only here, so a later rotation or resize does not update it.
        screenWidth = appContext.getResources().getDisplayMetrics().widthPixels;

        UserSession.getInstance().loadAppVersion(appContext);
        ActivityTracker.init(appContext);


        dp44ToPixels(appContext);
        SdkInitializer.initAdjust(this);
        SdkInitializer.initRouter(this);
        SdkInitializer.initMmkv(this);
        SdkInitializer.initFlurry(appContext);
        SdkInitializer.initLiveEventBus(appContext);
        SdkInitializer.initModule(appContext);
        SdkInitializer.initRuntime(appContext);
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }


            @Override
            public void onActivityDestroyed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Adjust session tracking follows each activity's pause and resume.
                Adjust.onPause();
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Adjust.onResume();
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Started and stopped calls pair up, so the counter equals the activities
                // currently started; the name reflects the most recent start and is not cleared on
                // stop.
                activeActivityCount.incrementAndGet();
                currentActivityName = activity.getLocalClassName();
                // Only the step from zero to one marks entering the foreground.
                if (activeActivityCount.get() == 1) {
                    foregroundStartTime = System.currentTimeMillis();
                    LiveEventBus.get("jy_notification_state_change").post(true);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activeActivityCount.decrementAndGet();
                // Reaching zero means no activity is started; foregroundStartTime is left
                // unchanged.
                if (activeActivityCount.get() == 0) {
                    LiveEventBus.get("jy_notification_state_change").post(false);
                }
            }
        });
    }

    public final int dp44ToPixels(Context context) {
        float dp = 44f; // 目标尺寸 dp
        float density = context.getResources().getDisplayMetrics().density; // 屏幕密度
        // Adding 0.5 before truncation rounds to the nearest pixel: density 2.625 gives 115.5 +
        // 0.5 = 116 px.
        return (int) (dp * density + 0.5); // 转换为像素，并四舍五入
    }


}
