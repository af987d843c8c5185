/*
 * Registry base that answers lookups through providers a subclass supplies. get returns null when
 * no provider is found, and getAll casts the providers' result to a Set.
 */
package unnamed;

import java.util.Set;

public abstract class ProviderRegistry implements Registry {
    @Override // unnamed.Registry
    public Object get(Class cls) {
        Provider f = findProvider(cls);
        if (f == null) {
            return null;
        }
        return f.get();
    }

    @Override // unnamed.Registry
    public Set getAll(Class cls) {
        return (Set) findProviders(cls).get();
    }
}
