/*
 * Holds static helpers for app versions and support contact. compareVersion weighs two dotted
 * version strings. checkForUpdate compares the version in the session's basic data with the
 * current app version and prompts for an update when the first is newer. shareAppInfo builds a
 * text summary of the signed-in user and device and opens it through a VIEW intent.
 */
package com.module.app.main.user.blacklist;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.torrorio.joya.base.model.user.JoyaUserInfo;

import app.core.AppConfig;
import app.core.UserSession;
import app.dialog.TipDialog;
import app.joya.ui.JoyaUtils;

import io.agora.rtc.R;

public final class AppUtils {

    /**
     * Returns how far versionName is ahead of basicVersion, with a positive result when it is
     * newer. Only the first differing segment counts, weighted 100 for the first segment, 10 for
     * the second and 1 after that. For example, "2.3.1" against "2.1.0" gives (3 - 1) * 10 = 20.
     */
    public static int compareVersion(String versionName, String basicVersion) {
        // An empty or null version on either side counts as equal and returns 0.
        if (TextUtils.isEmpty(versionName)) {
            return 0;
        } else if (TextUtils.isEmpty(basicVersion)) {
            return 0;
        } else {
            String[] split1 = basicVersion.split("\\.");
            String[] split2 = versionName.split("\\.");
            // Only the shared prefix is compared, so "1.2" against "1.2.5" returns 0.
            int min = Math.min(split1.length, split2.length);

            for (int i = 0; i < min; i++) {
                // A non-numeric segment makes parseInt throw NumberFormatException to the caller.
                if (Integer.parseInt(split2[i]) != Integer.parseInt(split1[i])) {
                    int suc = 1;
                    if (i == 0) {
                        suc = 100;
                    } else if (i == 1) {
                        suc = 10;
                    }
                    return (Integer.parseInt(split2[i]) - Integer.parseInt(split1[i])) * suc;
                }
            }
            return 0;
        }
    }

    public static void shareAppInfo(Context context) {
        UserSession inst = UserSession.getInstance();
        JoyaUserInfo userInfo = inst.getUserInfo();
        // Does nothing when no user is signed in.
        if (userInfo != null) {
            String nick = context.getString(R.string.app_name) + "\nVersion: " + getAppVersionName(context) + "\nID: " + userInfo.getUid() + "\nName: " + userInfo.getNickName() + "\nVIP: " + userInfo.getVipMember() + "\nBrand: " + Build.BRAND + "\nSystemModel: " + Build.MODEL + "\nSystemVersion: " + Build.VERSION.RELEASE;
            Intent sendIntent = new Intent();
            sendIntent.setAction("android.intent.action.VIEW");
            // The summary is URI-encoded into the text query parameter, and AppConfig.pushSenderId
            // fills the path of the wa.me link.
            Uri uri = Uri.parse(String.format("https://wa.me/%s?text=%s", AppConfig.pushSenderId, Uri.encode(nick)));
            sendIntent.setData(uri);
            context.startActivity(sendIntent);
        }
    }

    public static String getAppVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String versionName = "0";

        // Any lookup failure is swallowed and leaves the fallback "0".
        try {
            versionName = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        return versionName;
    }

    public static void checkForUpdate(final Context context, boolean showToast) {
        UserSession session = UserSession.getInstance();
        String curVersion = session.getAppVersion();
        UserSession session1 = UserSession.getInstance();
        String basicVersion = session1.getBasicData().getVersionName();
        // The server version is passed first, so a positive result means the server's version is
        // newer than the installed one. A null basic version skips the prompt.
        if (basicVersion != null && compareVersion(basicVersion, curVersion) > 0) {
            // Debug builds only show a toast instead of sending the user to the store.
            if (AppConfig.DEBUG) {
                JoyaUtils.showToast("debug dev can not be opened");
            } else {
                TipDialog.showWithButtons(context, com.obrera.live.joya.R.string.jh, com.obrera.live.joya.R.string.fv,
                        com.obrera.live.joya.R.string.jj, () -> JoyaUtils.openGooglePlay(context, context.getPackageName()));
            }
        } else if (showToast) {
            JoyaUtils.showToast(context.getString(com.obrera.live.joya.R.string.ji));
        }
    }
}
