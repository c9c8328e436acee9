// Stand-in for Play services' com.google.android.gms.auth.api.signin.GoogleSignIn.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    static final String EXTRA_ID = "googleSignInAccountId";
    static final String EXTRA_ID_TOKEN = "googleSignInIdToken";
    static final String EXTRA_EMAIL = "googleSignInEmail";
    static volatile GoogleSignInAccount lastAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    /**
     * The account the sign-in screen returned: the one its intent carries, which becomes the last
     * signed-in account. Data without an account fails with ApiException 12501 (canceled).
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String id = data == null ? null : data.getStringExtra(EXTRA_ID);
        if (id == null) {
            return Task.failed(new ApiException(12501, "sign-in canceled"));
        }
        lastAccount = new GoogleSignInAccount(id, data.getStringExtra(EXTRA_ID_TOKEN), data.getStringExtra(EXTRA_EMAIL));
        return Task.succeeded(lastAccount);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        // Held only in memory here, so it is null after the process restarts, while Play services
        // keeps the last account in storage.
        return lastAccount;
    }
}
