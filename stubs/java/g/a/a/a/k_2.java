// Stand-in for Play Billing's SkuDetailsResponseListener under its shrunk name.
package g.a.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface k_2 {
    /** onSkuDetailsResponse. */
    void a(f_2 billingResult, List<SkuDetails> skuDetailsList);
}
