/*
 * Robolectric tests that drive the app's paying flows end to end against the test backend `server`
 * inherited from `JoyaTestBase`, asserting both on screen content and on server balances and local
 * database tables. The helpers build on each other: `openFromMe` feeds `buyPackage`, which feeds
 * `pay`, while `hostChat` and `sendGift` reach the gift picker. `layout` and `clickRow` make
 * RecyclerView rows clickable, and `dialog` waits for a dialog type to appear. `api` and
 * `hubHistory` talk to the backend over plain HTTP with the session's tokens. Static state in
 * `GiftSendDialog` and `DialogQueue` outlives a test, so `freshProcessState` resets it before each
 * one.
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
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obrera.live.joya.act.JoyaWebViewAct;
import com.obrera.live.joya.act.product.JoyaDiamondCenterAct;
import com.obrera.live.joya.act.product.JoyaVipCenterAct;
import com.torrorio.joya.base.model.gift.JoyaGiftResource;
import com.torrorio.joya.base.model.params.JoyaReceiptParams;
import com.torrorio.joya.base.model.paymsg.JoyaGooglePaymentOrder;

import app.core.DialogQueue;
import app.core.UserSession;
import app.dialog.BonusDialog;
import app.dialog.CheckInDialog;
import app.dialog.DiamondBonusDialog;
import app.dialog.GiftSendDialog;
import app.dialog.RechargeDialog;
import app.dialog.RewardDialog;
import app.dialog.SvgaDialog;
import app.dialog.TipDialog;
import app.dialog.VipCenterDialog;
import app.dialog.VipCenterDialog2;
import app.joya.ui.JoyaUtils;
import app.storage.DatabaseHelper;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The diamond and VIP centres, the payment sheet, Google
 * Play and web orders and their reporting, the recharge and VIP offers, the daily check-in, gifts
 * and their animations.
 */
public class MoneyJobsTest extends JoyaTestBase {

    /** The gift picker's first-show flag and the animation queue live as long as the process. */
    @Before
    public void freshProcessState() {
        // Without this reset, a picker opened by an earlier test would leave the flag set, and
        // later tests would not take the first-show path.
        GiftSendDialog.showedSVAInit = false;
        // A leftover current animation dialog would make the next queued animation wait behind a
        // dialog that never finishes.
        DialogQueue.instance().currentDialog = null;
    }

    @Test
    public void diamondCentreShowsSessionProductsFreshBalanceAndOpensPaymentSheet() {
        // A freshly signed-in user is expected to own nothing, so the balance text must read "0".
        Activity centre = openFromMe(signIn("centre1"), R.id.cw);
        assertTrue(centre instanceof JoyaDiamondCenterAct);
        assertEquals(7, ((RecyclerView) centre.findViewById(R.id.sh)).getAdapter().getItemCount());
        assertEquals("0", ((TextView) centre.findViewById(R.id.y5)).getText().toString());
        // The sheet appears asynchronously after the row tap, so it is fetched by polling `dialog`
        // rather than read right away.
        clickRow(centre.findViewById(R.id.sh), 0, R.id.a27);
        Dialog sheet = dialog(BottomSheetDialog.class, 5000);
        View channels = sheet.findViewById(R.id.recycler_view);
        assertTrue(shows(channels, "Google Play"));
        assertTrue(shows(channels, "Paytm UPI"));
        // The country picker is a popup window, not a dialog, so its list is taken from the shadow
        // application's latest popup.
        sheet.findViewById(R.id.txt_country).performClick();
        RecyclerView countries = shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.recycler_view);
        clickRow(countries, 1, R.id.item_layout);
        // Picking row 1 changes the country only after an asynchronous reload, so the label is
        // polled for up to 5 s.
        assertTrue(waitFor(() -> shows(sheet.findViewById(R.id.txt_country), "Saudi Arabia"), 5000));
        // The channel adapter has changed, and without a fresh layout the RecyclerView would still
        // hold the child views built for the old country.
        layout((RecyclerView) channels);
        assertTrue(shows(channels, "STC Pay"));
        // After the switch, a channel offered for the default country must be gone and a
        // country-specific one present, which shows that the channel list follows the country.
        assertFalse(shows(channels, "Paytm UPI"));
    }

    @Test
    public void webChannelOpensTheOrderPageAndThePaidOrderIsCredited() {
        Dialog sheet = buyPackage(signIn("web1"), 0);
        // Row 1 of the channel list is the web channel here. Row 0 is the Google Play channel used
        // by the other purchase tests.
        clickRow(sheet.findViewById(R.id.recycler_view), 1, R.id.item_layout);
        Activity web = next(5000);
        assertTrue(String.valueOf(web), web instanceof JoyaWebViewAct);
        // The web activity receives the order page URL under this extra name.
        String url = web.getIntent().getStringExtra("MainActivity_UserId");
        assertEquals(0, server.balance(uid()));
        // The order id is everything after "orderId=". `indexOf` finds the key's start, and adding
        // its 8 characters skips to the id itself, e.g. "…?orderId=42" yields "42".
        assertTrue(server.payOrder(url.substring(url.indexOf("orderId=") + 8)));
        assertEquals(66, server.balance(uid()));
        // The server credits the order at once, but the app learns of it later, so the session
        // balance is polled for up to 8 s.
        assertTrue(waitFor(() -> UserSession.getInstance().getUserInfo().getBalance() == 66, 8000));
    }

    @Test
    public void unpaidGooglePurchaseCreditsNothing() {
        Dialog sheet = buyPackage(signIn("unpaid1"), 0);
        // Nothing is called before this tap, unlike in the paid tests, so the purchase is never
        // paid.
        clickRow(sheet.findViewById(R.id.recycler_view), 0, R.id.item_layout);
        // The condition can never hold and its result is ignored, so this only gives a late credit
        // or a stray write 2 s to show up before the checks.
        waitFor(() -> false, 2000);
        assertEquals(0, server.balance(uid()));
        // Both local tables must stay empty: no receipt left to retry, and no order to report.
        assertTrue(DatabaseHelper.listReceiptParams().isEmpty());
        assertTrue(DatabaseHelper.listGooglePaymentOrders().isEmpty());
    }

    @Test
    public void paidGooglePurchaseIsConsumedSubmittedCreditedAndReported() {
        Dialog sheet = buyPackage(signIn("paid1"), 1);
        // Called before the channel tap, as in `pay`; the purchase that follows is the one paid.
        g.a.a.a.b.payNextPurchaseForTest();
        clickRow(sheet.findViewById(R.id.recycler_view), 0, R.id.item_layout);
        // Row 1 is expected to credit 330 in all: the package's 300 diamonds plus the 30-diamond
        // bonus that the bonus dialog shows next.
        assertTrue(waitFor(() -> server.balance(uid()) == 330, 8000));
        Dialog bonus = dialog(DiamondBonusDialog.class, 8000);
        assertTrue(shows(bonus.findViewById(R.id.bonus), "+30"));
        // An empty receipt queue means the paid receipt was accepted by the server and not kept
        // for a retry.
        assertTrue(DatabaseHelper.listReceiptParams().isEmpty());
        // The app reports orders from a service it starts. Robolectric runs no service by itself,
        // so the test runs them here before it polls the reported flag.
        runStartedServices();
        assertTrue(waitFor(() -> DatabaseHelper.listGooglePaymentOrders().get(0).getReported() == 1, 5000));
    }

    @Test
    public void receiptQueueKeepsAMadeUpReceiptAndAPaidPurchaseCreditsOnce() {
        // After `pay` with row 0, the server balance is 60, and the local order table holds that
        // purchase's content and signature.
        pay(signIn("receipt1"), 0);
        JoyaGooglePaymentOrder paid = DatabaseHelper.listGooglePaymentOrders().get(0);
        // `again` replays the already credited receipt with its real signature, while `madeUp`
        // carries a product id and token that the server never issued.
        JoyaReceiptParams again = new JoyaReceiptParams(), madeUp = new JoyaReceiptParams();
        again.setReceipt(paid.getContent());
        again.setSign(paid.getSign());
        madeUp.setReceipt("{\"productId\":\"joyalive_d600\",\"purchaseToken\":\"made-up\"}");
        DatabaseHelper.addReceiptParams(again);
        DatabaseHelper.addReceiptParams(madeUp);
        // Starting again from the splash screen lets the app work through the stored receipt queue
        // on launch.
        launch(com.obrera.live.joya.act.splash.JoyaSplashActivity.class, new Intent());
        assertNotNull(next(8000));
        // Only one entry may remain, and the toast must name an invalid receipt. The balance check
        // that follows shows the replay added nothing.
        assertTrue(waitFor(() -> "invalid receipt".equals(ShadowToast.getTextOfLatestToast())
                && DatabaseHelper.listReceiptParams().size() == 1, 5000));
        // 60 is what the single row-0 purchase credited, so neither queued receipt credited
        // anything more.
        assertEquals(60, server.balance(uid()));
    }

    @Test
    public void checkInSpinsToTheServersRewardAndCreditsIt() {
        signIn("checkin1");
        // The check-in dialog opens on its own after sign-in, and the spin that follows can take a
        // while, hence the 15 s wait for the reward.
        dialog(CheckInDialog.class, 5000).findViewById(R.id.CHECK_IN_BUTTON).performClick();
        RewardDialog reward = dialog(RewardDialog.class, 15000);
        // The reward panel must show the amount the server granted, and the server balance must
        // match it.
        assertTrue(shows(reward.findViewById(R.id.DIAMOND_REWARD_PANEL), "10"));
        assertEquals(10, server.balance(uid()));
    }

    @Test
    public void checkInIsOfferedOncePerDay() {
        signIn("daily1");
        // The offer is closed without checking in, and then the app is relaunched on the same
        // server day.
        dialog(CheckInDialog.class, 5000).findViewById(R.id.CHECK_IN_CLOSE_BUTTON).performClick();
        launch(com.obrera.live.joya.act.splash.JoyaSplashActivity.class, new Intent());
        Activity main = next(8000);
        assertNotNull(main);
        // A timed wait that never ends early leaves room for a delayed check-in dialog to appear
        // before the check.
        waitFor(() -> false, 2000);
        // Only a check-in dialog that is still showing counts. An earlier dismissed one from this
        // test may still be the latest dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof CheckInDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void bonusTipShowsAtStartOnceUnpaidCheckInsReachSixtyDiamonds() throws Exception {
        signIn("bonus1");
        // Dismissing without a check-in leaves all five check-ins below to the backend calls, so
        // none is paid for.
        dialog(CheckInDialog.class, 5000).dismiss();
        for (int day = 0; day < 5; day++) {
            // The check-ins go straight to the backend as on other days or devices, and
            // `server.nextDay` moves the server's date on after each one.
            api("common/check-in?type=1", null);
            server.nextDay();
        }
        assertEquals(60, server.balance(uid()));
        // No bonus tip may show before the relaunch. The tip only appears at start.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d instanceof BonusDialog);
        launch(com.obrera.live.joya.act.splash.JoyaSplashActivity.class, new Intent());
        assertNotNull(next(8000));
        // The tip has no ids checked here, so the whole window is searched for the 60-diamond
        // total.
        assertTrue(shows(dialog(BonusDialog.class, 3000).getWindow().getDecorView(), "60"));
    }

    @Test
    public void diamondHistoryShowsFlowsWithCategoryNamesUntilAShortPage() {
        Activity main = signIn("history1");
        dialog(CheckInDialog.class, 5000).findViewById(R.id.CHECK_IN_BUTTON).performClick();
        dialog(RewardDialog.class, 15000);
        Activity centre = openFromMe(main, R.id.cw);
        // The centre is polled until it shows the 10 diamonds from the check-in before the history
        // is opened.
        assertTrue(waitFor(() -> shows(centre.findViewById(R.id.y5), "10"), 3000));
        click(centre, R.id.title_bar_right_text);
        Activity history = next(3000);
        RecyclerView list = history.findViewById(R.id.sj);
        // One check-in is expected to make three list items.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 3, 5000));
        // Laying out the list first makes its children exist, so the category name can be found in
        // the rendered rows.
        assertTrue(shows(layout(list), "Check-in reward"));
        assertTrue(shows(list, "+10"));
    }

    @Test
    public void diamondHistoryLoadsTheNextPageFromTheLastPageIdOnTap() throws Exception {
        Activity main = signIn("pages1");
        pay(main, 1);
        // The gift call's sign is the md5 of the receiver id, the salt text and the gift id joined
        // by '*', matching the ids in the request body.
        String sign = JoyaUtils.md5("200002*SIGN_SALT*10001");
        // Twenty-one gifts sent straight to the backend, on top of the purchase, push the flows
        // past one page.
        for (int i = 0; i < 21; i++) api("gift/send", "{\"recvId\":200002,\"giftId\":\"10001\",\"sign\":\"" + sign + "\"}");
        click(openFromMe(main, R.id.cw), R.id.title_bar_right_text);
        RecyclerView list = next(3000).findViewById(R.id.sj);
        // 22 items are expected on the first page. Row 21, the last one, is the tap target that
        // loads more.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 22, 5000));
        clickRow(list, 21, R.id.tv_retry);
        // Tapping it must load the next page from the last page id, bringing the count to 24, and
        // the recharge flow must then be on screen.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 24, 5000));
        assertTrue(shows(layout(list), "Recharge"));
    }

    @Test
    public void vipCentreShowsPrivilegesAndSendsVipProductsToThePaymentSheet() {
        Activity vip = openFromMe(signIn("vip1"), R.id.a2g);
        assertTrue(vip instanceof JoyaVipCenterAct);
        // `getRealCount` counts the banner's pages without any looping copies.
        assertEquals(5, ((com.youth.banner.Banner<?, ?>) vip.findViewById(R.id.c0)).getRealCount());
        RecyclerView list = vip.findViewById(R.id.t0);
        assertEquals(3, list.getAdapter().getItemCount());
        // Tapping the middle of the three VIP products must open the same payment sheet as
        // diamonds, titled for VIP.
        layout(list).getChildAt(1).performClick();
        Dialog sheet = dialog(BottomSheetDialog.class, 5000);
        assertTrue(shows(sheet.findViewById(R.id.txt_title), "Buy VIP"));
        assertTrue(shows(sheet.findViewById(R.id.recycler_view), "Google Play"));
    }

    @Test
    public void vipOfferGuardsTheOwnAlbumUntilVipIsBought() {
        Activity main = signIn("vipoffer1");
        // Opening the own album as a non-VIP must not start an activity. A VIP offer dialog opens
        // instead.
        assertNull(openFromMe(main, R.id.a25));
        Dialog offer = dialog(VipCenterDialog2.class, 3000);
        assertTrue(shows(offer.findViewById(R.id.vip_one_title), "7"));
        g.a.a.a.b.payNextPurchaseForTest();
        offer.findViewById(R.id.vip_one_buy_button).performClick();
        Dialog sheet = dialog(BottomSheetDialog.class, 5000);
        clickRow(sheet.findViewById(R.id.recycler_view), 0, R.id.item_layout);
        // VIP status arrives asynchronously after the paid purchase, so it is polled for up to 10
        // s.
        assertTrue(waitFor(() -> UserSession.getInstance().isVip(), 10000));
        // The same tap that was blocked before must now open the album activity.
        click(main, R.id.a25);
        assertTrue(next(3000) instanceof com.obrera.live.joya.act.JoyaPhotoAlbumAct);
    }

    @Test
    public void firstRechargeOfferShowsTheLimitedTimeCountdownAndOpensItsPaymentSheet() {
        Activity main = signIn("first1");
        View entry = main.findViewById(R.id.rl);
        // The countdown text is taken as the entry's second child.
        TextView countdown = (TextView) ((android.view.ViewGroup) entry).getChildAt(1);
        // "59:" followed by two digits means minutes and seconds within the first minute of a
        // one-hour offer.
        assertTrue(waitFor(() -> countdown.getText().toString().matches("59:\\d\\d"), 3000));
        // The static last-click time carries over from earlier taps. Zeroing it before the click
        // keeps that earlier time from affecting this click.
        JoyaUtils.lastClickTime = 0;
        click(main, R.id.lg);
        Dialog offer = dialog(VipCenterDialog.class, 5000);
        assertTrue(shows(offer.findViewById(R.id.DIAMOND_TEXT), "120"));
        // The dialog's message is polled until its own countdown has started and shows the same
        // first minute.
        assertTrue(waitFor(() -> shows(offer.findViewById(R.id.MESSAGE_TEXT), "59:"), 3000));
        offer.findViewById(R.id.BUY_BUTTON).performClick();
        Dialog sheet = dialog(BottomSheetDialog.class, 5000);
        assertTrue(shows(sheet.findViewById(R.id.txt_amount), "120"));
        // The sheet must show the offer's 120 diamonds, and the channel list must show the offer's
        // 60-diamond bonus.
        assertTrue(shows(sheet.findViewById(R.id.recycler_view), "+60 bonus"));
    }

    @Test
    public void afterAPaymentTheRechargeEntryOffersTheRecommendedPackage() {
        Activity main = signIn("first2");
        pay(main, 0);
        ((BottomNavigationView) main.findViewById(R.id.cf)).setSelectedItemId(R.id.b4);
        JoyaUtils.lastClickTime = 0;
        click(main, R.id.lg);
        Dialog offer = dialog(app.dialog.DiamondPurchaseDialog.class, 5000);
        // Once a payment exists, the entry offers the 300-diamond recommended package instead of
        // the first-recharge offer.
        assertTrue(shows(offer.findViewById(R.id.diamond_count), "300"));
        // The key-value counter records that the recommended offer was shown once.
        assertEquals(1, app.storage.KeyValueStore.readInt("joya_home_diamond_recharge"));
        offer.findViewById(R.id.buy_btn).performClick();
        assertTrue(shows(dialog(BottomSheetDialog.class, 5000).findViewById(R.id.txt_amount), "300"));
    }

    @Test
    public void giftIsPaidForDeliveredToTheHostAndAnimatedInTurn() throws Exception {
        Activity main = signIn("gift1");
        pay(main, 1);
        Activity chat = hostChat(main);
        GiftSendDialog picker = sendGift(chat, 0);
        // The picker is expected to hold two pages of gifts.
        assertEquals(2, picker.viewPager2.getAdapter().getItemCount());
        // Both sends start before either reply is handled (see `sendGift`), which tests that two
        // animations arrive at once.
        sendGift(chat, 0);
        // 330 after the row-1 purchase, minus two sends of 10 each, gives 310. The loop polls the
        // server for up to 5 s until it gets there.
        for (long end = System.currentTimeMillis() + 5000; server.balance(uid()) > 310 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        Thread.sleep(300);
        DialogQueue queue = DialogQueue.instance();
        // The main looper is stepped one task at a time until the second animation is queued,
        // bounded at 1000 steps so the loop cannot spin forever.
        for (int i = 0; i < 1000 && DialogQueue.queue.size() == 0; i++) shadowOf(Looper.getMainLooper()).runOneTask();
        SvgaDialog first = queue.currentDialog;
        assertTrue(first.isShowing());
        // While the first animation plays, exactly one waits in the static queue behind it.
        assertEquals(1, DialogQueue.queue.size());
        // The current dialog clears once the whole queue has played.
        assertTrue(waitFor(() -> queue.currentDialog == null, 5000));
        List<Dialog> played = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof SvgaDialog) played.add(d);
        assertEquals(2, played.size());
        // Both animations must have been shown, in order, so the one playing first was the first
        // shown.
        assertEquals(first, played.get(0));
        assertEquals(310, (long) UserSession.getInstance().getUserInfo().getBalance());
        // The chat's peer id is passed on to the hub history, and the history must contain the
        // gift message sent to the host.
        assertTrue(hubHistory(chat.getIntent().getStringExtra("jy_msgChat_uid")).contains("FD:GiftMsg"));
    }

    @Test
    public void giftsNeedAPastPaymentAndEnoughDiamonds() {
        Activity main = signIn("giftgate1");
        dialog(CheckInDialog.class, 5000).findViewById(R.id.CHECK_IN_BUTTON).performClick();
        dialog(RewardDialog.class, 15000);
        ((BottomNavigationView) main.findViewById(R.id.cf)).setSelectedItemId(R.id.b6);
        // The session is polled until it holds the 10 check-in diamonds, so the gift checks start
        // from a known balance with no payment made.
        assertTrue(waitFor(() -> UserSession.getInstance().getUserInfo().getBalance() == 10, 5000));
        Activity chat = hostChat(main);
        sendGift(chat, 0);
        // With no past payment, the first gift is refused with a tip asking for one recharge.
        assertTrue(shows(dialog(TipDialog.class, 3000).getWindow().getDecorView(), "Recharge once"));
        sendGift(chat, 1);
        // The second gift costs more than the 10 diamonds held, so a recharge dialog opens. Its
        // buy button leads to the 300-diamond package.
        dialog(RechargeDialog.class, 3000).findViewById(R.id.tv_buy).performClick();
        assertTrue(shows(dialog(BottomSheetDialog.class, 5000).findViewById(R.id.txt_amount), "300"));
        // Neither gift reached the server, so the balance is still the check-in's 10.
        assertEquals(10, server.balance(uid()));
    }

    /** Opens the diamond centre from "Me" and taps the package in the given row. */
    private static Dialog buyPackage(Activity main, int row) {
        // The opened activity must hold the package list; row taps use the package's own tap
        // target.
        Activity centre = openFromMe(main, R.id.cw);
        clickRow(centre.findViewById(R.id.sh), row, R.id.a27);
        return dialog(BottomSheetDialog.class, 5000);
    }

    /** Buys the diamond package of the given row with Google Play paying, and waits for the credit. */
    private static void pay(Activity main, int row) {
        Dialog sheet = buyPackage(main, row);
        g.a.a.a.b.payNextPurchaseForTest();
        clickRow(sheet.findViewById(R.id.recycler_view), 0, R.id.item_layout);
        // The credit is treated as done once the session's total cost is above zero, that is, once
        // at least one payment is recorded.
        assertTrue(waitFor(() -> UserSession.getInstance().getUserInfo().getTotalCost() > 0, 10000));
        // Every paid purchase ends in a bonus dialog. Dismissing it keeps it from covering later
        // steps.
        dialog(DiamondBonusDialog.class, 5000).dismiss();
    }

    /**
     * From the home grid, opens the profile of the second host (the first one starts a scripted
     * chat whose answer buttons hold the gift button back) and from there the chat.
     */
    private static Activity hostChat(Activity main) {
        ((BottomNavigationView) main.findViewById(R.id.cf)).setSelectedItemId(R.id.b4);
        // The grid only exists once the home tab's content is built, so its appearance is polled
        // first.
        assertTrue(waitFor(() -> main.findViewById(R.id.so) != null, 3000));
        RecyclerView grid = main.findViewById(R.id.so);
        assertTrue(waitFor(() -> grid.getAdapter().getItemCount() > 2, 5000));
        layout(grid);
        // Rows without an avatar are skipped, and the second row that has one is tapped.
        for (int i = 0, hosts = 0; hosts < 2; i++) {
            View avatar = grid.getChildAt(i).findViewById(R.id.iv_avatar);
            if (avatar != null && ++hosts == 2) avatar.performClick();
        }
        // The second `next` is the chat, opened from the profile.
        click(next(3000), R.id.nm);
        return next(3000);
    }

    /**
     * Opens the gift picker in the chat, picks the gift at index and sends it. The main looper only
     * runs while the gift files are not all downloaded yet, so two sends in a row are both in
     * flight before either reply is handled.
     */
    private static GiftSendDialog sendGift(Activity chat, int index) {
        // The picker must be the latest dialog right after the tap; no other dialog may open in
        // between.
        chat.findViewById(R.id.jy_msgChat_giftBtn_iv).performClick();
        GiftSendDialog picker = (GiftSendDialog) ShadowDialog.getLatestDialog();
        // Gift files are fetched by a started service, which only runs when the test runs it.
        runStartedServices();
        File dir = new File(app().getCacheDir(), "download");
        // Each gift resource named by the session must exist in the cache's download folder.
        // Missing files are waited for one by one, for up to 8 s each.
        for (JoyaGiftResource g : UserSession.getInstance().getGiftResources()) {
            if (!new File(dir, g.getName()).exists()) assertTrue(g.getName(), waitFor(() -> new File(dir, g.getName()).exists(), 8000));
        }
        View decor = picker.getWindow().getDecorView();
        // The picker has not been laid out on its own, so an exact 1080×1920 pass lets the
        // ViewPager2 build its first page.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        // The pager's inner RecyclerView holds the page view, and the page's first child is the
        // GridView of gifts.
        GridView page = (GridView) ((android.view.ViewGroup) ((RecyclerView) picker.viewPager2.getChildAt(0)).getChildAt(0)).getChildAt(0);
        page.getChildAt(index).findViewById(R.id.container).performClick();
        picker.findViewById(R.id.btn_confirm).performClick();
        return picker;
    }

    /** The IM hub's messages between the signed-in user and uid (JSON). */
    private static String hubHistory(String uid) throws Exception {
        // Up to 5 messages with the target before message 0 are requested from the hub.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/hub/im/history?count=5&before=0&target=" + uid).openConnection();
        // The session's IM token authenticates the request.
        c.setRequestProperty("X-Im-Token", UserSession.getInstance().getBasicData().getRongCloudToken());
        // `readAllBytes` reads the whole reply, which is decoded as UTF-8 JSON text.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Calls the backend as the signed-in user did on other days or devices: GET, or POST of a JSON body. */
    private static void api(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/obrera/joya/" + path).openConnection();
        c.setRequestProperty("X-Access-Token", UserSession.getInstance().getAccessToken());
        // A body turns the request into a POST, because `setDoOutput(true)` makes
        // `HttpURLConnection` send one; without a body it stays a GET.
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Opening the input stream sends the request, and an HTTP error status makes it throw,
        // failing the test. The reply itself is discarded.
        c.getInputStream().close();
    }

    private static Activity openFromMe(Activity main, int id) {
        ((BottomNavigationView) main.findViewById(R.id.cf)).setSelectedItemId(R.id.b6);
        // The result is ignored. If the view never appears, the click that follows fails instead.
        waitFor(() -> main.findViewById(id) != null, 3000);
        click(main, id);
        return next(3000);
    }

    private static RecyclerView layout(RecyclerView list) {
        // Zero specs are `UNSPECIFIED`, so rows take their natural size.
        list.measure(0, 0);
        // The 100000-pixel height lets every row be laid out, so high rows such as row 21 in the
        // history exist as children.
        list.layout(0, 0, 1080, 100000);
        return list;
    }

    private static void clickRow(RecyclerView list, int row, int id) {
        layout(list).getChildAt(row).findViewById(id).performClick();
        // A short pause lets work posted by the click start before the caller goes on.
        waitFor(() -> false, 50);
    }

    /** Runs the services the app asked to start, as the system would. */
    @SuppressWarnings("unchecked")
    private static void runStartedServices() {
        // Each started-service intent is taken out of the queue exactly once, so the loop ends
        // when the queue is empty.
        for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) {
            try {
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(i.getComponent().getClassName());
                // A service is created, and `onStartCommand` runs once with flags 0 and start id
                // 1, as a single system start would.
                Robolectric.buildService(cls, i).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                // An intent naming a class that cannot be loaded aborts the test.
                throw new IllegalStateException(e);
            }
        }
    }

    private static long uid() {
        return UserSession.getInstance().getUserInfo().getUid();
    }

    /** Waits for a dialog of the class to be on screen, and returns the last one shown. */
    @SuppressWarnings("unchecked")
    private static <T extends Dialog> T dialog(Class<T> cls, long ms) {
        // The one-element array lets the lambda store its find. The scan keeps the last showing
        // match of the class.
        Dialog[] found = new Dialog[1];
        assertTrue(cls.getName(), waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (cls.isInstance(d) && d.isShowing()) found[0] = d;
            return found[0] != null;
        }, ms));
        // The assertion above guarantees a match, so the cast returns a showing dialog of type
        // `T`.
        return (T) found[0];
    }
}
