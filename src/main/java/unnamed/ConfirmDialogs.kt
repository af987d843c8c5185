@file:JvmName("ConfirmDialogs")

package unnamed

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * A two-button question with a title, as the pro screens ask it: the primary text's button runs
 * the secondary click and the secondary text's the primary (Play pro's "Stay" buys, its "Yes" leaves).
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
    .setPositiveButton(primaryResId) { _, _ -> onSecondaryClick() }
    .setNegativeButton(secondaryResId) { _, _ -> onPrimaryClick() }
    .show()

/**
 * A question with a confirm and a cancel button (the profile's "clear data"): [onConfirm] runs
 * only when the user confirms; a title or icon of 0 is left out.
 */
fun Context.show(
    messageResId: Int,
    titleResId: Int = 0,
    iconResId: Int = 0,
    cancelable: Boolean = false,
    cancelOnTouchOutside: Boolean = false,
    positiveResId: Int = android.R.string.ok,
    negativeResId: Int = android.R.string.cancel,
    onCancel: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,
    onConfirm: () -> Unit,
): AlertDialog {
    val builder = AlertDialog.Builder(this)
        .setMessage(messageResId)
        .setCancelable(cancelable)
        .setPositiveButton(positiveResId) { _, _ -> onConfirm() }
        .setNegativeButton(negativeResId) { _, _ -> onCancel?.invoke() }
        .setOnDismissListener { onDismiss?.invoke() }
    if (titleResId != 0) builder.setTitle(titleResId)
    if (iconResId != 0) builder.setIcon(iconResId)
    return builder.show().apply { setCanceledOnTouchOutside(cancelOnTouchOutside) }
}

/**
 * The save result's rating question: positive, negative and the dialog cancelled each run their
 * action.
 */
fun Activity.showConfirmDialog(
    titleId: Int,
    messageId: Int,
    positiveId: Int,
    negativeId: Int,
    onCancel: () -> Unit,
    onNegative: () -> Unit,
    onPositive: () -> Unit,
): AlertDialog = AlertDialog.Builder(this)
    .setTitle(titleId)
    .setMessage(messageId)
    .setPositiveButton(positiveId) { _, _ -> onPositive() }
    .setNegativeButton(negativeId) { _, _ -> onNegative() }
    .setOnCancelListener { onCancel() }
    .show()
