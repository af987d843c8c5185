package unnamed;

/**
 * The running app's switches. current.enabled says whether the warm-start splash may show when the
 * app comes back to the foreground; the launch screen turns it off, as it shows its own.
 */
public final class AppState {

    public static final AppState current = new AppState();

    public volatile boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
