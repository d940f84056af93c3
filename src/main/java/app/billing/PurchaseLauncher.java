/*
 * Holds two untyped values, payload and extra, which each callback method casts to the types it
 * needs, while kind picks the branch that invoke takes. The main path is c, run after a product
 * query for one in-app item. It takes the first returned SkuDetails, fills purchase-flow
 * parameters, checks the activity's billing client for the features those parameters need, and
 * then requests a buy bundle through executeAsync, waiting up to 5000 ms. A response code of 0
 * starts ProxyBillingActivity with the returned BUY_INTENT. Failures go to the client's o method
 * as a result object, or become a toast when the query itself failed. apply composes a chain of
 * sources and callbacks, b forwards details to p0, and run copies extra into the payload's d
 * field.
 */
package app.billing;

import a3.u1_2;

import a8.n_2;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.dalvetec.chamela.video_subtitles_maker.purchases.InAppPurchasesActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import ka.j_2;
import ka.k_2;

import m5.s_2;

import o4.q_2;

import org.json.JSONObject;

import app.studio.listeners.u_2;

import billing.BillingConnection;
import billing.BillingResponse;

import v.h_2;
import v.l_2;

import v2.i_2;

import w7.m0_2;
import w7.n0_2;
import w7.q0_2;

/**
 * Shared callback holder; {@code kind} selects the behaviour of {@link #invoke(Object)},
 * the other members each serve one callback type.
 */
public final class PurchaseLauncher implements h_2, q_2.a_2, q_2.b_2, ca.a_2, ca.c_2 {
    /**
     * Read only by invoke; apply, b, c and run ignore it.
     */
    public final int kind;
    /**
     * Cast per method: InAppPurchasesActivity in c, q0_2 in apply, b3.u_2 in b, w7.g_2 in run. A
     * mismatch with the method that is called fails with ClassCastException.
     */
    public final Object payload;
    /**
     * Cast per method: the product id String in c, n_2 in apply, u1_2 in b, n8.e_2 in run.
     */
    public final Object extra;

    public PurchaseLauncher(int kind, Object payload, Object extra) {
        this.kind = kind;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Builds and returns a composed object without consuming it. A source of the mapper from
     * cacheControl.C(params.b(), owner.b()) is chained with an i_2 callback of kind 5. This is
     * merged with a second source of owner.b(), transformed by a v2.j_2 callback of kind 3, and
     * closed with a u_2 callback of kind 7.
     */
    @Override
    public final Object apply(Object obj) {
        q0_2 owner = (q0_2) this.payload;
        n_2 params = (n_2) this.extra;
        n0_2 cacheControl = (n0_2) obj;
        n0_2 defaultValue = q0_2.d;
        m0_2 mapper = cacheControl.C(params.b(), owner.b());
        // A null mapper ends apply with a NullPointerException before any chain object is built.
        if (mapper == null) {
            throw new NullPointerException("The item is null");
        }
        j_2 mapperSource = new j_2<>(mapper);
        i_2 mapperCallback = new i_2(5, owner, params);
        ka.e_2 chained = new ka.e_2<>(mapperSource, mapperCallback);
        m0_2 mapper2 = owner.b();
        j_2 fallbackSource = new j_2<>(mapper2);
        // The chained mapper source is passed first and the plain owner.b() source second, so
        // their order follows the arguments here.
        ka.n_2 merged = new ka.n_2<>(chained, fallbackSource);
        v2.j_2 resultCallback = new v2.j_2(3, cacheControl, params);
        k_2 transformed = new k_2<>(merged, resultCallback);
        u_2 finishCallback = new u_2(7, owner);
        return new ka.h_2<>(transformed, finishCallback);
    }

    /**
     * Calls p0 on the argument with the stored u1_2 subject, plus a b3.b_2.b_3 built from the
     * given details and the owner's x field.
     */
    @Override
    public final void b(Object obj, o4.k_2 details) {
        b3.u_2 owner = (b3.u_2) this.payload;
        u1_2 subject = (u1_2) this.extra;
        ((b3.b_2) obj).p0(subject, new b3.b_2.b_3(details, owner.x));
    }

    // Builds the purchase parameters for the first returned SKU and launches the billing flow.
    @Override
    public final void c(BillingResponse billingResult, ArrayList list) {
        // The activity supplies the billing client and the launch context, and the product id
        // appears only in the not-found toast.
        InAppPurchasesActivity activity = (InAppPurchasesActivity) this.payload;
        String product = (String) this.extra;
        // Only code 0 goes on; any other code shows the result's debug message in a toast at the
        // end.
        if (billingResult.responseCode == 0) {
            // A null or empty list means the query found nothing for the id, which leads to the
            // "not Found" toast naming the product.
            if (list != null && list.size() > 0) {
                // Only the first SkuDetails is used, so detailsList holds one entry and the
                // multi-item checks guarded by size above 1 are not entered.
                SkuDetails responseDetails = (SkuDetails) list.get(0);
                ArrayList detailsList = new ArrayList<>();
                detailsList.add(responseDetails);
                boolean hasDetails = !detailsList.isEmpty();
                if (!hasDetails) {
                    throw new IllegalArgumentException("Details of the products must be provided.");
                }
                if (!hasDetails) {
                    throw null;
                }
                // A null first element from the query is rejected here with
                // IllegalArgumentException.
                if (detailsList.contains(null)) {
                    throw new IllegalArgumentException("SKU cannot be null.");
                }
                // With several SKUs, each must share the first one's type and package name, unless
                // either side has type play_pass_subs.
                if (detailsList.size() > 1) {
                    SkuDetails firstDetails = (SkuDetails) detailsList.get(0);
                    String firstType = firstDetails.a();
                    int count = detailsList.size();
                    for (int i = 0; i < count; i++) {
                        SkuDetails otherDetails = (SkuDetails) detailsList.get(i);
                        if (!firstType.equals("play_pass_subs") && !otherDetails.a().equals("play_pass_subs")
                                && !firstType.equals(otherDetails.a())) {
                            throw new IllegalArgumentException("SKUs should have the same type.");
                        }
                    }
                    String firstPackage = firstDetails.b.optString("packageName");
                    int count2 = detailsList.size();
                    for (int i = 0; i < count2; i++) {
                        SkuDetails otherDetails = (SkuDetails) detailsList.get(i);
                        if (!firstType.equals("play_pass_subs") && !otherDetails.a().equals("play_pass_subs")
                                && !firstPackage.equals(otherDetails.b.optString("packageName"))) {
                            throw new IllegalArgumentException("All SKUs must have the same package name.");
                        }
                    }
                }
                v.d_2 flowParams = new v.d_2();
                // Flag a is true when the first SKU names a package, and it then counts as an
                // extra parameter that needs client.C in the checks below.
                flowParams.a = hasDetails && !((SkuDetails) detailsList.get(0)).b.optString("packageName").isEmpty();
                flowParams.b = null;
                flowParams.c = null;
                // Both inputs are null here, so both flags are false and the check that forbids
                // supplying both kinds of data passes.
                boolean hasOldSkuInfo = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null));
                boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
                if (hasOldSkuInfo && hasExternalTransactionId) {
                    throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                }
                // Token null and mode 0; later the mode is written to the bundle only when it is
                // nonzero, so no prorationMode key is sent.
                v.d_2.b_2 updateParams = new v.d_2.b_2();
                updateParams.a = null;
                updateParams.b = 0;
                flowParams.d = updateParams;
                flowParams.f = new ArrayList<>(detailsList);
                flowParams.g = false;
                m5.q_2 defaultValue = s_2.u;
                // This list's emptiness decides whether client.I is required and whether API
                // version 17 can be chosen.
                flowParams.e = m5.b_2.x;
                BillingConnection client = activity.billingClient;
                // A client that is not ready gets v.s_2.i through o, and no request is made.
                if (!client.isReady()) {
                    client.o(v.s_2.i);
                } else {
                    ArrayList skuDetailsParamsList = new ArrayList<>();
                    skuDetailsParamsList.addAll(flowParams.f);
                    s_2 productDetailsList = flowParams.e;
                    Iterator skuIterator = skuDetailsParamsList.iterator();
                    // Takes the first entry of each list, or null when the list is empty.
                    SkuDetails firstSku = (SkuDetails) (skuIterator.hasNext() ? skuIterator.next() : null);
                    Iterator productIterator = productDetailsList.iterator();
                    v.d_2.a_2 firstProduct = (v.d_2.a_2) (productIterator.hasNext() ? productIterator.next() : null);
                    if (firstSku == null) {
                        firstProduct.getClass();
                        throw null;
                    }
                    // The first SKU's productId and type are the ones passed to the request
                    // objects; any later SKUs travel only inside the bundle.
                    JSONObject skuJson = firstSku.b;
                    String productId = skuJson.optString("productId");
                    String skuType = firstSku.a();
                    // The feature checks run in order, and the first failure logs, reports its
                    // v.s_2 result through o and stops. Subscriptions need A, extra parameters
                    // need C, more than one SKU needs H, and a non-empty product-details list
                    // needs I.
                    if (skuType.equals("subs") && !client.A) {
                        m5.i_2.f("BillingClient", "Current client doesn't support subscriptions.");
                        client.o(v.s_2.k);
                    } else if (!(flowParams.b == null && flowParams.c == null && flowParams.d.b == 0
                            && !flowParams.a && !flowParams.g) && !client.C) {
                        m5.i_2.f("BillingClient", "Current client doesn't support extra params for buy intent.");
                        client.o(v.s_2.f);
                    } else if (skuDetailsParamsList.size() > 1 && !client.H) {
                        m5.i_2.f("BillingClient", "Current client doesn't support multi-item purchases.");
                        client.o(v.s_2.l);
                    } else if (!productDetailsList.isEmpty() && !client.I) {
                        m5.i_2.f("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                        client.o(v.s_2.n);
                    } else {
                        Handler handler = client.getCallbackHandler();
                        Future future;
                        // With C set, a Bundle of extras is built and sent through v.k_2 with a
                        // chosen API version. Without it, l_2 receives only the client, productId
                        // and skuType.
                        if (client.C) {
                            boolean pendingSupported = client.D;
                            boolean pendingEnabled = client.J;
                            boolean alternativeBillingEnabled = client.K;
                            int loggerValue = m5.i_2.a;
                            Bundle bundle = new Bundle();
                            // The library version key is always added in this branch; every other
                            // key is added only when its value is set or nonzero.
                            bundle.putString("playBillingLibraryVersion", client.u);
                            int prorationMode = flowParams.d.b;
                            if (prorationMode != 0) {
                                bundle.putInt("prorationMode", prorationMode);
                            }
                            if (!TextUtils.isEmpty(flowParams.b)) {
                                bundle.putString("accountId", flowParams.b);
                            }
                            if (!TextUtils.isEmpty(flowParams.c)) {
                                bundle.putString("obfuscatedProfileId", flowParams.c);
                            }
                            if (flowParams.g) {
                                bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putStringArrayList("skusToReplace",
                                        new ArrayList<>(Arrays.asList(new String[]{null})));
                            }
                            if (!TextUtils.isEmpty(flowParams.d.a)) {
                                bundle.putString("oldSkuPurchaseToken", flowParams.d.a);
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putString("oldSkuPurchaseId", null);
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putString("originalExternalTransactionId", null);
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putString("paymentsPurchaseParams", null);
                            }
                            // enablePendingPurchases needs both D and J to be true.
                            if (pendingSupported && pendingEnabled) {
                                bundle.putBoolean("enablePendingPurchases", true);
                            }
                            if (alternativeBillingEnabled) {
                                bundle.putBoolean("enableAlternativeBilling", true);
                            }
                            // For each SKU, fields are read from its JSON, and offerIdToken falls
                            // back to offer_id_token when empty. skuDetailsTokens keeps only
                            // non-empty tokens. The other four lists keep one entry per SKU, even
                            // blank or 0, so the indices line up. Each list is attached only if at
                            // least one entry is set; for example, offer types 0 and 2 give
                            // SKU_OFFER_TYPE_LIST [0, 2].
                            if (!skuDetailsParamsList.isEmpty()) {
                                ArrayList<String> detailsTokens = new ArrayList<>();
                                ArrayList<String> offerIdTokens = new ArrayList<>();
                                ArrayList<String> offerIds = new ArrayList<>();
                                ArrayList<Integer> offerTypes = new ArrayList<>();
                                ArrayList<String> serializedDocIds = new ArrayList<>();
                                boolean hasOfferIdToken = false;
                                boolean hasOfferId = false;
                                boolean hasOfferType = false;
                                boolean hasSerializedDocId = false;
                                for (Object next : skuDetailsParamsList) {
                                    SkuDetails skuDetails = (SkuDetails) next;
                                    JSONObject json = skuDetails.b;
                                    if (!json.optString("skuDetailsToken").isEmpty()) {
                                        detailsTokens.add(json.optString("skuDetailsToken"));
                                    }
                                    String offerIdToken = json.optString("offerIdToken");
                                    if (offerIdToken.isEmpty()) {
                                        offerIdToken = json.optString("offer_id_token");
                                    }
                                    String offerId = json.optString("offer_id");
                                    int offerType = json.optInt("offer_type");
                                    String serializedDocId = json.optString("serializedDocid");
                                    offerIdTokens.add(offerIdToken);
                                    hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                                    offerIds.add(offerId);
                                    hasOfferId |= !TextUtils.isEmpty(offerId);
                                    offerTypes.add(Integer.valueOf(offerType));
                                    hasOfferType |= offerType != 0;
                                    hasSerializedDocId |= !TextUtils.isEmpty(serializedDocId);
                                    serializedDocIds.add(serializedDocId);
                                }
                                if (!detailsTokens.isEmpty()) {
                                    bundle.putStringArrayList("skuDetailsTokens", detailsTokens);
                                }
                                if (hasOfferIdToken) {
                                    bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                }
                                if (hasOfferId) {
                                    bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                                }
                                if (hasOfferType) {
                                    bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                                }
                                if (hasSerializedDocId) {
                                    bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                }
                                // The first SKU is the main item, and each later SKU adds its
                                // productId and type in order. For example, three SKUs give
                                // two-element additionalSkus and additionalSkuTypes lists.
                                if (skuDetailsParamsList.size() > 1) {
                                    ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsParamsList.size() - 1);
                                    ArrayList<String> additionalSkuTypes = new ArrayList<>(skuDetailsParamsList.size() - 1);
                                    for (int i = 1; i < skuDetailsParamsList.size(); i++) {
                                        additionalSkus.add(((SkuDetails) skuDetailsParamsList.get(i)).b.optString("productId"));
                                        additionalSkuTypes.add(((SkuDetails) skuDetailsParamsList.get(i)).a());
                                    }
                                    bundle.putStringArrayList("additionalSkus", additionalSkus);
                                    bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                }
                            } else {
                                ArrayList<String> additionalSkus = new ArrayList<>(productDetailsList.size() - 1);
                                ArrayList<String> additionalSkuTypes = new ArrayList<>(productDetailsList.size() - 1);
                                ArrayList<String> detailsTokens = new ArrayList<>();
                                ArrayList<String> offerIdTokens = new ArrayList<>();
                                ArrayList<String> serializedDocIds = new ArrayList<>();
                                if (productDetailsList.size() > 0) {
                                    ((v.d_2.a_2) productDetailsList.get(0)).getClass();
                                    throw null;
                                }
                                bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                if (!detailsTokens.isEmpty()) {
                                    bundle.putStringArrayList("skuDetailsTokens", detailsTokens);
                                }
                                if (!serializedDocIds.isEmpty()) {
                                    bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                }
                                if (!additionalSkus.isEmpty()) {
                                    bundle.putStringArrayList("additionalSkus", additionalSkus);
                                    bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                }
                            }
                            // Offer id tokens need client.F; without it, v.s_2.m goes to o and the
                            // method returns before any request.
                            if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.F) {
                                client.o(v.s_2.m);
                                return;
                            }
                            boolean hasPackageName;
                            // The first SKU's package name is forwarded as skuPackageName and
                            // records that a package was sent, which allows API version 15.
                            if (!TextUtils.isEmpty(skuJson.optString("packageName"))) {
                                bundle.putString("skuPackageName", skuJson.optString("packageName"));
                                hasPackageName = true;
                            } else {
                                if (firstProduct != null) {
                                    throw null;
                                }
                                hasPackageName = false;
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putString("accountName", null);
                            }
                            // The activity's launching intent may carry PROXY_PACKAGE. When it is
                            // non-empty, the name and its installed versionName are forwarded, or
                            // "package not found" when the package manager lacks it.
                            Intent activityIntent = activity.getIntent();
                            if (activityIntent == null) {
                                m5.i_2.f("BillingClient", "Activity's intent is null.");
                            } else if (!TextUtils.isEmpty(activityIntent.getStringExtra("PROXY_PACKAGE"))) {
                                String proxyPackage = activityIntent.getStringExtra("PROXY_PACKAGE");
                                bundle.putString("proxyPackage", proxyPackage);
                                try {
                                    bundle.putString("proxyPackageVersion",
                                            client.x.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                } catch (PackageManager.NameNotFoundException e) {
                                    bundle.putString("proxyPackageVersion", "package not found");
                                }
                            }
                            int apiVersion = client.I && !productDetailsList.isEmpty() ? 17
                                    : client.G && hasPackageName ? 15 : client.D ? 9 : 6;
                            // Passes 5000 ms and the client's callback handler to executeAsync,
                            // along with the request carrying the version, productId, skuType,
                            // flowParams and bundle.
                            future = client.executeAsync(new v.k_2(client, apiVersion, productId, skuType, flowParams, bundle), 5000L, null, handler);
                        } else {
                            future = client.executeAsync(new l_2(client, productId, skuType), 5000L, null, handler);
                        }
                        try {
                            // Blocks the calling thread for up to 5000 ms waiting for the response
                            // bundle.
                            Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                            int responseCode = m5.i_2.a(response, "BillingClient");
                            String debugMessage = m5.i_2.d(response, "BillingClient");
                            // A nonzero code from the bundle is logged and passed to o together
                            // with the bundle's debug message, and no activity is started.
                            if (responseCode != 0) {
                                m5.i_2.f("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                BillingResponse errorResult = new BillingResponse();
                                errorResult.responseCode = responseCode;
                                errorResult.debugMessage = debugMessage;
                                client.o(errorResult);
                                return;
                            }
                            // On success, the BUY_INTENT PendingIntent from the bundle goes into
                            // an intent for ProxyBillingActivity, and the purchasing activity
                            // starts it.
                            Intent launchBillingFlow = new Intent(activity, ProxyBillingActivity.class);
                            launchBillingFlow.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
                            activity.startActivity(launchBillingFlow);
                        } catch (TimeoutException | CancellationException e) {
                            m5.i_2.g("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                            client.o(v.s_2.j);
                            return;
                        } catch (Exception e) {
                            m5.i_2.g("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
                            client.o(v.s_2.i);
                            return;
                        }
                        BillingResponse result = v.s_2.a;
                    }
                }
            } else {
                // Response code was 0, but no details came back for the requested id.
                Toast.makeText(activity.getApplicationContext(), "Purchase Item " + product + " not Found", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity.getApplicationContext(), " Error " + billingResult.debugMessage, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void invoke(Object obj) {
        // Kind 1 calls x0 on the argument; every other kind calls r and then Q, in that order.
        switch (this.kind) {
            case 1:
                ((b3.b_2) obj).x0();
                return;
            default:
                b3.b_2 listener = (b3.b_2) obj;
                listener.r();
                listener.Q();
                return;
        }
    }

    /**
     * Stores extra, cast to n8.e_2, into the d field of the payload cast to w7.g_2; both casts
     * throw ClassCastException if the constructor got other types.
     */
    @Override
    public final void run() {
        ((w7.g_2) this.payload).d = (n8.e_2) this.extra;
    }
}
