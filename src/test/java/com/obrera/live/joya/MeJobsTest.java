/*
 * End-to-end tests of the Me tab and the screens it opens. Each test signs in a fresh account by
 * nickname against the shared server and drives the UI through clicks, dialogs and picker results.
 * Results are checked on screen and also by asking the server through the app's own Retrofit APIs,
 * so a pass means the change reached the server. Helpers find the settings fragment, open edit
 * profile, feed the photo picker with generated PNGs and confirm tip dialogs. After each test the
 * call and chat sessions are logged out, so the next test starts without them.
 */
package com.obrera.live.joya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.obrera.live.joya.act.JoyaPhotoAlbumAct;
import com.obrera.live.joya.act.JoyaWebViewAct;
import com.obrera.live.joya.act.others.JoyaHeartService;
import com.obrera.live.joya.act.splash.JoyaSplashActivity;
import com.torrorio.joya.base.model.user.JoyaAuthToken;
import com.torrorio.joya.base.model.user.JoyaUserMedia;
import com.torrorio.joya.base.utils.JoyaRetrofitUtil;
import com.torrorio.joya.base.view.JoyaTitleBar;

import app.call.media.CallSignalManager;
import app.chat.ChatHelper;
import app.core.AppConfig;
import app.core.UserSession;
import app.device.DeviceIdEncoder;
import app.dialog.TipDialog;
import app.dialog.VipCenterDialog2;
import app.joya.api.MiscApi;
import app.joya.api.UserApi;
import app.joya.api.UserShowApi;
import app.storage.KeyValueStore;
import app.ui.profile.SettingsFragment;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Me tab, profile editing, album and upload, web pages, about. */
public class MeJobsTest extends JoyaTestBase {

    /** Signs in as a new account and opens the Me tab; returns its fragment. */
    private static SettingsFragment meTab(String nick) {
        // Every call goes through the splash and signs in again. A distinct nick per test
        // therefore gives each test its own account and server state.
        Activity main = signIn(nick);
        click(main, R.id.b6);
        SettingsFragment[] f = new SettingsFragment[1];
        // The fragment may be nested under other fragments, hence the recursive find. It is
        // returned only once its view exists, because callers go straight to getView(). The result
        // is null if that has not happened within 3 seconds.
        waitFor(() -> (f[0] = find(((FragmentActivity) main).getSupportFragmentManager())) != null
                && f[0].getView() != null, 3000);
        return f[0];
    }

    private static SettingsFragment find(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof SettingsFragment) return (SettingsFragment) f;
            // Only added fragments have a usable child manager, so the others are skipped. The
            // search is depth-first and returns the first match.
            SettingsFragment child = f.isAdded() ? find(f.getChildFragmentManager()) : null;
            if (child != null) return child;
        }
        return null;
    }

    /** Opens edit profile from the Me tab and waits for its extra info. */
    private static Activity editProfile(SettingsFragment me) {
        clickIn(me, R.id.mo);
        Activity info = next(2000);
        // R.id.x5 is the birthday field. Its text appearing shows that the extra info has arrived
        // from the server, which the editing tests rely on.
        assertTrue(waitFor(() -> ((TextView) info.findViewById(R.id.x5)).length() > 0, 5000));
        return info;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void clickIn(Fragment f, int id) {
        f.getView().findViewById(id).performClick();
        waitFor(() -> false, 50);
    }

    /** Clicks the confirming (negative) button of the newest tip dialog. */
    private static void confirmTip() {
        ((TipDialog) ShadowDialog.getLatestDialog()).negativeButton.performClick();
        waitFor(() -> false, 50);
    }

    /**
     * The save action is the title bar's right text, not a view with an id of its own.
     */
    private static void save(Activity a) {
        ((JoyaTitleBar) a.findViewById(R.id.w5)).getTitle_bar_right_text().performClick();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static UserApi userApi() {
        return JoyaRetrofitUtil.getRetrofit().create(UserApi.class);
    }

    /** The server's answer to a GET of one of its URLs. */
    private static byte[] fetch(String url) throws Exception {
        // Reads the whole body. An error status makes openStream throw, which fails the calling
        // test.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Writes a noisy PNG of the given size into the app's files and returns its path. */
    private static String image(String name, int w, int h) throws Exception {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
        // Seeding by name.hashCode() makes each file reproducible. Random pixels keep PNG
        // compression from shrinking the file much, so the avatar test can compare sizes.
        java.util.Random r = new java.util.Random(name.hashCode());
        for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) img.setRGB(x, y, r.nextInt());
        File f = new File(app().getFilesDir(), name + ".png");
        javax.imageio.ImageIO.write(img, "png", f);
        return f.getPath();
    }

    /**
     * Clicks the add-photo view of a, grants the photo permissions, takes the sheet's album
     * choice and answers the picker with the files; returns how many photos the picker allowed.
     */
    private static int addPhotos(Activity a, View add, String... paths) {
        // The permissions are granted up front, so the click does not stop at a permission
        // request.
        shadowOf(app()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        add.performClick();
        // R.id.zh is looked up on the newest dialog, which is the sheet that the click on add has
        // just shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.zh).performClick();
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        ArrayList<Photo> photos = new ArrayList<>();
        for (String p : paths) photos.add(new Photo(p, Uri.fromFile(new File(p))));
        // The answer is a list of Photo entries, one per path with its file URI, under the result
        // key the picker flow reads.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", photos));
        // This count is the number the app put into the picker intent. Here it is 1 for the avatar
        // and 9 for the album.
        return picker.getIntExtra("keyOfEasyPhotosCount", 0);
    }

    @After
    public void endSessions() {
        // Both are reached through process-wide static calls, so without this their sessions would
        // carry over into the next test in the JVM.
        CallSignalManager.getInstance().logout2();
        ChatHelper.logout();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void meTabShowsUserAndOpensEachEntry() throws Exception {
        SettingsFragment me = meTab("me_tab1");
        View v = me.getView();
        assertEquals("me_tab1", text(v, R.id.z2));
        // The id line ends with the uid that the server assigned to this session's token.
        assertTrue(text(v, R.id.a0u).endsWith(String.valueOf(server.uidOf(KeyValueStore.getAuthToken().getAccessToken()))));
        // A new account shows a balance of 0, and the VIP-until view a0y stays invisible while the
        // account is not VIP.
        assertEquals("0", text(v, R.id.y7));
        assertEquals(View.INVISIBLE, v.findViewById(R.id.a0y).getVisibility());
        // ids and screens are parallel arrays; each entry's started intent must contain the
        // matching text. The last entry opens a link rather than a screen, so its intent has no
        // component and is not launched.
        int[] ids = {R.id.mo, R.id.cw, R.id.a2g, R.id.mc, R.id.ma, R.id.mh, R.id.mf, R.id.jt, R.id.mp};
        String[] screens = {"JoyaUserInfoAct", "JoyaDiamondCenterAct", "JoyaVipCenterAct", "JoyaBlackListAct",
                "JoyaAboutUsAct", "JoyaFollowedAct", "JoyaCallHistoryAct", "JoyaAssistantChatAct", "wa.me"};
        for (int i = 0; i < ids.length; i++) {
            View entry = v.findViewById(ids[i]);
            if (ids[i] == R.id.jt) {
                // The feedback view can be dragged about; a touch that does not move is its click.
                entry.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
                entry.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
            } else {
                entry.performClick();
            }
            // The intent is removed as it is read, so each check sees only what its own click
            // started. Launching the screen also runs its startup against the server.
            Intent started = shadowOf(app()).getNextStartedActivity();
            assertTrue(screens[i] + ": " + started, String.valueOf(started).contains(screens[i]));
            if (started.getComponent() != null) {
                launch((Class<? extends Activity>) Class.forName(started.getComponent().getClassName()), started);
            }
        }
    }

    @Test
    public void meTabReloadsWhenShownAgainAfterTwentySeconds() {
        SettingsFragment me = meTab("me_reload1");
        Activity main = me.getActivity();
        // The first second lets the initial load settle before the balance changes on the server.
        waitFor(() -> false, 1000);
        // Diamonds earned elsewhere (a check-in from another device).
        JoyaRetrofitUtil.getRetrofit().create(MiscApi.class).checkIn(1).blockingFirst();
        // Switching tabs away and back within twenty seconds keeps the shown figures, so the
        // balance still reads 0.
        click(main, R.id.b4);
        click(main, R.id.b6);
        waitFor(() -> false, 1000);
        assertEquals("0", text(me.getView(), R.id.y7));
        // Moving lastRefreshTime back by 20,000 ms makes the next showing count as stale without a
        // real wait. The reload then shows the 10 diamonds that the check-in added.
        me.lastRefreshTime -= 20_000;
        click(main, R.id.b4);
        click(main, R.id.b6);
        assertTrue(waitFor(() -> text(me.getView(), R.id.y7).equals("10"), 5000));
    }

    @Test
    public void doNotDisturbIsConfirmedSavedAndTurningItOffStartsTheHeartbeat() {
        SettingsFragment me = meTab("me_dnd1");
        Switch dnd = me.getView().findViewById(R.id.cx);
        MiscApi misc = JoyaRetrofitUtil.getRetrofit().create(MiscApi.class);
        assertFalse(dnd.isChecked());
        // Turning the mode on first asks for confirmation. The switch stays off until the tip
        // dialog titled R.string.f9 is confirmed.
        clickIn(me, R.id.eh);
        assertFalse(dnd.isChecked());
        assertEquals(app().getString(R.string.f9), ((TipDialog) ShadowDialog.getLatestDialog()).titleText.getText().toString());
        confirmTip();
        assertTrue(dnd.isChecked());
        // The save runs asynchronously, so the server's basic data is polled until it reports
        // "opened".
        assertTrue(waitFor(() -> "opened".equals(misc.loadBasicData("en").blockingFirst().getData().getBasicData().getDontDisturbMode()), 5000));
        // Clearing the recorded services makes the next check see only the service started by
        // turning the mode off.
        shadowOf(app()).clearStartedServices();
        clickIn(me, R.id.eh);
        assertFalse(dnd.isChecked());
        // Turning the mode off needs no confirmation and starts JoyaHeartService.
        assertEquals(JoyaHeartService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        assertTrue(waitFor(() -> "closed".equals(misc.loadBasicData("en").blockingFirst().getData().getBasicData().getDontDisturbMode()), 5000));
    }

    @Test
    public void editProfileLoadsExtraInfoAndSavesTheBirthday() {
        Activity info = editProfile(meTab("me_birth1"));
        TextView birthday = info.findViewById(R.id.x5);
        // The server's extra info for a new account carries a birthday in 2000.
        assertTrue(birthday.getText().toString().contains("2000"));
        click(info, R.id.yp);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months count from 0, so 4 is May. The saved millis are read back in the default
        // time zone and compared field by field as 1990, 4, 17.
        picker.updateDate(1990, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> birthday.getText().toString().contains("1990"), 5000));
        Calendar saved = Calendar.getInstance();
        saved.setTimeInMillis(userApi().loadUserExtra().blockingFirst().getData().getBirthday());
        assertEquals(Arrays.asList(1990, 4, 17), Arrays.asList(saved.get(Calendar.YEAR), saved.get(Calendar.MONTH), saved.get(Calendar.DAY_OF_MONTH)));
    }

    /** The avatar is compressed, uploaded, served and saved. */
    @Test
    public void avatarIsPickedCompressedUploadedAndSaved() throws Exception {
        Activity info = editProfile(meTab("me_avatar1"));
        // The 1600x1200 source is expected back from the server as 1280x960. That is the same 4:3
        // shape scaled by 0.8.
        String big = image("big", 1600, 1200);
        assertEquals(1, addPhotos(info, info.findViewById(R.id.yu), big));
        // The session's avatar becomes a URL containing user_avatar/ only after the upload and the
        // profile save have both finished.
        assertTrue(waitFor(() -> UserSession.getInstance().getUserInfo().getAvatar().contains("user_avatar/"), 10000));
        String url = UserSession.getInstance().getUserInfo().getAvatar();
        assertEquals(url, userApi().loadBasicUserInfo().blockingFirst().getData().getAvatar());
        byte[] served = fetch(url);
        BitmapFactory.Options o = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the header, which gives the width and height without
        // decoding any pixels.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(served, 0, served.length, o);
        assertEquals(Arrays.asList(1280, 960), Arrays.asList(o.outWidth, o.outHeight));
        // The noisy pixels keep the original large, so a smaller served file shows that the image
        // was recompressed.
        assertTrue(served.length < new File(big).length());
    }

    @Test
    public void nicknameRefusesEmptyAndTakenNamesThenSavesAndMeTabShowsIt() {
        SettingsFragment me = meTab("me_nick1");
        Activity info = editProfile(me);
        click(info, R.id.yt);
        Activity nick = next(2000);
        EditText edit = nick.findViewById(R.id.gs);
        // Blank text is refused on the client with the R.string.ik toast, before any server call.
        edit.setText("   ");
        save(nick);
        assertEquals(nick.getString(R.string.ik), toast());
        // The server answers this name as taken. The R.string.hm tip appears and the nickname
        // screen stays open.
        edit.setText("Priya");
        save(nick);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof TipDialog, 5000));
        assertEquals(nick.getString(R.string.hm), ((TipDialog) ShadowDialog.getLatestDialog()).contentText.getText().toString());
        assertFalse(nick.isFinishing());
        edit.setText("me_nick1_new");
        save(nick);
        // A successful save finishes the nickname screen. The new name then shows in edit profile,
        // on the Me tab and on the server.
        assertTrue(waitFor(nick::isFinishing, 5000));
        assertEquals("me_nick1_new", text(info.getWindow().getDecorView(), R.id.z2));
        assertEquals("me_nick1_new", text(me.getView(), R.id.z2));
        assertEquals("me_nick1_new", userApi().loadBasicUserInfo().blockingFirst().getData().getNickName());
    }

    @Test
    public void introductionSavesAndEditProfileShowsIt() {
        Activity info = editProfile(meTab("me_intro1"));
        click(info, R.id.ys);
        Activity intro = next(2000);
        ((EditText) intro.findViewById(R.id.gs)).setText("Hello from the test");
        save(intro);
        assertTrue(waitFor(intro::isFinishing, 5000));
        assertEquals("Hello from the test", text(info.getWindow().getDecorView(), R.id.yn));
        assertEquals("Hello from the test", userApi().loadUserExtra().blockingFirst().getData().getIntro());
    }

    @Test
    public void interestsSaveTheChosenTopics() {
        Activity info = editProfile(meTab("me_topic1"));
        click(info, R.id.yr);
        Activity topics = next(2000);
        RecyclerView list = topics.findViewById(R.id.ro);
        // findViewHolderForAdapterPosition only returns bound rows, so the test waits until rows 0
        // and 2 exist.
        waitFor(() -> list.getChildCount() > 2, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.xo).performClick();
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.xo).performClick();
        save(topics);
        assertTrue(waitFor(topics::isFinishing, 5000));
        // Rows 0 and 2 are saved as Music and Movies, in that order, and edit profile's topic list
        // then holds two items.
        assertEquals(Arrays.asList("Music", "Movies"), userApi().loadUserExtra().blockingFirst().getData().getTopics());
        assertEquals(2, ((RecyclerView) info.findViewById(R.id.rq)).getAdapter().getItemCount());
    }

    /** An edit answered "token invalid" asks to sign in again, and its OK goes back to the splash. */
    @Test
    public void anEditWithAnExpiredSessionLeadsBackToTheSplash() {
        Activity info = editProfile(meTab("me_expired1"));
        click(info, R.id.ys);
        Activity intro = next(2000);
        // Storing a token the server does not accept makes the next save come back as an expired
        // session.
        JoyaAuthToken stale = new JoyaAuthToken();
        stale.setAccessToken("expired");
        KeyValueStore.saveAuthToken(stale);
        ((EditText) intro.findViewById(R.id.gs)).setText("Too late");
        save(intro);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof TipDialog, 5000));
        confirmTip();
        // Confirming the tip finishes the screen, opens the splash and clears the stored token.
        assertTrue(intro.isFinishing());
        assertTrue(next(2000) instanceof JoyaSplashActivity);
        assertNull(KeyValueStore.getAuthToken());
    }

    @Test
    public void albumIsBehindVipThenUploadsPhotosAndDeletesOne() throws Exception {
        SettingsFragment me = meTab("me_album1");
        clickIn(me, R.id.a25);
        // While the account is not VIP, the album entry starts no screen and shows a
        // VipCenterDialog2 instead.
        assertNull(shadowOf(app()).getNextStartedActivity());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(offer), offer instanceof VipCenterDialog2);
        // Buying VIP there: billing pays, and the Me tab shows VIP on the VIP event.
        g.a.a.a.b.payNextPurchaseForTest();
        offer.findViewById(R.id.vip_one_buy_button).performClick();
        // Buying replaces the offer with a list of channels. Choosing the first channel completes
        // the purchase, after which the VIP-until view becomes visible.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != offer, 5000));
        RecyclerView channels = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> channels.getChildCount() > 0, 5000));
        channels.getChildAt(0).performClick();
        View vipUntil = me.getView().findViewById(R.id.a0y);
        // The long 15-second limit allows for the purchase round trip and the event that updates
        // the Me tab.
        assertTrue(waitFor(() -> vipUntil.getVisibility() == View.VISIBLE, 15000));

        clickIn(me, R.id.a25);
        Activity album = next(2000);
        assertTrue(String.valueOf(album), album instanceof JoyaPhotoAlbumAct);
        RecyclerView grid = album.findViewById(R.id.sv);
        // A new album holds only the add cell.
        assertTrue(waitFor(() -> grid.getChildCount() == 1, 5000));
        // The album picker allows up to 9 photos, and two generated 40x40 images are returned.
        assertEquals(9, addPhotos(album, grid.getChildAt(0), image("a", 40, 40), image("b", 40, 40)));
        // The add cell, two photos and the footer.
        assertTrue(waitFor(() -> grid.getChildCount() == 4, 10000));
        // The URLs are copied, so later changes to the shared list do not alter what is compared
        // below.
        List<String> urls = new ArrayList<>(JoyaUserMedia.globalResUrls);
        assertEquals(2, urls.size());
        // Each URL lies under photo_album/ and the server serves a non-empty body for it.
        for (String u : urls) assertTrue(u, u.contains("photo_album/") && fetch(u).length > 0);

        // Deleting position 1, the first photo, asks for confirmation. Afterwards the grid holds
        // the add cell, one photo and the footer.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cv).performClick();
        confirmTip();
        assertTrue(waitFor(() -> grid.getChildCount() == 3, 5000));
        // The remaining photo then opens in the viewer alone.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.la).performClick();
        // The viewer receives only the remaining photo's URL, which is the second of the two
        // uploaded.
        assertEquals(urls.subList(1, 2), shadowOf(app()).getNextStartedActivity().getStringArrayListExtra("jy_images"));
        // The server agrees: its album listing now has one media item.
        assertEquals(1, JoyaRetrofitUtil.getRetrofit().create(UserShowApi.class).loadAlbum(0L, 100).blockingFirst().getData().getMedia().size());
    }

    @Test
    public void webScreenLoadsTheServersPageAndTheCloseBridgeFinishesIt() throws Exception {
        clickIn(meTab("me_web1"), R.id.ma);
        Activity about = next(2000);
        click(about, R.id.a0b);
        Activity web = next(2000);
        assertTrue(String.valueOf(web), web instanceof JoyaWebViewAct);
        WebView view = web.findViewById(R.id.web_view);
        // The web screen loads AppConfig.TERMS_URL, and the server answers that URL with a page
        // holding the terms heading.
        assertEquals(AppConfig.TERMS_URL, shadowOf(view).getLastLoadedUrl());
        assertTrue(new String(fetch(AppConfig.TERMS_URL), "UTF-8").contains("Terms and Conditions"));
        // Pages can only call methods annotated with @JavascriptInterface, so the bridge's close
        // must carry it. Invoking close here, as a page would, finishes the screen.
        Object bridge = shadowOf(view).getJavascriptInterface("appActivity");
        Method close = bridge.getClass().getMethod("close");
        assertNotNull(close.getAnnotation(JavascriptInterface.class));
        // setAccessible lets the call go through even when the bridge class is not public.
        close.setAccessible(true);
        close.invoke(bridge);
        assertTrue(web.isFinishing());
    }

    @Test
    public void aboutShowsVersionChecksUpdateShowsDeviceIdAndLogsOutWithoutServerCall() {
        SettingsFragment me = meTab("me_about1");
        String token = KeyValueStore.getAuthToken().getAccessToken();
        clickIn(me, R.id.ma);
        Activity about = next(2000);
        assertTrue(text(about.getWindow().getDecorView(), R.id.a0v).contains(UserSession.getInstance().getAppVersion()));
        // Checking for an update answers with the R.string.ji toast.
        click(about, R.id.a0r);
        assertEquals(about.getString(R.string.ji), toast());
        // The first nine taps on R.id.l2 still leave that same toast. The tenth tap shows the
        // device id instead.
        for (int i = 0; i < 9; i++) click(about, R.id.l2);
        assertEquals(about.getString(R.string.ji), toast());
        click(about, R.id.l2);
        // The expected text maps the URL-safe Base64 alphabet back to the standard one, '-' to '+'
        // and '_' to '/', and adds one '=' pad.
        assertEquals(DeviceIdEncoder.encode(about).replace('-', '+').replace('_', '/') + "=", toast());
        click(about, R.id.xm);
        confirmTip();
        assertTrue(about.isFinishing());
        assertTrue(next(2000) instanceof JoyaSplashActivity);
        assertNull(KeyValueStore.getAuthToken());
        // Logging out only clears the client. The server still maps the old token to its uid, so
        // no server call was made.
        assertNotNull(server.uidOf(token));
    }

    @Test
    public void cancelAccountGoesBackToTheSplashAndKeepsTheServerAccount() {
        SettingsFragment me = meTab("me_cancel1");
        String token = KeyValueStore.getAuthToken().getAccessToken();
        clickIn(me, R.id.ma);
        click(next(2000), R.id.mk);
        confirmTip();
        assertTrue(next(2000) instanceof JoyaSplashActivity);
        assertNull(KeyValueStore.getAuthToken());
        // Cancelling the account likewise leaves the server's token mapping in place.
        assertNotNull(server.uidOf(token));
    }
}
