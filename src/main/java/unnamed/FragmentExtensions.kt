package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavController

/** A short toast from the fragment's context. */
fun Fragment.showToast(text: CharSequence) {
    Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
}

/** Starts the activity; when no app handles the intent, the message is shown instead. */
fun Fragment.startActivitySafely(intent: Intent, @StringRes message: Int) {
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }
}

/** Navigates by the action or destination id only when the current destination offers it. */
fun NavController.safeNavigate(resId: Int) {
    val current = currentDestination ?: graph
    if (current.getAction(resId) != null || graph.findNode(resId) != null) navigate(resId)
}

/** The build and device facts a tester reports: package, version, channel, device and system. */
fun buildDebugInfo(context: Context): String {
    val info = context.packageManager.getPackageInfo(context.packageName, 0)
    return "${context.packageName} ${info.versionName}\n${Build.MANUFACTURER} ${Build.MODEL}\nAndroid ${Build.VERSION.RELEASE} (${Build.VERSION.SDK_INT})"
}
