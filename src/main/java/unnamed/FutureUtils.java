/*
 * Helper for blocking on a Future without losing the thread's interrupt status.
 */
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public abstract class FutureUtils {
    // Waits for the result through interrupts and restores the interrupt flag afterwards.
    public static <V> V getUninterruptibly(Future<V> future) throws ExecutionException {
        boolean interrupted = false;
        while (true) {
            try {
                V v = future.get();
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                return v;
            } catch (InterruptedException e) {
                // The interrupt is remembered and get is retried, so the caller keeps blocking
                // until the future completes or fails.
                interrupted = true;
            } catch (Throwable failure) {
                // The flag is restored before rethrowing as well, so an ExecutionException or
                // unchecked failure still leaves the thread marked interrupted.
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                throw failure;
            }
        }
    }
}
