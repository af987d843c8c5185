/*
 * Caches availability results from AvailabilityChecker in a SparseIntArray keyed by a client's
 * minimum version, with -1 meaning not cached. resolveId returns 0 for clients that do not need
 * the service, returns a cached value when present, and calls the checker only otherwise.
 * clearCache forces every version to be checked again.
 */
package unnamed;

import android.content.Context;
import android.util.SparseIntArray;

public final class SparseResourceCache {
    public final SparseIntArray cache = new SparseIntArray();
    public AvailabilityChecker delegate;

    public SparseResourceCache(AvailabilityChecker delegate) {
        Checks.checkNotNull(delegate);
        this.delegate = delegate;
    }

    public final int getCachedId(Context context, int i) {
        // The Context is unused; a missing key yields -1.
        return this.cache.get(i, -1);
    }

    public final int resolveId(Context c, ServiceApi.Client client) {
        Checks.checkNotNull(c);
        Checks.checkNotNull(client);
        int result = 0;
        // Clients that do not need the service resolve to 0 without touching the cache.
        if (!client.requiresService()) {
            return 0;
        }
        int minVersion = client.getMinVersion();
        int cachedId = getCachedId(c, minVersion);
        if (cachedId != -1) {
            return cachedId;
        }
        // A higher minimum version already resolved to 0 means this one resolves to 0 too.
        int index = 0;
        while (true) {
            if (index >= this.cache.size()) {
                result = -1;
                break;
            }
            int key = this.cache.keyAt(index);
            if (key > minVersion && this.cache.get(key) == 0) {
                break;
            }
            index++;
        }
        // The checker is consulted only when no cached zero exists for a higher version. Example:
        // with cache {20: 0}, minVersion 15 resolves to 0 without a call.
        if (result == -1) {
            result = this.delegate.checkAvailability(c, minVersion);
        }
        // Both checker results and inferred zeros are stored under minVersion.
        this.cache.put(minVersion, result);
        return result;
    }

    public final void clearCache() {
        this.cache.clear();
    }
}
