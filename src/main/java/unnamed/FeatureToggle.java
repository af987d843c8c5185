package unnamed;

public abstract class FeatureToggle {
    /**
     * Always returns true, so code guarded by a false result never runs.
     */
    public static boolean isEnabled() {
        return true;
    }
}
