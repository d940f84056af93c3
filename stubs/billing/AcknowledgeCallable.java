// Stand-in for Play Billing's acknowledge task: run off the main thread by BillingConnection.executeAsync, it hands
// the end of the acknowledgement to the app's listener on the callback handler. The stand-in store keeps no
// purchases, so there is nothing to mark as acknowledged.
package billing;

import app.billing.MultiActionHandler;

import java.util.concurrent.Callable;

public final class AcknowledgeCallable implements Callable<Void> {
    private final BillingConnection client;
    private final MultiActionHandler listener;

    public AcknowledgeCallable(BillingConnection client, AcknowledgeParams params, MultiActionHandler listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public Void call() {
        client.getCallbackHandler().post(listener::showDonationThanks);
        return null;
    }
}
