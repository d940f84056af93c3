/*
 * Callback action whose invoke casts its target to b_2 and calls l0 on it; it holds no state.
 */
package app.impressions;

public final class TimestampCallbackAction implements o4.q_2.a_2 {
    @Override
    public final void invoke(Object target) {
        ((b_2) target).l0();
    }

    public TimestampCallbackAction(int index, long timestamp, b_2.a_2 listener) {
    }
}
