package unnamed

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The device's photos and albums for the legacy pickers (ImagePickActivity, CategoryPickFragment),
 * as live data: load() starts the media store's listing and follows it.
 */
class GalleryLoader(private val repository: GalleryRepository, private val scope: CoroutineScope) {

    @JvmField
    val images = MutableLiveData<List<GalleryRepository.GalleryPhoto>>()

    @JvmField
    val categories = MutableLiveData<List<GalleryRepository.GalleryAlbum>>()

    private var job: Job? = null

    /** Each call starts the listing over. */
    fun load() {
        job?.cancel()
        repository.start()
        job = scope.launch {
            launch { repository.getImagesFlow().collect { images.value = it } }
            launch { repository.getCategoriesFlow().collect { categories.value = it } }
        }
    }
}
