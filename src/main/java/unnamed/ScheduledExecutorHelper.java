/*
 * Uses reflection to turn on remove-on-cancel for a ScheduledThreadPoolExecutor, so that cancelled
 * tasks leave the executor's work queue at once.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public abstract class ScheduledExecutorHelper {
    public static final Method removeOnCancelPolicyMethod;

    static {
        Method method = null;
        try {
            // The method is looked up once, at class load. If the lookup fails the field stays
            // null and every later call returns false.
            method = ScheduledThreadPoolExecutor.class.getMethod("setRemoveOnCancelPolicy", Boolean.TYPE);
        } catch (Throwable unused) {
        }
        removeOnCancelPolicyMethod = method;
    }

    /**
     * Returns true only when the executor is a ScheduledThreadPoolExecutor and the reflective call
     * succeeds. Any other executor, null, or a thrown error gives false.
     */
    public static final boolean setRemoveOnCancelPolicy(Executor executor) {
        try {
            if (!(executor instanceof ScheduledThreadPoolExecutor)) {
                executor = null;
            }
            ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = (ScheduledThreadPoolExecutor) executor;
            if (scheduledThreadPoolExecutor != null) {
                Method method = removeOnCancelPolicyMethod;
                if (method != null) {
                    method.invoke(scheduledThreadPoolExecutor, Boolean.TRUE);
                    return true;
                }
            }
            return false;
        } catch (Throwable unused) {
            return false;
        }
    }
}
