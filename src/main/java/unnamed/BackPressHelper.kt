package unnamed

import android.app.AlertDialog
import android.content.Context
import com.solvavan.riza.R

/**
 * Asks before a screen with unsaved changes is left.
 */
object BackPressHelper {

    /**
     * Shows the discard prompt; onDiscard runs when the user confirms, cancelling keeps the screen.
     */
    fun showDiscardDialog(context: Context, onDiscard: () -> Unit) {
        AlertDialog.Builder(context)
            .setTitle(R.string.backConfirmationTitle)
            .setPositiveButton(R.string.confirm) { _, _ -> onDiscard() }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
