package unnamed;

/**
 * App-wide switches. The launch screen turns current off while it shows its own splash; the launch
 * view model reads it back (as FeatureFlags.isEnabled) to skip the launch page when it is on.
 */
public final class AppState {

    public static final AppState current = new AppState();

    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
