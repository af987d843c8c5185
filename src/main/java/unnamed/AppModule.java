/*
 * Holds six configuration objects that are taken once from an AppModuleBuilder at construction,
 * and exposes each one through a getter. The fields are public and final, so callers can read them
 * directly or through the getters, and nothing is recomputed after construction.
 */
package unnamed;

public final class AppModule {
    public final RemoteConfigItem sessionConfig;
    public final NetworkConfig networkConfig;
    public final CacheConfig cacheConfig;
    public final StorageConfig storageConfig;
    public final SyncConfig syncConfig;
    public final AuthConfig authConfig;

    /**
     * Each field takes its value from a static accessor that receives the builder, so the module
     * keeps whatever objects the builder held at this moment.
     */
    public AppModule(AppModuleBuilder builder, AppModuleToken token) {
        this.sessionConfig = AppModuleBuilder.sessionConfig(builder);
        this.networkConfig = AppModuleBuilder.networkConfig(builder);
        this.cacheConfig = AppModuleBuilder.cacheConfig(builder);
        this.storageConfig = AppModuleBuilder.storageConfig(builder);
        this.syncConfig = AppModuleBuilder.syncConfig(builder);
        this.authConfig = AppModuleBuilder.authConfig(builder);
    }

    public final AuthConfig getAuthConfig() {
        return authConfig;
    }

    public final CacheConfig getCacheConfig() {
        return cacheConfig;
    }

    public final NetworkConfig getNetworkConfig() {
        return networkConfig;
    }

    public final StorageConfig getStorageConfig() {
        return storageConfig;
    }

    public final SyncConfig getSyncConfig() {
        return syncConfig;
    }

    public final RemoteConfigItem getSessionConfig() {
        return sessionConfig;
    }
}
