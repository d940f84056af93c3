/*
 * Two-mode action. Mode 0 calls N on the b_2 target; any other mode calls W with the listener,
 * index and timestamp captured at construction.
 */
package app.impressions;

public final class TimedCallbackAction implements o4.q_2.a_2 {
    public final int index;
    public final int mode;
    public final b_2.a_2 listener;
    public final long timestamp;

    @Override
    public final void invoke(Object target) {
        switch (this.mode) {
            case 0:
                ((b_2) target).N();
                return;
            default:
                long time = this.timestamp;
                ((b_2) target).W(this.listener, this.index, time);
                return;
        }
    }

    /**
     * Only mode, listener, index and the first timestamp are kept for invoke.
     */
    public TimedCallbackAction(b_2.a_2 listener, int index, long timestamp, long secondTimestamp, int mode) {
        this.mode = mode;
        this.listener = listener;
        this.index = index;
        this.timestamp = timestamp;
    }
}
