package app.billing;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.dalvetec.chamela.video_subtitles_maker.purchases.InAppPurchasesActivity;

public final class ProductDetailsListener implements v.c_2 {
    public final InAppPurchasesActivity activity;
    public final String sku;

    public ProductDetailsListener(InAppPurchasesActivity inAppPurchasesActivity, String str) {
        this.activity = inAppPurchasesActivity;
        this.sku = str;
    }

    @Override // v.c_2
    public final void b() {
    }

    @Override // v.c_2
    public final void a(@NonNull v.e_2 billingResult) {
        // On success this queries details for this SKU, passing false. Otherwise it shows a toast
        // with the result's debug message.
        if (billingResult.a == 0) {
            this.activity.queryProductDetails(this.sku, false);
        } else {
            Toast.makeText(this.activity.getApplicationContext(), "Error " + billingResult.b, Toast.LENGTH_SHORT).show();
        }
    }
}
