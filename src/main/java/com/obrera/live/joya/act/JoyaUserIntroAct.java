/*
 * Shows another user's profile page, keyed by a user id passed in through the intent extras or
 * restored from saved state. onCreate reads those arguments, then initViews finds the views and
 * calls initUserInfo, which fills the header from the arguments and any locally cached detail. It
 * then wires the buttons and requests the full detail from UserShowApi. A successful response
 * rebinds the header, builds the image banner, voice card and three-tab pager, and caches the
 * detail locally. Follow and unfollow go through requestFollow, which updates the button, the fan
 * count and a LiveEventBus event. The collapsing app bar switches the toolbar between transparent
 * and opaque.
 */
package com.obrera.live.joya.act;

import android.Manifest;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obrera.live.joya.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.torrorio.joya.base.JoyaApp;
import com.torrorio.joya.base.base.JoyaBaseActivity;
import com.torrorio.joya.base.base.JoyaBaseBean;
import com.torrorio.joya.base.model.enums.common.JoyaErrorCodeEnum;
import com.torrorio.joya.base.model.enums.common.JoyaFollowEnum;
import com.torrorio.joya.base.model.enums.common.JoyaOnlineEnum;
import com.torrorio.joya.base.model.user.JoyaUserDetailBean;
import com.torrorio.joya.base.tools.img.JoyaImageLoadUtil;
import com.torrorio.joya.base.utils.JoyaRetrofitUtil;
import com.torrorio.joya.base.view.JoyaGenderAgeView;
import com.torrorio.joya.base.view.JoyaHeadImageView;
import com.torrorio.joya.base.view.JoyaOnlineView;
import com.torrorio.joya.base.view.JoyaRectangleIndicator;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import app.user.profile.DiscoverFeedFragment;
import app.user.profile.ProfilePagerAdapter;
import app.user.profile.UserDetailFragment;
import app.user.profile.UserMediaFragment;
import app.joya.api.UserShowApi;
import app.joya.ui.JoyaRouter;
import app.joya.ui.JoyaUtils;
import app.dialog.TipDialog;
import app.dialog.ViolationDialog;
import app.storage.DatabaseHelper;
import app.core.UserSession;
import app.joya.lib.message.audio.AudioPlayer;
import app.joya.lib.message.audio.PlaybackListener;
import app.permission.PermissionManager;
import app.permission.request.DeniedHandler;
import app.permission.request.PermissionRequest;
import app.net.ApiObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户详情（个人中心页）
 */
@Route(path = "/UserSelf/ActivityUrl_UserSelf")
public class JoyaUserIntroAct extends JoyaBaseActivity {

    public LinearLayout callLayout;
    public ConstraintLayout toolbarLayout;
    public ConstraintLayout voiceLayout;
    public TextView voiceTimeText;
    public ImageView stopButton;
    public ImageView playButton;
    public JoyaHeadImageView headImageView;
    public JoyaOnlineView onlineView;
    public Banner banner;
    public AppBarLayout appBarLayout;
    public ImageView followButton;
    public ImageView toggleFollowButton;
    public TextView titleText;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Pages for the tab pager, built only in setupTabs once the remote detail has arrived; three
     * entries in tab order.
     */
    public List<Fragment> fragments;

    /**
     * Last follow state passed to updateFollowButton; the toggle button reads it to decide which
     * way to go.
     */
    public int followStatus;
    /**
     * Boxed, but readArguments always assigns it from getLongExtra or getLong with a 0 default, so
     * the unboxing in onSaveInstanceState and the listeners has a value.
     */
    public Long viewedUserId;
    public UserShowApi userApi;
    /**
     * Set only by bindUserDetail; bindFansNumber and requestFollow read it, so both need a detail
     * (cached or remote) to have been bound first.
     */
    public JoyaUserDetailBean userDetail;
    public LinearLayout infoLayout;
    /**
     * Fallback age used when neither the intent nor the saved state carries one, because
     * readArguments passes the current value as the default.
     */
    public int age = 22;
    public String nickName;
    public String avatarUrl;
    /**
     * True while the toolbar is in its transparent state; onAppBarOffsetChanged flips it so each
     * state's views are set only once per transition.
     */
    public boolean collapsed = true;
    public String countryCode;
    public int onlineStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bs);
        // FLAG_SECURE keeps the window out of screenshots, screen recordings and non-secure
        // displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // Arguments must be read before initViews, since the views, the local cache lookup and the
        // detail request all use viewedUserId and countryCode.
        readArguments(savedInstanceState);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // AudioPlayer is a shared singleton, so the voice clip started by playVoice would keep
        // playing after the page is gone without this stop.
        AudioPlayer.getInstance().stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The method reference runs scheduleFinish when the violation check invokes its callback,
        // so each return to the page re-runs the check.
        ViolationDialog.checkAndShow(this, viewedUserId, this::onResumeCheck);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Same keys as the intent extras, so readArguments can restore from either source with
        // identical lookups.
        outState.putLong("jy_user_viewedId", viewedUserId);
        outState.putInt("jy_user_onLine", onlineStatus);
        outState.putInt("jy_user_age", age);
        outState.putString("jy_user_avatar", avatarUrl);
        outState.putString("jy_user_nickName", nickName);
        // An empty string is stored in place of a null or empty country code.
        outState.putString("jy_user_country", TextUtils.isEmpty(countryCode) ? "" : countryCode);
        super.onSaveInstanceState(outState);
    }

    private void onResumeCheck() {
        scheduleFinish();
    }

    /**
     * A null state means a fresh launch, which reads the intent extras. Otherwise it is a
     * recreation, which reads the bundle written by onSaveInstanceState. Online status defaults to
     * OFFLINE and age keeps its current value when missing.
     */
    public final void readArguments(Bundle state) {
        if (state == null) {
            avatarUrl = getIntent().getStringExtra("jy_user_avatar");
            nickName = getIntent().getStringExtra("jy_user_nickName");
            viewedUserId = getIntent().getLongExtra("jy_user_viewedId", 0L);
            onlineStatus = getIntent().getIntExtra("jy_user_onLine", JoyaOnlineEnum.OFFLINE.getValue());
            countryCode = getIntent().getStringExtra("jy_user_country");
            age = getIntent().getIntExtra("jy_user_age", age);
        } else {
            avatarUrl = state.getString("jy_user_avatar");
            nickName = state.getString("jy_user_nickName");
            viewedUserId = state.getLong("jy_user_viewedId", 0L);
            onlineStatus = state.getInt("jy_user_onLine", JoyaOnlineEnum.OFFLINE.getValue());
            countryCode = state.getString("jy_user_country");
            age = state.getInt("jy_user_age", age);
        }
    }

    /**
     * Fills the header before the network answers: the nickname, online dot and a one-image banner
     * holding only the avatar. setupBanner later replaces that banner with the full image list. It
     * needs onlineView and banner already found by initViews, and it sets infoLayout for
     * setupActionButtons.
     */
    public final void initUserInfo() {
        infoLayout = findViewById(R.id.nm);

        // Locally cached detail from a previous visit; null on a first visit, in which case only
        // the argument-based fields are shown until loadUserDetail succeeds.
        JoyaUserDetailBean detailBean = DatabaseHelper.findUserDetail(viewedUserId);
        setNickName(nickName);
        setOnlineStatus(onlineStatus);
        List<String> imgList = new ArrayList<>();
        imgList.add(avatarUrl);
        setupBanner(imgList);

        //用户id
        String userId = String.valueOf(viewedUserId);
        TextView idTV = findViewById(R.id.a0u);
        idTV.setText(userId);

        //基本信息
        if (detailBean != null) {
            // Binding the cached detail also sets userDetail and the follow button, so fan count
            // and follow work offline from the cache.
            bindUserDetail(detailBean);
        }

    }

    /**
     * 初始化页面
     */
    public final void initViews() {

        // The API instance must exist before loadUserDetail and requestFollow, both of which call
        // it.
        userApi = JoyaRetrofitUtil.getRetrofit().create(UserShowApi.class);
        banner = findViewById(R.id.c0);
        appBarLayout = findViewById(R.id.mb);
        toolbarLayout = findViewById(R.id.we);
        findViewById(R.id.jy).setOnClickListener(this::onBackClick);
        headImageView = findViewById(R.id.iq);
        titleText = findViewById(R.id.ir);
        toggleFollowButton = findViewById(R.id.s7);
        onlineView = findViewById(R.id.cj);
        followButton = findViewById(R.id.km);

        voiceLayout = findViewById(R.id.a2k);
        playButton = findViewById(R.id.kz);
        stopButton = findViewById(R.id.l0);
        voiceTimeText = findViewById(R.id.a0e);

        toggleFollowButton.setOnClickListener(this::onToggleFollowClick);
        // The listener reference is registered once; each scroll of the app bar re-evaluates the
        // toolbar state in onAppBarOffsetChanged.
        appBarLayout.addOnOffsetChangedListener(this::onAppBarOffsetChanged);

        // Order matters: initUserInfo assigns infoLayout, which setupActionButtons attaches a
        // listener to, and the cached bind uses followButton found above.
        initUserInfo();
        setupActionButtons();
        //请求用户详情
        loadUserDetail();

        //存入本地数据
        DatabaseHelper.createRemoteUser(String.valueOf(viewedUserId), nickName, avatarUrl);
    }

    /**
     * Shared by the cache path and the network path. It stores the detail first because
     * bindFansNumber reads userDetail. bindRegion also sets countryCode, which setupTabs later
     * passes to the detail fragment.
     */
    public final void bindUserDetail(JoyaUserDetailBean detail) {
        userDetail = detail;
        setNickName(detail.getNickName());
        bindGenderAge(detail.getGender(), detail.getAge());
        bindRegion(detail.getCountryCode(), detail.getRegion());
        bindFansNumber();
        //关注按钮
        updateFollowButton(detail.getFollowed(), viewedUserId);
    }

    /**
     * 绑定性别和年龄
     */
    public final void bindGenderAge(int sexType, int userAge) {
        JoyaGenderAgeView genderAgeView = findViewById(R.id.cc);
        genderAgeView.setGenderAndAge(sexType, userAge);
        // Keeps the field in sync so onCallClick and onSaveInstanceState use the server's age
        // rather than the launch argument.
        age = userAge;
    }

    /**
     * 绑定地区
     */
    public final void bindRegion(String code, String region) {
        countryCode = code;
        TextView tv = findViewById(R.id.xx);
        tv.setText(JoyaUtils.getLanguageName(region));
    }

    /**
     * Chooses the icon from the follow state and rebinds the click listener. The lambda captures
     * this call's followed value, so each rebind replaces the previous state held by the listener.
     */
    public final void updateFollowButton(int followed, long viewedId) {
        followStatus = followed;

        if (followed == JoyaFollowEnum.FOLLOW.getValue()) {
            followButton.setImageResource(R.mipmap.fh);
        } else {
            followButton.setImageResource(R.mipmap.fi);
        }
        followButton.setOnClickListener(v -> onFollowClick(followed, viewedId, v));
    }

    public final void bindFansNumber() {
        TextView tv = findViewById(R.id.yd);
        // Throws if called before any detail has been bound, because userDetail would still be
        // null.
        tv.setText(String.valueOf(userDetail.getFansNumber()));
    }

    /**
     * When the viewed id equals the signed-in user's uid, compared as strings, the follow controls
     * and the R.id.nx view are hidden so a user cannot follow or call themselves.
     */
    public final void setupActionButtons() {
        callLayout = findViewById(R.id.nn);
        callLayout.setOnClickListener(this::onCallClick);

        //自己、不能关注、不能通话
        final String curUserId = String.valueOf(UserSession.getInstance().getUserInfo().getUid());
        if (String.valueOf(viewedUserId).equals(curUserId)) {
            findViewById(R.id.nx).setVisibility(View.GONE);
            followButton.setVisibility(View.GONE);
            toggleFollowButton.setVisibility(View.GONE);
        }

        //聊天
        infoLayout.setOnClickListener(this::onInfoClick);
    }

    public final void setNickName(String userName) {
        nickName = userName;
        TextView tv = findViewById(R.id.z2);
        tv.setText(nickName);
    }

    public final void setOnlineStatus(int status) {
        onlineStatus = status;
        onlineView.setOnline(onlineStatus);
    }

    public final void setupBanner(List<String> imgList) {

        // An empty or missing list leaves the banner unchanged, so the avatar-only banner from
        // initUserInfo stays in place when the server sends no images.
        if (JoyaUtils.isListEmpty(imgList)) return;

        BannerImageAdapter<String> imgAdapter = new BannerImageAdapter<String>(imgList) {
            @Override public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                // Each image URL is resized to the screen width before loading so the banner
                // requests a full-width image.
                JoyaImageLoadUtil.loadUrlDefault(holder.imageView.getContext(),
                        JoyaUtils.resizeImageUrl(data, JoyaApp.screenWidth), holder.imageView);
            }
        };
        banner.setAdapter(imgAdapter).setIndicator(new JoyaRectangleIndicator(this))
                .setIndicatorRadius(getResources().getDimensionPixelOffset(R.dimen.ek))
                .setIndicatorHeight(getResources().getDimensionPixelOffset(R.dimen.ek))
                .setIndicatorNormalColor(getResources().getColor(R.color.ea))
                .setIndicatorSelectedColor(getResources().getColor(R.color.g1))
                .setIndicatorNormalWidth(getResources().getDimensionPixelOffset(R.dimen.ek))
                .setIndicatorSelectedWidth(getResources().getDimensionPixelOffset(R.dimen.el))
                .setIndicatorGravity(2);
    }

    /**
     * Builds the three tabs (user detail, discover feed, media) and their titles in matching
     * order, since ProfilePagerAdapter pairs them by index. It runs after bindUserDetail, so
     * countryCode reflects the server's value.
     */
    public final void setupTabs(JoyaUserDetailBean userDetail) {

        viewPager = findViewById(R.id.a2b);
        tabLayout = findViewById(R.id.mm);
        tabLayout.setSelectedTabIndicator(getDrawable(R.drawable.kj));

        fragments = new ArrayList<>();
        fragments.add(UserDetailFragment.newInstance(viewedUserId, countryCode, userDetail));
        fragments.add(DiscoverFeedFragment.newInstance(viewedUserId));
        fragments.add(UserMediaFragment.newInstance(viewedUserId));

        List<String> tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.ia));
        tabTitles.add(getString(R.string.gz));
        tabTitles.add(getString(R.string.i4));

        // Stops the pager view from saving and restoring its own state as part of its parent's
        // state.
        viewPager.setSaveFromParentEnabled(false);
        viewPager.setAdapter(new ProfilePagerAdapter(getSupportFragmentManager(), tabTitles, fragments));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override public void onTabSelected(TabLayout.Tab tab) {
                // The custom tab view is inflated on first use, so both selected and unselected
                // styling can run before any custom view exists.
                if (tab.getCustomView() == null) tab.setCustomView(R.layout.f7);
                TextView textTV = tab.getCustomView().findViewById(android.R.id.text1);
                textTV.setTextColor(getResources().getColor(R.color.e8));
                textTV.setTypeface(Typeface.DEFAULT_BOLD);
            }

            @Override public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) tab.setCustomView(R.layout.f7);
                TextView textTV = tab.getCustomView().findViewById(android.R.id.text1);
                textTV.setTextColor(getResources().getColor(R.color.g0));
                textTV.setTypeface(Typeface.DEFAULT);
            }

            @Override public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Links the tabs to the pager after the adapter is set, so the tabs are created from the
        // adapter's titles.
        tabLayout.setupWithViewPager(viewPager);
        // A limit equal to the page count (three) keeps every fragment alive while swiping, so
        // none is destroyed and rebuilt.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    //==================================请求数据===============================

    /**
     * 查询用户信息详情
     */
    public final void loadUserDetail() {
        // subscribeAndTrack ties the subscription to this activity. On success the order matters:
        // bindUserDetail sets userDetail and countryCode before setupTabs uses them, and the
        // result is then cached for the next visit's initUserInfo.
        subscribeAndTrack(userApi.loadDetailMain(viewedUserId, countryCode), new ApiObserver<JoyaBaseBean<JoyaUserDetailBean>>() {
            @Override public void onSuccess(JoyaBaseBean<JoyaUserDetailBean> baseBean) {
                if (baseBean.httpRespOk()) {
                    JoyaUserDetailBean detailBean = baseBean.getData();
                    bindUserDetail(detailBean);
                    setOnlineStatus(detailBean.getOnline());
                    setupBanner(detailBean.getImgUrls());
                    applyVoice(detailBean.getVoiceUrl());
                    setupTabs(detailBean);

                    //本地数据
                    DatabaseHelper.saveUserDetail(detailBean);
                } else {
                    // An invalid-token code opens the re-login dialog; any other failure code just
                    // shows the server's message as a toast. Transport errors in onError are
                    // ignored, leaving the cached or argument-based header as is.
                    if (baseBean.getCode() == JoyaErrorCodeEnum.TOKEN_INVALID.getCode()) {
                        TipDialog.showReLoginDialog(JoyaUserIntroAct.this);
                    } else {
                        JoyaUtils.showToast(baseBean.getMsg());
                    }
                }
            }

            @Override public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * A user with no voice URL gets the voice card hidden; otherwise the card is shown and
     * playback waits on the permission flow.
     */
    public final void applyVoice(String voiceUrl) {
        if (TextUtils.isEmpty(voiceUrl)) {
            voiceLayout.setVisibility(View.GONE);
        } else {
            voiceLayout.setVisibility(View.VISIBLE);
            requestVoicePermissions(voiceUrl);
        }
    }

    /**
     * Requests microphone and storage permissions. Both denial callbacks are registered and show
     * the rationale text and the denied text respectively, with the same confirm label. The result
     * callback carries voiceUrl through to onPermissionResult.
     */
    public final void requestVoicePermissions(String voiceUrl) {
        PermissionRequest request = PermissionManager.with(this)
                .permissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
        request.onDenied(JoyaUserIntroAct.this::showPermissionRationale);
        request.onDenied(JoyaUserIntroAct.this::showPermissionDenied);
        request.onResult((allGrantedOrNot, grantedList, deniedList) ->
                onPermissionResult(voiceUrl, allGrantedOrNot, grantedList, deniedList));
    }

    private void showPermissionRationale(DeniedHandler handler, List deniedOrNotList) {
        handler.show(deniedOrNotList, getString(R.string.jd), getString(R.string.dm));
    }

    private void showPermissionDenied(DeniedHandler handler, List deniedOrNotList) {
        handler.show(deniedOrNotList, getString(R.string.h3), getString(R.string.dm));
    }

    /**
     * The voice card is set up and played only when every requested permission is granted; any
     * denial shows a tip instead.
     */
    private void onPermissionResult(String voiceUrl, boolean allGrantedOrNot, List grantedList, List deniedList) {
        if (allGrantedOrNot) {
            showVoiceCard(voiceUrl);
        } else {
            TipDialog.showTip(this, R.string.jd);
        }
    }

    /**
     * Swaps in the active card background and binds play and stop, then starts playback
     * immediately.
     */
    public final void showVoiceCard(String voiceUrl) {
        voiceLayout.setBackground(getResources().getDrawable(R.drawable.kk));

        playButton.setOnClickListener(v -> onPlayClick(voiceUrl, v));
        stopButton.setOnClickListener(this::onStopClick);
        //播放
        playVoice(voiceUrl);
    }

    private void onPlayClick(String voiceUrl, View v) {
        showPlayingState();
        playVoice(voiceUrl);
    }

    private void onStopClick(View v) {
        AudioPlayer.getInstance().stop();
        resetPlayState();
    }

    /**
     * Starts the clip through the shared player and counts the remaining seconds down in
     * voiceTimeText. Callbacks may arrive off the main thread, so text updates are posted with
     * runOnUiThread.
     */
    public final void playVoice(String voiceUrl) {
        stopButton.setVisibility(View.VISIBLE);
        voiceTimeText.setTextColor(getResources().getColor(R.color.g1));
        AudioPlayer.getInstance().play(this, Uri.parse(voiceUrl), new PlaybackListener() {
            // remainingSeconds starts at 1 so isPlaying reports true before the first progress
            // callback arrives.
            int durationSeconds, remainingSeconds = 1;

            @Override public void onStart(Uri uri) {

            }

            @Override public void onProgress(Uri uri, int duration, int position) {
                durationSeconds = duration / 1000;
                // Integer division truncates: a 15500 ms clip at position 4000 ms gives
                // durationSeconds 15 and remainingSeconds 11 (11500 / 1000).
                remainingSeconds = (duration - position) / 1000;
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        voiceTimeText.setText(String.valueOf(remainingSeconds));
                    }
                });
            }

            @Override public void onCompletion(Uri uri) {
                resetPlayState();
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        // On completion the label is reset to the full clip length, e.g. 15 in the
                        // example above, ready for the next play.
                        voiceTimeText.setText(String.valueOf(durationSeconds));
                    }
                });
            }

            @Override
            public boolean isPlaying() {
                // Goes false once fewer than 1000 ms remain, because remainingSeconds truncates to
                // 0 there.
                return remainingSeconds > 0;
            }

            @Override
            public void onStop(Uri audioUri) {
                resetPlayState();
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        voiceTimeText.setText(String.valueOf(durationSeconds));
                    }
                });
            }

            @Override public void onError() {

            }
        });
    }

    /**
     * Playing state: only stop is visible and the timer uses the active colour; resetPlayState is
     * its inverse.
     */
    public final void showPlayingState() {
        stopButton.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.INVISIBLE);
        voiceTimeText.setTextColor(getResources().getColor(R.color.g1));
    }

    public final void resetPlayState() {
        stopButton.setVisibility(View.INVISIBLE);
        playButton.setVisibility(View.VISIBLE);
        voiceTimeText.setTextColor(getResources().getColor(R.color.db));
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onToggleFollowClick(View v) {
        // The dialog is asked to follow whenever the current state is anything other than FOLLOW.
        boolean follow = followStatus != JoyaFollowEnum.FOLLOW.getValue();
        showToggleFollowDialog(viewedUserId, nickName, follow);
    }

    private void onFollowClick(int followed, long viewedId, View v) {
        // Acts only when the state captured at bind time is FOLLOW; the button is disabled until
        // requestFollow's callbacks enable it again, which blocks repeat taps during the request.
        if (followed == JoyaFollowEnum.FOLLOW.getValue()) {
            followButton.setEnabled(false);
            requestFollow(viewedId, JoyaFollowEnum.FOLLOW.getValue());
        }
    }

    private void onInfoClick(View v) {
        JoyaRouter.INSTANCE.openChat(viewedUserId, nickName, avatarUrl);
    }

    private void onCallClick(View v) {
        // Passes the current online status and age, which the remote detail may have updated since
        // launch.
        JoyaRouter.INSTANCE.startVideoCall(this, onlineStatus, viewedUserId, avatarUrl, nickName, age);

    }

    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The threshold is a twentieth of the scroll range: with a range of 600 px it is 30, so an
        // offset of -10 keeps the transparent toolbar and -45 switches to the white one with the
        // title and avatar. A range under 20 gives a threshold of 0, so the white toolbar is
        // always used.
        int alphaUnit = this.appBarLayout.getTotalScrollRange() / 20;
        if (Math.abs(verticalOffset) < alphaUnit) {
            if (!collapsed) {
                toolbarLayout.setBackgroundColor(Color.parseColor("#00000000"));
                titleText.setVisibility(View.INVISIBLE);
                headImageView.setVisibility(View.INVISIBLE);
                collapsed = true;
            }
        } else if (collapsed) {
            toolbarLayout.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
            titleText.setVisibility(View.VISIBLE);
            headImageView.setVisibility(View.VISIBLE);
            // Avatar and title are loaded each time the toolbar turns opaque, so they show the
            // latest nickname and avatar fields.
            headImageView.loadImageUrl(avatarUrl);
            titleText.setText(String.valueOf(nickName));
            collapsed = false;
        }
    }

    /**
     * Sends the requested state. On success the button and fan count move to the opposite state:
     * following shows a toast and adds one fan, the other direction removes one, clamped so the
     * count never goes below 0.
     */
    public final void requestFollow(long userId, int followStatus) {
        subscribeAndTrack(userApi.updateFollow(userId, followStatus), new ApiObserver<JoyaBaseBean<Boolean>>() {
            @Override public void onSuccess(JoyaBaseBean<Boolean> baseBean) {
                followButton.setEnabled(true);
                if (baseBean.httpRespOk()) {
                    long fansNumber = userDetail.getFansNumber();
                    if (followStatus == JoyaFollowEnum.FOLLOW.getValue()) {
                        updateFollowButton(JoyaFollowEnum.UNFOLLOW.getValue(), userId);
                        fansNumber++;
                        JoyaUtils.showToast(getString(R.string.fm));
                    } else {
                        updateFollowButton(JoyaFollowEnum.FOLLOW.getValue(), userId);
                        fansNumber--;
                    }
                    // Broadcasts "userId:newState", where newState is the state the button now
                    // shows, so other screens can refresh without refetching.
                    LiveEventBus.get("jy_details_follow_success")
                            .post(viewedUserId + ":" + (followStatus == JoyaFollowEnum.FOLLOW.getValue()
                                    ? JoyaFollowEnum.UNFOLLOW.getValue() : JoyaFollowEnum.FOLLOW.getValue()));
                    userDetail.setFansNumber(fansNumber < 0 ? 0 : fansNumber);
                    bindFansNumber();

                } else {
                    if (baseBean.getCode() == JoyaErrorCodeEnum.TOKEN_INVALID.getCode()) {
                        TipDialog.showReLoginDialog(JoyaUserIntroAct.this);
                    } else {
                        JoyaUtils.showToast(baseBean.getMsg());
                    }
                }
            }

            @Override public void onError(Throwable e) {
                followButton.setEnabled(true);
            }

            @Override
            public void onComplete() {
                // The button is enabled again on every outcome (success, error or completion), so
                // a failed request never leaves it disabled.
                followButton.setEnabled(true);
            }
        });
    }

    public final void showToggleFollowDialog(Long userId, String nickName, boolean isFollowed) {
        // Skips the dialog when the activity is finishing or destroyed, because a dialog cannot be
        // attached to a dead window.
        if (isFinishing() || isDestroyed()) return;
        //显示提示弹框
        ViolationDialog.show3(this, userId, isFollowed, new ViolationDialog.ActionCallback() {
            @Override public void onAccept() {
                // Checked again inside the callback, because the activity may have ended while the
                // dialog was open.
                if (!isDestroyed() && !isFinishing())
                    scheduleFinish();
            }

            @Override public void onReject() {
                // Rejecting the dialog leads into the unfollow confirmation for the same user.
                showUnfollowDialog(userId, nickName);
            }
        });
    }

    /**
     * 取关逻辑
     */
    public void showUnfollowDialog(final long userId, String nickName) {
        // The content string is a format pattern that receives the nickname. The positive button
        // carries the cancel label and the negative button carries the confirm label, so the
        // unfollow request is wired to the negative listener.
        String content = getString(R.string.jt);
        String ok = getString(R.string.dm);
        String cancel = getString(R.string.dl);
        TipDialog dialog = TipDialog.create(this);
        dialog.setContent(String.format(content, nickName));
        dialog.setPositiveText(cancel);
        dialog.setNegativeText(ok);
        dialog.setNegativeListener(() -> unfollowUser(userId));
    }

    private void unfollowUser(long userId) {
        // Unfollow reuses requestFollow with UNFOLLOW, so the button, fan count and event update
        // follow the same path as a follow.
        requestFollow(userId, JoyaFollowEnum.UNFOLLOW.getValue());
    }


}
