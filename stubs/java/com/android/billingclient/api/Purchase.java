// Stand-in for Play Billing's com.android.billingclient.api.Purchase, with the shrunk getters the
// app calls, and Purchase.PurchasesResult under its shrunk name Purchase.a.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** A purchase as Play reports it: its original JSON and the signature over it. */
public class Purchase {
    private final String originalJson;
    private final String signature;
    private final JSONObject json;

    public Purchase(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        this.json = new JSONObject(originalJson);
    }

    /** The order id. */
    public String a() {
        return json.optString("orderId");
    }

    /** The original JSON. */
    public String b() {
        return originalJson;
    }

    /** The purchase state: 1 purchased, 2 pending. */
    public int c() {
        return json.optInt("purchaseState") == 4 ? 2 : 1;
    }

    /** The purchase token. */
    public String d() {
        // Reads purchaseToken alone, while Play Billing's getter first takes a "token" field when
        // there is one.
        return json.optString("purchaseToken");
    }

    /** The signature. */
    public String e() {
        return signature;
    }

    /** PurchasesResult: a response code (c()) and the purchases (b()). */
    public static class a {
        private final int responseCode;
        private final List<Purchase> purchases;

        public a(int responseCode, List<Purchase> purchases) {
            this.responseCode = responseCode;
            this.purchases = purchases;
        }

        public List<Purchase> b() {
            return purchases;
        }

        public int c() {
            return responseCode;
        }
    }
}
