/*
 * Screen for editing the user's introduction text. loadIntro reads the current text from the
 * intent into origin, and initViews fills the input box with it and wires the title bar and the
 * character counter. Saving trims the input, rejects empty text, and skips the request when
 * nothing changed. Otherwise it sends the new text. Success shows a toast, posts the text on the
 * bus and finishes. Going back asks for confirmation only when the untrimmed input differs from
 * origin.
 */
package com.obrera.live.joya.act.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
import io.reactivex.observers.DisposableObserver;

/**
 * introduction setting screen
 */
public class JoyaIntroductionAct extends JoyaBaseActivity {
    public EditText inputEdit;

    /**
     * Introduction passed in; the baseline for confirmExit and saveIntro. If it is null, initViews
     * fails at origin.length().
     */
    public String origin;
    public TextView rightText;
    public TextView countText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bp);

        // loadIntro has to run first, because initViews reads origin.
        loadIntro();
        initViews();
    }

    private void onTitleBarAction(View view, int index, String text) {
        //返回键或者左上角的返回文本按钮
        if (index == 2) {
            confirmExit();

        } else if (index == 3) {//标题栏右侧保存文本按钮
            saveIntro();
        }
    }

    /**
     * 通用启动方法
     */
    public static void start(String intro) {
        JoyaApp.appContext.startActivity(new Intent(JoyaApp.appContext, JoyaIntroductionAct.class)
                .putExtra("joya_key_intro", intro)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        );
    }

    public final void loadIntro() {
        origin = getIntent().getStringExtra("joya_key_intro");
    }

    public final void initViews() {
        final JoyaTitleBar titleBar = findViewById(R.id.w5);

        rightText = titleBar.getTitle_bar_right_text();
        titleBar.setListener((view, index, text) -> {
            onTitleBarAction(view, index, text);

        });

        countText = findViewById(R.id.xh);
        inputEdit = findViewById(R.id.gs);

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                countText.setText(String.valueOf(editable.length()));
                // Only the opacity changes; the save button stays clickable. Saving empty text is
                // refused in saveIntro instead.
                rightText.setAlpha(inputEdit.getText() == null ? 0.4F : inputEdit.getText().toString().length() > 0 ? 1 : 0.4F);

            }
        });
        // setText triggers the watcher, so the counter and the button opacity start out matching
        // the original text.
        inputEdit.setText(origin);
        inputEdit.setSelection(origin.length());//将光标移至文字末尾
    }

    public final void confirmExit() {
        // Compares the untrimmed input, while saveIntro compares the trimmed one. Example: origin
        // "hi" with input "hi " asks for confirmation here, but saving it takes the unchanged path
        // and sends no request.
        if (inputEdit.getText().toString().equals(origin)) {
            onBackPressed();

        }
        else {
            final TipDialog dialog = TipDialog.create(this);// 退出确认样式
            dialog.setTitle(R.string.eo);
            dialog.setContent(R.string.em);
            dialog.setPositiveText(R.string.en);
            dialog.setPositiveListener(this::onBackPressed);//不保存退出
            dialog.setNegativeText(R.string.io);
            dialog.setNegativeListener(this::saveIntro);//保存修改
        }
    }

    /**
     * 点击保存
     */
    public final void saveIntro() {
        final String intro = inputEdit.getText().toString().trim();

        // Text that is blank after trimming only shows a toast; no request is made.
        if (intro.length() <= 0) {
            JoyaUtils.showResToast(R.string.ik);
            return;
        }

        // Unchanged text goes straight to the success path without a network call.
        if (intro.equals(origin)) {// 校验简介是否修改
            onSaveSuccess(intro);

        }
        else {
            final JoyaUserInfoParams params = new JoyaUserInfoParams();// 上传的个性签名数据
            params.setIntro(intro);

            final LoadingDialog loading = new LoadingDialog(this);// 编辑保存提示(显示至个性签名保存成功或失败)
            loading.show();

            subscribeAndTrack(JoyaRetrofitUtil.getRetrofit().create(UserApi.class).editUserInfo(params), new DisposableObserver<JoyaBaseBean<Boolean>>() {
                @Override
                public void onNext(JoyaBaseBean<Boolean> resp) {
                    if (resp.httpRespOk()) {
                        onSaveSuccess(intro);// 保存成功

                    }
                    else {
                        // An invalid token shows the re-login dialog instead of the server
                        // message. The loading dialog is still dismissed by onError() or onComplete.
                        if (resp.getCode() == JoyaErrorCodeEnum.TOKEN_INVALID.getCode()) {// 令牌过期
                            TipDialog.showReLoginDialog(JoyaIntroductionAct.this);

                        }
                        else {// 其他错误提示
                            JoyaUtils.showToast(resp.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    JoyaUtils.dismissDialog(loading);
                }

                @Override
                public void onComplete() {
                    JoyaUtils.dismissDialog(loading);
                }
            });
        }
    }

    /**
     * 个性签名保存成功
     */
    public final void onSaveSuccess(String intro) {
        JoyaUtils.showResToast(R.string.ip);

        // 通知简介修改成功
        LiveEventBus.get("jy_setting_introduction_success").post(intro);

        finish();
    }
}
