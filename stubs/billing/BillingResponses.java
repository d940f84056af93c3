// Stand-in for Play Billing's table of ready-made BillingResults (v.s_2 names the same table).
package billing;

import com.android.billingclient.api.BillingClient;

public final class BillingResponses {
    public static final BillingResponse ERROR =
            new BillingResponse(BillingClient.BillingResponseCode.ERROR, "Billing service error or disconnected.");

    private BillingResponses() {}
}
