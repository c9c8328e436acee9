/*
 * Shows the end-of-call screen for a video call: the other user's avatar, ID and name, the current
 * user's balance and, when call details arrive as JSON, the gift and call diamond totals and the
 * duration. start packs the values into intent extras; onCreate reads them, parses the details and
 * writes the new balance into UserSession before initViews draws anything. It then fires two
 * network requests whose callbacks write to the same bound views. With call details present,
 * initViews also sends call-status chat messages and may schedule a rating prompt, while the
 * follow button and a two-column grid of recommended anchors act on the viewed user or close the
 * screen.
 */
package com.torrorio.joya.video.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrorio.joya.base.JoyaApp;
import com.torrorio.joya.base.base.JoyaBaseActivity;
import com.torrorio.joya.base.base.JoyaBaseBean;
import com.torrorio.joya.base.model.call.JoyaCallDetail;
import com.torrorio.joya.base.model.enums.common.JoyaFollowEnum;
import com.torrorio.joya.base.model.home.JoyaUserShow;
import com.torrorio.joya.base.model.msg.JoyaVideoCallStatusMessage;
import com.torrorio.joya.base.model.user.JoyaRecomdAnchorVo;
import com.torrorio.joya.base.model.user.JoyaUserInfo;
import com.torrorio.joya.base.utils.JoyaRetrofitUtil;
import com.torrorio.joya.base.view.JoyaHeadImageView;

import app.joya.api.UserShowApi;
import app.joya.ui.JoyaUtils;
import app.dialog.RatingDialog;
import app.dialog.ViolationDialog;
import app.core.UserSession;
import app.core.JsonUtil;
import app.core.DateUtils;
import app.ui.adapter2.UserShowAdapter;
import app.chat.MessageSender;
import app.storage.KeyValueStore;
import app.joya.lib.core.init.tracker.ActivityTracker;
import app.joya.main.video.LayoutIds;
import app.joya.main.video.StringIds;
import app.joya.main.video.ViewIds;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import io.reactivex.observers.DisposableObserver;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 視訊結束
 */

public class JoyaVideoFinishAct extends JoyaBaseActivity {
    /**
     * Copied from intent extras in onCreate and used only to fill the header views.
     */
    private String nickName, avatar;
    private Long viewedId;
    /**
     * isCaller and isAibJoya pick which call-status messages initViews sends; isAibJoya takes
     * precedence when both are true.
     */
    private boolean isCaller = false;

    private View followView;
    private LinearLayout recommendLayout;
    private TextView recommendText;
    private RecyclerView recommendList;
    private TextView titleText;
    /**
     * Null when the callDetailBean extra is null or empty; initViews then hides the call summary
     * and the follow button and shows the tip text instead.
     */
    private JoyaCallDetail callDetail;
    private boolean isAibJoya = false;

    /**
     * Created in onCreate before any request goes out, and shared by the follow check and the
     * follow update.
     */
    private UserShowApi service;

    private void onFollowClick(View v) {
        followUser();
    }

    private void onCloseClick(View v) {
        finish();
    }

    private void onAvatarClick(View v) {
        ViolationDialog.show3(this, viewedId, false, null);
    }

    /**
     * Declared to throw Exception so it fits the RxJava consumer in checkRating; the timer tick l
     * is ignored and only duration is passed to RatingDialog.
     */
    private void showRatingDialog(long duration, Long l) throws Exception {
        RatingDialog.showIfNeeded(this, duration);
    }

    /**
     * Starts from the application context, which is why FLAG_ACTIVITY_NEW_TASK is required; the
     * extra keys must match those read in onCreate, and callDetailBean is a JoyaCallDetail in JSON
     * or empty for a call with no summary.
     */
    public static void start(boolean isAibJoya, String callDetailBean, Long viewedId, String avatar, String nickName, boolean isCaller) {
        JoyaApp.appContext.startActivity(new Intent(JoyaApp.appContext, JoyaVideoFinishAct.class)
                .putExtra("isAibJoya", isAibJoya)
                .putExtra("callDetailBean", callDetailBean)
                .putExtra("viewedId", viewedId)
                .putExtra("avatar", avatar)
                .putExtra("nickName", nickName)
                .putExtra("isCaller", isCaller)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Only a status of 0 shows the follow button; every other value hides it.
     */
    private void setFollowVisibility(int status) {
        followView.setVisibility(status == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Sends a follow request for viewedId. On a successful response, visibility is recomputed from
     * the UNFOLLOW enum value and a toast shows the success string; otherwise the toast shows the
     * server message. Errors reach the empty onError and show nothing.
     */
    private void followUser() {
        subscribeAndTrack(
                service.updateFollow(viewedId, JoyaFollowEnum.FOLLOW.getValue()),
                new DisposableObserver<JoyaBaseBean<Boolean>>() {
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(@NonNull JoyaBaseBean<Boolean> bean) {
                        String toast;
                        if (bean.httpRespOk()) {
                            //更新頭像關注按鈕
                            setFollowVisibility(JoyaFollowEnum.UNFOLLOW.getValue());
                            toast = getString(StringIds.followSuccess);
                        } else {
                            toast = bean.getMsg();
                        }
                        JoyaUtils.showToast(toast);
                    }

                    @Override
                    public void onComplete() {
                    }
                }
        );
    }

    /**
     * Reads fields set in onCreate, so callDetail must already be parsed and the session balance
     * already updated when it runs.
     */
    private void initViews() {
        followView = findViewById(ViewIds.followButton);
        recommendLayout = findViewById(ViewIds.recommendLayout);
        recommendText = findViewById(ViewIds.recommendTitle);
        recommendList = findViewById(ViewIds.recyclerList);
        titleText = findViewById(ViewIds.tipText);
        JoyaHeadImageView avatarImg = findViewById(ViewIds.avatarImage);
        avatarImg.setImageUrl(avatar);
        TextView idText = findViewById(ViewIds.idText);
        // Prefixes the ID with a full-width colon, so viewedId 1234 shows as "ID：1234".
        idText.setText("ID\uff1a" + viewedId);
        TextView nameText = findViewById(ViewIds.nameText);
        nameText.setText(nickName);
        ConstraintLayout view = findViewById(ViewIds.callInfoLayout);
        if (callDetail == null) {
            view.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
            followView.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            followView.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.GONE);
            TextView giftText = findViewById(ViewIds.giftDiamondText);
            giftText.setText(String.valueOf(callDetail.getGiftDiamond()));
            TextView callText = findViewById(ViewIds.callDiamondText);
            callText.setText(String.valueOf(callDetail.getCallDiamond()));
            TextView durationText = findViewById(ViewIds.durationText);

            durationText.setText(JoyaUtils.formatDuration(callDetail.getDuration()));

            // Each message goes to viewedId as a string, with the formatted duration and the
            // PICK_UP status. isAibJoya sends two messages (one flagged true, one video-call
            // status with 1), a plain caller sends one, and a callee sends none.
            if (isAibJoya) {
                MessageSender.sendCallStatusWithFlag(String.valueOf(viewedId), JoyaUtils.formatDuration(callDetail.getDuration()),
                        JoyaVideoCallStatusMessage.Status.PICK_UP.getStatus(), true);
                MessageSender.sendVideoCallStatus(String.valueOf(viewedId), JoyaVideoCallStatusMessage.Status.PICK_UP.getStatus(),
                        JoyaUtils.formatDuration(callDetail.getDuration()), 1);
            } else if (isCaller) {
                MessageSender.sendCallStatus(String.valueOf(viewedId), JoyaUtils.formatDuration(callDetail.getDuration()),
                        JoyaVideoCallStatusMessage.Status.PICK_UP.getStatus());
            }

            // A rating prompt is considered only when a call summary exists.
            checkRating(callDetail.getDuration());
        }
        TextView diamondText = findViewById(ViewIds.balanceText);
        // onCreate has already stored callDetail's balance here, so this shows the post-call
        // figure; with no call details it shows whatever the session held before.
        diamondText.setText(String.valueOf(UserSession.getInstance().getUserInfo().getBalance()));

        followView.setOnClickListener(this::onFollowClick);
        findViewById(ViewIds.actionButton).setOnClickListener(this::onCloseClick);
        findViewById(ViewIds.profileArea).setOnClickListener(this::onAvatarClick);
    }

    /**
     * The Integer reply feeds setFollowVisibility, so a reply of 0 shows the follow button even
     * when initViews hid it because the call summary was missing.
     */
    private void loadFollowStatus() {
        subscribeAndTrack(
                service.checkFollow(viewedId),
                new DisposableObserver<JoyaBaseBean<Integer>>() {
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(@NonNull JoyaBaseBean<Integer> bean) {
                        if (bean.httpRespOk()) {
                            //更新頭像關注按鈕
                            setFollowVisibility(bean.getData());
                        } else {
                            JoyaUtils.showToast(bean.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }
        );
    }

    /**
     * Hidden up front so the section appears only once a non-empty anchor list arrives; a null
     * payload or an error leaves it hidden and leaves the title text as laid out.
     */
    private void loadRecommendAnchors() {
        recommendLayout.setVisibility(View.GONE);
        subscribeAndTrack(
                JoyaRetrofitUtil.getRetrofit().create(UserShowApi.class).loadRecommendAnchors(),
                new DisposableObserver<JoyaBaseBean<JoyaRecomdAnchorVo>>() {
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(@androidx.annotation.NonNull JoyaBaseBean<JoyaRecomdAnchorVo> bean) {
                        JoyaRecomdAnchorVo recomdModel = bean.getData();

                        if (recomdModel != null) {
                            // With an empty anchor list the section stays hidden and the title
                            // switches to the no-recommendation wording.
                            if (JoyaUtils.isListEmpty(recomdModel.getAnchors())) {
                                recommendLayout.setVisibility(View.GONE);
                                titleText.setText(StringIds.finishTitleNoRecommend);
                            } else {
                                recommendLayout.setVisibility(View.VISIBLE);
                                titleText.setText(StringIds.finishTitleRecommend);
                                recommendText.setText(StringIds.recommendTitle);
                                MultiTypeAdapter adapter = new MultiTypeAdapter(recomdModel.getAnchors());

                                // Two columns; tapping any anchor card closes this screen through
                                // the click listener set to finish.
                                GridLayoutManager layoutManager = new GridLayoutManager(JoyaVideoFinishAct.this, 2);
                                UserShowAdapter userShowAdapter = new UserShowAdapter(JoyaVideoFinishAct.this, 20);
                                userShowAdapter.setClickListener(JoyaVideoFinishAct.this::finish);

                                adapter.register(JoyaUserShow.class, userShowAdapter);
                                recommendList.setAdapter(adapter);
                                recommendList.setLayoutManager(layoutManager);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }
        );
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityVideoFinish);
        nickName = getIntent().getStringExtra("nickName");
        avatar = getIntent().getStringExtra("avatar");
        viewedId = getIntent().getLongExtra("viewedId", 0L);
        isCaller = getIntent().getBooleanExtra("isCaller", false);
        isAibJoya = getIntent().getBooleanExtra("isAibJoya", false);

        service = JoyaRetrofitUtil.getRetrofit().create(UserShowApi.class);

        // A missing or empty extra means no summary. Otherwise the JSON is parsed and its balance
        // is copied into the session user info, so every later balance read sees the post-call
        // value.
        if (TextUtils.isEmpty(getIntent().getStringExtra("callDetailBean"))) {
            callDetail = null;
        } else {
            callDetail = JsonUtil.getInstance().fromJson(getIntent().getStringExtra("callDetailBean"), JoyaCallDetail.class);
            JoyaUserInfo userInfo = UserSession.getInstance().getUserInfo();
            userInfo.setBalance(callDetail.getBalance());
            UserSession.getInstance().setUserInfo(userInfo);
        }

        // Views are bound first because both request callbacks write to them.
        initViews();
        loadRecommendAnchors();
        loadFollowStatus();
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityTracker.trackActivity(this);
    }

    /**
     * Returns early when the stored dialog count is above 0 or the stored pop timestamp falls on
     * today; only otherwise is the delayed prompt scheduled.
     */
    private void checkRating(long duration) {

        if (KeyValueStore.readInt("joya_rating_dialog_count") > 0) {
            return;
        }
        if (DateUtils.isToday(KeyValueStore.readLong("jy_rating_dialog_pop_today"))) {
            return;
        }

        // Show the rating dialog after a short delay
        Disposable disposable = Observable.timer(1500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> showRatingDialog(duration, aLong));
        // Kept in the inherited disposables collection alongside the activity's other
        // subscriptions, rather than left untracked.
        disposables.add(disposable);
    }

}
