package unnamed

import android.util.Size
import android.view.KeyEvent
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner

/**
 * What the main activity offers the screens it hosts: its root view, the key events it receives,
 * its window size and the sign-in request.
 */
interface ActivityHost {
    fun getRootViewGroup(): ViewGroup

    /**
     * Passes the activity's key-down events to [listener] while [owner] lives; a listener that
     * returns true consumes the key.
     */
    fun bindKeyListener(owner: LifecycleOwner, listener: (keyCode: Int, event: KeyEvent?) -> Boolean)

    fun getWindowSize(): Size

    fun requestLogin()
}
