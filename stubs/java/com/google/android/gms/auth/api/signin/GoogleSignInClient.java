// Stand-in for Play services' com.google.android.gms.auth.api.signin.GoogleSignInClient.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

/**
 * Signs in with the device's local Google account: its id is made once and kept in the shared
 * preferences "gms_signin". The sign-in intent carries that account; handing it back as the
 * activity result data (RESULT_OK) to GoogleSignIn.getSignedInAccountFromIntent completes the
 * sign-in.
 */
public class GoogleSignInClient {
    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    /** The sign-in screen's intent, carrying the local account (id, ID token, e-mail). */
    public Intent getSignInIntent() {
        SharedPreferences prefs = context.getSharedPreferences("gms_signin", Context.MODE_PRIVATE);
        String id = prefs.getString("account_id", null);
        if (id == null) {
            id = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits()));
            prefs.edit().putString("account_id", id).apply();
        }
        Intent intent = new Intent(GoogleSignIn.ACTION_SIGN_IN);
        intent.putExtra(GoogleSignIn.EXTRA_ID, id);
        if (options.serverClientId != null) {
            // A plain string here, not a Google-signed JWT as Play services returns.
            intent.putExtra(GoogleSignIn.EXTRA_ID_TOKEN, "local-google-id-token." + options.serverClientId + "." + id);
        }
        if (options.email) {
            // Made up from the local id here, while Play services gives the account's actual
            // address.
            intent.putExtra(GoogleSignIn.EXTRA_EMAIL, id + "@local.account");
        }
        return intent;
    }

    /** Forgets the signed-in account. */
    public Task<Void> signOut() {
        GoogleSignIn.lastAccount = null;
        return Task.succeeded(null);
    }

    /** Forgets the signed-in account (no grant is kept here to revoke). */
    public Task<Void> revokeAccess() {
        return signOut();
    }
}
