package unnamed

// Build flags of the app
object PremiumStatus {
    // The premium build of the app; off in this build.
    @JvmStatic
    fun isPremium(): Boolean = false

    // The free build of the app: the one that is not the premium build.
    @JvmStatic
    fun isFree(): Boolean = !isPremium()

    // Unpacks each loaded material into the cache directory for inspection; off in the released app.
    @JvmStatic
    fun isEnabled(): Boolean = false

    // Lets the save result's preview open full-size: the premium build's.
    @JvmStatic
    fun hasPermission(): Boolean = isPremium()

    object FeatureFlags {
        // Points ApiConfig at the test host instead of the live one; off in the released app.
        const val LOCAL_URL = false

        // Keeps the files of the brush being drawn in the cache directory; off in the released app.
        const val isCurrentDrawEnabled = false

        // Keeps the database from being dropped when no migration path exists; off in the released app.
        @JvmStatic
        fun isStrictMigrationEnabled(): Boolean = false

        // Draws the editors' guide lines and keeps their tooltips; off in the released app.
        @JvmStatic
        fun isEnabled(): Boolean = false
    }
}
