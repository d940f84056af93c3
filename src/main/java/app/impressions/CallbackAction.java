/*
 * Callback action that keeps an index and, when invoked, calls z and then n with that index on the
 * b_2 target, in that order.
 */
package app.impressions;

import a3.u1_2;

public final class CallbackAction implements o4.q_2.a_2 {
    public final int index;

    @Override
    public final void invoke(Object target) {
        b_2 impressionStore = (b_2) target;
        impressionStore.z();
        impressionStore.n(this.index);
    }

    public CallbackAction(int index, u1_2.d_2 oldOption, u1_2.d_2 newOption, b_2.a_2 listener) {
        this.index = index;
    }
}
