/*
 * Action that keeps the value it is built with and, when invoked, calls v on the b_2 target.
 */
package app.impressions;

public final class ValueCallbackAction implements o4.q_2.a_2 {
    public final Object value;

    @Override
    public final void invoke(Object target) {
        ((b_2) target).v();
    }

    public ValueCallbackAction(b_2.a_2 listener, Object value, long timestamp) {
        this.value = value;
    }
}
