/*
 * Decides whether the app should refuse to run by applying the Policy's checks in a fixed order:
 * package name, debuggable flag, version format, emulator, installer and tamper state. It returns
 * true at the first check that fails.
 */
package unnamed

import android.content.Context
import android.content.pm.ApplicationInfo

object EnvironmentGuard {

    class Policy(
        val expectedPackage: String? = null,

        val rejectDebuggable: Boolean = true,

        val checkVersion: Boolean = true,

        val checkEmulator: Boolean = true,

        val allowedInstallers: List<String> = emptyList(),

        val checkTampered: Boolean = true
    )

    fun shouldBlock(context: Context, policy: Policy): Boolean {
        /**
         * A null or blank expected package skips the name comparison.
         */
        if (policy.expectedPackage != null && !policy.expectedPackage.isBlank() &&
            context.packageName != policy.expectedPackage) {
            return true
        }
        if (policy.rejectDebuggable && (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            return true
        }
        if (policy.checkVersion) {
            val versionName = AppVersionProvider.getVersionName(context)
            // The version must be three dot-separated digit groups such as 1.2.3, so 1.2 or
            // 1.2.3-beta blocks.
            if (!Regex("^\\d+\\.\\d+\\.\\d+$").matches(versionName)) {
                return true
            }
        }
        if (policy.checkEmulator && EmulatorDetector.isEmulator()) {
            return true
        }
        /**
         * An empty allowed list turns the installer check off.
         */
        if (policy.allowedInstallers.isNotEmpty()) {
            val installers = InstallerSourceProvider.getInstallers(context)
            // Block unless at least one reported installer is on the allowed list
            if (installers.none { it in policy.allowedInstallers }) {
                return true
            }
        }
        if (policy.checkTampered && AppVersionProvider.isTampered(context)) {
            return true
        }
        return false
    }
}
