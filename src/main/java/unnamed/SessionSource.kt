package unnamed

import androidx.lifecycle.LiveData

/**
 * The signed-in user's session; a change unlocks or locks the paid effects.
 */
interface SessionSource {
    fun observe(): LiveData<*>
}
