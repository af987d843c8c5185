package unnamed

import android.content.Context
import android.widget.Toast

/** The app's toasts by text (the camera's toast events, ToastObserver). */
object ToastUtils {
    /** Shows the text, long when isLong is set, short otherwise. */
    fun showToast(context: Context, text: String, isLong: Boolean) {
        Toast2.makeText(context, text, if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }
}
