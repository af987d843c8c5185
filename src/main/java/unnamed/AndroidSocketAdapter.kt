/*
 * Configures TLS sockets for OkHttp through Android's SSLSockets API: it turns on session tickets
 * and offers ALPN protocol names, then reads back the negotiated protocol. It applies only on
 * Android API 29 and above, and createIfSupported gives null elsewhere.
 */
package unnamed

import android.net.ssl.SSLSockets
import android.os.Build
import java.io.IOException
import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import okhttp3.internal.platform.Platform
import okio.ByteString

class AndroidSocketAdapter : SocketAdapter {
    override fun matchesSocket(sslSocket: SSLSocket) =
        SSLSockets.isSupportedSocket(sslSocket)

    override fun configureSocket(
        sslSocket: SSLSocket,
        parameter: String?,
        protocols: List<Protocol>,
        byteString: ByteString
    ) {
        try {
            SSLSockets.setUseSessionTickets(sslSocket, true)
            // The parameters object is edited and then assigned back, since changes to it reach
            // the socket only through that setter.
            val params = sslSocket.sslParameters
            params.applicationProtocols = Platform.alpnProtocolNames(protocols).toTypedArray()
            sslSocket.sslParameters = params
        } catch(e: IllegalArgumentException) {
            throw IOException("Android internal error", e)
        }
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        try {
            val protocol = sslSocket.applicationProtocol
            // An empty string means no protocol was negotiated and null means none is known yet;
            // both come back as null.
            if(protocol == null || protocol == "")
                return null
            return protocol
        } catch(_: UnsupportedOperationException) {
            return null
        }
    }

    override val isSupported: Boolean
        get() = isPlatformSupported

    companion object {
        val isPlatformSupported: Boolean
            get() = Platform.isAndroid && Build.VERSION.SDK_INT >= 29

        fun createIfSupported(): SocketAdapter? =
            if(isPlatformSupported)
                AndroidSocketAdapter()
            else null
    }
}
