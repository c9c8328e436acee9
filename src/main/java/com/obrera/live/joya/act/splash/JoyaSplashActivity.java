/*
 * Runs the launch screen. When an auth token is stored it loads the common startup data, fills
 * UserSession, sets up push, chat and attribution, and then opens the main screen. When no token
 * is stored, or the server calls the token invalid, it shows a login panel instead. Facebook or
 * Google sign-in sends the provider token to the login endpoint through requestLogin, which saves
 * the returned auth token and then runs fetchSplashData. fbManager, googleClient and layoutL are
 * set only inside showSplashUi, so the login callbacks and the sign-out in onDestroy depend on
 * that method having run.
 */
package com.obrera.live.joya.act.splash;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obrera.live.joya.R;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.torrorio.joya.base.JoyaApp;
import com.torrorio.joya.base.base.JoyaBaseActivity;
import com.torrorio.joya.base.base.JoyaBaseBean;
import com.torrorio.joya.base.model.JoyaBasicData;
import com.torrorio.joya.base.model.common.JoyaCommonDataBean;
import com.torrorio.joya.base.model.enums.common.JoyaErrorCodeEnum;
import com.torrorio.joya.base.model.enums.user.JoyaUserSourceEnum;
import com.torrorio.joya.base.model.params.JoyaLoginParams;
import com.torrorio.joya.base.model.user.JoyaAuthToken;
import com.torrorio.joya.base.model.user.JoyaUserInfo;
import com.torrorio.joya.base.utils.JoyaRetrofitUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;

import app.joya.api.MiscApi;
import app.joya.api.UserApi;
import app.joya.ui.JoyaUtils;
import app.joya.ui.JoyaRouter;
import app.dialog.LoadingDialog;
import app.dialog.TipDialog;
import app.storage.KeyValueStore;
import app.core.AssetCopier;
import app.core.UserSession;
import app.core.AppConfig;
import app.core.PayProductHelper;
import app.chat.ChatHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import io.reactivex.observers.DisposableObserver;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * ARouter registers this screen under this path, and navigateToMain opens the main screen by path
 * the same way.
 */
@Route(path = "/Splash/ActivityUrl_Splash")
public class JoyaSplashActivity extends JoyaBaseActivity {

    /**
     * onActivityResult sends results with this request code to handleSignInResult. Results with
     * any other code go to the Facebook callback manager.
     */
    private static final int RC_SIGN_IN = 1001;

    /**
     * Set when the instance is built. onComplete measures the time passed since then to make the
     * splash last its minimum time.
     */
    public final long startTime = System.currentTimeMillis();
    /**
     * Stays true while the token check runs, so back and home key presses are swallowed.
     * showSplashUi sets it to false.
     */
    public boolean blockBackKey = true;
    /**
     * Only requestLogin creates this. The observers in both requestLogin and fetchSplashData
     * dismiss it.
     */
    public LoadingDialog loadingDialog;
    /**
     * Set only in initFacebookLogin, so it is still unset until showSplashUi has run.
     */
    public CallbackManager fbManager;
    /**
     * Non-null only after showSplashUi. onDestroy treats it as the sign that the login panel was
     * shown and that signing out is needed.
     */
    public ConstraintLayout layoutL;
    public GoogleSignInClient googleClient;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with no Intent is dropped, so neither the Google handler, the Facebook manager
        // nor super receives it.
        if (data == null) return;
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        } else {
            // The callback registered in initFacebookLogin fires only after CallbackManager
            // receives the activity result.
            fbManager.onActivityResult(requestCode, resultCode, data);
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.br);

        // If this activity is not the root of its task, it closes at once and starts none of the
        // work below.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        KeyValueStore.resetSpinCount();

        // With no network the only option is a confirm dialog that finishes the activity. Nothing
        // else gets set up.
        if (!JoyaUtils.isNetworkConnected(this)) {
            TipDialog.showConfirm(this, R.string.h6, this::finish);
            return;
        }

        // A stored token is checked by loading startup data. Without one, the login panel appears
        // straight away.
        if (KeyValueStore.getAuthToken() == null) showSplashUi();
        else fetchSplashData();
        // Any event posted on this key finishes the splash. The observer is tied to this
        // activity's lifecycle.
        LiveEventBus.get("jy_login_success_close")
                .observe(this, this::closeOnLoginSuccess);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (layoutL != null) {
            signOutGoogle();
            logOutFacebook();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the default back handling does not run.
        if (blockBackKey && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void closeOnLoginSuccess(Object o) {
        finish();
    }

    /**
     * Loads startup data for the current language code. A network error shows a dialog that only
     * finishes the activity and leaves the token in place. A server error other than token-invalid
     * shows the message, then offers exitSplash, which also clears the token.
     */
    public final void fetchSplashData() {
        String lang = JoyaUtils.getLanguageCode();
        Observable<JoyaBaseBean<JoyaCommonDataBean>> obs =
                JoyaRetrofitUtil.getRetrofit().create(MiscApi.class).loadBasicData(lang);
        subscribeAndTrack(obs, new DisposableObserver<JoyaBaseBean<JoyaCommonDataBean>>() {
            // onNext sets these flags and onComplete reads them, so the choice between navigating,
            // showing the login panel and showing the error dialog is made only after the stream
            // ends.
            public boolean isTokenInvalid = false;
            public boolean canJump = true;

            @Override
            public void onError(Throwable e) {
                JoyaUtils.dismissDialog(loadingDialog);
                TipDialog.showConfirm(JoyaSplashActivity.this, R.string.de,
                        JoyaSplashActivity.this::finish);
            }

            @Override
            public void onNext(JoyaBaseBean<JoyaCommonDataBean> resp) {
                if (resp.httpRespOk()) {
                    JoyaCommonDataBean data = resp.getData();
                    JoyaUserInfo userInfo = data.getUserInfo();
                    // The region code comes from the response's country info. A null region throws
                    // from the string switch in setWhatsAppConfig before any UserSession field is
                    // set.
                    setWhatsAppConfig(data.getCountryInfo().getRegion(), data.getBasicData());
                    UserSession.getInstance().setProductInfo(data.getProductInfo());
                    UserSession.getInstance().setUserInfo(userInfo);
                    UserSession.getInstance().setBasicData(data.getBasicData());
                    UserSession.getInstance().setCountryInfo(data.getCountryInfo());
                    UserSession.getInstance().setGiftResources(data.getGifts());
                    UserSession.getInstance().setBanners(data.getBanners());
                    // Runs only after setProductInfo has stored the products in the session.
                    PayProductHelper.localizeProducts();
                    initRongIm(data.getBasicData().getRongAppKey());
                    initAdjust(data.getBasicData().getAdjustAppId());
                } else if (resp.getCode() == JoyaErrorCodeEnum.TOKEN_INVALID.getCode()) {
                    isTokenInvalid = true;
                } else {
                    // Any other failure code blocks navigation. onComplete then shows the dialog
                    // that leads to exitSplash.
                    canJump = false;
                    JoyaUtils.showToast(resp.getMsg());
                }
            }

            @Override
            public void onComplete() {
                JoyaUtils.dismissDialog(loadingDialog);
                // Runs on every completed load, whichever branch follows.
                AssetCopier.prepareSvgaCache();

                // Timer example: if 800 ms have passed since startTime, the delay is 2021 - 800 =
                // 1221 ms. If 2500 ms have passed, Math.max clamps the delay to 0 and navigation
                // follows at once.
                if (isTokenInvalid)
                    showSplashUi();
                else if (canJump) {
                    // keep the splash on screen for at least 2021 ms in total
                    Disposable disposable = Observable.timer(
                            Math.max(2021L -
                                    (System.currentTimeMillis() - startTime), 0L),
                            TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::navigateToMain);
                    // The timer goes into the disposables collection inherited from the base
                    // activity, next to the network subscriptions made by subscribeAndTrack.
                    disposables.add(disposable);
                } else
                    TipDialog.showConfirm(JoyaSplashActivity.this, R.string.g5,
                            JoyaSplashActivity.this::exitSplash);
            }

            // Opens the main screen through its route path, then finishes the splash so it does
            // not stay behind it.
            private void navigateToMain(Long t) throws Exception {
                ARouter.getInstance().build("/Main/ActivityUrl_Main").navigation();
                JoyaSplashActivity.this.finish();
            }
        });
    }

    /**
     * With the token cleared, the check in onCreate shows the login panel on the next launch.
     */
    public final void exitSplash() {
        KeyValueStore.clearAuthToken();
        finish();
    }

    /**
     * Posts the provider token to the login endpoint. The loading dialog is not dismissed here on
     * success. It stays up until fetchSplashData, chained from onComplete, dismisses it in its own
     * onError or onComplete.
     */
    public final void requestLogin(JoyaLoginParams loginParams) {
        // Each call builds a new dialog and replaces the field, so only the latest dialog gets
        // dismissed.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        Observable<JoyaBaseBean<JoyaAuthToken>> observable =
                JoyaRetrofitUtil.getRetrofit().create(UserApi.class).login(loginParams);
        subscribeAndTrack(observable, new DisposableObserver<JoyaBaseBean<JoyaAuthToken>>() {
            @Override
            public void onError(Throwable e) {
                JoyaUtils.dismissDialog(loadingDialog);
                JoyaUtils.showToast(JoyaSplashActivity.this.getString(R.string.de));
            }

            @Override
            public void onNext(JoyaBaseBean<JoyaAuthToken> resp) {
                if (resp.httpRespOk()) {
                    JoyaAuthToken authToken = resp.getData();
                    // A successful response whose data is null saves nothing. onComplete then
                    // depends on whatever token was already stored.
                    if (authToken != null) KeyValueStore.saveAuthToken(authToken);
                } else if (resp.getCode() == JoyaErrorCodeEnum.LOGIN_AREA_NOT_OPEN.getCode()) {
                    TipDialog.showMessage(JoyaSplashActivity.this,
                            JoyaErrorCodeEnum.LOGIN_AREA_NOT_OPEN.getDesc(),
                            JoyaSplashActivity.this::exitSplash);
                } else
                    TipDialog.showConfirm(JoyaSplashActivity.this, R.string.g5,
                            JoyaSplashActivity.this::exitSplash);
            }

            @Override
            public void onComplete() {
                if (KeyValueStore.getAuthToken() != null) fetchSplashData();
            }
        });
    }

    /**
     * Maps a region code to a fixed appId and to the matching push sender value from basic data.
     * For example, "tr" gives appId "100007" and getWhatsAppTr(). A code with no case, such as
     * "fr", uses the default branch with getWhatsAppAll().
     */
    public final void setWhatsAppConfig(String code, JoyaBasicData jb) {
        switch (code) {
            default:
                AppConfig.appId = "100002";
                AppConfig.pushSenderId = jb.getWhatsAppAll();
                break;
            case "in":
                AppConfig.appId = "100005";
                AppConfig.pushSenderId = jb.getWhatsAppIn();
                break;
            case "id":
                AppConfig.appId = "100006";
                AppConfig.pushSenderId = jb.getWhatsAppId();
                break;
            case "tr":
                AppConfig.appId = "100007";
                AppConfig.pushSenderId = jb.getWhatsAppTr();
                break;
            case "ar":
                AppConfig.appId = "100008";
                AppConfig.pushSenderId = jb.getWhatsAppAr();
                break;
            case "ru":
                AppConfig.appId = "100009";
                AppConfig.pushSenderId = jb.getWhatsAppRu();
                break;
            case "es":
                AppConfig.appId = "100010";
                AppConfig.pushSenderId = jb.getWhatsAppEs();
                break;
            case "pt":
                AppConfig.appId = "100011";
                AppConfig.pushSenderId = jb.getWhatsAppPt();
                break;
        }
    }

    public final void initRongIm(String rongAppKey) {
        // A null or empty key skips chat initialisation entirely.
        if (TextUtils.isEmpty(rongAppKey)) return;
        // Uses the application context, not this activity, so the chat helper does not keep a
        // reference to the splash.
        ChatHelper.init(JoyaApp.appContext, rongAppKey);
    }

    public final void initAdjust(String adjustId) {
        if (TextUtils.isEmpty(adjustId)) return;
        AdjustConfig config =
                new AdjustConfig(this, adjustId, AdjustConfig.ENVIRONMENT_PRODUCTION);
        config.setLogLevel(LogLevel.SUPRESS);
        Adjust.onCreate(config);
    }

    /**
     * Also runs again when the token proves invalid. On that second call the ViewStub has already
     * been replaced by its inflated layout, so findViewById returns null for it. The guard then
     * skips inflation, and R.id.na finds the existing panel.
     */
    public final void showSplashUi() {
        blockBackKey = false;
        AnimatorSet as = new AnimatorSet();
        ViewStub vsTpl = findViewById(R.id.ur);
        if (vsTpl != null) vsTpl.setVisibility(View.VISIBLE);
        layoutL = findViewById(R.id.na);

        String terms = getString(R.string.ga);
        String privacy = getString(R.string.gb);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(terms);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                JoyaRouter.INSTANCE.openWeb(terms, AppConfig.TERMS_URL);
            }
        }, 0, terms.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The privacy span is measured from the end of the text. For example, with a 5-character
        // terms text, a 5-character separator and a 7-character privacy text, the length is 17 and
        // the span covers 10 to 17.
        ssb.append(getString(R.string.da));
        ssb.append(privacy);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                JoyaRouter.INSTANCE.openWeb(privacy, AppConfig.PRIVACY_POLICY_URL);
            }
        }, ssb.length() - privacy.length(), ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView tvTip = layoutL.findViewById(R.id.nj);
        // ClickableSpan clicks only register when the TextView uses LinkMovementMethod.
        tvTip.setMovementMethod(LinkMovementMethod.getInstance());
        tvTip.setText(ssb);

        // The panel fades in from fully transparent to opaque over the 1500 ms set below.
        as.playTogether(ObjectAnimator.ofFloat(layoutL, "Alpha", 0.0f, 1.0f));
        as.setDuration(1500L);
        as.start();

        layoutL.findViewById(R.id.nh).setOnClickListener(this::startFacebookLogin);
        layoutL.findViewById(R.id.ni).setOnClickListener(this::startGoogleLogin);
        layoutL.findViewById(R.id.ng)
                .setOnClickListener((v) -> JoyaLoginUserAct.launch());

        initFacebookLogin();
        initGoogleClient();
    }

    /**
     * Logs out any current unexpired Facebook token, then starts a new login asking only for
     * public_profile.
     */
    private void startFacebookLogin(View v) {
        logOutFacebook();
        LoginManager.getInstance().logInWithReadPermissions(this, Collections.singletonList("public_profile"));
    }

    /**
     * The result comes back through onActivityResult under RC_SIGN_IN. googleClient is set in
     * initGoogleClient, which showSplashUi calls right after wiring this button.
     */
    private void startGoogleLogin(View v) {
        Intent signInIntent = googleClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Both cancel and error do nothing, so the login panel stays as it is. Success builds the
     * login params and calls requestLogin.
     */
    public final void initFacebookLogin() {
        fbManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(fbManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                String token = loginResult.getAccessToken().getToken();
                JoyaLoginParams params = new JoyaLoginParams();
                params.setToken(token);
                params.setSource(JoyaUserSourceEnum.FACEBOOK.getValue());
                params.setLang(JoyaUtils.getLanguageCode());
                params.setOsInfo(JoyaUtils.getDeviceInfo());
                requestLogin(params);
            }
        });
    }

    public final void initGoogleClient() {
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.ft))
                .requestEmail()
                .build();
        // Requests an ID token for the client ID held in a string resource. handleSignInResult
        // sends that token to the server together with the account ID.
        googleClient = GoogleSignIn.getClient(this, gso);
    }

    /**
     * getResult throws ApiException when sign-in fails or is cancelled. That case is only logged,
     * and the user sees no message.
     */
    public final void handleSignInResult(Task<GoogleSignInAccount> task) {
        try {
            GoogleSignInAccount account = task.getResult(ApiException.class);
            JoyaLoginParams params = new JoyaLoginParams();
            params.setToken(account.getIdToken());
            params.setOpenId(account.getId());
            params.setSource(JoyaUserSourceEnum.GOOGLE.getValue());
            params.setLang(JoyaUtils.getLanguageCode());
            params.setOsInfo(JoyaUtils.getDeviceInfo());
            requestLogin(params);
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

    public final void logOutFacebook() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // Does nothing when there is no token or it has expired. Otherwise it logs out and clears
        // the cached token, catching and logging any exception.
        if (accessToken == null || accessToken.isExpired()) return;
        try {
            LoginManager.getInstance().logOut();
            AccessToken.setCurrentAccessToken(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only when a previous Google account exists and the client was built. It signs out and
     * revokes access; the completion listener is empty.
     */
    public final void signOutGoogle() {
        if (GoogleSignIn.getLastSignedInAccount(this) != null
                && googleClient != null) {
            try {
                googleClient.signOut().addOnCompleteListener(this, t -> {
                });
                googleClient.revokeAccess();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
