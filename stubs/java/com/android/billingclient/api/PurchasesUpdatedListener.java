// Stand-in for Play Billing's com.android.billingclient.api.PurchasesUpdatedListener; it is the
// shrunk g.a.a.a.i_2 the client builder takes.
package com.android.billingclient.api;

public interface PurchasesUpdatedListener extends g.a.a.a.i_2 {
}
