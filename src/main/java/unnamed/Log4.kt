package unnamed

import android.util.Log

/** The app's debug log under one tag. */
object Log4 {
    private const val TAG = "RiZa"

    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun i(message: String) {
        Log.i(TAG, message)
    }
}
