/*
 * Adapts OkHttp's TLS setup to Conscrypt sockets. Each socket call first checks that the socket is
 * a Conscrypt one; if it is not, configuring does nothing and protocol lookup returns null.
 * Availability is probed once, when the companion object initializes: it loads a Conscrypt class
 * and requires version 2.1.0 or newer. isSupported and the factory both read that cached flag, and
 * the factory lets callers test a socket before creating an adapter for it.
 */
package unnamed

import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import okhttp3.internal.platform.Platform
import okio.ByteString
import org.conscrypt.Conscrypt

/**
 * Socket adapter for Conscrypt SSL sockets.
 */
class ConscryptAdapter : TlsSocketAdapter {
    override fun matchesSocket(sslSocket: SSLSocket?): Boolean = Conscrypt.isConscrypt(sslSocket)

    override fun configureSocket(
            sslSocket: SSLSocket?,
            hostname: String?,
            protocols: List<Protocol>,
            byteString: ByteString?
    ) {
        if (!matchesSocket(sslSocket)) return
        Conscrypt.setUseSessionTickets(sslSocket, true)
        Conscrypt.setApplicationProtocols(sslSocket, Platform.alpnProtocolNames(protocols).toTypedArray())
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket?): String? {
        if (!matchesSocket(sslSocket)) return null
        return Conscrypt.getApplicationProtocol(sslSocket)
    }

    override fun isSupported() = conscryptAvailable

    companion object {
        val conscryptAvailable: Boolean

        init {
            // Class.forName is called with initialize set to false, so it only checks that the
            // class exists. If Conscrypt or its Version class is missing from the classpath,
            // either caught error yields false instead of failing class initialization.
            conscryptAvailable =
                try {
                    // Check that Conscrypt's Version class is present before using it
                    Class.forName(
                            "org.conscrypt.Conscrypt\$Version", false,
                            javaClass.classLoader)
                    Conscrypt.isAvailable() && isAtLeastVersion(2, 1, 0)
                } catch (e: NoClassDefFoundError) {
                    false
                } catch (e: ClassNotFoundException) {
                  false
                }
        }

        /** Returns true if Conscrypt's version is equal to, or newer than the specified version.  */
        fun isAtLeastVersion(major: Int, minor: Int, patch: Int): Boolean {
            // A Conscrypt that reports no version is treated as too old.
            val version = Conscrypt.version() ?: return false

            // Only the first part that differs is compared. For 2.0.5 against 2.1.0 the majors are
            // equal, then minor 0 != 1, so the result is 0 > 1, which is false. For 2.1.0 itself
            // the check reaches the patch test and passes.
            return when {
                version.major() != major -> version.major() > major
                version.minor() != minor -> version.minor() > minor
                else -> version.patch() >= patch
            }
        }

        val factory: LazySocketAdapter.Factory =
            object : LazySocketAdapter.Factory {

                override fun matchesSocket(socket: SSLSocket): Boolean =
                        conscryptAvailable && Conscrypt.isConscrypt(socket)

                override fun create(socket: SSLSocket): TlsSocketAdapter = ConscryptAdapter()
            }
    }
}
