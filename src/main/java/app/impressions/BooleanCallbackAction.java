/*
 * Callback action whose invoke casts its target to b_2 and calls B on it; it holds no state.
 */
package app.impressions;

public final class BooleanCallbackAction implements o4.q_2.a_2 {
    @Override
    public final void invoke(Object target) {
        ((b_2) target).B();
    }

    public BooleanCallbackAction(b_2.a_2 listener, boolean value) {
    }
}
