/*
 * Shows and edits the signed-in user's profile. initViews fills nickname, avatar and gender from
 * UserSession, and fetchUserInfo loads interests, birthday and introduction from the server,
 * setting userInfoLoaded once they arrive. Nickname, introduction and interest edits open other
 * screens whose results come back as LiveEventBus events handled in observeEvents; the birthday is
 * picked in a DatePickerDialog and saved with editUserInfo. The avatar path runs from a permission
 * request through a bottom sheet and the album picker (request code 9999) into onActivityResult,
 * then AvatarUploadTask, which calls saveAvatar with the uploaded URL.
 */
package com.obrera.live.joya.act.personal;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obrera.live.joya.R;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.torrorio.joya.base.JoyaApp;
import com.torrorio.joya.base.base.JoyaBaseActivity;
import com.torrorio.joya.base.base.JoyaBaseBean;
import com.torrorio.joya.base.model.enums.common.JoyaErrorCodeEnum;
import com.torrorio.joya.base.model.enums.user.JoyaGenderEnum;
import com.torrorio.joya.base.model.params.JoyaUserInfoParams;
import com.torrorio.joya.base.model.user.JoyaAuthToken;
import com.torrorio.joya.base.model.user.JoyaSettingInterest;
import com.torrorio.joya.base.model.user.JoyaUserExtraBean;
import com.torrorio.joya.base.model.user.JoyaUserInfo;
import com.torrorio.joya.base.utils.JoyaRetrofitUtil;
import com.torrorio.joya.base.view.JoyaHeadImageView;
import com.torrorio.joya.base.view.JoyaTitleBar;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.jeremyliao.liveeventbus.LiveEventBus;

import app.joya.api.UserApi;
import app.core.DateUtils;
import app.core.Logger;
import app.core.UserSession;
import app.imageloader.GlideImageLoader;
import app.storage.KeyValueStore;
import app.dialog.LoadingDialog;
import app.dialog.TipDialog;
import app.joya.ui.JoyaUtils;
import app.joya.adapter.InterestTagAdapter;
import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.EasyPhotos;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.permissionx.guolindev.request.PermissionBuilder;
import me.drakeet.multitype.MultiTypeAdapter;
import io.reactivex.observers.DisposableObserver;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

/**
 * 功能描述：用户信息 Activity
 */
public class JoyaUserInfoAct extends JoyaBaseActivity {

    /**
     * Created in initViews; fetchUserInfo and both save methods call through it, so initViews has
     * to run first.
     */
    public UserApi userApi;
    /**
     * Becomes true only when loadUserExtra answers OK; until then the introduction, birthday and
     * interest clicks return without opening anything, while nickname and avatar clicks skip this
     * check.
     */
    public boolean userInfoLoaded = false;
    /**
     * Epoch milliseconds; stays 0 until applyUserExtra runs, which stores the server value or the
     * 2000-01-01 default when that value is not positive.
     */
    public long birthday;
    public TextView introText;
    public TextView nickNameText;
    public TextView birthdayText;
    public RecyclerView interestList;
    public JoyaHeadImageView avatarView;
    public JoyaUserInfo userInfo;
    /**
     * Last list given to showInterests, replaced by an empty list when that input is null or
     * empty; handed to JoyaInterestAct.
     */
    public List<String> interests;

    /**
     * Starts from the application context, which is not an Activity, so Android requires the
     * new-task flag here.
     */
    public static void start() {
        JoyaApp.appContext.startActivity(new Intent(JoyaApp.appContext, JoyaUserInfoAct.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bn);

        // initViews must come first: it binds the views and creates userApi, which the event
        // handlers and fetchUserInfo use.
        initViews();
        observeEvents();
        bindClicks();

        // 获取用户额外信息
        fetchUserInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns here silently; only an OK result without data shows the fb
        // toast.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (data == null) {
            JoyaUtils.showResToast(R.string.fb);
            return;
        }

        // 9999 is the request code openPhotoPicker passes to the album; other codes are ignored.
        if (requestCode == 9999) {
            ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            if (!JoyaUtils.isListEmpty(photos)) {
                // Only the first chosen photo is uploaded; the one-item list makes
                // AvatarUploadTask's latch count 1 and its progress weight 99.
                uploadAvatarFiles(Collections.singletonList(photos.get(0).path));
            }
        }
    }

    public final void initViews() {
        // api
        userApi = JoyaRetrofitUtil.getRetrofit().create(UserApi.class);

        JoyaTitleBar jtbTitle = findViewById(R.id.w5);
        jtbTitle.setListener((view, action, extra) -> {
            onTitleBarAction(view, action, extra);
        });

        // user
        userInfo = UserSession.getInstance().getUserInfo();

        // view
        avatarView = findViewById(R.id.ju);
        introText = findViewById(R.id.yn);
        nickNameText = findViewById(R.id.z2);
        birthdayText = findViewById(R.id.x5);
        interestList = findViewById(R.id.rq);

        // 渲染用户信息
        nickNameText.setText(userInfo.getNickName());
        userInfo.setAvatar(userInfo.getAvatar());
        avatarView.loadImageUrl(userInfo.getAvatar());
        showGender(userInfo.getGender());
    }

    private void onTitleBarAction(View view, int action, String extra) {
        // Action 2 is handled as back; other actions are ignored.
        if (action == 2) {
            onBackPressed();
        }
    }

    /**
     * 初始化事件
     */
    public final void observeEvents() {
        // 处理昵称
        LiveEventBus.get("jy_setting_nick_name_success", String.class).observe(this, nickName -> {
            updateNickName(nickName);
        });
        // 处理简介
        LiveEventBus.get("jy_setting_introduction_success", String.class).observe(this, introduction -> {
            updateIntroduction(introduction);
        });
        // 兴趣
        LiveEventBus.get("jy_setting_interest_success", String.class).observe(this, interest -> {
            updateInterests(interest);
        });
    }

    private void updateInterests(String interestText) {
        // The interest event carries all tags in one string separated by '#', so "a#b" becomes [a,
        // b], and an empty string gives one empty tag; the ArrayList copy makes the list mutable.
        showInterests(new ArrayList<>(Arrays.asList(interestText.split("#"))));
    }

    private void updateIntroduction(String introduction) {
        introText.setText(introduction);
    }

    private void updateNickName(String nickName) {
        nickNameText.setText(userInfo.getNickName());
    }

    /**
     * 呈现性别
     *
     * @param gender
     */
    public final void showGender(int gender) {
        TextView genderText = findViewById(R.id.ye);
        // Only FEMALE shows ic; every other value from valueOf shows id.
        genderText.setText(JoyaGenderEnum.valueOf(gender) == JoyaGenderEnum.FEMALE ? R.string.ic : R.string.id);
    }

    /**
     * 初始化所有点击监听
     */
    public final void bindClicks() {
        findViewById(R.id.yu).setOnClickListener(view -> {
            onAvatarClick(view);
        });
        findViewById(R.id.yr).setOnClickListener(view -> {
            onInterestClick(view);
        });
        findViewById(R.id.yt).setOnClickListener(view -> {
            onNickNameClick(view);
        });
        findViewById(R.id.yp).setOnClickListener(view -> {
            onBirthdayClick(view);
        });
        findViewById(R.id.ys).setOnClickListener(view -> {
            onIntroductionClick(view);
        });
    }

    /**
     * 简介点击
     *
     * @param view
     */
    private void onIntroductionClick(View view) {
        // Before the server data arrives the click ends here without opening the editor.
        if (!userInfoLoaded) {
            getString(R.string.h4);
            return;
        }

        // The editor gets the text shown now; its result returns through the
        // jy_setting_introduction_success event.
        JoyaIntroductionAct.start(introText.getText().toString());
    }

    /**
     * 生日点击
     *
     * @param view
     */
    private void onBirthdayClick(View view) {
        if (!userInfoLoaded) {
            getString(R.string.h4);
            return;
        }
        showBirthdayPicker();
    }

    /**
     * 昵称点击
     *
     * @param view
     */
    private void onNickNameClick(View view) {
        // The nickname comes from the session, so this editor opens even before fetchUserInfo
        // completes.
        JoyaNicknameAct.start(userInfo.getNickName());
    }

    /**
     * 兴趣点击
     *
     * @param view
     */
    private void onInterestClick(View view) {
        if (!userInfoLoaded) {
            getString(R.string.h4);
            return;
        }

        // Reached only after applyUserExtra ran showInterests, so interests is set here, possibly
        // to an empty list.
        JoyaInterestAct.start(interests);
    }

    /**
     * 头像点击
     *
     * @param view
     */
    private void onAvatarClick(View view) {
        // The album opens only after the camera and storage permissions are granted; see
        // showPhotoSourceDialog.
        requestPhotoPermissions();
    }

    /**
     * 获取用户信息
     */
    public final void fetchUserInfo() {
        // onError does nothing, so a failed request leaves userInfoLoaded false and the gated rows
        // stay inactive until the screen is opened again.
        subscribeAndTrack(userApi.loadUserExtra(), new DisposableObserver<JoyaBaseBean<JoyaUserExtraBean>>() {
            @Override
            public void onError(final Throwable e) {
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(JoyaBaseBean<JoyaUserExtraBean> resp) {
                if (resp.httpRespOk()) {
                    applyUserExtra(resp.getData());
                    // Set after applyUserExtra so gated clicks never see interests or birthday
                    // unfilled.
                    userInfoLoaded = true;
                } else {
                    JoyaUtils.showToast(resp.getMsg());
                }
            }
        });
    }

    /**
     * 完成头像设置
     *
     * @param avatarUrl
     */
    public final void saveAvatar(final String avatarUrl) {
        JoyaUserInfoParams userInfoParams = new JoyaUserInfoParams();
        // Only the avatar field is set in this request.
        userInfoParams.setAvatar(avatarUrl);
        subscribeAndTrack(userApi.editUserInfo(userInfoParams), new DisposableObserver<JoyaBaseBean<Boolean>>() {
            @Override
            public void onError(final Throwable e) {
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(JoyaBaseBean<Boolean> resp) {
                if (resp.httpRespOk()) {
                    JoyaUtils.showResToast(R.string.ir);

                    // The view and the UserSession copy change only after the server accepts the
                    // new URL.
                    userInfo.setAvatar(avatarUrl);
                    avatarView.loadImageUrl(avatarUrl);

                    UserSession.getInstance().getUserInfo().setAvatar(avatarUrl);

                    // 通知邏輯
                    LiveEventBus.get("jy_setting_avatar_success").post(avatarUrl);
                } else {
                    // An invalid token opens the re-login dialog instead of showing the server
                    // message.
                    if (resp.getCode() == JoyaErrorCodeEnum.TOKEN_INVALID.getCode()) {
                        TipDialog.showReLoginDialog(JoyaUserInfoAct.this);
                        return;
                    }
                    JoyaUtils.showToast(resp.getMsg());
                }
            }
        });
    }

    public final void showBirthdayPicker() {
        Calendar cal = Calendar.getInstance();
        // With no birthday stored, the picker opens on today.
        if (birthday > 0) {
            cal.setTimeInMillis(birthday);
        }

        int year = cal.get(Calendar.YEAR);
        // Calendar months run 0–11, the same scale DatePickerDialog takes, so no conversion is
        // needed.
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(this, R.style.tf,
                (datePicker, year1, month1, day1) -> {
                    onDateSet(cal, datePicker, year1, month1, day1);
                }, year, month, day);
        // Selectable range runs from 1971-01-01 local midnight up to now.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.getDatePicker().setMinDate(getMinBirthdayMillis());
        dialog.show();
    }

    /**
     * cal is the Calendar built in showBirthdayPicker, so only its date fields change; the time of
     * day stays that of the stored birthday, or the moment the picker opened.
     */
    private void onDateSet(Calendar cal, DatePicker datePicker, int year, int month, int day) {
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, day);

        saveBirthday(cal.getTime().getTime());
    }

    /**
     * 保存生日
     *
     * @param newBirthday
     */
    public final void saveBirthday(final Long newBirthday) {
        // Closed by onError or onComplete, whichever ends the request.
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        JoyaUserInfoParams params = new JoyaUserInfoParams();
        params.setBirthday(newBirthday);
        subscribeAndTrack(userApi.editUserInfo(params), new DisposableObserver<JoyaBaseBean<Boolean>>() {
            @Override
            public void onError(final Throwable e) {
                Logger.warn("fail to set bir date：" + e.getMessage());
                JoyaUtils.dismissDialog(loadingDialog);
            }

            @Override
            public void onComplete() {
                JoyaUtils.dismissDialog(loadingDialog);
            }

            @Override
            public void onNext(JoyaBaseBean<Boolean> resp) {
                if (resp.httpRespOk()) {
                    JoyaUtils.showResToast(R.string.ir);
                    // 保存到本地
                    birthday = newBirthday;
                    birthdayText.setText(DateUtils.formatDate(newBirthday, DateUtils.DATE_PATTERN));
                } else {
                    if (resp.getCode() == JoyaErrorCodeEnum.TOKEN_INVALID.getCode()) {
                        TipDialog.showReLoginDialog(JoyaUserInfoAct.this);
                        return;
                    }
                    JoyaUtils.showToast(resp.getMsg());
                }
            }
        });
    }

    /**
     * The parameter shadows the RecyclerView field of the same name, hence this.interestList
     * below.
     */
    public final void showInterests(List<String> interestList) {
        if (!JoyaUtils.isListEmpty(interestList)) {
            // 标签列表
            List<Object> finalInterests = new ArrayList<>();

            // Icons cycle by position mod 3: tags 0 and 3 get hl/hm, tag 1 gets hp/hk, tag 2 gets
            // hn/ho.
            for (int i = 0; i < interestList.size(); i++) {
                String interest = interestList.get(i);
                JoyaSettingInterest jxsi = new JoyaSettingInterest();
                jxsi.setNormalIcon(getNormalIconRes(i));
                jxsi.setChooseIcon(getChooseIconRes(i));
                jxsi.setInterest(interest);
                finalInterests.add(jxsi);
            }

            // A new adapter and layout manager are set on every call, so a later interest event
            // redraws the whole list.
            MultiTypeAdapter adapter = new MultiTypeAdapter(finalInterests);
            adapter.register(JoyaSettingInterest.class, new InterestTagAdapter());
            this.interestList.setLayoutManager(createFlexLayoutManager(this));
            this.interestList.setAdapter(adapter);
        } else {
            // Null or empty input leaves the RecyclerView as it was and stores an empty list, so
            // interests is never null afterwards.
            interestList = Collections.emptyList();
        }

        interests = interestList;
    }

    public final int getNormalIconRes(int i) {
        // i % 3 is 0–2 for non-negative i; the default only catches negative indexes.
        switch (i % 3) {
            case 0:
                return R.drawable.hl;
            case 1:
                return R.drawable.hp;
            case 2:
                return R.drawable.hn;
            default:
                return R.drawable.hl;
        }
    }

    public final int getChooseIconRes(int i) {
        switch (i % 3) {
            case 0:
                return R.drawable.hm;
            case 1:
                return R.drawable.hk;
            case 2:
                return R.drawable.ho;
            default:
                return R.drawable.hk;
        }
    }

    public final FlexboxLayoutManager createFlexLayoutManager(Context context) {
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
        // Flexbox constants: row direction, wrapping on, items packed at the start, so tags flow
        // in rows and wrap onto new lines.
        layoutManager.setFlexDirection(0);
        layoutManager.setFlexWrap(1);
        layoutManager.setJustifyContent(0);
        return layoutManager;
    }

    /**
     * 应用用户额外信息
     *
     * @param data
     */
    public final void applyUserExtra(JoyaUserExtraBean data) {
        showInterests(data.getTopics());
        // Zero or negative server values fall back to 2000-01-01; for example a server value of 0
        // shows 2000-01-01, which is not saved back.
        birthday = data.getBirthday() > 0 ? data.getBirthday() : getDefaultBirthdayMillis();
        birthdayText.setText(DateUtils.formatDate(birthday, DateUtils.DATE_PATTERN));
        // A null intro leaves the text view unchanged.
        if (data.getIntro() != null) {
            introText.setText(data.getIntro());
        }
    }

    /**
     * 上传头像文件
     *
     * @param paths
     */
    @SuppressLint("StaticFieldLeak")
    public final void uploadAvatarFiles(final List<String> paths) {
        final JoyaAuthToken token = KeyValueStore.getAuthToken();
        // Without a stored token no upload starts and a tip is shown.
        if (token == null) {
            TipDialog.showTip(this, R.string.g5);
            return;
        }

        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        // Starts at 0%; AvatarUploadTask rewrites the same is string as bytes arrive.
        loadingDialog.setMessage(String.format(getString(R.string.is), "0%"));

        // One count per path; UploadCallback counts down once per success or failure, releasing
        // the background wait.
        CountDownLatch latch = new CountDownLatch(paths.size());

        new AvatarUploadTask(this, paths, token, latch, loadingDialog).execute();
    }

    public final void requestPhotoPermissions() {
        // Camera plus both external storage permissions, requested together.
        PermissionBuilder request = PermissionX.init(this)
                .permissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE");
        // Called for denied permissions that can still be asked again; shows the jf reason with
        // the dm and dl buttons.
        request.onExplainRequestReason((handler, permissions) -> {
            showRationaleDialog(handler, permissions);
        });
        // Called for permissions that can no longer be requested, offering the way to system
        // settings.
        request.onForwardToSettings((handler, permissions) -> {
            showDeniedDialog(handler, permissions);
        });
        request.request((granted, grantedList, deniedList) -> {
            showPhotoSourceDialog(granted, grantedList, deniedList);
        });
    }

    private void showRationaleDialog(ExplainScope handler, List<String> permissions) {
        handler.showRequestReasonDialog(permissions, getString(R.string.jf), getString(R.string.dm), getString(R.string.dl));
    }

    private void showDeniedDialog(ForwardScope handler, List<String> permissions) {
        handler.showForwardToSettingsDialog(permissions, getString(R.string.h3), getString(R.string.dm));
    }

    private void showPhotoSourceDialog(boolean isGranted, List<String> grantedList, List<String> deniedList) {
        if (isGranted) {
            // The result can arrive after the activity started closing, so no sheet is shown then.
            if (isFinishing() || isDestroyed()) {
                return;
            }

            final BottomSheetDialog sheet = new BottomSheetDialog(this);
            View v = getLayoutInflater().inflate(R.layout.du, null);
            sheet.setContentView(v);
            // Clears the background of the sheet's container; if the parent is absent or not a
            // ViewGroup, the error is printed and the sheet still shows.
            try {
                ((ViewGroup) v.getParent()).setBackgroundResource(android.R.color.transparent);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // zh opens the album; zi only closes the sheet.
            sheet.findViewById(R.id.zh).setOnClickListener(view -> openPhotoPicker(sheet, view));
            sheet.findViewById(R.id.zi).setOnClickListener(view -> {
                sheet.dismiss();
            });
            sheet.show();
        } else {
            // Denial shows the same jf text used as the permission rationale.
            TipDialog.showTip(this, R.string.jf);
        }
    }

    private void openPhotoPicker(BottomSheetDialog sheet, View view) {
        AlbumBuilder albumBuilder = EasyPhotos.createAlbum(this, false, false, GlideImageLoader.getInstance());
        albumBuilder.setPuzzleMenu(false);
        albumBuilder.setCleanMenu(false);
        // 9999 must match the check in onActivityResult.
        albumBuilder.start(9999);
        sheet.dismiss();
    }

    /**
     * Locale.US keeps the digit pattern parsing predictable, and the result is midnight in the
     * device time zone; if parsing failed, the current time would be returned.
     */
    public final long getMinBirthdayMillis() {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date date = new Date();
        try {
            date = format.parse("1971-01-01");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date.getTime();
    }

    /**
     * Same parsing as getMinBirthdayMillis, giving 2000-01-01 local midnight, which applyUserExtra
     * uses as the default birthday.
     */
    public final long getDefaultBirthdayMillis() {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date date = new Date();
        try {
            date = format.parse("2000-01-01");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date.getTime();
    }
}
