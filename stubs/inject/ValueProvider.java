// Stand-in for an obfuscated provider type (inject.ValueProvider) no registry serves; only an
// unreached branch uses it, so it stays a bare declaration.
package inject;

public interface ValueProvider<T> {
    T get();
}
