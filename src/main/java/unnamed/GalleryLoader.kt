package unnamed

import androidx.lifecycle.MutableLiveData
import kotlin.coroutines.cancellation.CancellationException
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

    /** True from load() until the first photos are listed. */
    @JvmField
    val loading = MutableLiveData(false)

    /** A listing that failed: an Event with its error. */
    @JvmField
    val events = EventLiveData<Event>()

    private var job: Job? = null

    /** Each call starts the listing over. */
    fun load() {
        job?.cancel()
        repository.start()
        job = scope.launch {
            loading.value = true
            launch {
                try {
                    repository.getImagesFlow().collect {
                        images.value = it
                        loading.value = false
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    loading.value = false
                    events.setValue(Event(e))
                }
            }
            launch { repository.getCategoriesFlow().collect { categories.value = it } }
        }
    }
}
