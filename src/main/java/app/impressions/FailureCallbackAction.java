/*
 * Action that keeps the z3.s_2 passed as loadError and, when invoked, hands it to H on the b_2
 * target.
 */
package app.impressions;

import java.io.IOException;

public final class FailureCallbackAction implements o4.q_2.a_2 {
    public final z3.s_2 failure;

    @Override
    public final void invoke(Object target) {
        ((b_2) target).H(this.failure);
    }

    public FailureCallbackAction(b_2.a_2 listener, z3.p_2 loadRequest, z3.s_2 loadError, IOException exception, boolean flag) {
        this.failure = loadError;
    }
}
