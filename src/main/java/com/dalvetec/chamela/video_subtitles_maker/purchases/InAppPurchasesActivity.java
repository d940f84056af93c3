/*
 * Shows the donation screen, connects to the billing service, and turns a completed or
 * already-owned purchase into an "IS_UNLOCKED" flag in default shared preferences followed by a
 * relaunch of the app. onCreate checks and binds the layout, opens a BillingConnection, and
 * attaches click objects that receive this activity. queryInAppProduct reuses or rebuilds the
 * connection before queryProductDetails sends a one-product query whose result goes to a
 * PurchaseLauncher. Purchase results arrive in onPurchasesUpdated, which unlocks first and then
 * tries to acknowledge the first purchase asynchronously, calling
 * MultiActionHandler.showDonationThanks directly when it cannot.
 */
package com.dalvetec.chamela.video_subtitles_maker.purchases;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.preference.PreferenceManager;
import androidx.viewbinding.ViewBindings;

import app.binding.PurchasesViewBinding;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.dalvetec.chamela.video_subtitles_maker.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.billing.ClickDispatcher;
import app.billing.MultiActionHandler;
import app.billing.PurchaseLauncher;
import app.billing.ProductDetailsListener;
import app.billing.BillingSetupListener;
import app.billing.ClickHandler;
import app.handlers.ClickRouter;

import logging.BillingLog;

import org.json.JSONObject;

import billing.AcknowledgeCallable;
import billing.AcknowledgeParams;
import billing.BillingConnection;
import billing.BillingResponse;
import billing.BillingResponses;
import billing.ProductQueryParams;
import billing.PurchaseUpdateListener;
import billing.TimeoutRunnable;

public class InAppPurchasesActivity extends AppCompatActivity implements PurchaseUpdateListener {
    public static final int INITIAL_STATE = 0;

    /**
     * Replaced by queryInAppProduct whenever the current connection is not ready, so read it from
     * the field each time rather than keeping an old reference.
     */
    public BillingConnection billingClient;
    /**
     * Arrays.asList gives a fixed-size list, so adding or removing IDs at runtime throws.
     */
    public final List<String> productIds = Arrays.asList("purchase_1", "purchase_2");
    public PurchasesViewBinding binding;
    /**
     * Self-reference set in onCreate and null before it; onPurchasesUpdated uses it for the
     * already-owned toast.
     */
    public InAppPurchasesActivity activity;

    // The thanks toast may come after the activity has restarted the app, so it uses the application context.
    public final Context getContext() {
        return getApplicationContext();
    }

    /**
     * The argument is a product ID such as "purchase_1", and it is always queried as an in-app
     * product, never as a subscription.
     */
    public final void queryInAppProduct(String purchase) {
        if (!billingClient.isReady()) {
            // Reconnect first; the listener queries the product once connected
            BillingConnection billingResult = new BillingConnection(true, this, this);
            this.billingClient = billingResult;
            billingResult.startConnection(new ProductDetailsListener(this, purchase));
        } else {
            queryProductDetails(purchase, true);
        }
    }

    /**
     * Builds a one-product query whose type is "inapp" when inApp is true and "subs" otherwise;
     * for example ("purchase_2", true) queries only purchase_2 as an in-app product.
     */
    public final void queryProductDetails(String productId, boolean inApp) {
        List<String> productList = new ArrayList<>();
        productList.add(productId);
        ProductQueryParams.Builder builder = new ProductQueryParams.Builder();
        if (inApp) {
            builder.products = new ArrayList<>(productList);
            builder.type = "inapp";

        } else {
            builder.products = new ArrayList<>(productList);
            builder.type = "subs";
        }
        // The result comes back asynchronously to a PurchaseLauncher that carries the same product
        // ID.
        this.billingClient.queryProducts(builder.build(), new PurchaseLauncher(0, this, productId));
    }

    @Override
    public final void onPurchasesUpdated(@NonNull BillingResponse billingResult, @Nullable List<Purchase> purchases) {

        // Checked in order: OK with a non-null list, then ITEM_ALREADY_OWNED, then USER_CANCELED,
        // and anything else is shown with its debug message.
        int responseCode = billingResult.responseCode;
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            // Handle the successful purchase here.
            unlockAndRestart();
            // The unlock flag is already stored by now, so it stays set even if acknowledging
            // fails; only the first purchase is read, taking "token" if present and otherwise
            // "purchaseToken", and org.json's optString yields "" when neither key exists.
            JSONObject purchaseJson = purchases.get(0).c;
            String purchaseToken = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));
            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            AcknowledgeParams acknowledgePurchaseParams = new AcknowledgeParams();
            acknowledgePurchaseParams.purchaseToken = purchaseToken;
            // A local copy keeps every check below on one connection even if the field is replaced
            // meanwhile.
            BillingConnection billingClient = this.billingClient;
            // This handler goes to both the acknowledge task and its timeout, and each failure
            // branch below calls showDonationThanks on it.
            MultiActionHandler multiActionHandler = new MultiActionHandler(0, this);

            // With no ready connection the purchase is not acknowledged; only the thanks are
            // shown.
            if (!billingClient.isReady()) {
                BillingResponse billingClient_ = BillingResponses.ERROR;
                multiActionHandler.showDonationThanks();
                return;
            }

            // The empty token case is reached when neither JSON key was present.
            if (TextUtils.isEmpty(acknowledgePurchaseParams.purchaseToken)) {
                BillingLog.warn("BillingClient", "Please provide a valid purchase token.");
                BillingResponse billingClient_ = BillingResponses.ERROR;
                multiActionHandler.showDonationThanks();
            } else {
                // When the connection does not support acknowledging, the thanks are shown without
                // trying.
                if (!billingClient.acknowledgeSupported) {
                    BillingResponse billingClient_ = BillingResponses.ERROR;
                    multiActionHandler.showDonationThanks();
                    return;
                }

                // Acknowledge the purchase asynchronously with a 30 second timeout
                if (billingClient.executeAsync(new AcknowledgeCallable(billingClient, acknowledgePurchaseParams, multiActionHandler), 30000L, new TimeoutRunnable(0, multiActionHandler), billingClient.getCallbackHandler()) == null) {
                    // A null return from executeAsync leads here, and the thanks are shown
                    // directly whatever connectionState is.
                    if (billingClient.connectionState != 0 && billingClient.connectionState != 3) {
                        BillingResponse billingClient_ = BillingResponses.ERROR;
                    } else {
                        BillingResponse billingClient_ = BillingResponses.ERROR;
                    }
                    multiActionHandler.showDonationThanks();
                }
            }
        } else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            String errorMessage = "Already Donated! Thank you :)";
            // Already owned is treated like a fresh purchase: the flag is set and the app
            // relaunched.
            Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
            unlockAndRestart();
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Handle the scenario where the user canceled the purchase flow.
            Toast.makeText(getApplicationContext(), "Purchase Canceled", Toast.LENGTH_SHORT).show();
        } else {
            // Handle other error cases.
            Toast.makeText(getApplicationContext(), "Error " + billingResult.debugMessage, Toast.LENGTH_SHORT).show();
        }
    }

    public final void unlockAndRestart() {
        // The result is only the stored flag plus a fresh start of the launch activity; this
        // activity is not finished here.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("IS_UNLOCKED", true);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the relaunched activity can read the flag.
        editor.apply();
        PackageManager packageManager = getBaseContext().getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(getBaseContext().getPackageName());
        // NEW_TASK and CLEAR_TOP bring up the launch activity and clear any activities above it in
        // its task, and EXCLUDE_FROM_RECENTS keeps the new task out of the recents list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivity(intent);
    }

    @Override
    public final void finish() {
        // overridePendingTransition has to follow finish for the animation to apply to this exit.
        super.finish();
        //override exit-enter animation
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_righ);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = getLayoutInflater().inflate(R.layout.activity_donation, null, false);
        InAppPurchasesView donationSuper = null;
        InAppPurchasesView donationTea = null;
        ImageView backButton = null;
        // Stays 0 when every view is found, since 0 is never a valid resource ID.
        int missingId = 0;
        // Every view of the layout is required; the first one missing is reported
        if ((InAppPurchasesView) ViewBindings.findChildViewById(rootView, R.id.donation_create_apps_support) == null) {
            missingId = R.id.donation_create_apps_support;
        } else if ((donationSuper = ViewBindings.findChildViewById(rootView, R.id.donation_super)) == null) {
            missingId = R.id.donation_super;
        } else if ((InAppPurchasesView) ViewBindings.findChildViewById(rootView, R.id.donation_support) == null) {
            missingId = R.id.donation_support;
        } else if ((donationTea = ViewBindings.findChildViewById(rootView, R.id.donation_tea)) == null) {
            missingId = R.id.donation_tea;
        } else if ((backButton = ViewBindings.findChildViewById(rootView, R.id.iv_back)) == null) {
            missingId = R.id.iv_back;
        } else if ((LinearLayout) ViewBindings.findChildViewById(rootView, R.id.main_container) == null) {
            missingId = R.id.main_container;
        } else if ((NestedScrollView) ViewBindings.findChildViewById(rootView, R.id.scrollView) == null) {
            missingId = R.id.scrollView;
        }
        if (missingId != 0) {
            String resourceName = rootView.getResources().getResourceName(missingId);
            // The message names the full resource, in the form "package:id/donation_tea".
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The root is assumed to be a LinearLayout; the binding keeps only the two donation views
        // and the back button, and the other looked-up views serve only the presence check.
        LinearLayout rootLayout = (LinearLayout) rootView;
        binding = new PurchasesViewBinding(rootLayout, donationSuper, donationTea, backButton);
        setContentView(rootLayout);
        activity = this;
        billingClient = new BillingConnection(true, this, this);
        // The click listeners below are attached right away, without waiting for the connection to
        // finish setting up.
        billingClient.startConnection(new BillingSetupListener(this));
        // Only donationTea, donationSuper and the back button get listeners, and each listener
        // object holds this activity.
        binding.donationTea.setOnClickListener(new ClickHandler(0, this));
        binding.donationSuper.setOnClickListener(new ClickDispatcher(this,0));
        binding.backButton.setOnClickListener(new ClickRouter( 1, this));
    }
}
