// Stand-in for Play Billing's BillingFlowParams (obfuscated v.d_2), filled field by field by PurchaseLauncher:
// a = has extra params, b = account id, c = profile id, d = subscription update, e = product details list,
// f = sku details list, g = offer personalized.
package v;

import java.util.ArrayList;

public final class d_2 {
    public boolean a;
    public String b;
    public String c;
    public b_2 d;
    public m5.s_2 e;
    public ArrayList f;
    public boolean g;

    /** ProductDetailsParams; the stand-in never lists any. Bare declaration. */
    public static final class a_2 {}

    /** SubscriptionUpdateParams: a = old purchase token, b = proration mode. */
    public static final class b_2 {
        public String a;
        public int b;
    }
}
