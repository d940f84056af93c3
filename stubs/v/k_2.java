// Stand-in for Play Billing's buy-intent request with extra params (obfuscated v.k_2), run by
// BillingConnection.executeAsync: asks the stand-in store for a buy intent.
package v;

import android.os.Bundle;

import billing.BillingConnection;

import java.util.concurrent.Callable;

public final class k_2 implements Callable<Bundle> {
    private final BillingConnection client;
    private final int apiVersion;
    private final String productId;
    private final String type;
    private final Bundle extraParams;

    public k_2(BillingConnection client, int apiVersion, String productId, String type, d_2 flowParams, Bundle extraParams) {
        this.client = client;
        this.apiVersion = apiVersion;
        this.productId = productId;
        this.type = type;
        this.extraParams = extraParams;
    }

    @Override
    public Bundle call() {
        return client.buyIntent(apiVersion, productId, type, extraParams);
    }
}
