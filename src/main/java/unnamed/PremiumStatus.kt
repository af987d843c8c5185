package unnamed

// Build flags of the app
object PremiumStatus {
    object FeatureFlags {
        // Points ApiConfig at the test host instead of the live one; off in the released app.
        const val LOCAL_URL = false
    }
}
