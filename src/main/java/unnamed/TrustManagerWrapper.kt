/*
 * Verifies a server certificate chain for a hostname through the platform's
 * X509TrustManagerExtensions and returns the chain that the platform validated. A verification
 * failure becomes SSLPeerUnverifiedException. Two wrappers are equal only when they wrap the very
 * same trust manager instance.
 */
package unnamed

import android.net.http.X509TrustManagerExtensions
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager

/**
 * Cleans a certificate chain.
 */
class TrustManagerWrapper(
  private val trustManager: X509TrustManager,
  private val extensions: X509TrustManagerExtensions
) : CertificateCleaner() {

  companion object {

    fun create(manager: X509TrustManager): TrustManagerWrapper? {
      // The extensions constructor rejects some trust managers with IllegalArgumentException. In
      // that case create returns null instead of a wrapper.
      val extend = try {
        X509TrustManagerExtensions(manager)
      } catch (ignored: IllegalArgumentException) {
        null
      }

      return extend?.let { TrustManagerWrapper(manager, it) }
    }
  }

  override fun cleanChain(
    chain: List<Certificate>,
    hostname: String
  ): List<Certificate> {
    // Every entry must be an X509Certificate.
    val certificates = (chain as List<X509Certificate>).toTypedArray()
    return try {
      extensions.checkServerTrusted(certificates, "RSA", hostname)
    } catch (error: CertificateException) {
      throw SSLPeerUnverifiedException(error.message).apply { initCause(error) }
    }
  }

  /**
   * Uses reference identity, which matches the identity-based hashCode below.
   */
  override fun equals(other: Any?) = (other is TrustManagerWrapper &&
    other.trustManager === this.trustManager
    )

  override fun hashCode() = System.identityHashCode(trustManager)
}
