/*
 * Declares an abstract type that returns a certificate list for a chain and host name, with a
 * factory that delegates to the current OkHttp Platform.
 */
package unnamed

import java.security.cert.Certificate
import javax.net.ssl.X509TrustManager
import okhttp3.internal.platform.Platform

abstract class TrustRootIndex {
    companion object {
        fun forTrustManager(trustManager: X509TrustManager): TrustRootIndex {
            return Platform.get().e(trustManager)
        }
    }

    abstract fun cleanChain(chain: List<Certificate>, hostname: String): List<Certificate>
}
