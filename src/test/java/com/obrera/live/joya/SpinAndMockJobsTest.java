/*
 * Robolectric tests that drive the app's spin matching, the server-initiated ringing loop,
 * official mock-video calls, host invitations and the call history against the test `server` and
 * the helpers inherited from `JoyaTestBase`. `setUp` grants the call permissions and gives every
 * media clip a fixed 15 s length. It also records each activity created so that `closeScreens` can
 * tear them all down afterwards. The tests sign in, fund the account with `topUp` where a call
 * needs diamonds, and move time forward with `idle` and `loop`. Results are read from the next
 * started activity, the latest dialog, the server's balance and the call-status messages stored in
 * chat (`lastCallStatus`).
 */
package com.obrera.live.joya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import app.chat.ChatHelper;
import app.core.UserSession;
import app.dialog.GiftSendDialog;
import app.dialog.RechargeDialog;
import app.dialog.VideoCallDialog;
import app.dialog.VipCenterDialog2;
import app.joya.ui.JoyaUtils;
import app.storage.KeyValueStore;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;
import com.obrera.live.joya.act.JoyaCallHistoryAct;
import com.obrera.live.joya.act.JoyaUserIntroAct;
import com.obrera.live.joya.view.JoyaVideoNotifyView;
import com.torrorio.joya.base.base.JoyaSvgaDownloadService;
import com.torrorio.joya.base.model.msg.JoyaVideoCallStatusMessage;
import com.torrorio.joya.video.act.JoyaAibCalleeAct;
import com.torrorio.joya.video.act.JoyaLoadingAibAct;
import com.torrorio.joya.video.act.JoyaLoadingMockAct;
import com.torrorio.joya.video.act.JoyaMockCalleeAct;
import com.torrorio.joya.video.act.JoyaMockFinishAct;
import com.torrorio.joya.video.act.JoyaMockViewAct;
import com.torrorio.joya.video.act.JoyaVideoCalleeAct;
import com.torrorio.joya.video.act.JoyaVideoCallerAct;
import com.torrorio.joya.video.act.JoyaVideoViewAct;
import com.torrorio.joya.video.view.JoyaChronometer;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Spin and its call, the server-initiated call loop and its connect, the mock call from an official
 * message, the invitation listener and call history, with the rules they rest on.
 */
public class SpinAndMockJobsTest extends JoyaTestBase {
    /** Hosts of the server's data who refuse calls. */
    private static final List<String> REFUSING = Arrays.asList("Ananya", "Mariam", "Zeynep", "Lina");

    /**
     * Every activity created while this test runs, in creation order. The lifecycle callback
     * registered in `setUp` fills it, and `closeScreens` walks it backwards.
     */
    private final List<Activity> screens = new ArrayList<>();

    @Before
    public void setUp() {
        // Camera and microphone are granted before any screen of the test starts.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Every clip plays 15 s on the main looper clock (the device's decoder is not run here).
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(15000, 0));
        // `rejectCount` is static, so it lives on across tests in the same JVM; resetting it here
        // gives each test a zero start.
        JoyaVideoNotifyView.rejectCount = 0;
        // A fresh callback is registered for each test instance, so this instance's list only
        // collects screens created after this point.
        app().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) {
                screens.add(a);
            }

            public void onActivityStarted(Activity a) {
            }

            public void onActivityResumed(Activity a) {
            }

            public void onActivityPaused(Activity a) {
            }

            public void onActivityStopped(Activity a) {
            }

            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }

            public void onActivityDestroyed(Activity a) {
            }
        });
    }

    /** Closes every screen the test opened, as leaving the app would, so none listens on in the next test. */
    @After
    public void closeScreens() {
        Instrumentation in = InstrumentationRegistry.getInstrumentation();
        // Walks newest to oldest, so screens opened on top of others are closed first, as a back
        // stack unwinds.
        for (int i = screens.size() - 1; i >= 0; i--) {
            Activity a = screens.get(i);
            try {
                // Pause, stop and destroy in lifecycle order; a screen that has already finished
                // may throw here, which the catch absorbs.
                in.callActivityOnPause(a);
                in.callActivityOnStop(a);
                in.callActivityOnDestroy(a);
            } catch (RuntimeException e) {
                // a screen that fails to close must not fail the next test
            }
        }
        // The condition never holds, so this spends the full 200 ms letting work posted during the
        // teardown run.
        waitFor(() -> false, 200);
    }

    @Test
    public void spinRevealsMatchesWhoseVideosPlayAndCallingOneNeedsSixtyDiamonds() {
        // A fresh account that is never topped up, so the balance stays below what a call needs.
        Activity main = signIn("spin-a");
        View card = spin(main)[0];
        assertFalse(((TextView) card.findViewById(R.id.spin_nickname)).getText().toString().isEmpty());
        View call = card.findViewById(R.id.spin_call_btn);
        // `spin` has already idled 2 s on the looper clock, enough for the card's clip to start
        // and the button to appear.
        assertEquals("the call button shows once the video plays", View.VISIBLE, call.getVisibility());

        call.performClick();
        waitFor(() -> false, 300);
        // With no diamonds, the click ends on the recharge dialog instead of placing a call.
        assertTrue(ShadowDialog.getLatestDialog() instanceof RechargeDialog);
    }

    @Test
    public void spinMatchCallIsAnsweredByTheHostAndOpensTheCall() {
        Activity main = signIn("spin-b");
        // Funds the account to at least 60 diamonds first, so the call click goes through.
        topUp(main);
        View card = null;
        // Spins again whenever all three cards belong to hosts in `REFUSING`; within one spin the
        // last acceptable card wins.
        while (card == null) {
            for (View c : spin(main)) {
                if (!REFUSING.contains(((TextView) c.findViewById(R.id.spin_nickname)).getText().toString())) card = c;
            }
        }
        card.findViewById(R.id.spin_call_btn).performClick();
        waitFor(() -> false, 300);
        // The calling dialog shows while the host has not yet answered.
        assertTrue(ShadowDialog.getLatestDialog() instanceof VideoCallDialog);

        // Allows up to 15 s for the host to answer and the in-call screen to start.
        Activity video = next(15000);
        assertTrue(String.valueOf(video), video instanceof JoyaVideoViewAct);
        assertTrue(video.getIntent().getLongExtra("jy_chat_channelId", 0) > 0);
        hangUp(video);
    }

    @Test
    public void nonVipGetsTwentySpinsADayThenTheVipOffer() {
        Activity main = signIn("spin-c");
        // Twenty spins, each expected to reveal a match card.
        for (int i = 0; i < 20; i++) {
            assertEquals("spin " + i + " matched", View.VISIBLE, spin(main)[0].findViewById(R.id.spin_card).getVisibility());
        }
        // The 21st press of start is expected to open the VIP offer instead of spinning.
        click(main, R.id.dk);
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipCenterDialog2);
        assertFalse(KeyValueStore.canSpin());
    }

    @Test
    public void callLoopStaysSilentBelowSixtyDiamondsThenRingsAndRejectRecordsTheCall() {
        Activity main = signIn("aib-a");
        // Waits until the app counts as idle first; otherwise a silent round would prove nothing
        // about the diamond rule.
        awaitIdleForPopup();
        loop();
        // One full round has passed with no ringing screen started.
        assertNull("no ringing under 60 diamonds", shadowOf(app()).getNextStartedActivity());

        topUp(main);
        // Same round length, now with at least 60 diamonds.
        loop();
        Activity ring = next(5000);
        assertTrue(String.valueOf(ring), ring instanceof JoyaAibCalleeAct);
        String host = ((TextView) ring.findViewById(R.id.tv_user_name)).getText().toString();
        assertFalse(host.isEmpty());

        click(ring, R.id.btn_reject);
        assertTrue(waitFor(ring::isFinishing, 3000));
        // The status is looked up in the conversation with the ringing host, whose uid the screen
        // carries in `notifyInfo`.
        assertEquals(JoyaVideoCallStatusMessage.Status.MY_HANG_UP.getStatus(),
                lastCallStatus(((JoyaAibCalleeAct) ring).notifyInfo.getUid().toString()));
    }

    @Test
    public void acceptingTheRingingHostPlacesARealCallSheAnswers() {
        Activity main = signIn("aib-b");
        topUp(main);
        awaitIdleForPopup();
        loop();
        Activity ring = next(5000);
        assertTrue(String.valueOf(ring), ring instanceof JoyaAibCalleeAct);

        // Accepting goes through the connecting screen before the in-call screen.
        click(ring, R.id.btn_accept);
        Activity connect = next(3000);
        assertTrue(String.valueOf(connect), connect instanceof JoyaLoadingAibAct);
        Activity video = next(10000);
        assertTrue(String.valueOf(video), video instanceof JoyaVideoViewAct);
        assertTrue(video.getIntent().getBooleanExtra("jy_chat_isAib", false));
        // The in-call screen must show the same host the connecting screen was dialling.
        assertEquals(((JoyaLoadingAibAct) connect).notifyInfo.getUid().longValue(),
                video.getIntent().getLongExtra("jy_chat_viewedId", 0));
        hangUp(video);
    }

    @Test
    public void officialMockVideoRingsAndHangingUpRecordsTheCall() {
        signIn("mock-a");
        awaitIdleForPopup();
        // Rings as host 200014, named Sofia by `mockCall`.
        Activity ring = mockCall();
        // The name is filled in asynchronously, hence the wait.
        assertTrue(waitFor(() -> "Sofia".contentEquals(((TextView) ring.findViewById(R.id.tv_nick_name)).getText()), 3000));

        click(ring, R.id.iv_hang_up);
        assertTrue(waitFor(ring::isFinishing, 3000));
        // The hang-up is stored in the conversation keyed by the uid the mock message carried.
        assertEquals(JoyaVideoCallStatusMessage.Status.MY_HANG_UP.getStatus(), lastCallStatus("200014"));
    }

    @Test
    public void mockPickUpConnectsPlaysTheVideoTakesAGiftAndEndsOnTheSummary() {
        Activity main = signIn("mock-b");
        topUp(main);
        // Balance is read after the top-up and before the gift, so the 10-diamond drop can be
        // checked exactly.
        long uid = UserSession.getInstance().getUserInfo().getUid(), paid = server.balance(uid);
        awaitIdleForPopup();
        Activity ring = mockCall();
        // Pick-up is clicked only once the ringing screen has its `callerInfo`.
        waitFor(() -> ((JoyaMockCalleeAct) ring).callerInfo != null, 3000);

        click(ring, R.id.iv_pick_up);
        assertTrue(next(3000) instanceof JoyaLoadingMockAct);
        Activity view = next(6000);
        assertTrue(String.valueOf(view), view instanceof JoyaMockViewAct);
        // Advances the looper clock 5 s; the chronometer must count exactly those 5 seconds.
        idle(5);
        assertEquals(5, ((JoyaChronometer) view.findViewById(R.id.jy_chronometer)).getTimeCountJy());
        click(view, R.id.jy_mock_video_follow);
        assertTrue(waitFor(() -> view.findViewById(R.id.jy_mock_video_follow).getVisibility() == View.GONE, 3000));
        click(view, R.id.jy_iv_mock_video_gift);
        GiftSendDialog gifts = (GiftSendDialog) ShadowDialog.getLatestDialog();
        // Robolectric records started services without running them, so the download service is
        // built and started here by hand with the intent the gift click queued.
        Intent download = shadowOf(app()).getNextStartedService();
        Robolectric.buildService(JoyaSvgaDownloadService.class, download).create().startCommand(0, 1);
        // The gift's resource must be on disk under the cache's `download` folder before a gift
        // can be sent.
        assertTrue(waitFor(() -> new File(app().getCacheDir(), "download/rose").exists(), 5000));
        // Builds the first cell of the first gift page straight from the adapter and clicks its
        // container to select it.
        gifts.adapters[0].getView(0, null, new GridView(view)).findViewById(R.id.container).performClick();
        gifts.findViewById(R.id.btn_confirm).performClick();
        assertTrue(waitFor(() -> server.balance(uid) == paid - 10, 3000));

        // With the earlier 5 s this puts 17 s on the clock, past the 15 s the mock clip lasts, so
        // the summary screen must have been started.
        idle(12);
        Activity summary = next(3000);
        assertTrue(String.valueOf(summary), summary instanceof JoyaMockFinishAct);
        // The summary is expected to read `00:14`, and the call to be stored as picked up.
        assertEquals("00:14", ((TextView) summary.findViewById(R.id.tv_call_time)).getText().toString());
        assertEquals(JoyaVideoCallStatusMessage.Status.PICK_UP.getStatus(), lastCallStatus("200014"));
        click(summary, R.id.tv_buy);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog, 5000));
    }

    @Test
    public void hostInvitationClosesTheMockScreenAndOpensTheIncomingCall() {
        Activity main = signIn("invite-a");
        topUp(main);
        awaitIdleForPopup();
        // The mock call is still ringing when the host's invitation arrives.
        Activity mock = mockCall();
        long uid = UserSession.getInstance().getUserInfo().getUid();
        // The server has host 200017 call this user and returns a positive value when the call is
        // placed.
        assertTrue(server.hostCall(200017, uid) > 0);

        Activity callee = next(5000);
        assertTrue(String.valueOf(callee), callee instanceof JoyaVideoCalleeAct);
        assertTrue(mock.isFinishing());
        // The incoming screen carries the inviting host's id and nickname.
        assertEquals(200017, callee.getIntent().getLongExtra("jy_callee_callerId", 0));
        assertEquals("Mia", callee.getIntent().getStringExtra("jy_callee_callerNickName"));
    }

    @Test
    public void callHistoryPagesByCursorToItsEndAndRowsOpenProfileOrCall() throws Exception {
        Activity main = signIn("history-a");
        topUp(main);
        String token = KeyValueStore.getAuthToken().getAccessToken();
        // Creates 21 calls alternating between hosts 200014 and 200015 (even `i` goes to 200014),
        // one more than a page of 20.
        for (int i = 0; i < 21; i++) {
            String r = http("POST", "/obrera/joya/call/create", token, "{\"calleeId\":" + (200014 + i % 2) + "}");
            // The regex swaps the whole response for the digits after `"channelId":`; a response
            // without that field would be sent unchanged as the id.
            http("GET", "/obrera/joya/call/cancel?channelId=" + r.replaceAll(".*\"channelId\":(\\d+).*", "$1"), token, null);
        }
        click(main, R.id.b6);
        click(main, R.id.mf);
        Activity history = next(3000);
        assertTrue(history instanceof JoyaCallHistoryAct);
        RecyclerView list = history.findViewById(R.id.recycler_view);
        // First page: 20 rows plus two extra items (see the trailing note).
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 22, 3000));    // 20 rows + placeholder + loading

        list.smoothScrollToPosition(21);
        // Scrolling to the end loads the one-row second page, and the footer replaces the loading
        // item.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 23, 3000));    // 21 rows + placeholder + footer
        list.smoothScrollToPosition(22);
        // Gives any extra page request a full second to show up before asserting none came.
        waitFor(() -> false, 1000);
        assertEquals("no request after the last page", 23, list.getAdapter().getItemCount());

        list.scrollToPosition(0);
        // Lets the list bind its rows near the top again before position 1 is read.
        waitFor(() -> false, 200);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        // The last call created (i = 20, 20 % 2 = 0) went to 200014, whom the test expects to be
        // listed as Sofia.
        assertEquals("Sofia", ((TextView) row.findViewById(R.id.z2)).getText().toString());
        row.findViewById(R.id.ml).performClick();
        Activity profile = next(2000);
        assertTrue(profile instanceof JoyaUserIntroAct);
        row.findViewById(R.id.k1).performClick();
        // Peeks rather than takes, so the intent stays queued for the next line to read.
        assertTrue(waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null, 2000));
        // the call screen is not opened here: it would place a real call to the host
        assertEquals(JoyaVideoCallerAct.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Hangs up the in-call screen (confirming) and waits for the call's summary. */
    private static void hangUp(Activity video) {
        click(video, R.id.end_call_button);
        // The confirmation dialog's negative button is the one that confirms the hang-up.
        ShadowDialog.getLatestDialog().findViewById(R.id.negative).performClick();
        Activity summary = next(5000);
        // Matched by name prefix, so any summary screen whose simple name starts with
        // `JoyaVideoFinish` passes.
        assertTrue(String.valueOf(summary), summary.getClass().getSimpleName().startsWith("JoyaVideoFinish"));
    }

    /** Opens the spin tab if needed, spins once and returns the three cards once their videos play. */
    private static View[] spin(Activity main) {
        // The start button only exists once the spin tab is open, so its absence means the tab
        // still has to be selected.
        if (main.findViewById(R.id.dk) == null) click(main, R.id.b8);
        View start = main.findViewById(R.id.dk);
        assertTrue(waitFor(start::isEnabled, 5000));
        // The stored count for today rising is how the helper knows the spin was taken.
        int before = spinsToday();
        start.performClick();
        assertTrue(waitFor(() -> spinsToday() > before, 5000));
        idle(2);
        return new View[] {main.findViewById(R.id.ff), main.findViewById(R.id.fg), main.findViewById(R.id.fh)};
    }

    private static int spinsToday() {
        // Spins are counted in the `SpinCount` MMKV store under today's date as `yyyy/MM/dd` in US
        // digits; a day with no entry reads 0, and the key changes at midnight.
        return com.tencent.mmkv.MMKV.mmkvWithID("SpinCount").getInt(new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.US)
                .format(new java.util.Date()), 0);
    }

    /** Buys the recharge dialog's preselected package with Google Play, billing made to pay once. */
    private static void topUp(Activity a) {
        // Opens the recharge dialog on `a` with no further argument.
        RechargeDialog.showIfAlive(a, null);
        // Must run before the buy click, so the purchase that click starts is the one made to pay.
        g.a.a.a.b.payNextPurchaseForTest();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_buy).performClick();
        // The payment channel sheet is a bottom sheet.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog, 5000));
        RecyclerView channels = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        // A RecyclerView adds no children until it is measured and laid out, so the test lays the
        // sheet's list out in a 1000 x 2000 box before taking its first child.
        channels.measure(0, 0);
        channels.layout(0, 0, 1000, 2000);
        channels.getChildAt(0).performClick();
        // The top-up counts as done once the session's balance reaches 60, the least a call needs
        // here.
        assertTrue(waitFor(() -> UserSession.getInstance().getUserInfo().getBalance() >= 60, 8000));
    }

    /** Waits (in real time) until the app has been in the foreground long enough for a pop-up call. */
    private static void awaitIdleForPopup() {
        // Up to 25 s of real time.
        assertTrue(waitFor(JoyaUtils::isIdleForPopup, 25000));
    }

    /** Lets one round of the server-initiated call loop (47 to 59 s) pass, and its request answer. */
    private static void loop() {
        // 60 s covers the longest round of 59 s; the 1.5 s that follow are real time for the
        // round's request to be answered.
        idle(60);
        waitFor(() -> false, 1500);
    }

    private static void idle(int seconds) {
        // Moves the main looper's clock forward, running every task due in that span, then gives
        // background threads 100 ms of real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        waitFor(() -> false, 100);
    }

    /** Sends the official mock-video message (type 2239) of host Sofia and returns the ringing screen. */
    private static Activity mockCall() {
        JsonObject extra = new JsonObject();
        // The `extra` object is sent as a JSON string inside the message, not as a nested object.
        extra.addProperty("answerNeeded", 1);
        extra.addProperty("answerItem2", "Missed you");
        extra.addProperty("replyItem2", "Call me");
        JsonObject msg = new JsonObject();
        msg.addProperty("uid", "200014");
        msg.addProperty("nickName", "Sofia");
        msg.addProperty("resUrl", server.baseUrl() + "/media/h200014.mp4");
        // 15 s matches the 15000 ms every clip is given in `setUp`.
        msg.addProperty("duration", 15);
        msg.addProperty("playVoice", 0);
        msg.addProperty("extra", extra.toString());
        server.pushOfficial(UserSession.getInstance().getUserInfo().getUid(), 2239, msg.toString());
        Activity ring = next(10000);
        assertTrue(String.valueOf(ring), ring instanceof JoyaMockCalleeAct);
        return ring;
    }

    /** The status of the newest call-status message stored in the conversation with uid, or -1. */
    private static int lastCallStatus(String uid) {
        List<Message> found = new ArrayList<>();
        // The callback fills `found` on success; an error leaves it empty, so the method returns
        // -1.
        ChatHelper.getHistoryMessages(uid, -1, 20, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                found.addAll(messages);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
        // Results arriving after these 200 ms are not seen.
        waitFor(() -> false, 200);
        for (Message m : found) {
            // The first call-status message in the order returned wins.
            if (m.getContent() instanceof JoyaVideoCallStatusMessage) return ((JoyaVideoCallStatusMessage) m.getContent()).getCallStatus();
        }
        return -1;
    }

    private static String http(String method, String path, String token, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("X-Access-Token", token);
        // A body is written only when one is given, which switches the connection to output; a GET
        // passes null.
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        // `getInputStream` throws for error statuses, so a failed request fails the calling test.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
