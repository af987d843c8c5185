/*
 * Backs a home screen that shows promotional content beside a device gallery picker, and turns the
 * picked items into local files for editing. All screen data lives in one immutable Screen held in
 * a MutableStateFlow: the init block starts three collectors (pro status with home content, corner
 * ads, gallery albums) that each copy new values into it, and callbacks stored in Screen route UI
 * events back into private methods. Choosing an album starts a cancellable job that streams that
 * album's images. Submitting copies the selection into the app's editing_images directory through
 * loadEditingImages on the injected coroutine context, then posts either the file URIs or the
 * error to results, and while that job runs further clicks and submits are ignored.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.net.Uri
import android.util.Size
import android.webkit.MimeTypeMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlin.coroutines.CoroutineContext

class EditingImagesViewModel(
    private val repository: CoroutineContext,
    private val application: Application,
    liveDataSource: LiveDataSource,
    private val mediaRepository: FileUtilsMediaRepository,
    private val deviceMediaManager: GalleryRepository
) : ViewModel() {
    /**
     * Pairs the local file URI produced by loadEditingImages with the gallery item it was made
     * from; two instances are equal only when both fields are equal, and hashCode combines the
     * same two fields so it stays consistent with equals.
     */
    class ResultItem(val uri: Uri, val original: GalleryRepository.GalleryPhoto) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ResultItem) return false

            if (uri != other.uri) return false
            if (original != other.original) return false

            return true
        }

        override fun hashCode(): Int {
            var result = uri.hashCode()
            result = 31 * result + original.hashCode()
            return result
        }

        override fun toString(): String {
            return "ResultItem(uri=$uri, original=$original)"
        }
    }


    /**
     * The single state snapshot for the screen; updates always go through copy, so the callback
     * lambdas set at construction are carried into every later snapshot.
     */
    data class Screen(
        val isPro: Boolean? = null,
        val banners: List<HomeBannerEntity>? = null,
        val entries: List<PickModels.SecondArgument>? = null,
        val moreEntries: List<PickModels.FirstArgument>? = null,
        val showMoreEntries: Boolean = false,
        val corner: HomePageAdEntity? = null,

        val category: GalleryRepository.GalleryAlbum? = null,
        val onChangeCategory: (GalleryRepository.GalleryAlbum) -> Unit,

        val permissionState: Int = -1,

        val images: List<GalleryRepository.GalleryPhoto> = emptyList(),
        val isLoadingImages: Boolean = false,

        val imageSelection: List<GalleryRepository.GalleryPhoto.GalleryPhotoEntry> = emptyList(),
        val onImageClick: (GalleryRepository.GalleryPhoto.GalleryPhotoEntry) -> Unit,
        val onClearSelection: () -> Unit,

        val categories: List<GalleryRepository.GalleryAlbum> = emptyList(),
        val onSubmit: () -> Unit
    )

    companion object {
        suspend fun loadEditingImages(
            context: Context,
            editingImages: List<GalleryRepository.GalleryPhoto>,
            enforceMotionPhoto: Boolean = false
        ): List<ResultItem> {
            // Pre-sized with nulls so each concurrently launched copy writes only its own index,
            // which keeps the output in the same order as editingImages no matter which copy
            // finishes first.
            val items = MutableList<Pair<GalleryRepository.GalleryPhoto, File>?>(editingImages.size, { null })
            try {
                val nomedia = File(context.filesDir, "editing_images")
                // listFiles returns null when the directory does not exist yet, which is treated
                // as zero cached files.
                val totalFiles = nomedia.listFiles() ?: emptyArray()
                // keeps the cache small by dropping the ten oldest files
                if (totalFiles.size > 50) {
                    totalFiles.sortedBy { it.lastModified() }.take(10).onEach { it.delete() }
                }

                val cr = context.contentResolver
                val motionPhotoExtractor = MotionPhotoExtractor(context)
                // coroutineScope waits for every launched copy; if one throws, the others are
                // cancelled and the exception reaches the outer catch, which deletes every file
                // recorded so far.
                coroutineScope {
                    editingImages.forEachIndexed { index, media ->
                        launch {
                            // copies the stream into the file and closes both
                            fun copyToFile(input: InputStream, target: File) {
                                input.use { source ->
                                    FileOutputStream(target).use { source.copyTo(it) }
                                }
                            }

                            val uri = media.cachedContentUri

                            //copies it into the temp dir
                            val type = cr.getType(uri)?.lowercase() ?: "image/jpeg"
                            val extension =
                                MimeTypeMap.getSingleton().getExtensionFromMimeType(type) ?: "jpg"

                            val path =
                                File(nomedia, "${UserAgentUtils.randomId()}.${extension}").prepareFile()
                            // The slot is filled before any bytes are written, so a copy that
                            // fails halfway still leaves its file reachable by the cleanup in the
                            // outer catch.
                            items[index] = media to path

                            //for live photos the still image is copied first, then the embedded
                            //video is extracted and used instead if that worked

                            //otherwise pass the image as it is

                            val selection = media as GalleryRepository.GalleryPhoto

                            when (selection) {
                                is GalleryRepository.GalleryPhoto.GalleryPhotoEntry -> {
                                    // Only taken when the caller asks for motion photos and the
                                    // entry is a live photo; the still image is written to path
                                    // first and then handed to the extractor together with a fresh
                                    // .mp4 target.
                                    if (enforceMotionPhoto && selection.isLivePhoto) {
                                        cr.openInputStream(uri)?.use {
                                            copyToFile(it, path)
                                        }
                                        val videoPath = File(
                                            nomedia,
                                            "${UserAgentUtils.randomId()}.mp4"
                                        ).prepareFile()
                                        motionPhotoExtractor.extractVideoAndImage(
                                            path.canonicalPath,
                                            selection.cachedContentUri,
                                            null,
                                            videoPath.canonicalPath
                                        )
                                        // A non-empty video replaces the still: the still file is
                                        // deleted and the slot now points at the video. An empty
                                        // video file is removed and the still is kept.
                                        if (videoPath.exists() && videoPath.length() > 0) {
                                            path.delete()
                                            items[index] = media to videoPath
                                        } else if (videoPath.exists()) {
                                            videoPath.delete()
                                        }
                                    } else {
                                        // Glide resolves the URI to a file in its own cache, and
                                        // those bytes are copied into path; any failure falls back
                                        // to reading the content resolver stream directly, and the
                                        // request is cleared in both cases.
                                        val requestManager = Glide.with(context)
                                        val future = requestManager
                                            .asFile()
                                            .load(uri)
                                            .submit()
                                        try {
                                            try {
                                                val file = future.get()
                                                copyToFile(file.inputStream(), path)
                                            } catch (e: Exception) {
                                                cr.openInputStream(uri)?.use {
                                                    copyToFile(it, path)
                                                }
                                            }
                                        } finally {
                                            requestManager.clear(future)
                                        }
                                    }
                                }
                                is GalleryRepository.GalleryPhoto.VideoPickerItem -> {
                                    // When the size cannot be read the bytes are copied unchanged;
                                    // otherwise a downscale happens only when either side reaches
                                    // 3840.
                                    val dim = ImageSizes.readSize(uri, context)
                                    if (dim == null) {
                                        cr.openInputStream(uri)?.use {
                                            copyToFile(it, path)
                                        }
                                    } else {
                                        val width = dim.width
                                        val height = dim.height
                                        if (width < 3840 && height < 3840) {
                                            cr.openInputStream(uri)?.use {
                                                copyToFile(it, path)
                                            }
                                        } else {
                                            //Downscale so that the longer side is 2000 px
                                            val aspect = width.toFloat() / height

                                            val maxDims = 2000
                                            val maxSize =
                                                if (width > height) Size(
                                                    maxDims,
                                                    (maxDims / aspect).toInt()
                                                )
                                                else Size(
                                                    (maxDims * aspect).toInt(),
                                                    maxDims
                                                )

                                            ImageResizer.resize(
                                                context,
                                                uri,
                                                path,
                                                maxSize
                                            )
                                        }
                                    }
                                }
                            }

                            // Throws IllegalArgumentException when the slot is empty or its file
                            // is missing or zero-length, which fails the whole batch through
                            // coroutineScope and triggers the cleanup.
                            items[index].let {
                                require(
                                    it != null && it.second.exists() && it.second.length() > 0
                                )
                            }


                        }
                    }
                }
            } catch (e: Exception) {
                items.forEach { it?.second?.delete() }
                throw e
            }

            // Keeps only recorded pairs whose files exist and have content, still in input order.
            val toReturn = items.filterNotNull().filter {
                it.second.exists() && it.second.length() > 0
            }

            // With an empty editingImages list nothing is launched, so this branch throws
            // IllegalStateException.
            if (toReturn.isNotEmpty()) {
                return toReturn.mapNotNull {
                    ResultItem(Uri.fromFile(it.second), it.first)
                }
            } else {
                error("No images")
            }
        }

    }

    /**
     * The callbacks are bound method references on this instance, so the UI calls back into the
     * private handlers through the state it receives.
     */
    private val uiState = MutableStateFlow(
        value = Screen(
            isPro = null,
            banners = null,
            entries = null,
            moreEntries = null,
            showMoreEntries = false,
            corner = null,
            category = null,
            onChangeCategory = this::onChangeCategory,
            permissionState = -1,
            images = emptyList(),
            isLoadingImages = false,
            imageSelection = emptyList(),
            onImageClick = this::onImageClick,
            onClearSelection = this::onClearSelection,
            categories = emptyList(),
            onSubmit = this::onSubmit
        )
    )
    val uiStateFlow: StateFlow<Screen> = uiState.asStateFlow()
    /**
     * Exposes the same state as a LiveData for observers that do not collect flows.
     */
    val liveState = uiState.asLiveData()

    /**
     * Corner ads loaded once in init; cycleCorner walks this list.
     */
    private var items: List<HomePageAdEntity> = emptyList()
    private var cornerIndex = -1

    private val _results = MutableLiveData<Result2<List<Uri>>?>()
    val results: LiveData<Result2<List<Uri>>?> = _results

    var pendingId: String? = null

    private var loadJob: Job? = null

    private var selectionJob: Job? = null


    /**
     * The three collectors run independently in viewModelScope and all end when the view model is
     * cleared.
     */
    init {
        viewModelScope.launch {
            // collectLatest cancels an unfinished home content load when a newer pro state
            // arrives. A failed load yields null content, which gives an empty banner list and
            // null entries.
            liveDataSource.observe(Unit).asFlow().collectLatest { state ->
                uiState.update { prev ->
                    prev.copy(isPro = state.isPro)
                }
                val content = mediaRepository.loadHomeContent().getOrNull()
                uiState.update {
                    it.copy(
                        banners = content?.banners ?: emptyList(),
                        entries = content?.icons,
                        moreEntries = content?.ebdModuleLabels
                    )
                }
            }
        }
        viewModelScope.launch {
            val result = mediaRepository.loadCorners()
            // Any result other than Result2.Success leaves the list empty, so corner stays null
            // and cycleCorner does nothing.
            items = (if (result is Result2.Success) result.data else null)?.corners ?: emptyList()
            if (items.isNotEmpty()) {
                uiState.update { it.copy(corner = items.first()) }
                cornerIndex = 0
            }
        }
        viewModelScope.launch {
            // Each album list is prefixed with a synthetic album that has empty id and name, the
            // summed count and the newest cover. Example: albums with counts 3 and 5 give a
            // synthetic count of 8.
            deviceMediaManager.getCategoriesFlow().collectLatest { items ->
                val intermediate = mutableListOf<GalleryRepository.GalleryAlbum>()

                val count = items.map { it.count }.fold(0) { a, b -> a + b }
                // the newest item over all categories becomes the cover of the "all" category
                val allPhotos = items.map { it.latest }.let {
                    val first = it.firstOrNull()
                    val rest = it.drop(1)
                    // A null cover or date counts as 0; on equal dates the earlier album's cover
                    // is kept because the comparison is strict.
                    rest.fold(first) { a, b -> if ((a?.dateModified
                            ?: 0L) < (b?.dateModified ?: 0L)
                    ) b else a }
                }
                intermediate += GalleryRepository.GalleryAlbum("", "", count, allPhotos)
                intermediate += items

                val final = intermediate.toList()

                uiState.update {
                    it.copy(categories = final)
                }
                // The synthetic album is always present, so first() cannot fail; it is chosen only
                // when no category has been set yet.
                if (uiState.value.category == null) {
                    onChangeCategory(final.first())
                }
            }
        }
    }

    /**
     * Finds the current corner by equality and moves to the next one, wrapping at the end.
     * Example: with 3 corners and the current at index 2, (2 + 1) % 3 = 0 selects the first; a
     * corner not in the list gives index -1 and so also selects the first.
     */
    fun cycleCorner() {
        val current = uiState.value.corner
        if (current != null && items.isNotEmpty()) {
            val index = items.indexOf(current)
            val nextItem = items[(index + 1) % items.size]
            uiState.update { it.copy(corner = nextItem) }
        }
    }

    fun refresh() {
        deviceMediaManager.refresh()
    }

    /**
     * A repeated state is ignored. States 0 and 3 stop the running image load; 4 and 5 start the
     * media manager and reload the current category; any other value is only stored.
     */
    fun setPermissionState(state: Int) {
        if (state == uiState.value.permissionState) return
        uiState.update { it.copy(permissionState = state) }
        if (state == 0 || state == 3) {
            loadJob?.cancel()
        } else if (state == 4 || state == 5) {
            deviceMediaManager.start()
            uiState.value.category?.let { onChangeCategory(it) }
        }
    }

    fun clearResult() {
        _results.value = null
    }

    fun setShowMoreEntries(value: Boolean) {
        uiState.update { it.copy(showMoreEntries = value) }
    }

    /**
     * Only one image load runs at a time: the previous job is cancelled before the new one starts.
     * category is written together with the first image list, not at the moment the load starts.
     */
    private fun onChangeCategory(category: GalleryRepository.GalleryAlbum) {
        loadJob?.cancel()
        val job = viewModelScope.launch {
            uiState.update { it.copy(isLoadingImages = true) }
            deviceMediaManager.getImagesFlow(category.id).collectLatest { images ->
                uiState.update {
                    it.copy(category = category, images = images, isLoadingImages = false)
                }
            }
        }


        loadJob = job
    }

    /**
     * Selection is frozen while a submit is running. Otherwise clicking an entry toggles it,
     * judged by equality: an entry already present is removed, any other is appended.
     */
    private fun onImageClick(item: GalleryRepository.GalleryPhoto.GalleryPhotoEntry) {
        if (selectionJob?.isActive == true) return

        val existing = uiState.value.imageSelection
        val new = if (existing.contains(item)) existing.minus(item) else existing.plus(item)

        uiState.update { it.copy(imageSelection = new) }
    }

    private fun onClearSelection() {
        uiState.update { it.copy(imageSelection = emptyList()) }
    }

    /**
     * Guarded so that only one conversion runs at a time, and an empty selection starts nothing.
     */
    private fun onSubmit() {
        if (selectionJob?.isActive == true) {
            // Request is already in progress, ignore this call
            return
        }

        val items = uiState.value.imageSelection
        if (items.isEmpty()) return

        selectionJob = viewModelScope.launch {
            try {
                // The file copying runs on the injected context rather than on the main thread,
                // while the result is posted back on the view model scope.
                val resp = withContext(repository) {
                    loadEditingImages(application, items)
                }
                // The analytics event is logged only after a successful conversion.
                _results.value = Result2.Success(resp.map { it.uri })
                AnalyticsApi.logger.logEvent("home_function_click", "selected_to_edit_pic")
            } catch (e: Exception) {
                // If the job itself was cancelled, this rethrows the cancellation instead of
                // posting a Failure; any other exception becomes Result2.Failure.
                ensureActive()
                _results.value = Result2.Failure(e)
            }
        }
    }

}
