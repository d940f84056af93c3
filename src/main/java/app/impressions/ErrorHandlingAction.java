/*
 * Two-role object whose mode field picks the behaviour. As an o4.q_2.a_2 it calls a method on a
 * b_2 target, and as a ca.b_2 consumer it logs the value it receives.
 */
package app.impressions;

public final class ErrorHandlingAction implements o4.q_2.a_2, ca.b_2 {
    public final int mode;

    public ErrorHandlingAction(int mode) {
        this.mode = mode;
    }

    @Override
    public void accept(Object value) {
        // Mode 0 expects a Boolean and logs it. Any other mode treats the value as a Throwable and
        // logs its message, so a value of another type throws ClassCastException.
        switch (this.mode) {
            case 0:
                c9.c_2.m("App foreground rate limited ? : " + ((Boolean) value));
                return;
            default:
                Throwable error = (Throwable) value;
                c9.c_2.n("Impression store read fail: " + error.getMessage());
                return;
        }
    }

    @Override
    public void invoke(Object target) {
        // Mode 0 calls X; every other mode calls x.
        switch (this.mode) {
            case 0:
                ((b_2) target).X();
                return;
            default:
                ((b_2) target).x();
                return;
        }
    }

    public ErrorHandlingAction(b_2.a_2 listener, Exception exception, int mode) {
        this.mode = mode;
    }
}
