package app.billing;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.dalvetec.chamela.video_subtitles_maker.purchases.InAppPurchasesActivity;

import billing.BillingResponse;

public final class ProductDetailsListener implements v.c_2 {
    public final InAppPurchasesActivity activity;
    public final String sku;

    public ProductDetailsListener(InAppPurchasesActivity inAppPurchasesActivity, String sku) {
        this.activity = inAppPurchasesActivity;
        this.sku = sku;
    }

    @Override // v.c_2
    public final void b() {
    }

    @Override // v.c_2
    public final void a(@NonNull BillingResponse billingResult) {
        // On success this queries the in-app details of this SKU. Otherwise it shows a toast
        // with the result's debug message.
        if (billingResult.responseCode == 0) {
            this.activity.queryProductDetails(this.sku, true);
        } else {
            Toast.makeText(this.activity.getApplicationContext(), "Error " + billingResult.debugMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
