// Stand-in for an obfuscated library type that only unreached library branches of velvorio adapters name (library code nobody constructs). Bare declaration.
package v6;

public final class k0_2 {
    public static java.util.concurrent.ExecutorService a;
}
