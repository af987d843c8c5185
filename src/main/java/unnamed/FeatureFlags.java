package unnamed;

public abstract class FeatureFlags {
    /**
     * Always returns true, with no condition behind it.
     */
    public static boolean isEnabled() {
        return true;
    }
}
