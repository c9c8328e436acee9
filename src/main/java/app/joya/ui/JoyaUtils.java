/*
 * Static helpers shared across the UI: id and URL formatting, duration, money and currency text,
 * device and locale details, toasts, store links, and gates that decide whether a popup may appear
 * or a call may start. The only mutable state is lastClickTime, shared by isClickAllowed and
 * checkCanCall, so every call check also counts as a click. Several helpers read the application
 * context held in JoyaApp, which must be set before they run.
 */
package app.joya.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.Toast;

import com.torrorio.joya.base.JoyaApp;
import com.torrorio.joya.base.base.JoyaSvgaDownloadService;
import com.torrorio.joya.base.model.enums.common.JoyaOnlineEnum;
import com.torrorio.joya.base.model.gift.JoyaGiftResource;

import app.joya.lib.base.StringRes;
import app.core.JsonUtil;
import app.core.Logger;
import app.core.UserSession;
import app.dialog.LoadingDialog;
import app.dialog.PaymentDialogHelper;
import app.joya.lib.base.dialog.PopupDialog;
import app.dialog.TipDialog;
import app.dialog.VipCenterDialog2;
import app.call.media.VideoCallHelper;
import app.call.media.CallSignalManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public final class JoyaUtils {
    /**
     * Time in milliseconds of the last accepted click; it starts at 0, so the first click passes.
     */
    public static long lastClickTime;

    public static void startDownloadService(Context context, JoyaGiftResource resource) {
        Intent intent = new Intent(context, JoyaSvgaDownloadService.class);
        // Without a resource the service still starts, just with no "Service_Resource" extra.
        if (resource != null) {
            intent.putExtra("Service_Resource", JsonUtil.getInstance().toJson(resource));
        }
        context.startService(intent);
    }

    public static String encodeId(final Long id) {
        // A null id gives "glnull", which decodeId cannot parse back.
        return "gl" + id;
    }

    public static String resizeImageUrl(String url, final int w) {
        if (TextUtils.isEmpty(url)) return "";
        // Images whose URL contains "facebook" are returned untouched; others get a resize query,
        // e.g. ("a.jpg", 200) gives "a.jpg?x-oss-process=image/resize,w_200/format,jpg".
        if (url.contains("facebook")) return url;
        return String.format(Locale.US, "%s?x-oss-process=image/resize,w_%s/format,jpg", url, w);
    }

    public static String getDeviceInfo() {
        return Build.BRAND + "#" + Build.MODEL + "#" + Build.VERSION.RELEASE;
    }

    // Allows at most one click per second.
    public static boolean isClickAllowed() {
        long time = System.currentTimeMillis();
        // Example: a click at 5000 ms is accepted, one at 5800 ms is refused and leaves
        // lastClickTime at 5000, and a click at 6000 ms is accepted again.
        if (time - lastClickTime < 1000L) return false;
        lastClickTime = time;
        return true;
    }

    public static int dpToPx(Context context, final int dp) {
        // The int cast drops the fraction, e.g. 3 dp at density 1.5 gives 4.5, returned as 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static String formatDuration(final long duration) {
        // Minutes are not capped at 59: 3725 gives minutes 62 and seconds 5, padded to "62" and
        // "05".
        long min = duration / 60;
        long second = duration % 60;
        String minStr = min < 10 ? "0" + min : String.valueOf(min);
        String secondStr = second < 10 ? "0" + second : String.valueOf(second);
        return String.format(JoyaApp.appContext.getString(StringRes.duration_format), minStr, secondStr);
    }

    // True when a popup may be shown: app in foreground for a while, no do-not-disturb, and not on excluded screens.
    public static boolean isIdleForPopup() {
        // Activity checks are substring matches on the current activity's name, so any screen
        // whose name contains one of these words blocks popups. The foreground time must exceed 19
        // 000 ms.
        return !PopupDialog.shown && JoyaApp.activeActivityCount.get() > 0
                && (System.currentTimeMillis() - JoyaApp.foregroundStartTime > 19 * 1000)
                && !TextUtils.equals(UserSession.getInstance().getBasicData().getDontDisturbMode(), "opened")
                && !JoyaApp.currentActivityName.contains("Video")
                && !JoyaApp.currentActivityName.contains("Web")
                && !JoyaApp.currentActivityName.contains("Mock")
                && !JoyaApp.currentActivityName.contains("Splash")
                && !JoyaApp.currentActivityName.contains("Login")
                && !JoyaApp.currentActivityName.contains("Aib")
                && !JoyaApp.currentActivityName.contains("VipCenter")
                && !JoyaApp.currentActivityName.contains("DiamondCenter");
    }

    // Returns a value between 19 and 25.
    public static int randomSeconds() {
        // nextInt(25) gives 0 to 24, and mod 7 makes remainders 0 to 3 appear four times each and
        // 4 to 6 three times each, so 19 to 22 each come up with chance 4/25 and 23 to 25 with
        // 3/25.
        return new Random().nextInt(25) % 7 + 19;
    }

    public static String getCurrencySymbol(final String currencyCode) {
        if (TextUtils.isEmpty(currencyCode)) return "";
        if (TextUtils.equals(currencyCode, "IDR")) return "Rp.";
        if (TextUtils.equals(currencyCode, "MYR")) return "RM.";
        // Other codes go to java.util.Currency, which throws IllegalArgumentException for a code
        // it does not know; the symbol depends on the default locale.
        return Currency.getInstance(currencyCode).getSymbol();
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        String str = Settings.Secure.getString(JoyaApp.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null or empty id is reported as "unknown".
        return TextUtils.isEmpty(str) ? "unknown" : str;
    }

    /**
     * The language of a region code, where "in" is India and "id" Indonesia. Empty or unlisted
     * codes fall back to "English".
     */
    public static String getLanguageName(final String region) {
        if (TextUtils.isEmpty(region)) return "English";
        switch (region) {
            case "ar":
                return "\u0627\u0644\u0639\u0631\u0628\u064a\u0629";
            case "es":
                return "Espa\u00f1ol";
            case "id":
                return "Indonesia";
            case "in":
                return "\u0939\u093f\u0902\u0926\u0940";
            case "pt":
                return "Portugu\u00eas";
            case "ru":
                return "\u0420\u0443\u0441\u0441\u043a\u0438\u0439";
            case "tr":
                return "T\u00fcrk\u00e7e";
            default:
                return "English";
        }
    }

    public static String getLanguageCode() {
        return Locale.getDefault().getLanguage();
    }

    public static String getBrand() {
        String brand = Build.BRAND;
        return TextUtils.isEmpty(brand) ? "unknown" : brand;
    }

    public static boolean checkCanCall(final Context context, final Long calleeId, final int onLine) {
        // The throttle runs first, so a call refused for any later reason still uses up the
        // one-second window; a throttled attempt shows no message.
        if (!isClickAllowed()) return false;

        Long myUid = UserSession.getInstance().getUserInfo().getUid();
        // Long.equals is used, so a null calleeId is simply not equal to the user's own id.
        if (myUid.equals(calleeId)) {
            showToast(context.getString(StringRes.call_self_tip));
            return false;
        }

        if (onLine == JoyaOnlineEnum.OFFLINE.getValue()) {
            showToast(context.getString(StringRes.user_offline_tip));
            return false;
        }

        // Both the signalling manager and the media helper must be ready; otherwise a tip dialog,
        // not a toast, explains the refusal.
        if (!CallSignalManager.getInstance().isReady() || !VideoCallHelper.getInstance().isReady()) {
            TipDialog.showTip(context, StringRes.call_unavailable_tip);
            return false;
        }
        return true;
    }

    public static <V> boolean isListEmpty(List<V> vList) {
        return vList == null || vList.size() == 0;
    }

    public static boolean isNetworkConnected(final Context context) {
        // A null context, a missing ConnectivityManager or no active network all count as offline.
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) return false;
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        }
        return false;
    }

    public static boolean checkLogin(final Context context) {
        // Passes only for VIP users; anyone else sees the VIP center dialog, whose callback opens
        // the payment dialog. context is cast to Activity, so it must be one.
        if (UserSession.getInstance().isVip()) return true;
        VipCenterDialog2.showVipCenter((Activity) context, info -> PaymentDialogHelper.create().show((Activity) context, info, true));
        return false;
    }

    public static String md5(final String str) {
        try {
            StringBuilder md5Str = new StringBuilder();
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so the same text would hash
            // differently under another charset.
            digest.update(str.getBytes());
            byte[] byteDigest = digest.digest();
            for (byte bb : byteDigest) {
                int i = bb & 0xFF;
                String hexStr = Integer.toHexString(i);
                // Pads single-digit bytes, e.g. 0x0A gives "a" and becomes "0a", so a successful
                // result is 32 lowercase hex characters.
                if (hexStr.length() < 2) hexStr = 0 + hexStr;
                md5Str.append(hexStr);
            }
            return md5Str.toString();
        } catch (NoSuchAlgorithmException exception) {
            exception.printStackTrace();
        }
        return "";
    }

    public static String formatMoney(final Long money) {
        if (money == null) return "";

        Locale locale = Locale.getDefault();
        // DecimalFormat takes its symbols from the default locale when constructed, so switching
        // to US for that moment gives a '.' separator; the previous default is restored after
        // formatting.
        Locale.setDefault(Locale.US);
        DecimalFormat fnum = new DecimalFormat("#.##");
        // money is in hundredths, and up to two decimals are kept with trailing zeros dropped:
        // 12345 gives "123.45", 1250 gives "12.5", 1200 gives "12".
        String p = fnum.format(money / 100d);
        Locale.setDefault(locale);
        return p;
    }

    public static void openGooglePlay(final Context context, final String packageName) {
        try {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + packageName));
            intent.setPackage("com.android.vending");
            // Tries the Play Store app first through a market: link, then the web page; if neither
            // resolves, nothing opens and nothing is shown.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                }
            }
        } catch (ActivityNotFoundException exception) {
            Logger.warn("GoogleMarket Intent not found");
        }
    }

    public static Long decodeId(final String encodedId) {
        // Removes every "gl", not just a leading one, then parses; "gl123" gives 123, and
        // non-numeric input throws NumberFormatException.
        return Long.parseLong(encodedId.replace("gl", ""));
    }

    public static void dismissDialog(LoadingDialog loadingDialog) {
        // Null or already hidden dialogs are left alone.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    public static void showResToast(final int resId) {
        // Toasts use the application context, so these work without an Activity reference.
        Toast.makeText(JoyaApp.appContext, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(final String message) {
        Toast.makeText(JoyaApp.appContext, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String message) {
        Toast.makeText(JoyaApp.appContext, message, Toast.LENGTH_LONG).show();
    }
}
