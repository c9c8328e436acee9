/*
 * Drives the profile settings screen: it shows the cached user's nickname, ID, avatar, balance and
 * VIP state, and wires rows to other screens. initView fills the views from the session copy of
 * the user. loadData then creates the APIs, and loadUserInfo fetches fresh data, which replaces
 * the session user and updates the balance and VIP views; onAutoRefresh repeats that fetch. Bus
 * events keep nickname, avatar and VIP in step with changes made on other screens. The
 * do-not-disturb switch stores its mode in the session's basic data and saves it to the server
 * whenever its checked state changes.
 */
package app.ui.profile;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.obrera.live.joya.R;
import com.obrera.live.joya.act.JoyaAboutUsAct;
import com.obrera.live.joya.act.JoyaBlackListAct;
import com.obrera.live.joya.act.JoyaPhotoAlbumAct;
import com.obrera.live.joya.act.others.JoyaHeartService;
import com.obrera.live.joya.act.personal.JoyaUserInfoAct;
import com.obrera.live.joya.act.product.JoyaDiamondCenterAct;
import com.obrera.live.joya.act.product.JoyaVipCenterAct;
import com.obrera.live.joya.view.JoyaFeedBackView;
import com.torrorio.joya.base.base.JoyaBaseBean;
import com.torrorio.joya.base.model.enums.common.JoyaPreferenceEnum;
import com.torrorio.joya.base.model.user.JoyaUserInfo;
import com.torrorio.joya.base.utils.JoyaRetrofitUtil;
import com.torrorio.joya.base.view.JoyaHeadImageView;
import com.torrorio.joya.message.act.JoyaAssistantChatAct;
import com.jeremyliao.liveeventbus.LiveEventBus;

import app.core.FlurryEvents;
import app.core.UserSession;
import app.dialog.LoadingDialog;
import app.dialog.TipDialog;
import app.joya.api.MiscApi;
import app.joya.api.UserApi;
import com.module.app.main.user.blacklist.AppUtils;
import app.joya.ui.JoyaRouter;
import app.joya.ui.JoyaUtils;
import app.joya.ui.RefreshFragment;

import io.reactivex.observers.DisposableObserver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SettingsFragment extends RefreshFragment {

    public TextView balanceText;
    public TextView vipExpireText;
    public ImageView vipIcon;
    public TextView vipExpiredText;
    public TextView vipHintText;
    public TextView nickNameText;
    public TextView idText;
    public JoyaHeadImageView avatarView;
    public View vipCardView;
    public View vipBadgeView;
    /**
     * Session copy read in initView; nickname and avatar updates write into it.
     */
    public JoyaUserInfo userInfo;
    public UserApi userApi;
    public MiscApi settingApi;
    /**
     * Records whether the VIP look is currently applied, so updateVipState restyles the views only
     * when the state actually flips.
     */
    public boolean isVipShown = false;
    public TextView dndOffText;

    @SuppressLint("UseSwitchCompatOrMaterialCode")
    public Switch dndSwitch;

    public SettingsFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.cd;
    }

    @Override
    public void loadData() {
        super.loadData();
        userApi = JoyaRetrofitUtil.getRetrofit().create(UserApi.class);
        settingApi = JoyaRetrofitUtil.getRetrofit().create(MiscApi.class);
        loadUserInfo();
    }

    public final void loadUserInfo() {
        subscribe(userApi.loadBasicUserInfo(), new DisposableObserver<JoyaBaseBean<JoyaUserInfo>>() {
            @Override
            public void onNext(JoyaBaseBean<JoyaUserInfo> userInfoJoyaBaseBean) {
                // Responses that arrive after the fragment has left its activity are ignored,
                // since updateVipState reads resources, which a detached fragment cannot do.
                if (!isAdded()) return;
                if (userInfoJoyaBaseBean.httpRespOk()) {
                    JoyaUserInfo newUserInfo = userInfoJoyaBaseBean.getData();
                    // Only balance and VIP state are refreshed from the response; nickname and
                    // avatar stay as initView set them.
                    if (newUserInfo == null) return;

                    UserSession.getInstance().setUserInfo(newUserInfo);
                    setBalance(newUserInfo.getBalance());
                    updateVipState(newUserInfo.getVipMember(), newUserInfo.getVipExpiredDate());
                } else JoyaUtils.showToast(userInfoJoyaBaseBean.getMsg());
            }

            // Errors are dropped silently, leaving the views showing the cached data.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void initView(View rootView) {
        // Reads the cached user, so the screen shows data before the network answers.
        userInfo = UserSession.getInstance().getUserInfo();
        nickNameText = rootView.findViewById(R.id.z2);
        balanceText = rootView.findViewById(R.id.y7);
        idText = rootView.findViewById(R.id.a0u);
        avatarView = rootView.findViewById(R.id.ju);

        vipHintText = rootView.findViewById(R.id.a0w);
        vipExpiredText = rootView.findViewById(R.id.a0x);
        vipIcon = rootView.findViewById(R.id.lz);
        vipExpireText = rootView.findViewById(R.id.a0y);
        dndOffText = rootView.findViewById(R.id.z9);
        vipCardView = rootView.findViewById(R.id.a2_);
        vipBadgeView = rootView.findViewById(R.id.a1w);

        nickNameText.setText(userInfo.getNickName());
        String userId = "ID：" + UserSession.getInstance().getUserInfo().getUid();
        idText.setText(userId);
        updateAvatar(userInfo.getAvatar());
        // Called while isVipShown is still false: a VIP user gets the full VIP styling, while a
        // non-VIP user returns early and keeps the layout as inflated.
        this.updateVipState(userInfo.getVipMember(), userInfo.getVipExpiredDate());
        JoyaFeedBackView feedBackView = rootView.findViewById(R.id.jt);
        feedBackView.setClickFilter(JoyaAssistantChatAct::launch);
        this.setBalance(userInfo.getBalance());
        initDndSwitch(rootView);
        bindClickListeners(rootView);
        observeEvents();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    public final void updateAvatar(String newAvatar) {
        userInfo.setAvatar(newAvatar);
        avatarView.loadImageUrl(newAvatar);
    }

    /**
     * Example: called with true twice, the first call swaps icon, background, badge and texts and
     * sets the date, and the second only rewrites the date. A later call with false restores the
     * non-VIP look and clears the flag.
     */
    public final void updateVipState(boolean isVip, Date vipExpireDate) {
        if (isVip) {
            if (isVipShown) {
                // Formats as year/month/day with the US locale, so the digits do not depend on the
                // device language.
                SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
                vipExpireText.setText(format.format(vipExpireDate));
                return;
            } else {
                isVipShown = true;
            }
            vipIcon.setImageResource(R.mipmap.d5);
            vipHintText.setVisibility(View.INVISIBLE);
            vipExpiredText.setVisibility(View.VISIBLE);
            vipExpireText.setVisibility(View.VISIBLE);
            dndOffText.setVisibility(View.INVISIBLE);

            vipCardView.setBackground(getResources().getDrawable(R.drawable.kb));
            vipBadgeView.setVisibility(View.VISIBLE);
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
            vipExpireText.setText(format.format(vipExpireDate));
        } else {
            if (!isVipShown) {
                return;
            } else {
                isVipShown = false;
            }

            vipIcon.setImageResource(R.mipmap.d4);
            vipHintText.setVisibility(View.VISIBLE);
            vipExpiredText.setVisibility(View.INVISIBLE);
            dndOffText.setVisibility(View.VISIBLE);
            vipExpireText.setVisibility(View.INVISIBLE);

            vipCardView.setBackground(getResources().getDrawable(R.drawable.ka));
            vipBadgeView.setVisibility(View.INVISIBLE);
        }
    }

    public final void setBalance(Long balance) {
        // String.valueOf on a null Long shows the text null rather than throwing.
        balanceText.setText(String.valueOf(balance));
    }

    public final void initDndSwitch(View root) {
        String dndMode = UserSession.getInstance().getBasicData().getDontDisturbMode();
        // A missing or empty mode counts as closed; any other value, not only opened, shows the
        // switch as on.
        if (TextUtils.isEmpty(dndMode)) {
            dndMode = "closed";
        }

        dndSwitch = root.findViewById(R.id.cx);

        // Disabled so the user cannot flip it directly; taps go through the separate click view
        // wired below and handled by onDndClicked.
        dndSwitch.setEnabled(false);
        // The checked state is set before the listener is attached, so restoring the saved mode
        // does not trigger another save.
        dndSwitch.setChecked(!dndMode.equals("closed"));
        dndSwitch.setOnCheckedChangeListener((compoundButton, isEnabled) -> {
            onDndToggled(compoundButton, isEnabled);
        });

        View dndClickView = root.findViewById(R.id.eh);
        dndClickView.setOnClickListener(this::onDndClicked);
    }

    public final void observeEvents() {
        // Observers are bound to this fragment's lifecycle, so they stop once it is destroyed.
        LiveEventBus.get("jy_setting_nick_name_success", String.class).observe(this, this::onNickNameChanged);
        // The VIP event's payload is not read; it only triggers a fresh fetch of the user info.
        LiveEventBus.get("jy_update_user_vip_member").observe(this, this::onVipChanged);
        LiveEventBus.get("jy_setting_avatar_success", String.class).observe(this, this::onAvatarChanged);
    }

    public final void bindClickListeners(View rootView) {
        rootView.findViewById(R.id.mo).setOnClickListener(v -> JoyaUserInfoAct.start());
        rootView.findViewById(R.id.cw).setOnClickListener(v -> {
            FlurryEvents.logUserInfoDiamondClick();
            JoyaDiamondCenterAct.launch();
        });
        rootView.findViewById(R.id.a2g).setOnClickListener(v -> {
            FlurryEvents.logUserInfoVipClick();
            JoyaVipCenterAct.launch();
        });

        rootView.findViewById(R.id.mc).setOnClickListener(v -> JoyaBlackListAct.launcher.start());
        rootView.findViewById(R.id.ma).setOnClickListener(v -> JoyaAboutUsAct.launch());
        rootView.findViewById(R.id.mh).setOnClickListener(v -> JoyaRouter.INSTANCE.openMyFollowed());
        rootView.findViewById(R.id.a25).setOnClickListener(this::onPhotoClicked);
        // This row shares app info rather than opening another screen.
        rootView.findViewById(R.id.mp).setOnClickListener(this::onSettingClicked);
        rootView.findViewById(R.id.mf).setOnClickListener(v -> JoyaRouter.INSTANCE.openCallHistory());
    }

    private void onAvatarChanged(String newAvatar) {
        avatarView.loadImageUrl(newAvatar);
    }

    private void onVipChanged(Object o) {
        // Refetches instead of using the event payload, so balance and expiry date come from the
        // server.
        loadUserInfo();
    }

    private void onNickNameChanged(String newName) {
        // Updates the session copy as well as the label, so later reads of userInfo see the new
        // name.
        userInfo.setNickName(newName);
        nickNameText.setText(newName);
    }

    private void onSettingClicked(View view) {
        AppUtils.shareAppInfo(getActivity());
    }

    private void onPhotoClicked(View view) {
        // When the login check fails, nothing is opened.
        if (!JoyaUtils.checkLogin(getContext())) {
            return;
        }

        JoyaPhotoAlbumAct.startActivity();
    }

    /**
     * Runs for every checked change, whether from the click view or from setChecked in code. Each
     * change is written to the session and sent to the server.
     */
    private void onDndToggled(CompoundButton compoundButton, boolean isEnabled) {
        String dndMode;
        if (isEnabled) {
            // 启动勿扰
            dndMode = "opened";
        } else {
            // 关闭勿扰
            if (isAdded()) {
                // Turning the mode off starts JoyaHeartService, but only while the fragment is
                // attached, since getActivity would otherwise return null.
                getActivity().startService(new Intent(getActivity(), JoyaHeartService.class));
            }
            dndMode = "closed";
        }
        UserSession.getInstance().getBasicData().setDontDisturbMode(dndMode);
        saveDndMode(dndMode);
    }

    private void enableDnd() {
        // Checking the switch fires onDndToggled, which stores and saves the opened mode.
        dndSwitch.setChecked(true);
    }

    private void onDndClicked(View view) {
        // Turning the mode off needs no confirmation: unchecking fires onDndToggled with false at
        // once.
        if (dndSwitch.isChecked()) {
            dndSwitch.setChecked(false);
        } else {
            // 提示勿扰会带来的后果
            TipDialog dialog = TipDialog.create(getActivity());
            dialog.setTitle(R.string.f9);
            dialog.setContent(R.string.f8);
            dialog.setPositiveText(R.string.dl);
            dialog.setNegativeText(R.string.iy);
            dialog.setNegativeListener(this::enableDnd);
        }
    }

    /**
     * The parameter carries the mode string, opened or closed, not a boolean.
     */
    public final void saveDndMode(String isEnabled) {
        LoadingDialog dialog = new LoadingDialog(getContext());
        // The loading dialog is dismissed in both onError and onComplete, so it closes whether the
        // save succeeds or fails.
        dialog.show();
        subscribe(settingApi.savePref(JoyaPreferenceEnum.DONT_DISTURB.getName(), isEnabled), new DisposableObserver<JoyaBaseBean<Boolean>>() {
            @Override
            public void onNext(JoyaBaseBean<Boolean> o) {
                // Skips the toasts after detachment; the dialog is still dismissed by the terminal
                // callbacks.
                if (!isAdded()) return;
                if (o.httpRespOk()) {
                    JoyaUtils.showResToast(R.string.hb);
                } else {
                    JoyaUtils.showToast(o.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                JoyaUtils.dismissDialog(dialog);
            }

            @Override
            public void onComplete() {
                JoyaUtils.dismissDialog(dialog);
            }
        });
    }

    @Override
    public int getRefreshInterval() {
        return 20;
    }

    @Override
    public void onAutoRefresh() {
        // Each auto refresh fetches the user info again, so balance and VIP state follow server
        // changes while the screen is open.
        loadUserInfo();
    }
}
