// Stand-in for Firebase components' lazy set under an obfuscated name (components.LazyProviderSet),
// not served by a registry; only an unreached branch uses it, so it stays a bare declaration.
package components;

import inject.ValueProvider;
import java.util.Set;

public final class LazyProviderSet<T> {
    public Set<ValueProvider<T>> providers;
    public Set<T> values;
}
