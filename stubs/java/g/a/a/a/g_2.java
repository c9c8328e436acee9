// Stand-in for Play Billing's ConsumeParams under its shrunk name.
package g.a.a.a;

/** The purchase token to consume. */
public class g_2 {
    final String purchaseToken;

    private g_2(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    /** newBuilder. */
    public static a b() {
        return new a();
    }

    public static class a {
        private String purchaseToken;

        /** build. */
        public g_2 a() {
            // A null token is accepted, unlike the library, which throws.
            return new g_2(purchaseToken);
        }

        /** setPurchaseToken. */
        public a b(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }
    }
}
