// Stand-in for Play Billing's BillingHelper (obfuscated m5.i_2): reads a service answer bundle (a = response code,
// d = debug message) and logs through logging (f = warning, g = error).
package m5;

import android.os.Bundle;

import logging.BillingLog;
import logging.Logger;

public final class i_2 {
    /** Read by the app's inline launch and not used further. Bare declaration. */
    public static int a;

    private i_2() {}

    public static int a(Bundle bundle, String tag) {
        if (bundle == null) {
            f(tag, "Unexpected null bundle received!");
            return com.android.billingclient.api.BillingClient.BillingResponseCode.ERROR;
        }
        Object code = bundle.get("RESPONSE_CODE");
        if (code == null) {
            return com.android.billingclient.api.BillingClient.BillingResponseCode.OK;
        }
        if (code instanceof Integer) {
            return (Integer) code;
        }
        f(tag, "Unexpected type for bundle response code: " + code.getClass().getName());
        return com.android.billingclient.api.BillingClient.BillingResponseCode.ERROR;
    }

    public static String d(Bundle bundle, String tag) {
        if (bundle == null) {
            return "";
        }
        Object message = bundle.get("DEBUG_MESSAGE");
        return message instanceof String ? (String) message : "";
    }

    public static void f(String tag, String msg) {
        BillingLog.warn(tag, msg);
    }

    public static void g(String tag, String msg, Throwable error) {
        Logger.ForestTree forest = Logger.INSTANCE.getFOREST();
        forest.setNextTag(tag);
        forest.errorWithMessage(error, msg);
    }
}
