/*
 * Lifecycle contract for a request that can be started, paused and cleared, and asked whether it
 * is running, complete, cleared or has a resource set.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface Request2 {
    void begin();

    void clear();

    boolean isCleared();

    boolean isComplete();

    boolean isEquivalentTo(@NonNull Request2 other);

    boolean isResourceSet();

    boolean isRunning();

    void pause();
}
