/*
 * Filters cleared impressions out of a stored n8.b_2 list. apply copies each impression whose C()
 * id is absent from the cleared HashSet into a new list built with a protobuf builder, and logs
 * the list before and after. It then passes the result to the repository's a.a and returns an
 * ha.f_2 combining that task, the ea.a_2.d scheduler and an l4.c_2 holding the repository and new
 * list. invoke separately calls Z or a0 on a b_2 target by mode.
 */
package app.impressions;

import java.util.HashSet;

public final class ImpressionFilter implements o4.q_2.a_2, ca.c_2 {
    public final int mode;
    public final Object store;
    public final Object clearedIds;

    public ImpressionFilter(int mode, Object store, Object clearedIds) {
        this.mode = mode;
        this.store = store;
        this.clearedIds = clearedIds;
    }

    @Override
    public final Object apply(Object input) {
        // store must hold a w7.u_2 and clearedIds a HashSet, or these casts throw
        // ClassCastException.
        w7.u_2 impressionRepository = (w7.u_2) this.store;
        HashSet cleared = (HashSet) this.clearedIds;
        n8.b_2 impressionList = (n8.b_2) input;
        n8.b_2 defaultImpressionList = w7.u_2.c;
        c9.c_2.l("Existing impressions: " + impressionList.toString());
        com.google.protobuf.w_2.a_2 builder = n8.b_2.D();
        // Keep only the impressions whose id is not in the cleared set
        for (n8.a_2 impression : impressionList.B()) {
            if (!cleared.contains(impression.C())) {
                // k is called on the builder before each append to its u message.
                builder.k();
                n8.b_2.A(impression, (n8.b_2) builder.u);
            }
        }
        // An empty input, or a set holding every id, yields an empty list.
        n8.b_2 clearedList = (n8.b_2) builder.i();
        c9.c_2.l("New cleared impression list: " + clearedList.toString());
        ha.d_2 readTask = impressionRepository.a.a(clearedList);
        l4.c_2 impressionDataAccessor = new l4.c_2(1, impressionRepository, clearedList);
        ea.a_2.c_2 immediateScheduler = ea.a_2.d;
        return new ha.f_2(readTask, immediateScheduler, impressionDataAccessor);
    }

    @Override
    public final void invoke(Object target) {
        // Mode 0 calls Z; every other mode calls a0.
        switch (this.mode) {
            case 0:
                ((b_2) target).Z();
                return;
            default:
                ((b_2) target).a0();
                return;
        }
    }
}
