// Stand-in for Play Billing's timeout callback (kind 0: an acknowledgement that took too long): tells the app's
// listener that the acknowledgement has ended.
package billing;

import app.billing.MultiActionHandler;

public final class TimeoutRunnable implements Runnable {
    private final MultiActionHandler listener;

    public TimeoutRunnable(int kind, MultiActionHandler listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.showDonationThanks();
    }
}
