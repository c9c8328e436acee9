/*
 * Shows the end-of-call screen used when diamonds run short: the same header, balance and call
 * summary as the ordinary finish screen, plus a three-column grid of diamond products with a buy
 * button. onCreate reads the extras, parses the call details and stores the new balance in
 * UserSession before initViews renders it. loadProducts then fills the shared products list and
 * the ProductAdapter, which onBuyClick and onProductSelected later read through its selected
 * position. Call-status messages and the rating prompt follow the same rules as the ordinary
 * finish screen.
 */
package com.torrorio.joya.video.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.torrorio.joya.base.model.call.JoyaCountryInfoVo;
import com.torrorio.joya.base.model.enums.common.JoyaFollowEnum;
import com.torrorio.joya.base.model.msg.JoyaVideoCallStatusMessage;
import com.torrorio.joya.base.model.paymsg.JoyaProductInfo;
import com.torrorio.joya.base.model.user.JoyaUserInfo;
import com.torrorio.joya.base.utils.JoyaRetrofitUtil;
import com.torrorio.joya.base.view.JoyaHeadImageView;

import app.joya.api.UserShowApi;
import app.joya.ui.JoyaUtils;
import app.dialog.RatingDialog;
import app.dialog.ViolationDialog;
import app.dialog.PaymentDialogHelper;
import app.core.UserSession;
import app.core.JsonUtil;
import app.core.DateUtils;
import app.ui.adapter2.ProductAdapter;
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
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 視訊結束-鑽石不足
 */

public class JoyaVideoFinishDiamondLackAct extends JoyaBaseActivity {
    private String nickName, avatar;
    private Long viewedId;
    private boolean isCaller = false;
    /**
     * Filled from the "isAibJy" extra; start writes its isAibJoya argument under that same key,
     * and the two must stay in step.
     */
    private boolean isAibJy = false;

    private View followView;
    private TextView tipText;
    private RecyclerView productList;
    /**
     * Null when no call summary was passed, which hides the summary and the follow button in
     * initViews.
     */
    private JoyaCallDetail callDetail;

    private UserShowApi service;

    /**
     * Filled once by loadProducts. It is the same list object the MultiTypeAdapter shows and the
     * list onBuyClick indexes into, except in the empty-source branch, which swaps in a new list
     * before the adapter is created.
     */
    private List<JoyaProductInfo> products = new ArrayList<>();
    private ProductAdapter productAdapter = null;

    private void onFollowClick(View v) {
        followUser();
    }

    /**
     * Ignores taps when the selection is outside the list. For example, if only one product
     * loaded, the default selection of 1 is out of range, so nothing happens until a product is
     * tapped.
     */
    private void onBuyClick(View v) {
        int position = productAdapter.getSelectedPosition();
        if (position < 0 || position >= products.size()) {
            return;
        }
        JoyaProductInfo product = products.get(position);
        PaymentDialogHelper.create().show(this, product, false);
    }

    private void onCloseClick(View v) {
        finish();
    }

    private void onAvatarClick(View v) {
        ViolationDialog.show3(this, viewedId, false, null);
    }

    /**
     * Records the new selection, then rebinds every row so the previous and new selected items
     * both redraw.
     */
    private void onProductSelected(MultiTypeAdapter adapter, int position) {
        productAdapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
    }

    private void showRatingDialog(long duration, Long l) throws Exception {
        RatingDialog.showIfNeeded(this, duration);
    }

    /**
     * Started from the application context, hence FLAG_ACTIVITY_NEW_TASK; callDetailBean is
     * JoyaCallDetail in JSON, or empty when there is no summary.
     */
    public static void start(boolean isAibJoya, String callDetailBean, Long viewedId, String avatar, String nickName, boolean isCaller) {
        JoyaApp.appContext.startActivity(new Intent(JoyaApp.appContext, JoyaVideoFinishDiamondLackAct.class)
                .putExtra("isAibJy", isAibJoya)
                .putExtra("callDetailBean", callDetailBean)
                .putExtra("viewedId", viewedId)
                .putExtra("avatar", avatar)
                .putExtra("nickName", nickName)
                .putExtra("isCaller", isCaller)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * A follow status of 0 shows the button and every other value hides it.
     */
    private void setFollowVisibility(int status) {
        followView.setVisibility(status == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Sends a follow request. On success, visibility is recomputed with the UNFOLLOW value and the
     * success string is toasted; a failed response toasts the server message, and errors show
     * nothing.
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
     * Depends on onCreate having parsed callDetail and updated the session balance. The action
     * button buys here, while a separate close button finishes.
     */
    private void initViews() {
        followView = findViewById(ViewIds.followButton);
        productList = findViewById(ViewIds.recyclerList);
        tipText = findViewById(ViewIds.tipText);
        JoyaHeadImageView avatarImg = findViewById(ViewIds.avatarImage);
        avatarImg.setImageUrl(avatar);
        TextView idText = findViewById(ViewIds.idText);
        // A full-width colon follows "ID", e.g. "ID：1234".
        idText.setText("ID\uff1a" + viewedId);
        TextView nameText = findViewById(ViewIds.nameText);
        nameText.setText(nickName);
        ConstraintLayout view = findViewById(ViewIds.callInfoLayout);
        if (callDetail == null) {
            view.setVisibility(View.GONE);
            tipText.setVisibility(View.VISIBLE);
            followView.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            followView.setVisibility(View.VISIBLE);
            tipText.setVisibility(View.GONE);
            TextView giftText = findViewById(ViewIds.giftDiamondText);
            giftText.setText(String.valueOf(callDetail.getGiftDiamond()));
            TextView callText = findViewById(ViewIds.callDiamondText);
            callText.setText(String.valueOf(callDetail.getCallDiamond()));
            TextView durationText = findViewById(ViewIds.durationText);
            durationText.setText(JoyaUtils.formatDuration(callDetail.getDuration()));
            // Messages go only when a summary exists: two for isAibJy, one for a plain caller,
            // none for a callee, each carrying the formatted duration and PICK_UP.
            if (isAibJy) {
                MessageSender.sendCallStatusWithFlag(String.valueOf(viewedId), JoyaUtils.formatDuration(callDetail.getDuration()),
                        JoyaVideoCallStatusMessage.Status.PICK_UP.getStatus(), true);
                MessageSender.sendVideoCallStatus(String.valueOf(viewedId), JoyaVideoCallStatusMessage.Status.PICK_UP.getStatus(),
                        JoyaUtils.formatDuration(callDetail.getDuration()), 1);
            } else if (isCaller) {
                MessageSender.sendCallStatus(String.valueOf(viewedId), JoyaUtils.formatDuration(callDetail.getDuration()),
                        JoyaVideoCallStatusMessage.Status.PICK_UP.getStatus());
            }
            checkRating(callDetail.getDuration());
        }
        TextView diamondText = findViewById(ViewIds.balanceText);
        // Shows the balance just copied from callDetail, or the previous session value when there
        // was no summary.
        diamondText.setText(String.valueOf(UserSession.getInstance().getUserInfo().getBalance()));

        followView.setOnClickListener(this::onFollowClick);
        findViewById(ViewIds.actionButton).setOnClickListener(this::onBuyClick);
        findViewById(ViewIds.closeButton).setOnClickListener(this::onCloseClick);
        findViewById(ViewIds.profileArea).setOnClickListener(this::onAvatarClick);
    }

    /**
     * A reply of 0 passed to setFollowVisibility reveals the follow button even if initViews had
     * hidden it.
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
     * Picks three fixed positions from the session's diamond list: 1, 5 and 6 for region "ar",
     * otherwise 0, 1 and 4.
     */
    private void loadProducts() {
        JoyaCountryInfoVo countryInfo = UserSession.getInstance().getCountryInfo();
        List<JoyaProductInfo> diamond = UserSession.getInstance().getProductInfo().getDiamonds();
        if (null != diamond && diamond.size() > 0) {
            // An index past the end throws inside the try, and the catch keeps whatever was added
            // before it. For example, a five-item list in region "ar" yields only item 1. A null
            // country info also lands in the catch with nothing added.
            try {
                if (TextUtils.equals(countryInfo.getRegion(), "ar")) {
                    products.add(diamond.get(1));
                    products.add(diamond.get(5));
                    products.add(diamond.get(6));
                } else {
                    products.add(diamond.get(0));
                    products.add(diamond.get(1));
                    products.add(diamond.get(4));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            products = new ArrayList<>();
        }

        MultiTypeAdapter adapter = new MultiTypeAdapter(products);
        // The selection callback captures this local MultiTypeAdapter so onProductSelected can
        // refresh it.
        productAdapter = new ProductAdapter(position -> onProductSelected(adapter, position), 1);
        // Preselects the middle of the three slots; if fewer than two products loaded, onBuyClick
        // treats this selection as out of range.
        productAdapter.setSelectedPosition(1);
        adapter.register(JoyaProductInfo.class, productAdapter);
        productList.setAdapter(adapter);
        // Three columns, one per chosen product.
        productList.setLayoutManager(new GridLayoutManager(this, 3));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityVideoFinishDiamondLack);
        nickName = getIntent().getStringExtra("nickName");
        avatar = getIntent().getStringExtra("avatar");
        viewedId = getIntent().getLongExtra("viewedId", 0L);
        isCaller = getIntent().getBooleanExtra("isCaller", false);
        isAibJy = getIntent().getBooleanExtra("isAibJy", false);

        service = JoyaRetrofitUtil.getRetrofit().create(UserShowApi.class);

        // No extra or an empty one means no summary; otherwise the parsed balance is written back
        // into the session user info before any view reads it.
        if (TextUtils.isEmpty(getIntent().getStringExtra("callDetailBean"))) {
            callDetail = null;
        } else {
            callDetail = JsonUtil.getInstance().fromJson(getIntent().getStringExtra("callDetailBean"), JoyaCallDetail.class);
            JoyaUserInfo userInfo = UserSession.getInstance().getUserInfo();
            userInfo.setBalance(callDetail.getBalance());
            UserSession.getInstance().setUserInfo(userInfo);
        }

        // Views are bound before loadProducts and the follow check, because both write to the
        // bound views.
        initViews();
        loadProducts();
        loadFollowStatus();
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityTracker.trackActivity(this);
    }

    /**
     * Skips the prompt when the stored count is positive or the stored pop time is today;
     * otherwise it shows after 1500 ms on the main thread.
     */
    private void checkRating(long duration) {
        int popCount = KeyValueStore.readInt("joya_rating_dialog_count");
        if (popCount > 0) {
            return;
        }
        if (DateUtils.isToday(KeyValueStore.readLong("jy_rating_dialog_pop_today"))) {
            return;
        }

        // Show the rating dialog after a short delay
        Disposable disposable = Observable.timer(1500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> showRatingDialog(duration, aLong));
        // Tracked in the inherited disposables collection together with the activity's other
        // subscriptions.
        disposables.add(disposable);
    }
}
