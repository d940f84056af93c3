/*
 * Callback action whose invoke casts its target to b_2 and calls m0 on it.
 */
package app.impressions;

public final class FloatCallbackAction implements o4.q_2.a_2 {
    @Override
    public final void invoke(Object target) {
        ((b_2) target).m0();
    }

    public FloatCallbackAction(b_2.a_2 listener, float value) {
    }
}
