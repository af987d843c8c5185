/*
 * Keeps one static coroutine Mutex, created unlocked in the static initializer, that callers share
 * to run work one coroutine at a time.
 */
package unnamed;

import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

public abstract class SharedLocks {
    public static final Mutex sharedLock;

    public static final Mutex getSharedLock() {
        return sharedLock;
    }

    static {
        sharedLock = MutexKt.Mutex(false);
    }
}
