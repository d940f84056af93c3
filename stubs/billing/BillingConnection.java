// Stand-in for Play Billing's client (BillingClientImpl, here under its readable name; the app's inline launch in
// PurchaseLauncher reads its service flags A..K, u and x). Play Billing is not served and no store runs here: the
// client connects to a stand-in store in this process that lists the app's two in-app products with their prices
// and answers every buy request as cancelled, because nobody can pay in it. Nothing here reports a paid purchase.
package billing;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.SkuDetails;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

public class BillingConnection {
    /** The stand-in store's catalogue: in-app product id to price, in millionths of {@link #CURRENCY}. */
    private static final Map<String, Long> INAPP_PRICE_MICROS = new LinkedHashMap<>();
    private static final String CURRENCY = "USD";

    static {
        INAPP_PRICE_MICROS.put("purchase_1", 990_000L);
        INAPP_PRICE_MICROS.put("purchase_2", 4_990_000L);
    }

    // What the connected service supports: A subscriptions, C extra buy params, D buy API 9, F offer tokens,
    // G buy API 15, H multi-item purchases, I product details, J pending purchases (as the app asked), K alternative
    // billing.
    public boolean A, C, D, F, G, H, I, J, K;
    public boolean acknowledgeSupported;
    /** Library version sent with each buy request. */
    public final String u = "stand-in";
    public final Context x;
    /** 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int connectionState;

    private final boolean enablePendingPurchases;
    private final PurchaseUpdateListener purchasesListener;
    private final Handler callbackHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "billing");
        thread.setDaemon(true);
        return thread;
    });

    public BillingConnection(boolean enablePendingPurchases, Context context, PurchaseUpdateListener listener) {
        this.enablePendingPurchases = enablePendingPurchases;
        this.x = context.getApplicationContext();
        this.purchasesListener = listener;
    }

    public boolean isReady() {
        return connectionState == 2;
    }

    /** Connects to the stand-in store; the listener hears the outcome on the main thread. */
    public void startConnection(v.c_2 listener) {
        if (isReady()) {
            listener.a(v.s_2.a);
            return;
        }
        // The stand-in store speaks buy API 9: subscriptions, extra buy params, pending purchases and
        // acknowledgement, and none of the later features.
        A = true;
        C = true;
        D = true;
        acknowledgeSupported = true;
        J = enablePendingPurchases;
        connectionState = 2;
        callbackHandler.post(() -> listener.a(v.s_2.a));
    }

    /** Looks the products up in the stand-in store; the listener hears the answer on the main thread. */
    public void queryProducts(ProductQueryParams params, v.h_2 listener) {
        if (!isReady()) {
            listener.c(v.s_2.i, null);
            return;
        }
        executeAsync(() -> {
            ArrayList<SkuDetails> found = new ArrayList<>();
            for (String productId : params.products) {
                Long priceMicros = INAPP_PRICE_MICROS.get(productId);
                // The store sells one-time ("inapp") products only, so a "subs" query finds none of them.
                if (priceMicros != null && "inapp".equals(params.type)) {
                    found.add(skuDetails(productId, params.type, priceMicros));
                }
            }
            callbackHandler.post(() -> listener.c(v.s_2.a, found));
            return null;
        }, 30000L, () -> listener.c(v.s_2.j, null), callbackHandler);
    }

    /** The stand-in store's answer to a buy-intent request, as the service's answer bundle. */
    public Bundle buyIntent(int apiVersion, String productId, String type, Bundle extraParams) {
        Bundle answer = new Bundle();
        if (!"inapp".equals(type) || !INAPP_PRICE_MICROS.containsKey(productId)) {
            answer.putInt("RESPONSE_CODE", BillingResponseCode.ITEM_UNAVAILABLE);
            answer.putString("DEBUG_MESSAGE", "Item " + productId + " is not available for purchase.");
        } else {
            // Nobody can pay in the stand-in store: the purchase flow ends as if the buyer had backed out.
            answer.putInt("RESPONSE_CODE", BillingResponseCode.USER_CANCELED);
            answer.putString("DEBUG_MESSAGE", "No payment was made for " + productId + ".");
        }
        return answer;
    }

    /** Reports the end of a purchase flow that bought nothing to the app's purchases listener. */
    public void o(BillingResponse result) {
        purchasesListener.onPurchasesUpdated(result, null);
    }

    /**
     * Runs the task off the main thread; if it has not finished after timeoutMs, it is cancelled and onTimeout runs on
     * the handler. Returns null when the task cannot be started.
     */
    public <T> Future<T> executeAsync(Callable<T> task, long timeoutMs, Runnable onTimeout, Handler handler) {
        final Future<T> future;
        try {
            future = executor.submit(task);
        } catch (RejectedExecutionException e) {
            m5.i_2.g("BillingClient", "Async task throws exception!", e);
            return null;
        }
        handler.postDelayed(() -> {
            if (!future.isDone() && !future.isCancelled()) {
                future.cancel(true);
                m5.i_2.f("BillingClient", "Async task is taking too long, cancel it!");
                if (onTimeout != null) {
                    onTimeout.run();
                }
            }
        }, timeoutMs);
        return future;
    }

    public Handler getCallbackHandler() {
        return callbackHandler;
    }

    private static SkuDetails skuDetails(String productId, String type, long priceMicros) throws JSONException {
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
        format.setCurrency(Currency.getInstance(CURRENCY));
        JSONObject json = new JSONObject()
                .put("productId", productId)
                .put("type", type)
                .put("price", format.format(priceMicros / 1_000_000.0))
                .put("price_amount_micros", priceMicros)
                .put("price_currency_code", CURRENCY);
        return new SkuDetails(json.toString());
    }
}
