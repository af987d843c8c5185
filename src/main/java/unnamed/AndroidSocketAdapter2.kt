/*
 * Configures Android platform SSL sockets with session tickets, ALPN protocol names and, when both
 * a hostname and ECH data are given, an Encrypted Client Hello config list. The Factory companion
 * creates an instance only on Android at SDK level 37 or higher, and isSupported repeats that same
 * check.
 */
package unnamed

import android.net.ssl.EchConfigList
import android.net.ssl.InvalidEchDataException
import android.net.ssl.SSLSockets
import android.os.Build
import java.io.IOException
import javax.net.ssl.SSLSocket
import okhttp3.internal.platform.Platform
import okio.ByteString

class AndroidSocketAdapter2 : SocketAdapter {
    override fun matchesSocket(sslSocket: SSLSocket) = SSLSockets.isSupportedSocket(sslSocket)

    override fun configureSocket(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>,
        echConfig: ByteString?,
    ) {
        SSLSockets.setUseSessionTickets(sslSocket, true)

        val params =
            try {
                sslSocket.sslParameters
            } catch (e: IllegalArgumentException) {
                // Reading the parameters can throw IllegalArgumentException, which is rethrown as
                // IOException so callers see it as a connection failure.
                throw IOException("Android internal error", e)
            }
        params.applicationProtocols = Platform.alpnProtocolNames(protocols).toTypedArray()
        // The parameters object is written back so that the ALPN list takes effect on the socket.
        sslSocket.sslParameters = params

        if (hostname == null || echConfig == null) {
            return
        }

        var ech: EchConfigList
        try {
            ech = EchConfigList.fromBytes(echConfig.toByteArray())
        } catch (e: InvalidEchDataException) {
            // ECH data that cannot be parsed is dropped without an error, and the socket keeps
            // only its tickets and ALPN settings.
            return
        }

        SSLSockets.setEchConfigList(sslSocket, ech)
    }

    /**
     * A null protocol and an empty one both come back as null.
     */
    override fun getSelectedProtocol(sslSocket: SSLSocket): String? =
        sslSocket.applicationProtocol.takeIf { it != null && it != "" }

    override val isSupported: Boolean get() = Factory.isSupportedPlatform()

    companion object Factory {
        fun create(): SocketAdapter? = if (isSupportedPlatform()) AndroidSocketAdapter2() else null

        fun isSupportedPlatform() = Platform.isAndroid && Build.VERSION.SDK_INT >= 37
    }
}
