/*
 * Shows the after-call screen. It reads the call length, a JSON user profile and an optional
 * message extra from the Intent, and closes at once if the profile cannot be parsed or has no
 * avatar. Otherwise it picks three diamond products by the session's region and lists them in a
 * three-column grid with one selected item. It wires the avatar, buy and close actions. On
 * creation it sends a PICK_UP status carrying the duration shown on screen, then answers the
 * extra's reply at most once.
 */
package com.torrorio.joya.video.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrorio.joya.base.JoyaApp;
import com.torrorio.joya.base.base.JoyaBaseActivity;
import com.torrorio.joya.base.model.call.JoyaCountryInfoVo;
import com.torrorio.joya.base.model.msg.JoyaMessageExtra;
import com.torrorio.joya.base.model.msg.JoyaMessageExtraResponse;
import com.torrorio.joya.base.model.msg.JoyaVideoCallStatusMessage;
import com.torrorio.joya.base.model.paymsg.JoyaProductInfo;
import com.torrorio.joya.base.model.user.JoyaUserInfo;
import com.torrorio.joya.base.view.JoyaHeadImageView;
import com.jeremyliao.liveeventbus.LiveEventBus;

import app.core.JsonUtil;
import app.core.UserSession;
import app.chat.MessageExtraHandler;
import app.chat.MessageSender;
import app.dialog.PaymentDialogHelper;
import app.dialog.ViolationDialog;
import app.joya.lib.core.init.tracker.ActivityTracker;
import app.joya.ui.JoyaUtils;
import app.ui.adapter2.ProductAdapter;

import app.main.modules.video.R;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class JoyaMockFinishAct extends JoyaBaseActivity {
    public String extraJson;
    public long callDuration;
    public JoyaUserInfo peerInfo;
    public MultiTypeAdapter productAdapter;
    public List<JoyaProductInfo> productList = new ArrayList<>();
    public ProductAdapter productSelector;
    public TextView durationView;
    public volatile boolean responseSent = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jy_act_video_call_finish_mock);

        // Returns early when the screen is closing, so nothing below reads a null peerInfo.
        if (readIntentExtras()) return;
        // Must run before initViews: its empty-list branch replaces productList, and the adapter
        // keeps whichever list it is given there.
        loadProducts(UserSession.getInstance().getCountryInfo());
        bindClicks();
        initViews();
        // Must follow initViews, because it reads the formatted duration from durationView.
        reportPickUp();
        sendAnswerResponse();

    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityTracker.refreshActivity(this);
    }

    public static void launch(String mockUserModel, long callTime, String extra) {
        // NEW_TASK is required because the application context starts the activity.
        JoyaApp.appContext.startActivity(new Intent(JoyaApp.appContext, JoyaMockFinishAct.class)
                .putExtra("time", callTime)
                .putExtra("extra", extra)
                .putExtra("userDetailBean", mockUserModel)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public final boolean readIntentExtras() {
        Intent intent = getIntent();
        extraJson = intent.getStringExtra("extra");

        callDuration = intent.getLongExtra("time", 0L);
        try {
            String userJson = intent.getStringExtra("userDetailBean");
            peerInfo = JsonUtil.getInstance().fromJson(userJson, JoyaUserInfo.class);
            // A profile without an avatar is treated like an unparsable one: the screen closes and
            // true is returned.
            if (peerInfo == null || TextUtils.isEmpty(peerInfo.getAvatar())) {
                scheduleFinish();
                return true;
            }
        } catch (Exception e) {
            scheduleFinish();
            return true;
        }
        return false;
    }

    public final void initViews() {
        durationView = findViewById(R.id.tv_call_time);
        durationView.setText(JoyaUtils.formatDuration(callDuration));

        ((TextView) findViewById(R.id.tv_id)).setText("ID：" + peerInfo.getUid());
        ((TextView) findViewById(R.id.tv_nick_name)).setText(peerInfo.getNickName());

        // The adapter wraps the same productList instance that loadProducts filled.
        productAdapter = new MultiTypeAdapter(productList);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        productSelector = new ProductAdapter(position -> onProductSelected(position), 1);
        // The middle of the three items is selected by default.
        productSelector.setSelectedPosition(1);
        productAdapter.register(JoyaProductInfo.class, productSelector);
        RecyclerView recyclerView = findViewById(R.id.rv_product);
        recyclerView.setAdapter(productAdapter);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void onProductSelected(int position) {
        productSelector.setSelectedPosition(position);
        // A full refresh redraws both the previously selected and the newly selected item.
        productAdapter.notifyDataSetChanged();
    }

    public final void loadProducts(JoyaCountryInfoVo countryInfo) {
        List<JoyaProductInfo> allProducts = UserSession.getInstance().getProductInfo().getDiamonds();
        if (allProducts != null && allProducts.size() > 0) {
            try {
                // Region "ar" picks diamonds at indices 1, 5 and 6; any other region picks 0, 1
                // and 4.
                if (TextUtils.equals(countryInfo.getRegion(), "ar")) {
                    productList.add(allProducts.get(1));
                    productList.add(allProducts.get(5));
                    productList.add(allProducts.get(6));
                } else {
                    productList.add(allProducts.get(0));
                    productList.add(allProducts.get(1));
                    productList.add(allProducts.get(4));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            productList = new ArrayList<>();
        }
    }

    public final void bindClicks() {
        findViewById(R.id.tv_click_avatar).setOnClickListener(v -> onAvatarClick(v));
        findViewById(R.id.tv_buy).setOnClickListener(v -> onBuyClick(v));
        findViewById(R.id.close_btn).setOnClickListener(v -> onCloseClick(v));
        ((JoyaHeadImageView) findViewById(R.id.iv_header)).loadImageUrl(peerInfo.getAvatar());
    }

    private void onCloseClick(View v) {
        LiveEventBus.get("jy_mock_video_finish_close_btn").post("close");
        // Posts the close event first, then leaves through the default Back handling.
        onBackPressed();
    }

    private void onBuyClick(View v) {
        int position = this.productSelector.getSelectedPosition();
        // Guards against a selection past a short list, e.g. position 1 when only one product was
        // loaded.
        if (position < 0 || position >= productList.size()) return;
        PaymentDialogHelper.create().show(this, productList.get(position), false);
    }

    private void onAvatarClick(View v) {
        ViolationDialog.show3(this, peerInfo.getUid(), false, null);
    }

    public final void sendAnswerResponse() {
        if (responseSent) return;
        // Set before parsing, so a missing or unparsable extra still counts as answered.
        responseSent = true;
        if (TextUtils.isEmpty(extraJson)) return;
        JoyaMessageExtra extra;
        try {
            extra = JsonUtil.getInstance().fromJson(extraJson, JoyaMessageExtra.class);
            if (extra == null) return;
            if (extra.getAnswerNeeded() == 0) return;
        } catch (Exception e) {
            return;
        }

        // Uses the first answer and reply items, addressed to the peer's uid as a string.
        JoyaMessageExtraResponse response = new JoyaMessageExtraResponse(extra.getAnswerItem1(), extra.getReplyItem1(), String.valueOf(peerInfo.getUid()), "", 0L);
        LiveEventBus.get("jy_insert_a_response_message").post(response);
        if (TextUtils.isEmpty(extra.getMsgId())) return;
        MessageExtraHandler.confirmAndPostResponse(extra.getMsgId(), extra.getSid(), null);
    }

    public final void reportPickUp() {
        // Sends PICK_UP with the on-screen duration text and 1 as the last argument.
        MessageSender.sendVideoCallStatus(String.valueOf(peerInfo.getUid()), JoyaVideoCallStatusMessage.Status.PICK_UP.getStatus(), durationView.getText().toString(), 1);
    }
}
