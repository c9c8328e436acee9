/*
 * Posts local reminder and message notifications while the app is in the background.
 * scheduleIfNeeded clears all pending timers and, when the app is not in the foreground, calls
 * scheduleReminders. scheduleReminders queues the three reminder kinds in random order, then
 * queues its own rerun 30 minutes later. Every reminder dispatch and every incoming message first
 * passes shouldSkip. shouldSkip bumps the shared rotation counter and creates the shared notifier
 * if needed, and both are then handed to a builder class.
 */
package app.notify;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.obrera.live.joya.R;
import com.torrorio.joya.base.JoyaApp;

import app.core.UserSession;
import app.dialog.TipDialog;
import app.notify.builder.GuideNotifier;
import app.notify.builder.MessageNotifier;
import app.notify.builder.NotificationSettings;
import app.notify.builder.RechargeNotifier;
import app.notify.builder.UserShowNotifier;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class NotifyScheduler {

    /**
     * Created lazily from the application context, so the static field never holds an Activity.
     * dispatchByType and notifyMessage read it only after shouldSkip has initialised it.
     */
    @SuppressLint("StaticFieldLeak")
    public static NotificationManagerCompat notifier;

    /**
     * Holds every pending timer, including the next 30-minute cycle. clear() disposes them all but
     * keeps the container usable for later adds.
     */
    public static final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Incremented on every shouldSkip call, skipped or not. Builders use it as the PendingIntent
     * request code so each notification's intent stays distinct.
     */
    public static int rotation = 0;

    public static boolean isEnabled(Context context) {
        if (notifier == null) {
            notifier = NotificationManagerCompat.from(context.getApplicationContext());
        }
        return notifier.areNotificationsEnabled();
    }

    public static void promptEnable(Activity activity) {
        // Outside review mode, and only when notifications are off, this shows a dialog whose
        // action opens the system notification settings.
        if (!UserSession.getInstance().getBasicData().isAppReviewMode()) {
            if (!isEnabled(activity)) {
                TipDialog.showWithButtons(
                        activity,
                        R.string.ku,
                        R.string.dl,
                        R.string.iy,
                        () -> NotificationSettings.openSettings(activity));
            }
        }
    }

    public static boolean shouldSkip(Context context) {
        // Incremented before the checks, so even suppressed attempts advance the request code.
        rotation++;
        // Suppresses the notification when notifications are disabled, any activity is active (app
        // in foreground), or review mode is on.
        return !isEnabled(context)
                || JoyaApp.activeActivityCount.get() > 0
                || UserSession.getInstance().getBasicData().isAppReviewMode();
    }

    public static NotificationCompat.Builder applyGroup(NotificationCompat.Builder builder) {
        // Group keys are applied only on API 23 and up. The same builder is returned so it can be
        // chained.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builder.setGroup("reminder");
        }
        return builder;
    }

    public static void dispatchByType(int type) {
        // Must run before notifier is read below, because shouldSkip is what initialises it.
        if (shouldSkip(JoyaApp.appContext)) {
            return;
        }
        Context context = JoyaApp.appContext;
        switch (type) {
            case 11:
                RechargeNotifier.notifyRecharge(context, notifier, rotation);
                break;
            case 22:
                GuideNotifier.notifyGuide(context, notifier, rotation);
                break;
            case 33:
                UserShowNotifier.notifyUserShow(context, notifier, rotation);
                break;
            // Type codes other than 11, 22 and 33 are ignored.
            default:
                break;
        }
    }

    public static void notifyMessage(Context context, Message message) {
        if (shouldSkip(context)) {
            return;
        }
        MessageNotifier.notifyNewMessage(context, message, notifier, rotation);
    }

    public static void scheduleReminders() {
        List<Integer> slots = new ArrayList<>();
        slots.add(11);
        slots.add(22);
        slots.add(33);
        Collections.shuffle(slots);

        Random random = new Random();
        // nextInt(11) yields 0 to 10, so the first reminder fires after 16 to 26 seconds.
        int delay = 16 + random.nextInt(11); // 16 - 26

        for (int slot : slots) {
            Disposable disposable = Observable.timer(delay, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tick -> dispatchByType(slot));
            disposables.add(disposable);
            // Each later slot adds 11 to 16 seconds. For example, with a first delay of 20 and
            // gaps of 13 and 11, the three reminders fire at 20, 33 and 44 seconds.
            delay += (11 + random.nextInt(6)); // 11 - 16
        }

        // Re-schedule after 30 minutes
        Disposable nextCycle = Observable.timer(30 * 60, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> scheduleReminders());
        disposables.add(nextCycle);
    }

    /**
     * Reminders run only while the app is in the background: the app posts true when it comes to
     * the foreground and false when it leaves it.
     */
    public static void scheduleIfNeeded(Boolean inForeground) {
        // Clearing first means a foreground event cancels everything pending. It also means a
        // repeated background event never stacks a second set of timers.
        disposables.clear();
        if (inForeground) {
            return;
        }
        scheduleReminders();
    }
}
