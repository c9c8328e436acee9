// Stand-in for Play Billing's ConsumeResponseListener under its shrunk name.
package g.a.a.a;

public interface h_2 {
    /** onConsumeResponse. */
    void a(f_2 billingResult, String purchaseToken);
}
