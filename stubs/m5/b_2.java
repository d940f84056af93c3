// Stand-in for the array-backed immutable list inside Play Billing (obfuscated m5.b_2); x is the empty list.
package m5;

public final class b_2 extends s_2 {
    public static final b_2 x = new b_2(new Object[0]);

    private final Object[] items;

    b_2(Object[] items) {
        this.items = items;
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
