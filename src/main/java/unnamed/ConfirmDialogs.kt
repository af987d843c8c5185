package unnamed

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/**
 * A two-button question with a title, as the pro screens ask it.
 */
fun Activity.showConfirmDialog(
    headerResId: Int,
    messageResId: Int,
    cancelable: Boolean,
    primaryResId: Int,
    secondaryResId: Int,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
): AlertDialog = AlertDialog.Builder(this)
    .setTitle(headerResId)
    .setMessage(messageResId)
    .setCancelable(cancelable)
    .setPositiveButton(primaryResId) { _, _ -> onPrimaryClick() }
    .setNegativeButton(secondaryResId) { _, _ -> onSecondaryClick() }
    .show()
