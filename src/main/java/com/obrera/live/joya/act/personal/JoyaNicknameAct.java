/*
 * Screen for editing the user's nickname. initTitleBar wires the back and save actions. initViews
 * reads the current nickname from the intent, puts it in the input box, and keeps the clear
 * button, the character counter and the save button's opacity in step with the text. Saving trims
 * the input, rejects empty text and skips the request when nothing changed. Otherwise it sends the
 * new name, handling a duplicate name and an invalid token with their own dialogs. Success updates
 * the local session, posts the name and finishes.
 */
package com.obrera.live.joya.act.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrera.live.joya.R;
import com.torrorio.joya.base.JoyaApp;
import com.torrorio.joya.base.base.JoyaBaseActivity;
import com.torrorio.joya.base.base.JoyaBaseBean;
import com.torrorio.joya.base.model.enums.common.JoyaErrorCodeEnum;
import com.torrorio.joya.base.model.params.JoyaUserInfoParams;
import com.torrorio.joya.base.utils.JoyaRetrofitUtil;
import com.torrorio.joya.base.view.JoyaTitleBar;
import com.jeremyliao.liveeventbus.LiveEventBus;

import app.joya.api.UserApi;
import app.joya.ui.JoyaUtils;
import app.dialog.LoadingDialog;
import app.dialog.TipDialog;
import app.core.UserSession;
import io.reactivex.observers.DisposableObserver;

/**
 * nickname setting screen
 */
public class JoyaNicknameAct extends JoyaBaseActivity {
    public EditText nicknameEdit;
    public TextView rightText;
    public TextView countText;

    /**
     * Nickname passed in; the baseline for confirmExit and saveNickname. If it is null, initViews
     * fails at length().
     */
    public String originalNickname;
    public ImageView clearButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bq);

        initTitleBar();
        initViews();
    }

    /**
     * 标题栏响应实现, 点击事件监听
     */
    public final void initTitleBar() {
        // 标题栏
        final JoyaTitleBar titleBar = findViewById(R.id.w5);

        // 右边文本按钮
        rightText = titleBar.getTitle_bar_right_text();
        titleBar.setListener((view, index, text) -> {
            onTitleBarAction(view, index, text);

        });
    }

    private void onTitleBarAction(View view, int index, String text) {
        //返回键或者左上角的返回文本按钮
        if (index == 2) {
            confirmExit();

        } else if (index == 3) {//标题栏右侧保存文本按钮
            saveNickname();
        }
    }

    /**
     * 通用启动方法
     */
    public static void start(String nickname) {
        JoyaApp.appContext.startActivity(new Intent(JoyaApp.appContext, JoyaNicknameAct.class)
                .putExtra("joya_key_nick_name", nickname)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        );
    }

    /**
     * 初始化界面
     */
    public final void initViews() {
        originalNickname = getIntent().getStringExtra("joya_key_nick_name");// 获得原始的昵称

        clearButton = findViewById(R.id.lf);//清空按钮
        countText = findViewById(R.id.xh);//字数

        // 昵称编辑框
        nicknameEdit = findViewById(R.id.gs);
        nicknameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // 清空按钮与字数统计
                clearButton.setVisibility(editable.length() > 0 ? View.VISIBLE : View.GONE);
                countText.setText(String.valueOf(editable.length()));
                rightText.setAlpha(nicknameEdit.getText() == null ? 0.4F : nicknameEdit.getText().toString().length() > 0 ? 1 : 0.4F);

            }
        });

        nicknameEdit.setText(originalNickname);
        // Puts the cursor at the end of the text, but never past position 15. For example, a
        // 20-character name leaves the cursor at 15.
        nicknameEdit.setSelection(Math.min(originalNickname.length(), 15));

        clearButton.setOnClickListener(this::onClearClick);
    }

    /**
     * 点击清除按钮清空输入框
     */
    private void onClearClick(View view) {
        // Clearing fires the watcher, which hides the clear button and sets the counter to 0.
        nicknameEdit.setText("");

    }

    /**
     * 点击保存
     * on save button clicked
     */
    public final void saveNickname() {
        final String nickname = nicknameEdit.getText().toString().trim();

        // Blank text after trimming only shows a toast; no request is made.
        if (nickname.length() <= 0) {
            JoyaUtils.showResToast(R.string.ik);
            return;
        }

        // An unchanged name takes the success path without a request, and it still rewrites the
        // session with the same value.
        if (nickname.equals(originalNickname)) {// 校验昵称是否修改
            onSaveSuccess(nickname);

        }
        else {
            final LoadingDialog loading = new LoadingDialog(this);
            loading.show();

            // 发起昵称编辑请求
            JoyaUserInfoParams params = new JoyaUserInfoParams();
            params.setNickName(nickname);

            subscribeAndTrack(JoyaRetrofitUtil.getRetrofit().create(UserApi.class).editUserInfo(params), new DisposableObserver<JoyaBaseBean<Boolean>>() {
                @Override
                public void onError(Throwable e) {
                    JoyaUtils.dismissDialog(loading);
                }

                @Override
                public void onNext(JoyaBaseBean<Boolean> resp) {

                    if (resp.httpRespOk()) {// 保存成功

                        onSaveSuccess(nickname);

                    }
                    else {
                        // A duplicate name shows a tip, an invalid token shows the re-login
                        // dialog, and any other code shows the server message. In every case the
                        // screen stays open and onComplete closes the loading dialog.
                        if (resp.getCode() == JoyaErrorCodeEnum.DUPLICATE_NICKNAME.getCode()) {
                            TipDialog.showTip(JoyaNicknameAct.this, R.string.hm);

                        }
                        else if (resp.getCode() == JoyaErrorCodeEnum.TOKEN_INVALID.getCode()) {
                            TipDialog.showReLoginDialog(JoyaNicknameAct.this);
                        }
                        else {
                            JoyaUtils.showToast(resp.getMsg());

                        }
                    }
                }

                @Override
                public void onComplete() {
                    JoyaUtils.dismissDialog(loading);

                }
            });
        }
    }

    /**
     * 提示更换成功
     */
    public final void onSaveSuccess(String nickname) {// 保存成功
        JoyaUtils.showResToast(R.string.ip);

        // 更新本地数据
        UserSession.getInstance().getUserInfo().setNickName(nickname);

        // 通知昵称修改成功
        LiveEventBus.get("jy_setting_nick_name_success").post(nickname);

        finish();
    }

    public final void confirmExit() {// 昵称没有改变则直接返回
        // Compares the untrimmed input with the original, while saving compares the trimmed text.
        // Trailing spaces therefore prompt here, but are then treated as unchanged.
        if (nicknameEdit.getText().toString().equals(originalNickname)) {
            onBackPressed();

        }
        else {// 昵称有修改则弹框提示是否保存修改
            // The positive button leaves without saving; the negative button saves.
            final TipDialog dialog = TipDialog.create(this);
            dialog.setTitle(R.string.eo);
            dialog.setContent(R.string.em);
            dialog.setPositiveText(R.string.en);
            dialog.setPositiveListener(this::onBackPressed);
            dialog.setNegativeText(R.string.io);
            dialog.setNegativeListener(this::saveNickname);
        }
    }
}
