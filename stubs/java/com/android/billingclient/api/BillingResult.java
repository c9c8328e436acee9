// Stand-in for Play Billing's com.android.billingclient.api.BillingResult (shrunk twin: g.a.a.a.f_2).
package com.android.billingclient.api;

/** A billing response code: 0 OK, 1 user canceled, 7 item already owned, 8 item not owned. */
public class BillingResult {
    private final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
