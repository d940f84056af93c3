// Stand-in for an obfuscated library type that only unreached library branches of app classes name (library code nobody constructs). Bare declaration.
package a3;

public final class j0_2 implements Runnable {
    public j0_2(int kind, Object target, Object extra) {}

    @Override
    public void run() { throw new UnsupportedOperationException(); }
}
