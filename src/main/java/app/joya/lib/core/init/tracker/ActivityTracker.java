/*
 * Keeps a list of weak references to created activities and a weak reference to the last resumed
 * one, all behind the class lock. The lifecycle callbacks that init registers add an activity on
 * create, set current on resume and prune on destroy. init must therefore run before the
 * activities it should see are created. An activity created earlier is only caught if it is passed
 * to init or trackActivity.
 */
package app.joya.lib.core.init.tracker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the app's live activities and the one most recently resumed, through the application's
 * ActivityLifecycleCallbacks. Activities are held weakly, so tracking never leaks one.
 */
public final class ActivityTracker {
    /**
     * May hold references whose activity was already collected; they are dropped only when some
     * activity is destroyed and remove runs.
     */
    private static final List<WeakReference<Activity>> activities = new ArrayList<>();
    /**
     * Pausing or stopping does not clear this, so it stays the last resumed activity until that
     * one is destroyed or collected.
     */
    private static WeakReference<Activity> current = new WeakReference<>(null);
    private static boolean registered;

    private ActivityTracker() {
    }

    /**
     * Registers the lifecycle callbacks on the context's application, once. An Activity context is
     * also taken as the current activity.
     */
    public static synchronized void init(Context context) {
        // An Activity passed in is tracked and made current on every call, even after
        // registration, which catches one created before init ran.
        if (context instanceof Activity) {
            trackActivity((Activity) context);
            refreshActivity((Activity) context);
        }
        // The flag makes every later call skip registration, so the callbacks are added once.
        if (registered) return;
        registered = true;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                trackActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                refreshActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                remove(activity);
            }
        });
    }

    /** Adds the activity to the live activities unless it is already there. */
    public static synchronized void trackActivity(Activity activity) {
        for (WeakReference<Activity> ref : activities) {
            // Compares by identity, so the same activity is never listed twice.
            if (ref.get() == activity) return;
        }
        activities.add(new WeakReference<>(activity));
    }

    /** Makes the activity the current one. */
    public static synchronized void refreshActivity(Activity activity) {
        current = new WeakReference<>(activity);
    }

    /** The activity resumed last, or null once it is destroyed. */
    public static synchronized Activity getCurrentActivity() {
        return current.get();
    }

    private static synchronized void remove(Activity activity) {
        // Walks backward so removing by index does not skip the next entry; entries whose activity
        // was already collected are pruned in the same pass.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a == null || a == activity) activities.remove(i);
        }
        if (current.get() == activity) current = new WeakReference<>(null);
    }
}
