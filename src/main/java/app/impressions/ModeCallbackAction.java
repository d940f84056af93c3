/*
 * Callback action whose invoke casts its target to b_2 and calls S on it.
 */
package app.impressions;

public final class ModeCallbackAction implements o4.q_2.a_2 {
    @Override
    public final void invoke(Object target) {
        ((b_2) target).S();
    }

    public ModeCallbackAction(int mode, b_2.a_2 listener, boolean flag) {
    }
}
