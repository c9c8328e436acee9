// Stand-in for Play Billing's BillingFlowParams under its shrunk name.
package g.a.a.a;

import com.android.billingclient.api.SkuDetails;

/** What to buy (a SkuDetails) and for whom (obfuscated account and profile ids). */
public class e_2 {
    final String accountId;
    final String profileId;
    final SkuDetails skuDetails;

    private e_2(a builder) {
        accountId = builder.accountId;
        profileId = builder.profileId;
        skuDetails = builder.skuDetails;
    }

    /** newBuilder. */
    public static a e() {
        return new a();
    }

    public static class a {
        private String accountId;
        private String profileId;
        private SkuDetails skuDetails;

        /** build. */
        public e_2 a() {
            // No check that a SkuDetails was set, unlike the library, which throws.
            return new e_2(this);
        }

        /** setObfuscatedProfileId. */
        public a b(String profileId) {
            this.profileId = profileId;
            return this;
        }

        /** setObfuscatedAccountId. */
        public a c(String accountId) {
            this.accountId = accountId;
            return this;
        }

        /** setSkuDetails. */
        public a d(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }
    }
}
