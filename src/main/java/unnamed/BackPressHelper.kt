package unnamed

import android.app.Activity
import com.solvavan.riza.R

/**
 * The question an editing screen asks before back leaves it and drops the unsaved work.
 */
object BackPressHelper {

    /**
     * Asks whether to leave without saving; onConfirm runs only on "Leave".
     */
    fun confirmExit(activity: Activity, onConfirm: () -> Unit) {
        activity.showConfirmDialog(
            R.string.editorBackTitle,
            R.string.editorBackMessage,
            true,
            R.string.backConfirmationPositive,
            R.string.backConfirmationNegative,
            onConfirm,
            {}
        )
    }
}
