// Stand-in for Play Billing's BillingClientStateListener under its shrunk name.
package g.a.a.a;

public interface d_2 {
    /** onBillingSetupFinished. */
    void a(f_2 billingResult);

    /** onBillingServiceDisconnected. */
    void b();
}
