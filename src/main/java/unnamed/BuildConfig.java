package unnamed;

/** The build's constants, which an Android build generates: this is the release build. */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
