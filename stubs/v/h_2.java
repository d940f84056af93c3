// Stand-in for Play Billing's SkuDetailsResponseListener (obfuscated v.h_2): c = onSkuDetailsResponse.
package v;

import java.util.ArrayList;

public interface h_2 {
    void c(billing.BillingResponse billingResult, ArrayList list);
}
