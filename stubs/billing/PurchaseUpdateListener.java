// Stand-in for Play Billing's PurchasesUpdatedListener: told how each purchase flow ended.
package billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchaseUpdateListener {
    void onPurchasesUpdated(BillingResponse billingResult, List<Purchase> purchases);
}
