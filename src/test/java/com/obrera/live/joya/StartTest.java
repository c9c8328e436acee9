/*
 * Startup tests: application initialisation and foreground counting, the splash's network check,
 * terms links and sign-in paths, stored-token handling, the account login's checks, and the main
 * shell's services, dialogs and back-to-exit rule. Each test launches screens through the
 * `JoyaTestBase` helpers and reads the outcome from started activities, shown dialogs, toasts and
 * `KeyValueStore`. `endSessions` restores the default locale and logs out of signalling and IM,
 * which are process-wide singletons, so the next test starts signed out. The private helpers open
 * the account login, pick up the external sign-in intent, confirm tip dialogs and find a dialog by
 * its owning activity.
 */
package com.obrera.live.joya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.adjust.sdk.Adjust;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.obrera.live.joya.act.JoyaWebViewAct;
import com.obrera.live.joya.act.main.JoyaMainActivity;
import com.obrera.live.joya.act.product.JoyaDiamondCenterAct;
import com.obrera.live.joya.act.splash.JoyaLoginUserAct;
import com.obrera.live.joya.act.splash.JoyaSplashActivity;
import com.torrorio.joya.base.JoyaApp;
import com.torrorio.joya.base.model.user.JoyaAuthToken;

import app.billing.BillingManager;
import app.call.media.CallSignalManager;
import app.chat.ChatHelper;
import app.core.AppConfig;
import app.core.UserSession;
import app.dialog.BonusDialog;
import app.dialog.CheckInDialog;
import app.dialog.LoadingDialog;
import app.dialog.PolicyDialog;
import app.dialog.TipDialog;
import app.storage.DatabaseHelper;
import app.storage.KeyValueStore;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app starts, the splash offers the login choices and signs in, the
 * account login opens main, and the main shell connects its services and reacts to their events.
 */
public class StartTest extends JoyaTestBase {
    /**
     * Captured when the class loads, before any test changes the default, so `endSessions` can put
     * it back.
     */
    private static final Locale LOCALE = Locale.getDefault();

    /** Ends the sessions main opened, as the process end would, so each test signs in afresh. */
    @After
    public void endSessions() {
        Locale.setDefault(LOCALE);
        // Both are singletons that outlive this test's activities.
        CallSignalManager.getInstance().logout2();
        ChatHelper.logout();
    }

    @Test
    public void appStartRunsItsInitializersAndCountsForeground() {
        assertNotNull(DatabaseHelper.store);
        assertTrue(Adjust.isEnabled());
        Postcard route = ARouter.getInstance().build("/Main/ActivityUrl_Main");
        // Resolving the route fills in its destination, which must be the main activity.
        LogisticsCenter.completion(route);
        assertEquals(JoyaMainActivity.class, route.getDestination());

        // Activities of earlier tests in this JVM are still counted: start from none, as a process does.
        JoyaApp.activeActivityCount.set(0);
        List<Boolean> states = new ArrayList<>();
        // Each state change is appended in order.
        LiveEventBus.get("jy_notification_state_change", Boolean.class).observeForever(states::add);
        // `setup()` takes the splash through create, start and resume, and `pause().stop()` takes
        // it back out, so one event is expected on each side: `[true, false]`.
        ActivityController<JoyaSplashActivity> c = Robolectric.buildActivity(JoyaSplashActivity.class).setup();
        c.pause().stop();
        waitFor(() -> states.size() == 2, 1000);
        assertEquals(Arrays.asList(true, false), states);
    }

    @Test
    public void splashWithoutNetworkShowsDialogAndFinishes() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network, so the splash's connectivity check fails.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity splash = launch(JoyaSplashActivity.class, new Intent());
        // The login choices were never shown.
        assertNull(splash.findViewById(R.id.na));
        tapOk(splash, R.string.h6);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void termsAndPrivacyOpenTheWebScreen() {
        Activity splash = launch(JoyaSplashActivity.class, new Intent());
        TextView tip = splash.findViewById(R.id.nj);
        Spanned text = (Spanned) tip.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // In the same order as the spans in the text: terms first, then privacy.
        String[] urls = {AppConfig.TERMS_URL, AppConfig.PRIVACY_POLICY_URL};
        assertEquals(2, links.length);
        for (int i = 0; i < 2; i++) {
            links[i].onClick(tip);
            // Each link opens its own web screen, taken one at a time.
            Activity web = next(2000);
            assertTrue(String.valueOf(web), web instanceof JoyaWebViewAct);
            assertEquals(urls[i], shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        }
    }

    @Test
    public void googleSignInStoresTheBasicDataAndOpensMainAfterTheWait() {
        JoyaSplashActivity splash = launch(JoyaSplashActivity.class, new Intent());
        click(splash, R.id.ni);
        Intent signIn = signInScreen(splash);
        // The sign-in screen answers OK, with its own intent passed back as the result data.
        shadowOf(splash).receiveResult(signIn, Activity.RESULT_OK, signIn);
        Activity main = next(8000);
        assertTrue(String.valueOf(main), main instanceof JoyaMainActivity);
        // Main only opened after the splash had been up at least 2021 ms.
        assertTrue(System.currentTimeMillis() - splash.startTime >= 2021);
        assertTrue(splash.isFinishing());
        // The stored token is the server's, and basic-data stored that user and the rest.
        Long uid = server.uidOf(KeyValueStore.getAuthToken().getAccessToken());
        // Clearing the in-memory user makes the uid below come from what basic-data stored, not
        // from what the login left in memory.
        UserSession.getInstance().setUserInfo(null);
        assertEquals(uid, UserSession.getInstance().getUserInfo().getUid());
        assertNotNull(DatabaseHelper.getBasicData().getRongCloudToken());
        assertFalse(DatabaseHelper.getCountryInfo().getRegion().isEmpty());
        assertFalse(DatabaseHelper.getProductInfo().getDiamonds().isEmpty());
        assertFalse(DatabaseHelper.getGiftResources().isEmpty());
        assertNotNull(DatabaseHelper.getBannersJson());
    }

    @Test
    public void facebookSignInLogsInAndAStoredTokenSkipsTheChoices() {
        Activity splash = launch(JoyaSplashActivity.class, new Intent());
        click(splash, R.id.nh);
        Intent signIn = signInScreen(splash);
        shadowOf(splash).receiveResult(signIn, Activity.RESULT_OK, signIn);
        assertTrue(next(8000) instanceof JoyaMainActivity);
        // Kept to check that the second start reuses it unchanged.
        String token = KeyValueStore.getAuthToken().getAccessToken();

        // The next start goes straight to basic-data and main with the stored token.
        Activity again = launch(JoyaSplashActivity.class, new Intent());
        // Choices absent: the stored token took the splash straight on.
        assertNull(again.findViewById(R.id.na));
        assertTrue(next(8000) instanceof JoyaMainActivity);
        assertEquals(token, KeyValueStore.getAuthToken().getAccessToken());
    }

    @Test
    public void aRejectedStoredTokenGoesBackToTheChoices() {
        JoyaAuthToken stale = new JoyaAuthToken();
        // A token the server will not accept.
        stale.setAccessToken("expired");
        KeyValueStore.saveAuthToken(stale);
        Activity splash = launch(JoyaSplashActivity.class, new Intent());
        // The choices appear once the server rejects it.
        assertTrue(waitFor(() -> splash.findViewById(R.id.na) != null, 5000));
        // The rejected token is still stored, and the splash stays open.
        assertNotNull(KeyValueStore.getAuthToken());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void aClosedRegionIsRefusedAtBasicDataAndAtLogin() {
        // Signs in first so a valid token is stored when the region check runs.
        signIn("liam");
        // With the default locale set to `vi`, the server is expected to refuse the region.
        Locale.setDefault(new Locale("vi"));
        // Basic-data's other errors: the dialog clears the token and closes the splash.
        Activity splash = launch(JoyaSplashActivity.class, new Intent());
        assertTrue(waitFor(() -> dialog(splash, TipDialog.class) != null, 5000));
        tapOk(splash, R.string.g5);
        assertTrue(splash.isFinishing());
        assertNull(KeyValueStore.getAuthToken());

        Activity login = loginScreen("mia", "secret1");
        assertTrue(waitFor(() -> dialog(login, TipDialog.class) != null, 5000));
        // At login, the refusal's dialog is closed with its negative button.
        dialog(login, TipDialog.class).findViewById(R.id.negative).performClick();
        assertTrue(login.isFinishing());
        assertNull(KeyValueStore.getAuthToken());
    }

    @Test
    public void emptyFieldsAreRefusedAndAWrongPasswordShowsTheDialog() {
        // Submits with an empty nickname.
        Activity login = loginScreen("", "secret1");
        ((EditText) login.findViewById(R.id.gj)).setText("frank");
        ((EditText) login.findViewById(R.id.gk)).setText("  ");
        // Second submit, with a password of only spaces, which must count as empty as well.
        click(login, R.id.d6);
        // Half a second for any request to show a dialog; neither the loading nor the tip dialog
        // may appear.
        waitFor(() -> false, 500);
        assertNull(dialog(login, LoadingDialog.class));
        assertNull(dialog(login, TipDialog.class));

        // Registers the account first, then clears the token so the next splash shows the choices
        // again.
        signIn("grace");
        KeyValueStore.clearAuthToken();
        Activity again = loginScreen("grace", "wrong");
        assertTrue(waitFor(() -> dialog(again, TipDialog.class) != null, 5000));
        // The wrong password ends on a tip dialog whose OK closes the login and leaves no token
        // stored.
        tapOk(again, R.string.d9);
        assertTrue(again.isFinishing());
        assertNull(KeyValueStore.getAuthToken());
    }

    @Test
    public void newInstallShowsLoginChoicesThenAccountLoginOpensMain() {
        Activity splash = launch(JoyaSplashActivity.class, new Intent());
        // A new install has no token, so the choices are shown.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.na).getVisibility());
        click(splash, R.id.ng);
        Activity login = next(2000);
        assertTrue(login instanceof JoyaLoginUserAct);
        ((EditText) login.findViewById(R.id.gj)).setText("alice");
        ((EditText) login.findViewById(R.id.gk)).setText("secret1");
        click(login, R.id.d6);
        Activity main = next(8000);
        assertTrue(String.valueOf(main), main instanceof JoyaMainActivity);
        // Both the login and the splash close once main opens.
        assertTrue(login.isFinishing());
        assertTrue(splash.isFinishing());
        // The loading dialog was up while logging in.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LoadingDialog && !d.isShowing()));
        // The token the login stored is sent with basic-data, which answered with this account.
        assertEquals("alice", UserSession.getInstance().getUserInfo().getNickName());
        assertEquals(server.uidOf(KeyValueStore.getAuthToken().getAccessToken()), UserSession.getInstance().getUserInfo().getUid());
    }

    @Test
    public void mainWithoutAUserClearsTheStoreAndCloses() {
        // A flag set beforehand, to see the store being wiped.
        KeyValueStore.writeInt("joya_home_diamond_recharge_is_clicked", 1);
        UserSession.getInstance().setUserInfo(null);
        Activity main = launch(JoyaMainActivity.class, new Intent());
        // With no user in the session, main clears the store on start, so the flag reads its
        // default of 0.
        assertEquals(0, KeyValueStore.readInt("joya_home_diamond_recharge_is_clicked"));
        tapOk(main, R.string.de);
        assertTrue(main.isFinishing());
    }

    @Test
    public void mainConnectsItsServicesAndShowsTheDailyDialogs() {
        // Set true before each call that may show the policy dialog; the test expects the dialog
        // only while this is true and consent has not been given.
        PolicyDialog.shownThisSession = true;
        JoyaMainActivity main = (JoyaMainActivity) signIn("heidi");
        // Signalling login is polled for up to 5 s.
        assertTrue(waitFor(() -> CallSignalManager.getInstance().loggedIn, 5000));
        assertTrue(BillingManager.getInstance().isConnected());
        // IM connects with basic-data's token: the welcome and a host's greeting come in unread,
        // and the badge follows the count as one is read.
        assertTrue(waitFor(() -> main.messageBadge.isVisible() && main.messageBadge.getNumber() == 2, 8000));
        // Reading one conversation should drop the badge from 2 to 1.
        ChatHelper.clearUnread("100001");
        assertTrue(waitFor(() -> main.messageBadge.getNumber() == 1, 5000));

        // A new user with no balance gets no bonus; today's check-in is open, and the policy
        // consent follows 800 ms later, once a process unless agreed.
        assertNull(dialog(main, BonusDialog.class));
        assertTrue(waitFor(() -> dialog(main, CheckInDialog.class) != null, 5000));
        // Moves the looper clock the 800 ms after which the policy dialog shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        // (Mains of earlier tests in this JVM still observe the event: any of them may host it.)
        dialog(null, PolicyDialog.class).cancel();
        PolicyDialog.showIfNeeded(main);
        // After the cancel, with the flag not set again, nothing shows.
        assertNull(dialog(null, PolicyDialog.class));
        PolicyDialog.shownThisSession = true;
        PolicyDialog.showIfNeeded(main);
        // Agreeing is meant to keep the dialog from showing again even with the flag set.
        dialog(main, PolicyDialog.class).findViewById(R.id.POLICY_AGREE_BUTTON).performClick();
        PolicyDialog.shownThisSession = true;
        PolicyDialog.showIfNeeded(main);
        assertNull(dialog(null, PolicyDialog.class));
    }

    @Test
    public void aFailedSignallingLoginClosesMain() {
        signIn("ivan");
        // Logs signalling out and swaps in a token the signalling service refuses, so the new
        // main's login fails.
        CallSignalManager.getInstance().logout2();
        UserSession.getInstance().getBasicData().setAgoraRtmToken("revoked");
        Activity main = launch(JoyaMainActivity.class, new Intent());
        assertTrue(waitFor(() -> dialog(main, TipDialog.class) != null, 5000));
        tapOk(main, R.string.de);
        assertTrue(main.isFinishing());
    }

    @Test
    public void anInvalidTokenAnywhereReLoginsThroughTheSplash() {
        Activity main = signIn("judy");
        JoyaAuthToken stale = new JoyaAuthToken();
        stale.setAccessToken("expired");
        // Replaces the signed-in token with one the server rejects.
        KeyValueStore.saveAuthToken(stale);
        // Any screen's request with that token is expected to fail.
        JoyaDiamondCenterAct.launch();
        Activity centre = next(2000);
        assertTrue(waitFor(() -> dialog(centre, TipDialog.class) != null, 5000));
        dialog(centre, TipDialog.class).findViewById(R.id.negative).performClick();
        assertTrue(centre.isFinishing());
        Activity splash = next(2000);
        // Closing the dialog sends the app back through the splash.
        assertTrue(splash instanceof JoyaSplashActivity);
        // Main closes as well, the token is cleared and the choices are shown again.
        assertTrue(main.isFinishing());
        assertNull(KeyValueStore.getAuthToken());
        assertNotNull(splash.findViewById(R.id.na));
    }

    @Test
    public void backTwiceWithinTheTimeExitsMain() {
        Activity main = signIn("kate");
        // The first press only shows the exit toast.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(app().getString(R.string.f_), ShadowToast.getTextOfLatestToast());
        // 2.3 s later the earlier press no longer counts, so the next press only shows the toast
        // again; the one right after it exits.
        waitFor(() -> false, 2300);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** Opens the account login from a new splash and submits these fields. */
    private static Activity loginScreen(String nickName, String password) {
        // Starts from a new splash each time.
        click(launch(JoyaSplashActivity.class, new Intent()), R.id.ng);
        Activity login = next(2000);
        ((EditText) login.findViewById(R.id.gj)).setText(nickName);
        ((EditText) login.findViewById(R.id.gk)).setText(password);
        click(login, R.id.d6);
        return login;
    }

    /** The sign-in screen the splash started for its result (taken off the started ones). */
    private static Intent signInScreen(Activity splash) {
        // Discards the first plain activity start so the for-result one can be taken.
        shadowOf(app()).getNextStartedActivity();
        return shadowOf(splash).getNextStartedActivityForResult().intent;
    }

    /** Checks the tip dialog showing over the activity says msg, and taps its OK. */
    private static void tapOk(Activity a, int msg) {
        TipDialog tip = dialog(a, TipDialog.class);
        assertEquals(app().getString(msg), ((TextView) tip.findViewById(R.id.msg)).getText().toString());
        // The OK is the only button, since the positive one is hidden.
        assertEquals(View.GONE, tip.findViewById(R.id.positive).getVisibility());
        tip.findViewById(R.id.negative).performClick();
    }

    /** The last dialog of this type showing over the activity (any when null), or null. */
    private static <T extends Dialog> T dialog(Activity owner, Class<T> cls) {
        T found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            while (c != owner && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
            // Later matches replace earlier ones, so the last shown dialog wins.
            if (cls.isInstance(d) && d.isShowing() && (owner == null || c == owner)) found = cls.cast(d);
        }
        return found;
    }
}
