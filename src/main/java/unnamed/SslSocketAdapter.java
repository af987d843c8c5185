/*
 * Contract for socket-specific TLS handling. isSupported and matchesSocket report whether an
 * implementation applies, configureTlsExtensions receives a socket, hostname, protocol list and
 * ByteString payload, and getSelectedProtocol reads a result back. By default an implementation
 * matches no SSLSocketFactory and returns a null trust manager.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okio.ByteString;

public interface SslSocketAdapter {
    void configureTlsExtensions(SSLSocket socket, String hostname, List protocols, ByteString payload) throws IOException;

    String getSelectedProtocol(SSLSocket socket);

    boolean isSupported();

    boolean matchesSocket(SSLSocket socket);

    default boolean matchesSocketFactory(SSLSocketFactory sslSocketFactory) {
        return false;
    }

    default X509TrustManager trustManager(SSLSocketFactory sslSocketFactory) throws IllegalAccessException {
        return null;
    }
}
