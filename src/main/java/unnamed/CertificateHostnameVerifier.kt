package unnamed

import java.security.cert.CertificateParsingException
import java.security.cert.X509Certificate
import java.util.Locale
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLException
import javax.net.ssl.SSLSession
import okio.utf8Size

/**
 * Checks that an SSL session's certificate matches the expected Internet host name for an SSL
 * connection.
 */
class CertificateHostnameVerifier : HostnameVerifier {
    fun getAllSubjectAltNames(certificate: X509Certificate): List<String> {
        // In X.509 GeneralName numbering, type 7 is iPAddress and type 2 is dNSName. IP entries
        // come first in the result.
        val altIpaNames: List<String> = getSubjectAltNamesOfType(certificate, 7)
        val altDnsNames: List<String> = getSubjectAltNamesOfType(certificate, 2)
        return altIpaNames + altDnsNames
    }

    fun toLowerCaseAscii(s: String): String {
        // Locale.US keeps lowercasing independent of the device locale, for example the Turkish
        // dotted I. Non-ASCII input is returned unchanged.
        return if (isAscii(s)) s.lowercase(Locale.US) else s
    }

    fun getSubjectAltNamesOfType(
        certificate: X509Certificate,
        type: Int,
    ): List<String> {
        try {
            val subjectAltNames = certificate.subjectAlternativeNames
                ?: return emptyList<String>()
            val result = ArrayList<String>()
            for (subjectAltName in subjectAltNames) {
                // Each entry is a [type, value] list. Null or shorter entries are skipped.
                if (subjectAltName != null && subjectAltName.size >= 2) {
                    val altNameType = subjectAltName[0]
                    if (altNameType == type) {
                        val altName = subjectAltName[1] as String?
                        if (altName == null) continue
                        result.add(altName)
                    }
                }
            }
            return result
        } catch (e: CertificateParsingException) {
            // A certificate whose names cannot be parsed yields no names, so it matches nothing.
            return emptyList<String>()
        }
    }

    /** Returns true if `value` is ASCII. UTF-8 strings may be rejected.  */
    fun isAscii(value: String): Boolean {
        // The UTF-8 byte count equals the char count only when every char encodes to one byte,
        // which means ASCII.
        return value.length == value.utf8Size().toInt()
    }

    /**
     * Returns `true` if `certificate` matches `ipAddress`.
     */
    fun verifyIpAddress(
        ipAddress: String,
        certificate: X509Certificate,
    ): Boolean {
        // Both sides go through canonicalizeIp. A host that gives null never matches.
        val normalizedIpAddress = canonicalizeIp(ipAddress)
        val result = normalizedIpAddress != null
        if (result) {
            val altNames = getSubjectAltNamesOfType(certificate, 7)
            for (i in altNames.indices) {
                val altName = altNames[i]
                val normalizedAltName: String? = canonicalizeIp(altName)
                if (normalizedIpAddress == normalizedAltName) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Returns `true` if `certificate` matches `hostName`.
     */
    fun verifyHostname(
        hostname: String,
        certificate: X509Certificate,
    ): Boolean {
        // IP hosts are checked only against iPAddress entries, other hosts only against dNSName
        // entries. The subject name is never read.
        val result = if (isIpAddress(hostname)) {
            verifyIpAddress(hostname, certificate)
        } else {
            verifyDnsName(hostname, certificate)
        }
        return result
    }

    /**
     * Returns true if `certificate` has a DNS name that matches `hostName`, wildcards included.
     */
    fun verifyDnsName(
        hostname: String,
        certificate: X509Certificate,
    ): Boolean {
        // Only the host is lowercased here. Each pattern is lowercased inside matchesWildcardHost.
        val lowercaseHostname = toLowerCaseAscii(hostname)
        // true if we find a matching entry.
        var result = false
        val altDnsNames = getSubjectAltNamesOfType(certificate, 2)
        for (i in altDnsNames.indices) {
            val altDnsName = altDnsNames[i]
            if (matchesWildcardHost(lowercaseHostname, altDnsName)) {
                result = true
                break
            }
        }
        return result
    }

    /**
     * Returns true if `hostName` matches the wildcard pattern `wildcardHost`.
     */
    fun matchesWildcardHost(
        hostnameOrWildcardHost: String?,
        wildcardHost: String?,
    ): Boolean {
        // Both arguments are rejected if empty, if they start with a dot, or if they end with two
        // dots.
        if (hostnameOrWildcardHost == null || hostnameOrWildcardHost.isEmpty() ||
            hostnameOrWildcardHost.startsWith(".") || hostnameOrWildcardHost.endsWith("..")
        ) {
            // Invalid domain name
            return false
        }
        if (wildcardHost == null || wildcardHost.isEmpty() ||
            wildcardHost.startsWith(".") || wildcardHost.endsWith("..")
        ) {
            // Invalid domain name
            return false
        }
        var hostnameOrWildcardHost = hostnameOrWildcardHost
        // A trailing dot is added to both, so "example.com" and "example.com." compare equal.
        if (!hostnameOrWildcardHost.endsWith(".")) {
            hostnameOrWildcardHost += '.'
        }
        var wildcardHost = wildcardHost
        if (!wildcardHost.endsWith(".")) {
            wildcardHost += '.'
        }
        wildcardHost = toLowerCaseAscii(wildcardHost)
        if (!wildcardHost.contains("*")) {
            // Not a wildcard pattern -- hostName and wildcardHost must match exactly.
            return hostnameOrWildcardHost == wildcardHost
        }
        // Wildcard pattern

        // WILDCARD PATTERN RULES:
        // 1. Asterisk (*) is only permitted in the left-most domain name label and must be the
        //     only character in that label (i.e., must match the whole left-most label).
        //     For example, *.example.com is permitted, while *a.example.com, a*.example.com,
        //     a*b.example.com, a*.example.com are not permitted.
        // 2. Asterisk (*) cannot match across domain name labels.
        //     For example, *.example.com matches test.example.com but does not match
        //     sub.test.example.com.
        // 3. Wildcard patterns for single-label domain names are not permitted.
        if (!wildcardHost.startsWith("*.") || wildcardHost.indexOf('*', 1) != -1) {
            // Asterisk (*) is only permitted in the left-most domain name label and must be the only
            // character in that label
            return false
        }

        // Optimization: check whether hostName is too short to match the wildcard pattern. hostName
        // must be at least as long as the wildcard pattern.
        if (hostnameOrWildcardHost.length < wildcardHost.length) return false

        if ("*." == wildcardHost) {
            // Wildcard pattern for a single-label domain name -- not permitted.
            return false
        }
        // hostName suffix to match against (e.g., ".example.com.")
        val suffix = wildcardHost.substring(1)
        if (!hostnameOrWildcardHost.endsWith(suffix)) {
            // hostName does not end with ".example.com".
            return false
        }

        // Asterisk (*) cannot match across domain name labels.
        // For example, *.example.com matches test.example.com but does not match sub.test.example.com.
        val suffixStartIndexInHostName: Int = hostnameOrWildcardHost.length - suffix.length
        // For pattern "*.example.com." the suffix is ".example.com.". Host "test.example.com."
        // leaves the prefix "test", which has no dot, so it matches. Host "a.b.example.com."
        // leaves "a.b", so it does not.
        return suffixStartIndexInHostName <= 0 ||
            hostnameOrWildcardHost.lastIndexOf('.', suffixStartIndexInHostName - 1) == -1
    }

    override fun verify(
        hostname: String,
        session: SSLSession,
    ): Boolean {
        // Non-ASCII hostnames fail before any certificate is read.
        if (!isAscii(hostname)) return false
        return try {
            // Only the first peer certificate is checked. An SSLException, such as an unverified
            // peer, gives false.
            verifyHostname(hostname, session.peerCertificates[0] as X509Certificate)
        } catch (e: SSLException) {
            false
        }
    }

    companion object {
        /**
         * The class keeps no fields, so one instance can serve every call.
         */
        val INSTANCE: CertificateHostnameVerifier = CertificateHostnameVerifier()
    }
}
