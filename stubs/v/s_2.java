// Stand-in for Play Billing's table of ready-made BillingResults (obfuscated v.s_2; i is billing.BillingResponses.ERROR).
package v;

import billing.BillingResponse;
import billing.BillingResponses;

import com.android.billingclient.api.BillingClient.BillingResponseCode;

public final class s_2 {
    public static final BillingResponse a = new BillingResponse(BillingResponseCode.OK, "");
    public static final BillingResponse f = unsupported("Client does not support extra params.");
    public static final BillingResponse i = BillingResponses.ERROR;
    public static final BillingResponse j =
            new BillingResponse(BillingResponseCode.SERVICE_TIMEOUT, "Timeout communicating with service.");
    public static final BillingResponse k = unsupported("Client does not support subscriptions.");
    public static final BillingResponse l = unsupported("Client does not support multi-item purchases.");
    public static final BillingResponse m = unsupported("Client does not support offer_id_token.");
    public static final BillingResponse n = unsupported("Client does not support ProductDetails.");

    private s_2() {}

    private static BillingResponse unsupported(String message) {
        return new BillingResponse(BillingResponseCode.FEATURE_NOT_SUPPORTED, message);
    }
}
