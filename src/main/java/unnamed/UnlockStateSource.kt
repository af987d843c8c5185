package unnamed

import androidx.lifecycle.LiveData

/**
 * Tells whether the editor's paid content is unlocked.
 */
interface UnlockStateSource {
    fun observe(): LiveData<UnlockState>
}
