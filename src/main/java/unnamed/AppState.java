package unnamed;

/**
 * App-wide switches. The launch screen turns current off while it shows its own splash; nothing
 * in the code at hand reads it back.
 */
public final class AppState {

    public static final AppState current = new AppState();

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
