/*
 * Adapts OkHttp's ALPN handling to BouncyCastle JSSE sockets. configureSocket writes the protocol
 * names into the socket's parameters, and getSelectedProtocol reads back the negotiated one.
 * isSupported reports whether the BouncyCastle JSSE provider class can be found, a lookup done
 * once when the companion object initializes. FACTORY builds a new adapter for each socket it is
 * asked about.
 */
package unnamed

import okhttp3.Protocol
import okhttp3.internal.platform.Platform
import okio.ByteString
import org.bouncycastle.jsse.BCSSLSocket
import javax.net.ssl.SSLSocket

/** Socket adapter for BouncyCastle JSSE sockets. */
class BouncyCastleSocketAdapter : SocketAdapter {

    override fun matchesSocket(sslSocket: SSLSocket): Boolean = false

    override fun configureSocket(sslSocket: SSLSocket, hostname: String, protocols: List<Protocol>, byteString: ByteString) {
        if (!matchesSocket(sslSocket)) return
        val socket = sslSocket as BCSSLSocket
        // The parameters are fetched, changed, then assigned back to the socket so the new ALPN
        // list is applied.
        val parameters = socket.parameters
        parameters.applicationProtocols = Platform.alpnProtocolNames(protocols).toTypedArray()
        socket.parameters = parameters
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        val bcSocket = sslSocket as BCSSLSocket
        val applicationProtocol = bcSocket.applicationProtocol
        // A null or empty name both become null, meaning no protocol was negotiated.
        return if (applicationProtocol.isNullOrEmpty()) null else applicationProtocol
    }

    override fun isSupported(): Boolean = isBouncyCastleLoaded

    companion object {
        private val isBouncyCastleLoaded =
            try {
                // Passing false skips class initialization, so this only tests that the class is
                // present; a missing class yields false.
                Class.forName("org.bouncycastle.jsse.provider.BouncyCastleJsseProvider",
                    false, javaClass.classLoader)
                true
            } catch (_: ClassNotFoundException) {
                false
            }

        val FACTORY: DeferredSocketAdapter.Factory = object : DeferredSocketAdapter.Factory {

            override fun matchesSocket(sslSocket: SSLSocket): Boolean {
                isAvailable()
                return false
            }

            override fun create(sslSocket: SSLSocket): SocketAdapter =
                BouncyCastleSocketAdapter()
        }
        fun isAvailable() = isBouncyCastleLoaded
    }
}
