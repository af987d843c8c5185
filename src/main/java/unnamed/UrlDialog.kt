/*
 * Builds the dialog's Uri during construction. The name "oauth" maps to the host's oauth/authorize
 * path, and any other name maps to a versioned dialog path. The parameters are always added.
 */
package unnamed

import android.net.Uri
import android.os.Bundle

class UrlDialog(url: String, parameters: Bundle?) : DialogBase(url, parameters) {
    companion object {
        fun buildUri(url: String, parameters: Bundle?): Uri {
            if (Objects2.areEqual(url, "oauth")) {
                return UriUtils2.buildUri(
                    SdkConfig.getHost(),
                    "oauth/authorize",
                    parameters
                )
            }
            val version = ApiVersion.getVersion()
            // Example: for url "share" the endpoint is the current API version followed by
            // /dialog/share.
            val endpoint = "$version/dialog/$url"
            return UriUtils2.buildUri(SdkConfig.getHost(), endpoint, parameters)
        }
    }

    init {
        // buildUri accepts a null Bundle, but init always passes a non-null one.
        val params = parameters ?: Bundle()
        val uri = buildUri(url, params)
        setUri(uri)
    }
}
