// Stand-in for Play Billing's BillingClientStateListener (obfuscated v.c_2): a = onBillingSetupFinished,
// b = onBillingServiceDisconnected.
package v;

public interface c_2 {
    void a(billing.BillingResponse billingResult);

    void b();
}
