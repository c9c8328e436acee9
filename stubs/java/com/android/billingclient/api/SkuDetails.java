// Stand-in for Play Billing's com.android.billingclient.api.SkuDetails, with the shrunk getters
// the app calls (c() = getSku, b() = getPrice).
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;
    private final String price;

    /**
     * Play's SkuDetails is built from a JSON string instead.
     */
    public SkuDetails(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    /** The formatted local price. */
    public String b() {
        return price;
    }

    /** The product id. */
    public String c() {
        return sku;
    }
}
