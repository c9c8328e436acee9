// Stand-in for Play Billing's BillingResult under its shrunk name (a() = getResponseCode); it is a
// real-named com.android.billingclient.api.BillingResult too.
package g.a.a.a;

import com.android.billingclient.api.BillingResult;

public class f_2 extends BillingResult {
    public f_2(int responseCode) {
        super(responseCode);
    }

    public int a() {
        return getResponseCode();
    }
}
