// Stand-in for the immutable list inside Play Billing (obfuscated m5.s_2), as BillingFlowParams holds its product
// details list. u is read by the app's inline launch and not used further.
package m5;

import java.util.AbstractList;

public abstract class s_2 extends AbstractList<Object> {
    public static q_2 u;
}
