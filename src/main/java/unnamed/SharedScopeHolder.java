package unnamed;

import kotlinx.coroutines.Job;

public abstract class SharedScopeHolder {
    /**
     * Unsynchronized static; null until setSharedScope assigns it.
     */
    public static Job sharedScope;

    public static final Job getSharedScope() {
        return sharedScope;
    }

    public static final void setSharedScope(Job job) {
        sharedScope = job;
    }
}
