package unnamed

import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the pages of stickers the photo editor offers.
 */
interface BackgroundItemLoader {
    fun load(scope: CoroutineScope): LiveData<*>
}
