/*
 * Exercises the home side of the app against the local test server under Robolectric. Tests sign
 * in, find fragments by walking the fragment managers, tap views, and check list rows, started
 * intents and shown dialogs. Backend state such as follows and blocks is set directly through the
 * app's Retrofit UserShowApi with blocking calls, so each change is on the server before the UI
 * reloads. Started activities are read from Robolectric's queue of started intents, one per poll,
 * so each check comes right after the tap that starts that activity.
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
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.call.media.CallSignalManager;
import app.call.media.VideoCallHelper;
import app.dialog.ConfirmDialog;
import app.dialog.ConfirmDialog2;
import app.dialog.TipDialog;
import app.dialog.ViolationDialog;
import app.dialog.ViolationListDialog;
import app.dialog.VipCenterDialog;
import app.home.fragment.HomeTopFragment;
import app.home.ui.HomeFragment;
import app.home.usershow.RecommendFragment;
import app.home.usershow.UserShowFragment;
import app.joya.api.UserShowApi;
import app.joya.ui.JoyaUtils;
import app.live.spin.PreStartSpinFragment;
import app.message.conversation.ConversationFragment;
import app.storage.DatabaseHelper;
import app.ui.profile.SettingsFragment;

import com.obrera.live.joya.act.JoyaPhotoViewAct;
import com.obrera.live.joya.act.JoyaUserIntroAct;
import com.obrera.live.joya.act.JoyaWebViewAct;
import com.obrera.live.joya.act.others.JoyaHeartService;
import com.obrera.live.joya.act.product.JoyaDiamondCenterAct;
import com.obrera.live.joya.act.product.JoyaVipCenterAct;
import com.torrorio.joya.base.model.common.JoyaFooterTips;
import com.torrorio.joya.base.model.common.JoyaLoadingBean;
import com.torrorio.joya.base.model.enums.common.JoyaFollowEnum;
import com.torrorio.joya.base.model.home.JoyaUserShow;
import com.torrorio.joya.base.model.user.JoyaBlackListInfo;
import com.torrorio.joya.base.utils.JoyaRetrofitUtil;
import com.torrorio.joya.message.act.JoyaMessageChatAct;
import com.torrorio.joya.video.act.JoyaVideoCallerAct;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.holder.BannerImageHolder;
import me.drakeet.multitype.MultiTypeAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The main tabs, the home grid, the recommend pager and its
 * cards, profiles, the photo viewer, the followed and blocked lists and the report dialogs.
 */
public class HomeJobsTest extends JoyaTestBase {

    /** Main's onDestroy ends the IM and signalling sessions; each test stands for a fresh app process. */
    @After
    public void endSessions() {
        // Both are singletons that outlive a single test in the shared JVM, so they are logged out
        // explicitly here.
        CallSignalManager.getInstance().logout2();
        app.chat.ChatHelper.logout();
    }

    @Test
    public void tabsShowTheirPagesAndRechargeEntryOpensOffer() {
        FragmentActivity main = (FragmentActivity) signIn("tabs1");
        HomeTopFragment home = frag(main, HomeTopFragment.class);
        assertNotNull(frag(home, HomeFragment.class));
        assertNotNull(frag(home, RecommendFragment.class));
        // The nav ids and page classes are paired by index: tapping nav[i] must show a tab that
        // contains pages[i].
        int[] nav = {R.id.b8, R.id.b7, R.id.b5, R.id.b6};
        // The array is raw because Java cannot create an array of a generic type, hence the
        // unchecked suppression.
        @SuppressWarnings("unchecked") Class<? extends Fragment>[] pages = new Class[]{PreStartSpinFragment.class, RecommendFragment.class, ConversationFragment.class, SettingsFragment.class};
        for (int i = 0; i < nav.length; i++) {
            click(main, nav[i]);
            Fragment tab = visibleTab(main);
            assertNotNull(pages[i].getName(), frag(tab, pages[i]));
        }
        click(main, R.id.b4);
        // The last item must bring back the very home fragment instance found at the start.
        assertEquals(home, visibleTab(main));
        // Zeroed, as callReady does, so the tap right after the tab clicks goes through.
        JoyaUtils.lastClickTime = 0;
        home.getView().findViewById(R.id.lg).performClick();
        assertTrue(waitFor(() -> dialog(VipCenterDialog.class) != null, 5000));
    }

    @Test
    public void homeGridShowsHostsHotStripAndBannersOpenTheirTargets() {
        FragmentActivity main = (FragmentActivity) signIn("grid1");
        HomeFragment home = frag(main, HomeFragment.class);
        View v = home.getView();
        RecyclerView hot = v.findViewById(R.id.sr);
        assertTrue(waitFor(() -> count(hot) > 0, 5000));
        // The hot strip must show between one and six hosts.
        assertTrue(count(hot) <= 6);
        RecyclerView grid = v.findViewById(R.id.so);
        // users keeps only JoyaUserShow rows, so loading and footer rows are not counted; the
        // first page holds 20.
        assertEquals(20, users(grid).size());
        hot.getChildAt(0).findViewById(R.id.sp).performClick();
        started(JoyaUserIntroAct.class);
        callReady();
        grid.getChildAt(0).findViewById(R.id.iv_call).performClick();
        // The first grid row's call button must start the video caller with the first host's id,
        // 200001.
        assertEquals(200001L, started(JoyaVideoCallerAct.class).getLongExtra("jy_caller_calleeId", 0));

        Banner<?, ?> banner = v.findViewById(R.id.c0);
        Class<?>[] opens = {JoyaVipCenterAct.class, JoyaDiamondCenterAct.class, JoyaWebViewAct.class, JoyaUserIntroAct.class};
        // In order, the banners open the VIP center, the diamond center, a web page and a profile,
        // and there must be exactly four.
        assertEquals(opens.length, banner.getRealCount());
        for (int i = 0; i < opens.length; i++) {
            clickBanner(banner, i);
            Activity opened = next(3000);
            assertTrue(String.valueOf(opened), opens[i].isInstance(opened));
        }

        SwipeRefreshLayout refresh = v.findViewById(R.id.rt);
        // The host is blocked on the backend, then a pull to refresh must drop it from the
        // reloaded grid.
        block(200001);
        pull(refresh);
        assertTrue(waitFor(() -> !refresh.isRefreshing(), 5000));
        assertFalse(uids(users(grid)).contains(200001L));
    }

    @Test
    public void heartbeatRefreshesTheHotStrip() {
        FragmentActivity main = (FragmentActivity) signIn("online1");
        RecyclerView hot = frag(main, HomeFragment.class).getView().findViewById(R.id.sr);
        assertTrue(waitFor(() -> count(hot) > 0, 5000));
        long first = uids(rows(hot)).get(0);
        block(first);
        Intent started;
        // Skips other started services until the heart service's intent appears. Once the queue is
        // empty getNextStartedService returns null, and this line throws NullPointerException,
        // which fails the test.
        do {
            started = shadowOf(app()).getNextStartedService();
        } while (!JoyaHeartService.class.getName().equals(started.getComponent().getClassName()));
        // Robolectric does not run started services, so the service is built from the same intent
        // and one start command is delivered by hand.
        Robolectric.buildService(JoyaHeartService.class, started).create().startCommand(0, 1);
        // The heartbeat must reload the strip without the first host, who was just blocked.
        assertTrue(waitFor(() -> !uids(rows(hot)).contains(first), 5000));
    }

    @Test
    public void homePagingEndsAfterAShortPage() {
        FragmentActivity main = (FragmentActivity) signIn("paging1");
        RecyclerView grid = frag(main, HomeFragment.class).getView().findViewById(R.id.so);
        assertTrue(waitFor(() -> users(grid).size() == 20, 5000));
        // While more users may follow, the grid ends in a loading row.
        assertTrue(last(grid) instanceof JoyaLoadingBean);
        scrollToEnd(grid);
        assertTrue(waitFor(() -> last(grid) instanceof JoyaFooterTips, 5000));
        // The second page adds no users, since the count stays 20, and the loading row gives way
        // to footer tips.
        assertEquals(20, users(grid).size());
    }

    @Test
    public void recommendCardsPageFollowChatCallAndOpenProfile() {
        FragmentActivity main = (FragmentActivity) signIn("rec1");
        View v = frag(main, RecommendFragment.class).getView();
        ViewPager pager = v.findViewById(R.id.a2b);
        // The card pager is ready once it has an adapter holding 20 cards.
        assertTrue(waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 20, 5000));
        UserShowFragment card = (UserShowFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        View c = card.getView();
        JoyaUserShow show = card.getUserShow();
        assertTrue(shows(c, show.getNickName()) && shows(c, String.valueOf(show.getAge())) && shows(c, "Online"));
        // These two buttons move the pager one card forward and one card back.
        click(main, R.id.d9);
        assertEquals(1, pager.getCurrentItem());
        click(main, R.id.de);
        assertEquals(0, pager.getCurrentItem());

        RecyclerView strip = v.findViewById(R.id.sk);
        c.findViewById(R.id.d5).performClick();
        // Following from the card must put exactly this host, and only this host, into the strip.
        assertTrue(waitFor(() -> uids(rows(strip)).equals(List.of(show.getUid())), 5000));

        c.findViewById(R.id.d2).performClick();
        assertEquals(String.valueOf(show.getUid()), started(JoyaMessageChatAct.class).getStringExtra("jy_msgChat_uid"));
        callReady();
        c.findViewById(R.id.dm).performClick();
        assertEquals((long) show.getUid(), started(JoyaVideoCallerAct.class).getLongExtra("jy_caller_calleeId", 0));
        // The card's first banner image must open the profile of the card's host.
        clickBanner(card.banner, 0);
        assertEquals((long) show.getUid(), started(JoyaUserIntroAct.class).getLongExtra("jy_user_viewedId", 0));

        // A card whose view is not made yet still takes a follow made on the profile.
        UserShowFragment far = (UserShowFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(10);
        // Card 10 is far from the current page, so its view, and with it followButton, is not made
        // yet.
        assertNull(far.followButton);
        JoyaUserIntroAct p = launch(JoyaUserIntroAct.class, new Intent().putExtra("jy_user_viewedId", (long) far.getUserShow().getUid()));
        assertTrue(waitFor(() -> p.userDetail != null, 5000));
        p.findViewById(R.id.km).performClick();
        // Following on the profile must still update that card's model: its followed field must
        // become the value of JoyaFollowEnum.UNFOLLOW.
        assertTrue(waitFor(() -> far.getUserShow().getFollowed() == JoyaFollowEnum.UNFOLLOW.getValue(), 5000));
    }

    @Test
    public void profileShowsDetailsTabsAndFollowsChatsCalls() {
        JoyaUserIntroAct p = openProfile("profile1");
        assertEquals(200001L, (long) p.viewedUserId);
        TextView fans = p.findViewById(R.id.yd);
        // The server reports 120 fans. A follow raises this to 121, and the report path below
        // brings it back to 120.
        assertTrue(waitFor(() -> fans.getText().toString().equals("120"), 5000));
        assertTrue(shows(p.findViewById(R.id.z2), "Priya") && shows(p.findViewById(R.id.cj), "Online"));
        // Collapsing the app bar without animation must make the toolbar title show the name.
        p.appBarLayout.setExpanded(false, false);
        assertTrue(waitFor(() -> shows(p.titleText, "Priya"), 2000));
        ViewPager tabs = p.findViewById(R.id.a2b);
        assertEquals(3, tabs.getAdapter().getCount());
        assertTrue(shows(p.fragments.get(0).getView(), "Love music and long talks"));
        RecyclerView posts = p.fragments.get(1).getView().findViewById(R.id.rq);
        assertTrue(waitFor(() -> shows(posts, "Good morning from Mumbai"), 5000));
        RecyclerView album = p.fragments.get(2).getView().findViewById(R.id.rr);
        assertTrue(waitFor(() -> count(album) == 4, 5000));

        p.findViewById(R.id.km).performClick();
        assertTrue(waitFor(() -> fans.getText().toString().equals("121"), 5000));
        click(p, R.id.s7);
        dialog(ViolationDialog.class).findViewById(R.id.btn_first_option).performClick();
        // The first report option leads to a tip dialog, and its negative button must undo the
        // follow, as the fan count shows.
        dialog(TipDialog.class).findViewById(R.id.negative).performClick();
        assertTrue(waitFor(() -> fans.getText().toString().equals("120"), 5000));

        click(p, R.id.nm);
        assertEquals("200001", started(JoyaMessageChatAct.class).getStringExtra("jy_msgChat_uid"));
        callReady();
        click(p, R.id.nn);
        assertEquals(200001L, started(JoyaVideoCallerAct.class).getLongExtra("jy_caller_calleeId", 0));
    }

    @Test
    public void photoViewerPagesTheAlbumAndReportsItsUser() {
        JoyaUserIntroAct p = openProfile("photo1");
        // fragments is filled some time after the activity starts, so the test waits before
        // switching to the album tab.
        assertTrue(waitFor(() -> p.fragments != null, 5000));
        ((ViewPager) p.findViewById(R.id.a2b)).setCurrentItem(2);
        RecyclerView album = p.fragments.get(2).getView().findViewById(R.id.rr);
        // The album has four rows while the viewer pages through three photos, and tapping row 1
        // opens photo 2 of 3.
        assertTrue(waitFor(() -> count(album) == 4 && album.getChildCount() > 1, 5000));
        album.getChildAt(1).performClick();
        JoyaPhotoViewAct viewer = (JoyaPhotoViewAct) next(3000);
        TextView index = viewer.findViewById(R.id.zg);
        assertEquals("2/3", index.getText().toString());
        ((ViewPager) viewer.findViewById(R.id.a2b)).setCurrentItem(2);
        assertEquals("3/3", index.getText().toString());

        click(viewer, R.id.s7);
        dialog(ViolationDialog.class).findViewById(R.id.btn_report).performClick();
        // The report option stores the user as a violation user, then a confirm dialog appears.
        // Confirming it must finish the viewer.
        assertTrue(waitFor(() -> DatabaseHelper.findViolationUser("200001") != null, 5000));
        dialog(ConfirmDialog2.class).findViewById(R.id.CONFIRM_BUTTON).performClick();
        assertTrue(waitFor(viewer::isFinishing, 3000));
    }

    @Test
    public void reportBlocksTheUserAndTheListsDropThem() {
        FragmentActivity main = (FragmentActivity) signIn("report1");
        RecyclerView grid = frag(main, HomeFragment.class).getView().findViewById(R.id.so);
        ViewPager cards = frag(main, RecommendFragment.class).getView().findViewById(R.id.a2b);
        assertTrue(waitFor(() -> grid.getChildCount() > 0 && cards.getAdapter() != null, 5000));
        grid.getChildAt(0).findViewById(R.id.iv_avatar).performClick();
        JoyaUserIntroAct p = (JoyaUserIntroAct) next(3000);
        click(p, R.id.s7);
        dialog(ViolationDialog.class).findViewById(R.id.btn_second_option).performClick();
        // A reason is picked by tapping its row.
        RecyclerView reasons = dialog(ViolationListDialog.class).findViewById(R.id.RECYCLER_VIEW);
        assertTrue(waitFor(() -> reasons.getChildCount() > 1, 3000));
        reasons.getChildAt(1).performClick();
        // The selection shows on the row's icon background, compared by the drawable resource
        // Robolectric records it was created from.
        assertTrue(waitFor(() -> shadowOf(reasons.getChildAt(1).findViewById(R.id.iv_icon).getBackground()).getCreatedFromResId() == R.drawable.bg_item_selected, 3000));
        dialog(ViolationListDialog.class).findViewById(R.id.SUBMIT_BUTTON).performClick();
        // After submitting, the host must be gone from the grid and the cards, be on the backend
        // block list and be in the local violation table.
        assertTrue(waitFor(() -> !uids(users(grid)).contains(200001L), 5000));
        assertFalse(uids(cardShows(cards)).contains(200001L));
        assertTrue(blackList().contains(200001L));
        assertNotNull(DatabaseHelper.findViolationUser("200001"));
        // Confirming the dialog must close the profile.
        dialog(ConfirmDialog.class).findViewById(R.id.btn_confirm).performClick();
        assertTrue(waitFor(p::isFinishing, 3000));
    }

    @Test
    public void followedUsersPageByTheLastPageIdAndRowsOpenCallChatProfile() {
        FragmentActivity main = (FragmentActivity) signIn("followed1");
        // Follows hosts 200001 to 200020 in order and then 100001. The list comes back newest
        // follow first, so 100001 and 200020 down to 200002 fill page one with 20 rows. Page two,
        // requested by the last page's id, holds 200001 as the 21st row.
        for (long uid = 200001; uid <= 200020; uid++) follow(uid);
        follow(100001);
        click(main, R.id.b6);
        frag(visibleTab(main), SettingsFragment.class).getView().findViewById(R.id.mh).performClick();
        Activity list = next(3000);
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> users(rv).size() == 20, 5000));
        assertEquals(100001L, (long) users(rv).get(0).getUid());
        scrollToEnd(rv);
        assertTrue(waitFor(() -> last(rv) instanceof JoyaFooterTips, 5000));
        assertEquals(21, users(rv).size());
        assertEquals(200001L, (long) users(rv).get(20).getUid());

        // Adapter position 1 shows the user at index 0 of users, because position 0 is a row of
        // another kind.
        rv.scrollToPosition(1);
        waitFor(() -> false, 100);
        // findViewHolderForAdapterPosition returns null for an unlaid row; the scroll and the
        // pause before it make sure position 1 is laid out.
        View row = rv.findViewHolderForAdapterPosition(1).itemView;
        long uid = users(rv).get(0).getUid();
        row.findViewById(R.id.l6).performClick();
        assertEquals(String.valueOf(uid), started(JoyaMessageChatAct.class).getStringExtra("jy_msgChat_uid"));
        row.findViewById(R.id.ml).performClick();
        assertEquals(uid, started(JoyaUserIntroAct.class).getLongExtra("jy_user_viewedId", 0));
        callReady();
        row.findViewById(R.id.k1).performClick();
        assertEquals(uid, started(JoyaVideoCallerAct.class).getLongExtra("jy_caller_calleeId", 0));
    }

    @Test
    public void blockListUnblocksAndTheUserComesBack() {
        FragmentActivity main = (FragmentActivity) signIn("blocked1");
        block(200001);
        // The block is set both on the backend and in the local violation table, so unblocking
        // must clear both.
        DatabaseHelper.saveViolationUser(200001L);
        click(main, R.id.b6);
        frag(visibleTab(main), SettingsFragment.class).getView().findViewById(R.id.mc).performClick();
        Activity list = next(3000);
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> shows(rv, "Priya"), 5000));
        // Position 1 holds the blocked user's row; its button unblocks that user.
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.kc).performClick();
        assertTrue(waitFor(() -> !shows(rv, "Priya"), 5000));
        assertNull(DatabaseHelper.findViolationUser("200001"));
        assertFalse(blackList().contains(200001L));

        list.finish();
        click(main, R.id.b4);
        RecyclerView grid = frag(main, HomeFragment.class).getView().findViewById(R.id.so);
        waitFor(() -> false, 2100); // the lists reread the stored reported users at most every 2 s
        pull(frag(main, HomeFragment.class).getView().findViewById(R.id.rt));
        // After the refresh the unblocked host must be back in the home grid.
        assertTrue(waitFor(() -> uids(users(grid)).contains(200001L), 5000));
    }

    // ─── helpers ───

    /** Signs in and opens the first host of the home grid (Priya) the way the user taps it. */
    private static JoyaUserIntroAct openProfile(String nick) {
        // Opens the profile by tapping the avatar of the first grid row, which needs at least one
        // laid-out row.
        FragmentActivity main = (FragmentActivity) signIn(nick);
        RecyclerView grid = frag(main, HomeFragment.class).getView().findViewById(R.id.so);
        assertTrue(waitFor(() -> grid.getChildCount() > 0, 5000));
        grid.getChildAt(0).findViewById(R.id.iv_avatar).performClick();
        return (JoyaUserIntroAct) next(3000);
    }

    private static UserShowApi api() {
        // A new Retrofit proxy is created on each call, from the app's shared Retrofit instance.
        return JoyaRetrofitUtil.getRetrofit().create(UserShowApi.class);
    }

    private static void follow(long uid) {
        // blockingFirst waits for the server's answer, so the follow is stored before the test
        // goes on.
        api().updateFollow(uid, 0).blockingFirst();
    }

    /** The uids on the backend's block list of the signed-in user. */
    private static List<Long> blackList() {
        List<Long> out = new ArrayList<>();
        // Reads the whole block list in one blocking call and keeps only the blocked uids.
        for (JoyaBlackListInfo b : api().loadBlackList().blockingFirst().getData().getBlacklists()) {
            out.add(b.getBlackUid());
        }
        return out;
    }

    private static List<JoyaUserShow> cardShows(ViewPager pager) {
        List<JoyaUserShow> out = new ArrayList<>();
        FragmentPagerAdapter a = (FragmentPagerAdapter) pager.getAdapter();
        // Asks the adapter for the card at every position, not just the shown ones, and keeps only
        // their models.
        for (int i = 0; i < a.getCount(); i++) out.add(((UserShowFragment) a.getItem(i)).getUserShow());
        return out;
    }

    /** Waits for call signalling to log in (a call tapped before shows a tip), and lets the tap through. */
    static void callReady() {
        // Both signalling and the video helper must report ready within 8 s.
        assertTrue(waitFor(() -> CallSignalManager.getInstance().isReady() && VideoCallHelper.getInstance().isReady(), 8000));
        JoyaUtils.lastClickTime = 0;
    }

    /** The last shown dialog of the class, or null. */
    static Dialog dialog(Class<? extends Dialog> cls) {
        // Searches from the newest shown dialog back and skips dismissed ones, so a closed dialog
        // of the class is never returned.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) if (cls.isInstance(shown.get(i)) && shown.get(i).isShowing()) return shown.get(i);
        return null;
    }

    /** The intent of the next activity the app starts, checked to be of the class. */
    static Intent started(Class<?> cls) {
        Intent[] found = new Intent[1];
        // The assignment inside the lambda both stores and tests the intent. Each poll removes one
        // intent from the queue, so the first one found is the one checked, even if it belongs to
        // another class.
        waitFor(() -> (found[0] = shadowOf(app()).getNextStartedActivity()) != null, 3000);
        assertNotNull(cls.getName(), found[0]);
        assertEquals(cls.getName(), found[0].getComponent().getClassName());
        return found[0];
    }

    /** Blocks a user on the backend through the app's API, as another device of the account would. */
    private static void block(long uid) {
        api().updateBlackList(uid, 0).blockingFirst();
    }

    /**
     * Builds and binds a fresh holder instead of finding a shown page. It binds adapter position
     * index + 1, so the banner at index 0 is at adapter position 1.
     */
    private static void clickBanner(Banner<?, ?> banner, int index) {
        @SuppressWarnings("unchecked") BannerAdapter<Object, RecyclerView.ViewHolder> a = banner.getAdapter();
        RecyclerView.ViewHolder h = a.onCreateViewHolder(banner.getViewPager2(), 0);
        a.onBindViewHolder(h, index + 1);
        ((BannerImageHolder) h).imageView.performClick();
    }

    /** Pulls the list down as the user does: the spinner shows and the layout's listener runs. */
    static void pull(SwipeRefreshLayout layout) {
        try {
            // SwipeRefreshLayout keeps its listener in a private field with no getter, so
            // reflection reads it and onRefresh is called without a drag. If the field cannot be
            // found or read, the method throws IllegalStateException.
            java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void scrollToEnd(RecyclerView rv) {
        // A large fling followed by 3 s of main looper time lets the list settle at its end and
        // ask for the next page.
        rv.fling(0, 20000);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static Fragment visibleTab(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Returns the fragment in the tab container that is not hidden, or null if every one
            // there is hidden.
            if (f.getId() == R.id.f0 && !f.isHidden()) return f;
        }
        return null;
    }

    /** The first fragment of the class under the activity or fragment, searched depth first. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T frag(Object host, Class<T> cls) {
        // Each fragment is tested and then its whole subtree is searched before its next sibling,
        // so the first match in this depth-first order wins.
        List<Fragment> list = host instanceof FragmentActivity ? ((FragmentActivity) host).getSupportFragmentManager().getFragments()
                : ((Fragment) host).getChildFragmentManager().getFragments();
        for (Fragment f : list) {
            if (cls.isInstance(f)) return (T) f;
            T inner = frag(f, cls);
            if (inner != null) return inner;
        }
        return null;
    }

    static int count(RecyclerView rv) {
        // Returns 0 rather than throwing while the list has no adapter yet.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** The rows of a list with a MultiType adapter. */
    static List<?> rows(RecyclerView rv) {
        // The cast throws ClassCastException for a list whose adapter is not a MultiTypeAdapter.
        return ((MultiTypeAdapter) rv.getAdapter()).getItems();
    }

    static Object last(RecyclerView rv) {
        List<?> rows = rows(rv);
        // An empty list gives null, so instanceof checks on the result are simply false.
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }

    static List<JoyaUserShow> users(RecyclerView rv) {
        List<JoyaUserShow> out = new ArrayList<>();
        for (Object o : rows(rv)) if (o instanceof JoyaUserShow) out.add((JoyaUserShow) o);
        return out;
    }

    static List<Long> uids(List<?> shows) {
        List<Long> out = new ArrayList<>();
        // Items that are not JoyaUserShow are skipped, so mixed rows and card models can both be
        // passed.
        for (Object o : shows) if (o instanceof JoyaUserShow) out.add(((JoyaUserShow) o).getUid());
        return out;
    }
}
