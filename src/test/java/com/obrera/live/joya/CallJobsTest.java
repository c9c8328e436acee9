/*
 * End-to-end Robolectric tests of calling: a new account signs in, has its first call gated by the
 * recharge dialog and pays. It then calls or is called, is charged and lands on a summary screen,
 * with balances checked on the backend reached through server. Screens are driven by finding
 * views, clicking and polling with waitFor, while main-looper time is advanced with idleFor, and
 * Rx timers with a TestScheduler where a test needs it. UserSession and KeyValueStore hold the
 * signed-in account that the steps read.
 */
package com.obrera.live.joya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.call.media.CallSignalManager;
import app.core.UserSession;
import app.dialog.RatingDialog;
import app.dialog.RechargeDialog;
import app.storage.KeyValueStore;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitor;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.obrera.live.joya.act.others.JoyaHeartService;
import com.torrorio.joya.video.act.JoyaLoadingVideoAct;
import com.torrorio.joya.video.act.JoyaVideoCalleeAct;
import com.torrorio.joya.video.act.JoyaVideoCallerAct;
import com.torrorio.joya.video.act.JoyaVideoFinishDiamondLackAct;
import com.torrorio.joya.video.act.JoyaVideoFinishAct;
import com.torrorio.joya.video.act.JoyaVideoViewAct;
import com.torrorio.joya.video.view.JoyaChronometer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** Calls to hosts, the in-call screen, the summaries, the heartbeat. */
public class CallJobsTest extends JoyaTestBase {
    /**
     * Backend uids of hosts, passed as the host side of server.hostCall and server.hostHangUp.
     */
    private static final long ELIF = 200010, SOFIA = 200014, EMMA = 200015;

    /**
     * Each test stands for one run of the app: its screens are destroyed at the end (as the system
     * does after finish), so their timers and the sessions main ends in onDestroy stop with them.
     */
    @After
    public void endRun() {
        // Walks the stages from PRE_ON_CREATE through STOPPED in enum order and calls onDestroy on
        // each screen found in them, so screens left running or stopped by a test are torn down.
        ActivityLifecycleMonitor monitor = ActivityLifecycleMonitorRegistry.getInstance();
        for (Stage stage : EnumSet.range(Stage.PRE_ON_CREATE, Stage.STOPPED)) {
            for (Activity a : monitor.getActivitiesInStage(stage)) InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(a);
        }
        // Drops the computation scheduler handler that the no-answer test installs, so later tests
        // get the normal scheduler.
        RxJavaPlugins.reset();
    }

    /** A new user's call opens the recharge dialog (5102); once paid, the host accepts into the call. */
    @Test
    public void callToHostIsGatedByBalanceThenAcceptedIntoTheCall() {
        Activity main = home("caller19");
        Activity caller = call(main, "Priya");
        assertTrue(caller instanceof JoyaVideoCallerAct);
        Dialog recharge = dialog(RechargeDialog.class);
        // Still zero, so the gate was raised with nothing bought yet.
        assertEquals(0, server.balance(uid()));

        buy(recharge, R.id.cl_option_second);
        // The second option credits 330; the 270 in later tests is this minus the first minute's
        // 60.
        assertEquals(330, server.balance(uid()));
        // The gated attempt is hung up first; the second tap on the same card is the call the host
        // accepts.
        click(caller, R.id.hang_up);
        Activity chat = next(call(main, "Priya"), 8000);
        assertTrue(String.valueOf(chat), chat instanceof JoyaVideoViewAct);
        assertEquals("Priya", text(chat, R.id.tv_nickname));
    }

    /** The started minute is charged, the timer runs, hang-up shows summary and rating. */
    @Test
    public void callChargesTheStartedMinuteAndHangUpShowsTheSummary() {
        Activity chat = inCall("caller22", "Layla", R.id.cl_option_second);
        // After a second of looper time the started minute is charged, so the backend is polled
        // for 330 - 60 = 270.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(waitFor(() -> server.balance(uid()) == 270, 5000));
        // idleFor advances the clock that SystemClock.elapsedRealtime reads, so getTimeCountJy
        // reflects looper time idled here rather than real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(5, ((JoyaChronometer) chat.findViewById(R.id.chronometer)).getTimeCountJy());

        click(chat, R.id.end_call_button);
        // The end-call button asks for confirmation; OK in the latest dialog ends the call.
        clickText(ShadowDialog.getLatestDialog(), "OK");
        Activity summary = next(5000);
        assertTrue(String.valueOf(summary), summary instanceof JoyaVideoFinishAct);
        // 60 was charged for the one started minute and 270 is left, matching the backend figures
        // above.
        assertEquals("60", text(summary, R.id.callDiamondText));
        assertEquals("270", text(summary, R.id.balanceText));
        RecyclerView hosts = summary.findViewById(R.id.recyclerList);
        assertTrue(waitFor(() -> hosts.isShown() && hosts.getAdapter().getItemCount() > 0, 5000));
        // dialog() fails unless the rating dialog shows within five seconds.
        dialog(RatingDialog.class);
    }

    /** A call that uses up the balance ends when its token runs out, on the summary offering three packages. */
    @Test
    public void callThatUsesUpTheBalanceEndsOnTheThreePackageSummary() {
        // Bought with the first option, whose whole balance the first minute's charge uses up.
        Activity chat = inCall("caller24", "Putri", R.id.cl_option_first);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(waitFor(() -> server.balance(uid()) == 0, 5000));

        // Each poll advances five seconds of looper time and checks again, so the screen's own
        // timers can reach the end of the call within the real 15 s limit.
        assertTrue(waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            return chat.isFinishing();
        }, 15000));
        Activity summary = next(5000);
        assertTrue(String.valueOf(summary), summary instanceof JoyaVideoFinishDiamondLackAct);
        assertEquals("0", text(summary, R.id.balanceText));
        RecyclerView packages = summary.findViewById(R.id.recyclerList);
        assertEquals(3, packages.getAdapter().getItemCount());
        assertTrue(shows(packages, "3000"));
    }

    /** A host's invitation rings; accepting connects; the host's hang-up ends it on the summary. */
    @Test
    public void hostInvitationRingsAndTheAcceptedCallConnectsUntilTheHostHangsUp() {
        paidHome("callee20", "Siti");
        // A positive result from hostCall is taken to mean the invitation was placed.
        assertTrue(server.hostCall(SOFIA, uid()) > 0);
        Activity ringing = next(5000);
        assertTrue(String.valueOf(ringing), ringing instanceof JoyaVideoCalleeAct);
        assertTrue(shows(ringing.getWindow().getDecorView(), "Sofia"));

        tap(ringing, R.id.jy_iv_call_in_accept);
        Activity connecting = next(5000);
        assertTrue(String.valueOf(connecting), connecting instanceof JoyaLoadingVideoAct);
        Activity chat = next(6000);
        assertTrue(String.valueOf(chat), chat instanceof JoyaVideoViewAct);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The callee is charged like a caller: the first minute takes 60 of the 330 bought.
        assertTrue(waitFor(() -> server.balance(uid()) == 270, 5000));

        // The host side ends the call; the app must reach the summary on its own.
        assertTrue(server.hostHangUp(SOFIA));
        Activity summary = next(5000);
        assertTrue(String.valueOf(summary), summary instanceof JoyaVideoFinishAct);
        assertEquals("60", text(summary, R.id.callDiamondText));
        assertEquals("270", text(summary, R.id.balanceText));
    }

    /** A rejected invitation is reported, so the backend no longer holds the call. */
    @Test
    public void rejectedInvitationIsReportedSoTheHostCanRingAgain() {
        paidHome("callee20r", "Siti");
        assertTrue(server.hostCall(EMMA, uid()) > 0);
        Activity ringing = next(5000);
        tap(ringing, R.id.jy_iv_call_in_reject);
        assertTrue(waitFor(ringing::isFinishing, 3000));
        // A second invitation from the same host succeeding shows that the reject reached the
        // backend.
        assertTrue(server.hostCall(EMMA, uid()) > 0);
    }

    /** Main starts the heartbeat; it reports online and posts its events once per 30 s. */
    @Test
    public void heartbeatReportsOnlineThrottledAndPostsItsEvents() throws IOException {
        signIn("beat56");
        // signIn started the heartbeat service; its recorded intent is reused below to build the
        // service.
        Intent start = shadowOf(app()).getNextStartedService();
        assertEquals(JoyaHeartService.class.getName(), start.getComponent().getClassName());
        String token = KeyValueStore.getAuthToken().getAccessToken();
        // Sets online to 2 first, so reading 0 afterwards shows the service's own report arrived.
        api(token, "/obrera/joya/report/heartbeat", Collections.singletonMap("online", 2));
        List<Object> refreshes = new ArrayList<>();
        // Collects every refresh event posted on this key, so the count can be checked.
        LiveEventBus.get("jy_home_frg_refresh_online").observeForever(refreshes::add);

        ServiceController<JoyaHeartService> service = Robolectric.buildService(JoyaHeartService.class, start).create().startCommand(0, 1);
        assertTrue(waitFor(() -> refreshes.size() == 1 && online(token) == 0, 5000));
        // A second start right after the first falls inside the 30 s window; after 200 ms the
        // refresh count must still be 1.
        service.startCommand(0, 2);
        waitFor(() -> false, 200);
        assertEquals(1, refreshes.size());
    }

    /** In do-not-disturb mode the events are posted but nothing is reported. */
    @Test
    public void heartbeatIsNotSentInDoNotDisturbMode() throws IOException {
        signIn("beat56dnd");
        String token = KeyValueStore.getAuthToken().getAccessToken();
        api(token, "/obrera/joya/report/heartbeat", Collections.singletonMap("online", 2));
        // Do-not-disturb is switched on in the session before the service starts.
        UserSession.getInstance().getBasicData().setDontDisturbMode("opened");
        List<Object> refreshes = new ArrayList<>();
        LiveEventBus.get("jy_home_frg_refresh_online").observeForever(refreshes::add);

        // The refresh still posts, while online must stay at the preset 2.
        Robolectric.buildService(JoyaHeartService.class).create().startCommand(0, 1);
        assertTrue(waitFor(() -> refreshes.size() == 1, 3000));
        waitFor(() -> false, 1000);
        assertEquals(2, online(token));
    }

    /** A host busy in another user's call answers 5104; the call ends on the summary. */
    @Test
    public void callToHostBusyWithAnotherUserEndsOnTheSummaryUncharged() throws IOException {
        // A second account logs in through the raw API and pays for an order, so that the host can
        // be put into a call with it.
        Map<String, Object> login = new HashMap<>();
        login.put("source", 3);
        login.put("nickName", "other19");
        login.put("password", "secret1");
        String other = api(null, "/obrera/joya/login", login).getAsJsonObject().get("accessToken").getAsString();
        Map<String, Object> order = new HashMap<>();
        order.put("productId", "d60");
        order.put("channelId", "paytm");
        order.put("country", "IND");
        assertTrue(server.payOrder(api(other, "/obrera/joya/create/order", order).getAsJsonObject().get("orderId").getAsString()));
        // The host now calls the other account, so it is busy when this account calls.
        assertTrue(server.hostCall(ELIF, server.uidOf(other)) > 0);

        Activity caller = call(home("caller19b"), "Elif");
        // A real 1.5 s wait, then two seconds of looper time, let the busy answer arrive and the
        // caller screen react.
        waitFor(() -> false, 1500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity summary = next(caller, 3000);
        assertTrue(String.valueOf(summary), summary instanceof JoyaVideoFinishAct);
        assertTrue(caller.isFinishing());
        // Still zero: this account bought nothing, and the busy call was never charged.
        assertEquals(0, server.balance(uid()));
    }

    /** An unanswered call shows the hint at 20 s and is canceled at 30 s. */
    @Test
    public void unansweredCallShowsTheHintAt20sAndIsCanceledAt30s() {
        Activity main = paidHome("caller19t", "Anastasia");
        // Rx computation timers now move only when clock is advanced, so 20 s and 30 s are reached
        // at once; endRun resets this.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        JoyaVideoCallerAct caller = (JoyaVideoCallerAct) call(main, "Anastasia");
        // A set channelId shows the call was placed before the clock starts moving.
        assertTrue(waitFor(() -> caller.channelId != null, 3000));

        clock.advanceTimeBy(20, TimeUnit.SECONDS);
        assertTrue(waitFor(() -> caller.getString(R.string.no_answer_hint).equals(ShadowToast.getTextOfLatestToast()), 1000));
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        assertTrue(waitFor(() -> caller.getString(R.string.call_canceled).equals(ShadowToast.getTextOfLatestToast()), 3000));
        // One more second lets the caller screen finish after the cancel.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        assertTrue(waitFor(caller::isFinishing, 1000));
        // After 2.5 s of real waiting no screen has been started, so a canceled call opens no
        // summary.
        waitFor(() -> false, 2500);
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    // ─── steps ───

    private static long uid() {
        return UserSession.getInstance().getUserInfo().getUid();
    }

    /** Signs in a new account, grants camera and microphone, and waits for signalling and the home grid. */
    private static Activity home(String nick) {
        // The grid counts as loaded once one particular host's name is visible in it.
        Activity main = signIn(nick);
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        assertTrue(waitFor(() -> CallSignalManager.getInstance().isReady() && find(main.findViewById(R.id.so), "Ananya") != null, 8000));
        return main;
    }

    /** Taps the call icon on the host's home card; returns the caller screen the app opens. */
    private static Activity call(Activity main, String host) {
        RecyclerView grid = main.findViewById(R.id.so);
        // Scrolls position by position, idling 100 ms each time, until the host's name is visible
        // or the list is exhausted; find ignores views that are not shown.
        for (int i = 0; find(grid, host) == null && i < grid.getAdapter().getItemCount(); i++) {
            grid.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // From the name's text view, climbs parents until it reaches a view that contains the call
        // icon, which is the card.
        View card = find(grid, host);
        while (card.findViewById(R.id.iv_call) == null) card = (View) card.getParent();
        // Waits 1.1 s of real time, past the one-second click throttle, before clicking.
        waitFor(() -> false, 1100);
        card.findViewById(R.id.iv_call).performClick();
        return next(3000);
    }

    /** The next screen the app opens while the given one is shown. */
    private static Activity next(Activity shown, long ms) {
        // Only asserts that the earlier screen exists; the screen returned is whatever opens next.
        assertNotNull(shown);
        return next(ms);
    }

    /** A new account that bought the recharge option offered when its first call to the host was gated; returns main. */
    private static Activity paidHome(String nick, String host, int option) {
        Activity main = home(nick);
        Activity caller = call(main, host);
        // This first call from a new account is gated, so the recharge dialog is there to buy
        // from.
        buy(dialog(RechargeDialog.class), option);
        // The gated call is hung up, so the account is back on main with a balance.
        click(caller, R.id.hang_up);
        return main;
    }

    private static Activity paidHome(String nick, String host) {
        return paidHome(nick, host, R.id.cl_option_second);
    }

    /** Such an account calling the host again, in the call once the host accepted. */
    private static Activity inCall(String nick, String host, int option) {
        Activity main = paidHome(nick, host, option);
        // The second call from the same card; next waits up to 8 s for the in-call screen.
        return next(call(main, host), 8000);
    }

    /** Clicks a button once it is enabled and the one-second click throttle has passed. */
    private static void tap(Activity a, int id) {
        assertTrue(waitFor(() -> a.findViewById(id).isEnabled(), 3000));
        waitFor(() -> false, 1100);
        click(a, id);
    }

    /** The online state the backend holds for the account of the token. */
    private static int online(String token) {
        try {
            // Searching for the account's own uid returns its online field, read as an int.
            return api(token, "/obrera/joya/common/search-anchor?targetUid=" + server.uidOf(token), null)
                    .getAsJsonObject().get("online").getAsInt();
        } catch (IOException e) {
            // Wrapped unchecked so that online can be used inside waitFor conditions.
            throw new IllegalStateException(e);
        }
    }

    /** One request to the backend as a client makes it; returns the envelope's data. */
    private static JsonElement api(String token, String path, Object body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        // Without a token the request goes out anonymous, as the login call needs.
        if (token != null) c.setRequestProperty("X-Access-Token", token);
        if (body != null) {
            // Setting doOutput makes HttpURLConnection send a POST; with no body the request stays
            // a GET.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
        }
        // A non-2xx status makes getInputStream throw IOException; otherwise only the envelope's
        // data member is returned, null if it is absent.
        try (Reader r = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject().get("data");
        }
    }

    /** Picks the option of the recharge dialog and pays it through Google Play (billing made to pay). */
    private static void buy(Dialog recharge, int option) {
        // Balance before paying, so a rise can be detected.
        long before = server.balance(uid());
        recharge.findViewById(option).performClick();
        recharge.findViewById(R.id.tv_buy).performClick();
        // Waits for the payment chooser listing Google Play; the parent of that label is what gets
        // clicked.
        assertTrue(waitFor(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Google Play") != null, 5000));
        g.a.a.a.b.payNextPurchaseForTest();
        ((View) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Google Play").getParent()).performClick();
        // Done only when the backend balance has risen and the app's session balance equals it, so
        // later asserts see both sides in step.
        assertTrue(waitFor(() -> server.balance(uid()) > before
                && UserSession.getInstance().getUserInfo().getBalance() == server.balance(uid()), 8000));
    }

    /** Waits for a dialog of the class to show and returns it. */
    private static Dialog dialog(Class<? extends Dialog> cls) {
        // One-element array, so the lambda can store what it finds.
        Dialog[] found = new Dialog[1];
        // waitFor's result is ignored; a timeout is reported by the assertNotNull below, with the
        // list of shown dialogs. The last matching dialog found wins.
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (cls.isInstance(d) && d.isShowing()) found[0] = d;
            return found[0] != null;
        }, 5000);
        assertNotNull(cls + " in " + ShadowDialog.getShownDialogs(), found[0]);
        return found[0];
    }

    private static void clickText(Dialog d, String text) {
        find(d.getWindow().getDecorView(), text).performClick();
        // A never-true condition just waits out 50 ms after the click.
        waitFor(() -> false, 50);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The shown text view whose text is exactly text, or null. */
    private static View find(View root, String text) {
        // Searches depth-first in child order; a view that is not VISIBLE hides its whole subtree
        // from the search.
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        // Only an exact, whole-text match counts.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }
}
