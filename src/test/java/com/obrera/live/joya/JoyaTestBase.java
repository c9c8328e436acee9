/*
 * Shared fixture for the Robolectric job tests. A static server is started once per JVM, and its
 * address is put into the joya.baseUrl system property before any test runs. Helpers drive the app
 * through its own screens. Every helper pumps the main looper through waitFor, so launch, click
 * and next give queued UI work and callbacks a chance to run. signIn chains launch, click and next
 * to go from the splash through login to the main screen.
 */
package com.obrera.live.joya;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import app.server.JoyaServer;

import java.util.function.BooleanSupplier;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Base of the app's tests: one backend stand-in per test JVM, the app pointed at it through the
 * {@code joya.baseUrl} setting, and the small steps every job test takes (let the app run, open the
 * screen the app started, sign in through the app's own screens).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JoyaTestBase {
    /**
     * Set when the class loads, so one server serves every test in the JVM and its address is
     * published before any subclass test starts the app.
     */
    protected static final JoyaServer server = startServer();

    private static JoyaServer startServer() {
        try {
            // The server is started with port 0, and its baseUrl is read back afterwards rather
            // than built here.
            JoyaServer s = JoyaServer.start(0);
            System.setProperty("joya.baseUrl", s.baseUrl());
            return s;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * ARouter keeps the context of its first init for the whole JVM (init runs once per process), so
     * each test points it at this test's application, where its started activities are recorded.
     */
    @org.junit.Before
    public void pointRouterAtThisApp() throws Exception {
        // The field is static, so set(null, ...) writes it without an instance. Any reflection
        // error propagates and fails the test before its body runs.
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app());
    }

    /** Runs the main looper while background work goes on, until cond holds or ms have passed. */
    protected static boolean waitFor(BooleanSupplier cond, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            // Idling the main looper runs posted tasks, so cond sees results that background
            // threads have handed back to the UI thread.
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return true;
            // The deadline is checked after cond, so cond runs at least once even when ms is 0.
            // waitFor(() -> false, n) serves elsewhere as a pause of about n ms that keeps the
            // looper running.
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait the same way a timeout does.
                return false;
            }
        }
    }

    protected static Application app() {
        return ApplicationProvider.getApplicationContext();
    }

    /** Starts and resumes an activity of the app. */
    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume; the 50 ms pause then lets
        // work posted during those steps run.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        waitFor(() -> false, 50);
        return c.get();
    }

    /**
     * Waits for the app to start an activity (from any context), then starts it as the system would;
     * null when none is started within ms.
     */
    @SuppressWarnings("unchecked")
    protected static Activity next(long ms) {
        Intent[] found = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each started activity is
        // followed once. The one-element array lets the lambda hand the intent out.
        waitFor(() -> (found[0] = shadowOf(app()).getNextStartedActivity()) != null, ms);
        if (found[0] == null) return null;
        try {
            // Only intents with an explicit component can be followed, because the activity class
            // is loaded by its name.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(found[0].getComponent().getClassName());
            return launch(cls, found[0]);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Clicks the view with the given id in the activity and lets the app run. */
    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        waitFor(() -> false, 50);
    }

    /**
     * Signs in as the given account (registered on first use) through the splash's account button and
     * the login screen, and returns the main screen the app opens.
     */
    protected static Activity signIn(String nickName) {
        Activity splash = launch(com.obrera.live.joya.act.splash.JoyaSplashActivity.class, new Intent());
        // This click makes the app start the login screen, which next then picks up from the
        // application's record of started activities.
        click(splash, R.id.ng);
        Activity login = next(2000);
        ((android.widget.EditText) login.findViewById(R.id.gj)).setText(nickName);
        ((android.widget.EditText) login.findViewById(R.id.gk)).setText("secret1");
        click(login, R.id.d6);
        // Sign-in involves a round trip to the server, so the main screen gets a longer 8-second
        // wait.
        return next(8000);
    }

    /** Whether a shown view under root holds the given text. */
    protected static boolean shows(View root, String text) {
        // An invisible or gone view hides its whole subtree, so the search stops there. Text
        // matches by substring, not by equality.
        if (root == null || root.getVisibility() != View.VISIBLE) return false;
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return true;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) if (shows(g.getChildAt(i), text)) return true;
        }
        return false;
    }
}
