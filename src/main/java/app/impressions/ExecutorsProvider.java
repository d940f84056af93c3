/*
 * Action whose invoke calls J on a b_2 target, and also a p6.f_2 whose d method returns the
 * singleton q6.o_2.INSTANCE on each call.
 */
package app.impressions;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.util.concurrent.ScheduledExecutorService;

public final class ExecutorsProvider implements o4.q_2.a_2, p6.f_2 {
    public ExecutorsProvider() {
    }

    @Override
    public Object d(p6.w_2 executionContext) {
        p6.q_2<ScheduledExecutorService> executorProvider = ExecutorsRegistrar.a;
        return q6.o_2.INSTANCE;
    }

    @Override
    public void invoke(Object target) {
        ((b_2) target).J();
    }

    public ExecutorsProvider(b_2.a_2 listener, int mode) {
    }
}
