/*
 * Saves the image to the gallery at once when the legacy write permission is already granted.
 * Otherwise it only launches the WRITE_EXTERNAL_STORAGE request through launcher and returns
 * without saving.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState

fun saveWithStoragePermission(
    context: Context,
    launcher: ManagedActivityResultLauncher<String, Boolean>,
    uriProvider: UriProvider,
    state: MutableState<Uri>
) {
    if (PermissionUtils.hasLegacyWritePermission(context)) {
        saveImageToGallery(context, uriProvider, state)
    } else {
        launcher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }
}
