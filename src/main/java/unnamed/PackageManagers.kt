package unnamed

import android.content.pm.PackageManager

/** Whether the app of that package (a payment client) is installed. */
fun PackageManager.isPackageInstalled(packageName: String): Boolean = try {
    getPackageInfo(packageName, 0)
    true
} catch (e: PackageManager.NameNotFoundException) {
    false
}
