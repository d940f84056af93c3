// Stand-in for Play Billing's ProxyBillingActivity, which would host the store's purchase screen. The stand-in store
// never hands out a buy intent, so nothing starts it. Bare declaration.
package com.android.billingclient.api;

import android.app.Activity;

public class ProxyBillingActivity extends Activity {}
