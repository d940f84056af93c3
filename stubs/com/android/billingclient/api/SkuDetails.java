// Stand-in for Play Billing's SkuDetails: one product as the store describes it, kept as its JSON (b).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class SkuDetails {
    public final JSONObject b;

    public SkuDetails(String json) throws JSONException {
        this.b = new JSONObject(json);
    }

    /** The product type, "inapp" or "subs". */
    public String a() {
        return b.optString("type");
    }
}
