/*
 * Creates request option objects that each carry one setting, applied to a new instance through
 * setters inherited from FrameRequestBuilder. The two skip-memory-cache variants are built and
 * locked on first request, stored in static fields, and returned again on later calls. equals
 * narrows the parent's comparison to this class, and hashCode keeps the parent's value.
 */
package unnamed;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CachedRequestOptions extends FrameRequestBuilder {
    /**
     * Shared locked instance for ofSkipMemoryCache(true); stays null until the first such call
     * fills it.
     */
    @Nullable
    public static CachedRequestOptions skipCacheEnabled;
    /**
     * Shared locked instance for ofSkipMemoryCache(false), filled lazily in the same way.
     */
    @Nullable
    public static CachedRequestOptions skipCacheDisabled;

    @NonNull
    @CheckResult
    public static CachedRequestOptions ofResourceType(@NonNull Class<?> resourceClass) {
        // The cast succeeds only when the inherited setter returns a CachedRequestOptions, such as
        // the receiver itself.
        return (CachedRequestOptions) new CachedRequestOptions().setResourceClass(resourceClass);
    }

    @NonNull
    @CheckResult
    public static CachedRequestOptions ofDiskCacheStrategy(@NonNull CacheStrategy strategy) {
        return (CachedRequestOptions) new CachedRequestOptions().setDiskCacheStrategy(strategy);
    }

    @NonNull
    @CheckResult
    public static CachedRequestOptions ofSignature(@NonNull CacheKey signature) {
        return (CachedRequestOptions) new CachedRequestOptions().setSignature(signature);
    }

    @NonNull
    @CheckResult
    public static CachedRequestOptions ofSkipMemoryCache(boolean skipMemoryCache) {
        CachedRequestOptions result;
        if(skipMemoryCache) {
            if(CachedRequestOptions.skipCacheEnabled == null) {
                // Built once and locked before being stored, so every later call with true gets
                // this same object.
                result = (CachedRequestOptions)(((CachedRequestOptions)new CachedRequestOptions().setSkipMemoryCache(true)).lock());
                CachedRequestOptions.skipCacheEnabled = result;
            }
            else {
                result = CachedRequestOptions.skipCacheEnabled;
            }
        }
        else if(CachedRequestOptions.skipCacheDisabled == null) {
            result = (CachedRequestOptions)(((CachedRequestOptions)new CachedRequestOptions().setSkipMemoryCache(false)).lock());
            CachedRequestOptions.skipCacheDisabled = result;
        }
        else {
            result = CachedRequestOptions.skipCacheDisabled;
        }

        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Rejects objects of other classes before deferring to the parent, so a plain
        // FrameRequestBuilder with the same settings is never equal.
        return o instanceof CachedRequestOptions && super.equals(o);
    }

    @Override
    public int hashCode() {
        // Reusing the parent hash is consistent because objects equal here are also equal under
        // the parent's equals.
        return super.hashCode();
    }
}
