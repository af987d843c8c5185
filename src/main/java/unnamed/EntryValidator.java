/*
 * Checks one map entry. A null key goes to NullChecker.throwNullPointer with a message that
 * includes the value, while a non-null key with a null value is only reported through Diagnostics.
 */
package unnamed;

import java.util.Objects;

@SuppressWarnings("all")
public abstract class EntryValidator {
    public static void validateEntry(Object k, Object v) {
        if (k != null) {
            if (v == null) {
                Diagnostics.report("null value in entry: ", k, "=null");
            }
        } else {
            Objects.toString(v);
            NullChecker.throwNullPointer("null key in entry: null=".concat(String.valueOf(v)));
        }
    }
}
