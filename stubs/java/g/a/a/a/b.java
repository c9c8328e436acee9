// Stand-in for Play Billing's BillingClient under its shrunk name. No Play store is reachable, so
// it answers unpaid: every purchase flow ends canceled and nothing is owned, unless a test arms
// one payment with payNextPurchaseForTest(). Its purchases are signed with Play's key, which the
// backend stand-in checks.
package g.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The client: connecting always succeeds; product look-ups answer each asked id with an empty
 * price (the store's prices are unknown here); a purchase flow ends with response 1 (canceled)
 * and no purchase. Purchases made while armed are owned (shared by all clients of the process)
 * until consumed. All listener calls run on the main looper.
 */
public class b {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** The key Play signs purchases with; the backend stand-in checks signatures with the same. */
    private static final String PLAY_KEY = "joya-play-signing-key";
    /**
     * Held only in memory, so a restart forgets all purchases, unlike Play.
     */
    private static final List<Purchase> OWNED = new ArrayList<>();
    private static volatile boolean payNext;
    private final Context context;
    private final i_2 listener;
    private volatile boolean ready;

    private b(Context context, i_2 listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Test hook: the next purchase flow of any client is paid. It then delivers response 0 and a
     * purchased Purchase whose JSON carries a new unique purchaseToken ("test-" + UUID), the
     * product id, and the flow's account id and profile id, signed with HMAC-SHA256 under PLAY_KEY
     * (Base64).
     */
    public static void payNextPurchaseForTest() {
        payNext = true;
    }

    /** newBuilder. */
    public static a e(Context context) {
        return new a(context);
    }

    /** isReady. */
    public boolean c() {
        return ready;
    }

    /** startConnection: always sets up. */
    public void h(d_2 stateListener) {
        // Setup always succeeds and never disconnects, unlike the real client.
        MAIN.post(() -> {
            ready = true;
            stateListener.a(new f_2(0));
        });
    }

    /** endConnection. */
    public void b() {
        ready = false;
    }

    /** querySkuDetailsAsync: one SkuDetails per asked id, its price empty. */
    public void g(j_2 params, k_2 skuListener) {
        // Every asked id gets details, real or not, and params.type is unused, unlike Play, which
        // answers only known products of that type.
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            details.add(new SkuDetails(sku, ""));
        }
        MAIN.post(() -> skuListener.a(new f_2(0), details));
    }

    /**
     * launchBillingFlow: answers 0 and later tells the listener the outcome: response 1 and no
     * purchase, or, when a test armed it, response 0 with the new purchase.
     */
    public f_2 d(Activity activity, e_2 params) {
        if (!payNext) {
            MAIN.post(() -> listener.onPurchasesUpdated(new f_2(1), null));
            return new f_2(0);
        }
        payNext = false;
        Purchase purchase = newPurchase(params);
        synchronized (OWNED) {
            OWNED.add(purchase);
        }
        MAIN.post(() -> listener.onPurchasesUpdated(new f_2(0), Collections.singletonList(purchase)));
        return new f_2(0);
    }

    private Purchase newPurchase(e_2 params) {
        try {
            String token = "test-" + UUID.randomUUID();
            JSONObject json = new JSONObject();
            json.put("orderId", "GPA." + token.substring(5, 18));
            json.put("packageName", context.getPackageName());
            json.put("productId", params.skuDetails.c());
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("purchaseState", 0);
            json.put("purchaseToken", token);
            json.putOpt("obfuscatedAccountId", params.accountId);
            json.putOpt("obfuscatedProfileId", params.profileId);
            json.put("quantity", 1);
            String original = json.toString();
            // HMAC under a shared key, unlike Play, which signs with RSA so apps verify with a
            // public key.
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(PLAY_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] signature = mac.doFinal(original.getBytes(StandardCharsets.UTF_8));
            return new Purchase(original, Base64.encodeToString(signature, Base64.NO_WRAP));
        } catch (JSONException | GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** consumeAsync: 0 for an owned purchase's token (which is then no longer owned), else 8. */
    public void a(g_2 params, h_2 consumeListener) {
        boolean consumed = false;
        synchronized (OWNED) {
            for (Purchase p : OWNED) {
                if (p.d().equals(params.purchaseToken)) {
                    consumed = OWNED.remove(p);
                    break;
                }
            }
        }
        f_2 result = new f_2(consumed ? 0 : 8);
        MAIN.post(() -> consumeListener.a(result, params.purchaseToken));
    }

    /** queryPurchases: the owned, not yet consumed purchases. */
    public Purchase.a f(String skuType) {
        // skuType is ignored, unlike the library, which returns only purchases of that type.
        synchronized (OWNED) {
            return new Purchase.a(0, new ArrayList<>(OWNED));
        }
    }

    /** BillingClient.Builder. */
    public static class a {
        private final Context context;
        private i_2 listener;

        a(Context context) {
            this.context = context;
        }

        /** build. */
        public b a() {
            return new b(context, listener);
        }

        /** enablePendingPurchases. */
        public a b() {
            // A no-op; build() works without it or a listener, unlike the library, which throws
            // IllegalArgumentException.
            return this;
        }

        /** setListener. */
        public a c(i_2 listener) {
            this.listener = listener;
            return this;
        }
    }
}
