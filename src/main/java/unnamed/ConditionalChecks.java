/*
 * Returns checkCondition; when it is true, it first requires appSettings.get() to be non-null
 * through Kotlin's Intrinsics.checkNotNull, which otherwise throws NullPointerException.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public abstract class ConditionalChecks {
    public static final boolean requireIfEnabled(AppSettings appSettings, boolean checkCondition) {
        if (checkCondition) {
            Intrinsics.checkNotNull(appSettings.get());
            return true;
        }
        return false;
    }
}
