/*
 * Computes the API base URL anew on each read, preferring the riza.server system property, then a
 * feature-flagged host, and always appending the version path.
 */
package unnamed

abstract class ApiConfig {
    companion object {
        val baseUrl: String
            get() = buildList {
                // Runs and tests set the local stand-in server here, e.g. http://127.0.0.1:8080/
                val server = System.getProperty("riza.server")
                if (server != null) {
                    add(server)
                } else if (PremiumStatus.FeatureFlags.LOCAL_URL) {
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
