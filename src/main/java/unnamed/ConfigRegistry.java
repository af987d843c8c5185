/*
 * Provides a lazily created shared ConfigRegistry and a static entry point that starts
 * configuration bootstrapping.
 */
package unnamed;

public final class ConfigRegistry {
    public static ConfigRegistry instance;

    /**
     * Synchronized so that concurrent first calls through this method create at most one instance.
     */
    public static synchronized ConfigRegistry getInstance() {
        ConfigRegistry inst = instance;
        if (inst == null) {
            inst = new ConfigRegistry();
            instance = inst;
        }
        return inst;
    }

    public static void initialize() {
        ConfigBootstrap.start();
    }
}
