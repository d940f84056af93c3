// Stand-in for Play Billing's plain buy-intent request (obfuscated v.l_2, API version 3, no extra params), run by
// BillingConnection.executeAsync: asks the stand-in store for a buy intent.
package v;

import android.os.Bundle;

import billing.BillingConnection;

import java.util.concurrent.Callable;

public final class l_2 implements Callable<Bundle> {
    private final BillingConnection client;
    private final String productId;
    private final String type;

    public l_2(BillingConnection client, String productId, String type) {
        this.client = client;
        this.productId = productId;
        this.type = type;
    }

    @Override
    public Bundle call() {
        return client.buyIntent(3, productId, type, new Bundle());
    }
}
