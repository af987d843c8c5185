package unnamed

// Build flags of the app
object PremiumStatus {
    object FeatureFlags {
        // Points ApiConfig at the test host instead of the live one; off in the released app.
        const val LOCAL_URL = false

        // Keeps the database from being dropped when no migration path exists; off in the released app.
        @JvmStatic
        fun isStrictMigrationEnabled(): Boolean = false
    }
}
