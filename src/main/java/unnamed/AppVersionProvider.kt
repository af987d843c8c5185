package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import java.io.ByteArrayInputStream
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

/**
 * The installed app's version and signing state, read from the package manager.
 */
object AppVersionProvider {

    private const val DEBUG_CERTIFICATE_SUBJECT = "CN=Android Debug,O=Android,C=US"

    /**
     * The versionName of the installed package; empty when the package manager has none.
     */
    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    /**
     * True when the package carries no signing certificate, or is signed with the Android debug
     * certificate, as a rebuilt or re-signed package is.
     */
    fun isTampered(context: Context): Boolean {
        val signatures = signingCertificates(context)
        if (signatures.isEmpty()) return true
        val factory = CertificateFactory.getInstance("X.509")
        return signatures.any { signature ->
            val certificate = factory.generateCertificate(ByteArrayInputStream(signature.toByteArray())) as X509Certificate
            certificate.subjectX500Principal.name.replace(", ", ",") == DEBUG_CERTIFICATE_SUBJECT
        }
    }

    @Suppress("DEPRECATION")
    private fun signingCertificates(context: Context): List<Signature> {
        val packageManager = context.packageManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val info = packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
            info.signingInfo?.let { signingInfo ->
                if (signingInfo.hasMultipleSigners()) signingInfo.apkContentsSigners else signingInfo.signingCertificateHistory
            }?.toList() ?: emptyList()
        } else {
            packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures?.toList() ?: emptyList()
        }
    }
}
