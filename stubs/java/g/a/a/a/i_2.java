// Stand-in for Play Billing's PurchasesUpdatedListener under its shrunk name; the real-named
// com.android.billingclient.api.PurchasesUpdatedListener extends it.
package g.a.a.a;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface i_2 {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
