package unnamed

abstract class ApiConfig {
    companion object {
        val baseUrl: String
            get() = buildList {
                if (PremiumStatus.FeatureFlags.LOCAL_URL) {
                    add("https://devtest-api.example/")
                } else {
                    add("https://api.example/")
                }
                add("v1/")
            }.joinToString(separator = "")
        val version: String
            get() = "2.5.7"
    }
}
