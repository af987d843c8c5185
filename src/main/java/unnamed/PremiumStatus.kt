package unnamed

// Build flags of the app
object PremiumStatus {
    // The premium build of the app; off in this build.
    @JvmStatic
    fun isPremium(): Boolean = false

    object FeatureFlags {
        // Points ApiConfig at the test host instead of the live one; off in the released app.
        const val LOCAL_URL = false
    }
}
