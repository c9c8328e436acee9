/*
 * Shows a nickname-and-password login screen and runs sign-in through two chained network calls. A
 * tap on the login view checks both fields, builds the login parameters and sends them. The
 * returned token is saved to the key-value store. When that request completes with a token stored,
 * a second call loads basic data that fills the user session, the region config and the chat
 * setup. One loading dialog covers both calls and is dismissed on whichever path ends the flow. On
 * success the main screen opens no sooner than two seconds after this activity was created;
 * several failures show a dialog whose close clears the token and finishes the activity.
 */
package com.obrera.live.joya.act.splash;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obrera.live.joya.R;
import com.torrorio.joya.base.JoyaApp;
import com.torrorio.joya.base.base.JoyaBaseActivity;
import com.torrorio.joya.base.base.JoyaBaseBean;
import com.torrorio.joya.base.model.JoyaBasicData;
import com.torrorio.joya.base.model.common.JoyaCommonDataBean;
import com.torrorio.joya.base.model.enums.common.JoyaErrorCodeEnum;
import com.torrorio.joya.base.model.params.JoyaLoginParams;
import com.torrorio.joya.base.model.user.JoyaAuthToken;
import com.torrorio.joya.base.model.user.JoyaUserInfo;
import com.torrorio.joya.base.utils.JoyaRetrofitUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;

import app.joya.api.MiscApi;
import app.joya.api.UserApi;
import app.joya.ui.JoyaUtils;
import app.dialog.LoadingDialog;
import app.dialog.TipDialog;
import app.core.UserSession;
import app.core.PayProductHelper;
import app.core.AppConfig;
import app.core.AssetCopier;
import app.storage.KeyValueStore;
import app.chat.ChatHelper;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import java.util.concurrent.TimeUnit;

public class JoyaLoginUserAct extends JoyaBaseActivity {

    /**
     * These fields are looked up in onCreate, and the click and text handlers assume onCreate has
     * already run.
     */
    public EditText nickNameEdit;
    public ImageView nickClearIcon;
    public EditText passwordEdit;
    public ImageView passwordClearIcon;

    /**
     * A new dialog is created on each login attempt, and both request chains dismiss it through
     * this field.
     */
    public LoadingDialog loadingDialog;

    /**
     * Set only by validateNickName when the trimmed text is non-empty, so a failed check leaves
     * the previous value in place.
     */
    public String nickName;

    /**
     * Set only by validatePassword when the trimmed text is non-empty; otherwise it keeps its
     * earlier value.
     */
    public String password;

    /**
     * Creation time; the main screen opens no sooner than two seconds after it.
     */
    public final long startTime = System.currentTimeMillis();

    /**
     * Starts the screen from the application context, which is not an Activity; that is why
     * FLAG_ACTIVITY_NEW_TASK is added.
     */
    public static void launch() {
        Intent intent = new Intent(JoyaApp.appContext, JoyaLoginUserAct.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        JoyaApp.appContext.startActivity(intent);
    }

    private void onClearNickClick(View view) {
        nickNameEdit.setText("");
    }

    private void onClearPasswordClick(View view) {
        passwordEdit.setText("");
    }

    private void onLoginClick(View view) {
        attemptLogin();
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * The failure dialogs use this as their close callback. It clears the saved token before
     * finishing, so leaving through a failure does not keep the token.
     */
    public final void exit() {
        KeyValueStore.clearAuthToken();
        finish();
    }

    /**
     * Receives the app key from basic data; a null or empty key skips chat initialisation instead
     * of passing it on.
     */
    public final void initImSdk(String token) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        ChatHelper.init(JoyaApp.appContext, token);
    }

    /**
     * Trims before the empty check, so a nickname of only spaces counts as empty; for example "  "
     * returns false and no message is shown.
     */
    public final boolean validateNickName() {
        String aNickName = nickNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(aNickName)) {
            return false;
        }
        nickName = aNickName;
        return true;
    }

    /**
     * The nickname is checked first, and the password is read only if that check passes; either
     * failure returns silently. The source, token and language fields are set the same way on
     * every attempt, apart from the current language code.
     */
    public final void attemptLogin() {
        if (!validateNickName()) {
            return;
        }

        if (!validatePassword()) {
            return;
        }

        JoyaLoginParams params = new JoyaLoginParams();
        params.setNickName(nickName);
        params.setPassword(password);
        params.setSource(3);
        params.setLang(JoyaUtils.getLanguageCode());
        params.setToken("www");
        requestLogin(params);
    }

    public final boolean validatePassword() {
        String aPassword = passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(aPassword)) {
            return false;
        }
        password = aPassword;
        return true;
    }

    public final void requestLogin(JoyaLoginParams param) {
        // The dialog is dismissed in loadUserInfo's onComplete, or here when login goes no further.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        UserApi userApi = JoyaRetrofitUtil.getRetrofit().create(UserApi.class);
        // onNext only records the outcome. The decision to continue is made in onComplete by
        // reading the stored token back, so an OK response with null data ends with just the
        // dialog dismissed.
        subscribeAndTrack(userApi.login(param), new DisposableObserver<JoyaBaseBean<JoyaAuthToken>>() {
            @Override
            public void onNext(JoyaBaseBean<JoyaAuthToken> result) {
                // The token is saved only for an OK response with non-null data. Codes other than
                // the two handled below show the server message.
                if (result.httpRespOk()) {
                    JoyaAuthToken data = result.getData();
                    if (data != null) {
                        KeyValueStore.saveAuthToken(data);
                    }
                } else if (result.getCode() == JoyaErrorCodeEnum.LOGIN_AREA_NOT_OPEN.getCode()) {
                    // Both this dialog and the next end in exit, which clears the token and closes
                    // the screen rather than leaving it open for another try.
                    TipDialog.showMessage(JoyaLoginUserAct.this, "This service isn't available in your location",
                            JoyaLoginUserAct.this::exit);
                } else if (result.getCode() == JoyaErrorCodeEnum.ACCOUNT_OR_PASSWORD_ERROR.getCode()) {
                    TipDialog.showConfirm(JoyaLoginUserAct.this, R.string.d9,
                            JoyaLoginUserAct.this::exit);
                } else {
                    JoyaUtils.showToast(result.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex) {
                // A transport error only dismisses the dialog; no message is shown here and the
                // screen stays open for another attempt.
                JoyaUtils.dismissDialog(loadingDialog);
            }

            @Override
            public void onComplete() {
                if (KeyValueStore.getAuthToken() != null) {
                    loadUserInfo();
                } else {
                    JoyaUtils.dismissDialog(loadingDialog);
                }
            }
        });
    }

    /**
     * Must run after onCreate has looked up the clear icons, since they are read from the fields
     * here.
     */
    public final void bindListeners() {
        nickClearIcon.setOnClickListener(this::onClearNickClick);
        passwordClearIcon.setOnClickListener(this::onClearPasswordClick);

        findViewById(R.id.d6).setOnClickListener(this::onLoginClick);
        findViewById(R.id.jy).setOnClickListener(this::onBackClick);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.be);

        nickNameEdit = findViewById(R.id.gj);
        passwordEdit = findViewById(R.id.gk);

        nickClearIcon = findViewById(R.id.jl);
        passwordClearIcon = findViewById(R.id.le);

        // Each watcher shows its clear icon only while its field holds at least one character. For
        // example, typing "a" shows the icon, and deleting it hides the icon with GONE, which
        // frees its layout space.
        nickNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    nickClearIcon.setVisibility(View.VISIBLE);
                } else {
                    nickClearIcon.setVisibility(View.GONE);
                }
            }
        });

        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    passwordClearIcon.setVisibility(View.VISIBLE);
                } else {
                    passwordClearIcon.setVisibility(View.GONE);
                }
            }
        });
        
        bindListeners();
    }

    /**
     * Called only after a token is stored. The loading dialog opened by requestLogin is still
     * showing and is dismissed here in onError or onComplete.
     */
    public final void loadUserInfo() {
        String languageCode = JoyaUtils.getLanguageCode();
        MiscApi miscApi = JoyaRetrofitUtil.getRetrofit().create(MiscApi.class);
        subscribeAndTrack(miscApi.loadBasicData(languageCode), new DisposableObserver<JoyaBaseBean<JoyaCommonDataBean>>() {
            // Starts true and is cleared only by an error code other than TOKEN_INVALID. That
            // code, like an OK response, still leads to the main screen, without a toast.
            public boolean success = true;

            @Override
            public void onNext(JoyaBaseBean<JoyaCommonDataBean> result) {
                if (result.httpRespOk()) {
                    JoyaCommonDataBean dataBean = result.getData();
                    JoyaUserInfo userInfo = dataBean.getUserInfo();
                    // Region config is set from the country info and basic data before the session
                    // setters run; products are localised only after all of the setters.
                    applyRegionConfig(dataBean.getCountryInfo().getRegion(), dataBean.getBasicData());
                    UserSession.getInstance().setProductInfo(dataBean.getProductInfo());
                    UserSession.getInstance().setUserInfo(userInfo);
                    UserSession.getInstance().setBasicData(dataBean.getBasicData());
                    UserSession.getInstance().setCountryInfo(dataBean.getCountryInfo());
                    UserSession.getInstance().setGiftResources(dataBean.getGifts());
                    UserSession.getInstance().setBanners(dataBean.getBanners());
                    PayProductHelper.localizeProducts();
                    initImSdk(dataBean.getBasicData().getRongAppKey());
                } else if (result.getCode() != JoyaErrorCodeEnum.TOKEN_INVALID.getCode()) {
                    success = false;
                    JoyaUtils.showToast(result.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex) {
                // Any error here ends in a confirm dialog whose close calls exit, so the token
                // saved by requestLogin is cleared.
                JoyaUtils.dismissDialog(loadingDialog);
                TipDialog.showConfirm(JoyaLoginUserAct.this, R.string.g5,
                        JoyaLoginUserAct.this::exit);
            }

            @Override
            public void onComplete() {
                JoyaUtils.dismissDialog(loadingDialog);
                // Runs whether or not the data load succeeded, right after the dialog is
                // dismissed.
                AssetCopier.prepareSvgaCache();
                if (success) {
                    // The delay tops up the time since creation to two seconds. Created 700 ms ago
                    // gives 1300 ms; created 2500 ms ago gives -500, which Math.max clamps to 0.
                    long delayMs = 2000L - (System.currentTimeMillis() - startTime);
                    // The timer result is moved to the main thread because it starts an activity
                    // and finishes this one.
                    Disposable disposable = Observable.timer(
                            Math.max(delayMs, 0L), TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(along -> {
                                // success
                                ARouter.getInstance().build("/Main/ActivityUrl_Main").navigation();
                                JoyaLoginUserAct.this.finish();
                                // Posted after finish so that any observer of this channel learns
                                // that login completed.
                                LiveEventBus.get("jy_login_success_close").post("finish");
                            });
                    // The pending navigation is added to the inherited disposables collection.
                    disposables.add(disposable);
                } else {
                    TipDialog.showConfirm(JoyaLoginUserAct.this, R.string.g5,
                            JoyaLoginUserAct.this::exit);
                }
            }
        });
    }

    /**
     * Picks the app id and the WhatsApp contact for the user's region.
     */
    public final void applyRegionConfig(String region, JoyaBasicData basicData) {
        // Both AppConfig fields are set on every path: each listed code picks its own app id and
        // contact getter, and any other code, such as "fr", takes the default. A null region
        // throws NullPointerException, as any switch on a String does.
        String pushId;
        switch (region) {
            case "tr":
                AppConfig.appId = "100007";
                pushId = basicData.getWhatsAppTr();
                break;
            case "es":
                AppConfig.appId = "100010";
                pushId = basicData.getWhatsAppEs();
                break;
            case "in":
                AppConfig.appId = "100005";
                pushId = basicData.getWhatsAppIn();
                break;
            case "ar":
                AppConfig.appId = "100008";
                pushId = basicData.getWhatsAppAr();
                break;
            case "ru":
                AppConfig.appId = "100009";
                pushId = basicData.getWhatsAppRu();
                break;
            case "id":
                AppConfig.appId = "100006";
                pushId = basicData.getWhatsAppId();
                break;
            case "pt":
                AppConfig.appId = "100011";
                pushId = basicData.getWhatsAppPt();
                break;
            default:
                AppConfig.appId = "100002";
                pushId = basicData.getWhatsAppAll();
                break;
        }

        AppConfig.pushSenderId = pushId;
    }

}
