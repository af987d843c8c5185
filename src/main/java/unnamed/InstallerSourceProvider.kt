package unnamed

import android.content.Context
import android.os.Build

/**
 * The packages the package manager names as the app's installer.
 */
object InstallerSourceProvider {

    /**
     * The installing, initiating and originating packages that are known, without repeats; empty
     * when the installer is not recorded.
     */
    @Suppress("DEPRECATION")
    fun getInstallers(context: Context): List<String> {
        val packageManager = context.packageManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val info = packageManager.getInstallSourceInfo(context.packageName)
            listOfNotNull(info.installingPackageName, info.initiatingPackageName, info.originatingPackageName).distinct()
        } else {
            listOfNotNull(packageManager.getInstallerPackageName(context.packageName))
        }
    }
}
