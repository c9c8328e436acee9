/*
 * An about screen that wires its rows to actions: it opens the privacy and terms pages through
 * JoyaRouter.openWeb and runs the update check. It also builds the logout and account-cancel
 * dialogs, whose negative action closes the screen and posts "relogin" on jy_re_login_event. The
 * version row counts taps in the two tap fields, which persist across clicks, and reveals an
 * encoded device value after enough quick taps.
 */
package com.obrera.live.joya.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obrera.live.joya.R;
import com.torrorio.joya.base.JoyaApp;
import com.torrorio.joya.base.base.JoyaBaseActivity;
import com.torrorio.joya.base.view.JoyaTitleBar;
import com.jeremyliao.liveeventbus.LiveEventBus;

import app.core.AppConfig;
import app.core.UserSession;
import app.dialog.TipDialog;
import app.joya.ui.JoyaRouter;
import app.joya.ui.JoyaUtils;
import app.device.DeviceIdEncoder;
import com.module.app.main.user.blacklist.AppUtils;

public class JoyaAboutUsAct extends JoyaBaseActivity {

    /**
     * Length of the tap window in milliseconds. It is measured from the tap that opened the
     * window, not from the previous tap.
     */
    private static final int MAX_TAP_INTERVAL = 8000;
    private static final int REQUIRED_TAP_COUNT = 10;
    /**
     * Both tap fields start at zero, so the first tap always takes the else branch of
     * countVersionTaps, because the current time minus zero far exceeds the window.
     */
    public int tapCount = 0;
    public long lastTapTime = 0L;

    /**
     * This starts from the application context rather than an Activity, and Android requires
     * FLAG_ACTIVITY_NEW_TASK for such starts.
     */
    public static void launch() {
        JoyaApp.appContext.startActivity(new Intent(JoyaApp.appContext, JoyaAboutUsAct.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bj);
        initViews();
    }

    public final void initViews() {
        // Title bar
        JoyaTitleBar titleBar = findViewById(R.id.w5);
        titleBar.setListener(this::onTitleBarAction);

        findViewById(R.id.xm).setOnClickListener(this::onLogoutClick);

        findViewById(R.id.l2).setOnClickListener(this::onVersionClick);

        // Version text
        TextView versionText = findViewById(R.id.a0v);
        versionText.setText(getVersionText());

        findViewById(R.id.zf).setOnClickListener(this::onPrivacyClick);
        findViewById(R.id.a0b).setOnClickListener(this::onUserAgreementClick);
        findViewById(R.id.a0r).setOnClickListener(this::onLicenseClick);
        findViewById(R.id.mk).setOnClickListener(this::onCancelAccountClick);
    }

    /**
     * Only button type 2 is handled; other types and the value argument are ignored.
     */
    private void onTitleBarAction(View view, int buttonType, String value) {
        if (buttonType == 2) {
            onBackPressed();
        }
    }

    private void onLogoutClick(View view) {
        showLogoutDialog();
    }

    private void onVersionClick(View view) {
        countVersionTaps();
    }

    private void onPrivacyClick(View view) {
        JoyaRouter.INSTANCE.openWeb(getString(R.string.gb), AppConfig.PRIVACY_POLICY_URL);
    }

    private void onUserAgreementClick(View view) {
        JoyaRouter.INSTANCE.openWeb(getString(R.string.ga), AppConfig.TERMS_URL);
    }

    private void onLicenseClick(View view) {
        AppUtils.checkForUpdate(this, true);
    }

    private void onCancelAccountClick(View view) {
        showCancelAccountDialog();
    }

    /**
     * The screen is asked to finish before relogin is posted, so listeners on that key run after
     * this activity has started closing.
     */
    private void performLogout() {
        JoyaUtils.showToast(getString(R.string.hb));
        finish();
        LiveEventBus.get("jy_re_login_event").post("relogin");
    }

    /**
     * Same steps as performLogout, except the toast takes the resource id directly.
     */
    private void performCancelAccount() {
        JoyaUtils.showResToast(R.string.hb);
        finish();
        LiveEventBus.get("jy_re_login_event").post("relogin");
    }

    // Ten taps within eight seconds of the first one show the encoded value.
    public final void countVersionTaps() {
        long currentTime = System.currentTimeMillis();

        // A tap counts only while it is under MAX_TAP_INTERVAL since lastTapTime. Otherwise it
        // opens a new window and counts as tap one.
        if (currentTime - lastTapTime < MAX_TAP_INTERVAL) {
            tapCount++;

            // The equality check fires once per window; taps 11 and up keep incrementing silently.
            // Example: a first tap at 0 ms and a tenth at 7500 ms show the value, while a tap at
            // 8000 ms resets the count to 1.
            if (tapCount == REQUIRED_TAP_COUNT) {
                // One "=" is appended, newlines are removed, and "-" and "_" become "+" and "/"
                // before the toast shows the result.
                String deviceInfo = DeviceIdEncoder.encode(this) + "=";
                deviceInfo = deviceInfo.replaceAll("\n", "")
                        .replaceAll("-", "+")
                        .replaceAll("_", "/");
                JoyaUtils.showToast(deviceInfo);
            }
        } else {
            lastTapTime = currentTime;
            tapCount = 1;
        }
    }

    public final String getVersionText() {
        return getString(R.string.d6, UserSession.getInstance().getAppVersion());
    }

    /**
     * Builds a TipDialog with the logout texts, and the negative button is the one wired to
     * performLogout.
     */
    public final void showLogoutDialog() {
        TipDialog dialog = TipDialog.create(this);
        dialog.setTitle(R.string.d3);
        dialog.setContent(R.string.d4);
        dialog.setPositiveText(R.string.dl);
        dialog.setNegativeText(R.string.dm);
        dialog.setNegativeListener(this::performLogout);
    }

    /**
     * Mirrors showLogoutDialog, using the cancel-account texts and performCancelAccount as the
     * negative action.
     */
    public final void showCancelAccountDialog() {
        TipDialog dialog = TipDialog.create(this);
        dialog.setTitle(R.string.gg);
        dialog.setContent(R.string.gf);
        dialog.setPositiveText(R.string.dl);
        dialog.setNegativeText(R.string.ix);
        dialog.setNegativeListener(this::performCancelAccount);
    }
}
