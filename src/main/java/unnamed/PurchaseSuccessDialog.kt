package unnamed

import androidx.activity.ComponentActivity
import androidx.appcompat.app.AlertDialog
import com.solvavan.riza.R

/**
 * Tells the user that Pro is theirs once the purchase screen returns; the block given to [show]
 * runs when the dialog is closed. The dialog waits for the activity to be resumed.
 */
class PurchaseSuccessDialog(private val activity: ComponentActivity) {
    fun show(onClose: () -> Unit) {
        ActivityRequester(activity).request {
            AlertDialog.Builder(activity)
                .setTitle(R.string.proTitle)
                .setMessage(R.string.purchaseSuccess)
                .setPositiveButton(R.string.confirm, null)
                .setOnDismissListener { onClose() }
                .show()
        }
    }
}
