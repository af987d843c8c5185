/*
 * Static switch whose isEnabled check returns true on every call.
 */
package unnamed;

public abstract class FeatureFlags2 {
    public static boolean isEnabled() {
        return true;
    }
}
