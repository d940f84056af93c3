/*
 * Reacts to the result of a billing setup. When the response code is 0 and the activity's billing
 * client is ready, it queries all of the activity's product ids as "inapp" products and routes the
 * reply to a CallbackAdapter. A client that is not ready gets a short toast.
 */
package app.billing;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.dalvetec.chamela.video_subtitles_maker.purchases.InAppPurchasesActivity;

import java.util.ArrayList;

import billing.BillingResponse;
import billing.ProductQueryParams;

public final class BillingSetupListener implements v.c_2 {
    public final InAppPurchasesActivity activity;

    public BillingSetupListener(InAppPurchasesActivity inAppPurchasesActivity) {
        this.activity = inAppPurchasesActivity;
    }

    @Override // v.c_2
    public final void b() {
    }

    @Override // v.c_2
    public final void a(@NonNull BillingResponse billingResult) {
        // Any nonzero code stops here without a query or a toast.
        if (billingResult.responseCode != 0) {
            return;
        }
        if (this.activity.billingClient.isReady()) {
            ProductQueryParams.Builder paramsBuilder = new ProductQueryParams.Builder();
            // Copies the ids so the query does not share the activity's collection.
            paramsBuilder.products = new ArrayList<>(this.activity.productIds);
            paramsBuilder.type = "inapp";
            this.activity.billingClient.queryProducts(paramsBuilder.build(), new CallbackAdapter(this.activity));
            return;
        }
        Toast.makeText(this.activity, "Billing client is not ready", Toast.LENGTH_SHORT).show();
    }
}
