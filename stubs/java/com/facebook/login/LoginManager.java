// Stand-in for the Facebook SDK's com.facebook.login.LoginManager.
package com.facebook.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;
import java.util.UUID;

/**
 * Logs in with the device's local Facebook user: its id is made once and kept in the shared
 * preferences "fb_login". The login screen is started for result (request code 64206) with an
 * intent carrying that user's id and access token ("local-fb-token." + id); handing the intent
 * back as the result data with RESULT_OK to the CallbackManager logs in, RESULT_CANCELED cancels.
 */
public class LoginManager {
    public static final int REQUEST_CODE = 64206;
    private static final LoginManager INSTANCE = new LoginManager();
    private static final long VALIDITY_MS = 60L * 24 * 3600 * 1000;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * The permissions are ignored here, while the SDK asks the user for them and records the
     * granted and declined ones on the token.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        SharedPreferences prefs = activity.getSharedPreferences("fb_login", Context.MODE_PRIVATE);
        String id = prefs.getString("user_id", null);
        if (id == null) {
            id = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits()));
            prefs.edit().putString("user_id", id).apply();
        }
        Intent intent = new Intent("com.facebook.LOGIN");
        intent.putExtra("fb_user_id", id);
        intent.putExtra("fb_access_token", "local-fb-token." + id);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
            if (resultCode != Activity.RESULT_OK) {
                callback.onCancel();
                return;
            }
            String token = data == null ? null : data.getStringExtra("fb_access_token");
            if (token == null) {
                callback.onError(new FacebookException("no access token in the login result"));
                return;
            }
            AccessToken accessToken = new AccessToken(token, data.getStringExtra("fb_user_id"), System.currentTimeMillis() + VALIDITY_MS);
            AccessToken.setCurrentAccessToken(accessToken);
            callback.onSuccess(new LoginResult(accessToken));
        });
    }

    /**
     * Only the current token is cleared here, while the SDK's logOut also clears the current
     * Profile.
     */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
