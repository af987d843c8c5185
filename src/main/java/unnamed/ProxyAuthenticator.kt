/*
 * Answers HTTP Basic challenges by asking the JVM-wide java.net.Authenticator for credentials,
 * then retries the request with an Authorization or Proxy-Authorization header. authenticate walks
 * the response's challenges in order, skips any scheme other than Basic, and returns on the first
 * challenge for which credentials are granted. resolveProxyAddress supplies the InetAddress
 * argument of that lookup. When no challenge yields credentials it returns null, which tells
 * OkHttp not to retry.
 */
package unnamed

import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.UnknownHostException
import okhttp3.Authenticator
import okhttp3.Credentials
import okhttp3.Dns
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * An [okhttp3.Authenticator] that answers Basic challenges from proxies and servers with credentials
 * obtained from [java.net.Authenticator.requestPasswordAuthentication].
 */
class ProxyAuthenticator(private val dns: Dns = Dns.SYSTEM) : Authenticator {

    @Throws(UnknownHostException::class)
    override fun authenticate(route: Route?, response: Response): Request? {
        val challenges = response.challenges()
        val request = response.request
        val url = request.url
        // A 407 means the proxy, not the origin server, issued the challenge, so the proxy's host
        // and port are reported and the proxy header is used.
        val useProxy = response.code == HttpURLConnection.HTTP_PROXY_AUTH
        // Without a route, NO_PROXY has type DIRECT, so resolveProxyAddress looks up the URL's
        // host instead.
        val proxy = if (route != null) route.proxy else Proxy.NO_PROXY

        for (challenge in challenges) {
            if (!"Basic".equals(challenge.scheme, ignoreCase = true)) {
                continue
            }

            // Prefers the Dns of the route's address and falls back to the one given to the
            // constructor.
            val dns = route?.address?.dns ?: this.dns
            val auth = if (useProxy) {
                val proxyAddress = proxy.address() as InetSocketAddress
                java.net.Authenticator.requestPasswordAuthentication(
                    proxyAddress.hostName,
                    resolveProxyAddress(proxy, url, dns),
                    proxyAddress.port,
                    url.scheme,
                    challenge.realm,
                    challenge.scheme,
                    url.toUrl(),
                    java.net.Authenticator.RequestorType.PROXY
                )
            } else {
                java.net.Authenticator.requestPasswordAuthentication(
                    url.host,
                    resolveProxyAddress(proxy, url, dns),
                    url.port,
                    url.scheme,
                    challenge.realm,
                    challenge.scheme,
                    url.toUrl(),
                    java.net.Authenticator.RequestorType.SERVER
                )
            }

            if (auth != null) {
                // The user name and password are encoded with the charset named in the challenge;
                // the password arrives as a char array.
                val credential = Credentials.basic(auth.userName, String(auth.password), challenge.charset)
                val headerName = if (useProxy) "Proxy-Authorization" else "Authorization"
                // header() replaces any existing value of that name, so repeated challenges do not
                // stack duplicate credentials.
                return request.newBuilder().header(headerName, credential).build()
            }
        }

        return null
    }

    @Throws(UnknownHostException::class)
    private fun resolveProxyAddress(proxy: Proxy, url: HttpUrl, dns: Dns): InetAddress {
        return when (proxy.type()) {
            // A direct connection reports the first address the Dns returns for the URL's host; a
            // failed lookup raises UnknownHostException.
            Proxy.Type.DIRECT -> dns.lookup(url.host).first()
            else -> (proxy.address() as InetSocketAddress).address
        }
    }
}
