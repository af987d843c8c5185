package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * The ad config the share sheet reads; null until one is set (a null config blocks no ad).
 */
class AdConfigViewModel {
    val config: LiveData<AdConfig?> = MutableLiveData()
}
