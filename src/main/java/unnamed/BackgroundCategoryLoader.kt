package unnamed

import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the categories of backgrounds the photo editor offers.
 */
interface BackgroundCategoryLoader {
    fun load(scope: CoroutineScope): LiveData<*>
}
