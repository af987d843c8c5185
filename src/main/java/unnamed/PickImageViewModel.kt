package unnamed

import android.app.Application
import android.net.Uri
import androidx.lifecycle.MediatorLiveData
import com.solvavan.riza.R
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The picker screen's state: the device's albums and the photos, live photos or videos of the
 * chosen one, once storage access is granted; the user's selection is copied into the app's files
 * on submit and handed to the screen as completelyEditedUris.
 */
class PickImageViewModel(
    private val repository: CoroutineContext,
    val application: Application,
    liveDataSource: LiveDataSource,
    val deviceMediaManager: GalleryRepository
) : ViewModel() {

    val uiState = MutableStateFlow(
        PickImageState(
            onModeChange = PictureModeChangeHandler(this),
            onSelectionChanged = ImageSelectionHandler(this),
            onCategorySelected = CategoryChangeHandler(this),
            onDone = SubmitHandler(this),
        )
    )

    private val _completelyEditedUris = MutableLiveData<Result2<List<EditingImagesViewModel.ResultItem>>?>()
    val completelyEditedUris: LiveData<Result2<List<EditingImagesViewModel.ResultItem>>?> = _completelyEditedUris

    /** Loads the items of the current album. */
    private var mediaJob: Job? = null
    /** Follows the albums. */
    private var categoryJob: Job? = null
    private var submitJob: Job? = null

    init {
        viewModelScope.launch { observeSettings(liveDataSource, this@PickImageViewModel) }
    }

    // The legacy pickers' state (ImagePickActivity, CategoryPickFragment): the device's photos,
    // the album shown and the photo picked.
    @JvmField
    val gallery = GalleryLoader(deviceMediaManager, viewModelScope)

    @JvmField
    val imageLoader = gallery

    @JvmField
    val loadedImages: LiveData<List<GalleryRepository.GalleryPhoto>> = gallery.images

    @JvmField
    val categories: LiveData<List<GalleryRepository.GalleryAlbum>> = gallery.categories

    @JvmField
    val categoryState = MutableLiveData<CategoryState>()

    @JvmField
    val categorySelection = MutableLiveData<GalleryRepository.GalleryAlbum>()

    /** CategoryPickFragment's name of the album picked. */
    @JvmField
    val category = categorySelection

    @JvmField
    val currentCategory: LiveData<GalleryRepository.GalleryAlbum> = categorySelection

    @JvmField
    val categoryName = MutableLiveData<String>()

    @JvmField
    val selectedImage = MutableLiveData<GalleryRepository.GalleryPhoto>()

    /** The photos of the album picked (the empty id: all of them). */
    @JvmField
    val shownImages: LiveData<List<GalleryRepository.GalleryPhoto>> =
        categorySelection.switchMap { deviceMediaManager.getImagesFlow(it.id).asLiveData() }

    /** From an album back to the list of albums. */
    fun navigateBack() {
        categoryState.value = CategoryState.CategoryList
    }

    // The legacy home picker's state (HomePickFragment): the photos it picked for the editor, the
    // home advert, the access to the photos and its one-off events (each an Event).
    @JvmField
    val selectedImages = LinkedHashSet<Uri>()

    @JvmField
    val selectionChanges = MutableLiveData<Set<Uri>>()

    @JvmField
    val clearRequests = MutableLiveData<Unit>()

    @JvmField
    val pickEvents = EventLiveData<Event>()

    @JvmField
    val notifications = EventLiveData<String>()

    @JvmField
    val busy = MutableLiveData(false)

    @JvmField
    val banner = MutableLiveData<Advert?>()

    @JvmField
    val advertClick = EventLiveData<Event>()

    @JvmField
    val permissionGranted = MutableLiveData(false)

    @JvmField
    val previewState = MutableLiveData<GalleryRepository.GalleryPhoto?>()

    /** The photos of the album picked, all of them until one is. */
    @JvmField
    val gridImages = MediatorLiveData<List<GalleryRepository.GalleryPhoto>>().apply {
        addSource(gallery.images) { if (categorySelection.value == null) value = it }
        addSource(shownImages) { value = it }
    }

    fun selectHomeImage(uri: Uri, selected: Boolean) {
        if (selected) selectedImages.add(uri) else selectedImages.remove(uri)
        selectionChanges.value = selectedImages.toSet()
    }

    fun clearHomeSelection() {
        selectedImages.clear()
        selectionChanges.value = emptySet()
    }

    /** The photos picked go on to the editor; with none, the screen says so. */
    fun pickHomeSelection() {
        if (selectedImages.isEmpty()) {
            notifications.setValue(application.getString(R.string.select_photos_first))
        } else {
            pickEvents.setValue(Event(LinkedHashSet(selectedImages)))
        }
    }

    /** What the legacy picker's grid shows. */
    sealed interface CategoryState {
        data object AllImages : CategoryState

        data object CategoryList : CategoryState

        data class SingleCategory(@JvmField val category: GalleryRepository.GalleryAlbum) : CategoryState
    }

    fun init(videoMode: Boolean, pictureLiveMode: Boolean, livePhotoIndicatorOnPicture: Boolean) {
        uiState.update {
            it.copy(allowsVideo = videoMode, showPictureModes = pictureLiveMode, hasPhotos = livePhotoIndicatorOnPicture)
        }
    }

    fun updateMaxSelection(maxSelection: Int) {
        uiState.update { it.copy(maxCount = maxSelection) }
    }

    /**
     * Calling with the current status does nothing. 0 and 3 stop loading the album's items; 4 and
     * 5 (access granted) start the media store and follow its albums.
     */
    fun updatePermissionStatus(status: Int) {
        if (status == uiState.value.permissionState) return
        uiState.update { it.copy(permissionState = status) }
        if (status == 0 || status == 3) {
            mediaJob?.cancel()
        } else if (status == 4 || status == 5) {
            uiState.update { it.copy(isLoading = true) }
            deviceMediaManager.start()
            categoryJob?.cancel()
            categoryJob = viewModelScope.launch {
                deviceMediaManager.getCategoriesFlow().collectLatest { onCategoriesLoaded(it, this@PickImageViewModel) }
            }
            uiState.value.currentAlbum?.let { onChangeCategory(it) }
        }
    }

    fun refreshImageList() {
        deviceMediaManager.refresh()
    }

    fun onChangeCategory(category: GalleryRepository.GalleryAlbum) {
        mediaJob?.cancel()
        mediaJob = viewModelScope.launch { loadCategoryMedia(category, this@PickImageViewModel) }
    }

    fun onPictureModeChange(pictureMode: PickImageState.PickMode) {
        if (pictureMode == uiState.value.mode) return
        uiState.update { it.copy(mode = pictureMode, selectedItems = emptyList()) }
        uiState.value.currentAlbum?.let { onChangeCategory(it) }
    }

    /** A single pick is submitted at once; several wait for the done button. */
    fun onUpdateImageSelection(items: List<GalleryRepository.GalleryPhoto>) {
        if (submitJob?.isActive == true) return
        uiState.update { it.copy(selectedItems = items) }
        if (uiState.value.maxCount == 1 && items.isNotEmpty()) {
            onSubmit()
        }
    }

    /** Does nothing while a submit runs or with nothing selected. */
    fun onSubmit() {
        if (submitJob?.isActive == true) return
        val screen = uiState.value
        val selection = screen.selectedItems
        if (selection.isEmpty()) return
        submitJob = viewModelScope.launch {
            uiState.update { it.copy(showSubmitDialog = true) }
            try {
                val result = withContext(repository) { createPickResult(this@PickImageViewModel, selection, screen) }
                _completelyEditedUris.value = Result2.Success(result)
            } catch (e: Exception) {
                ensureActive()
                _completelyEditedUris.value = Result2.Failure(e)
            } finally {
                uiState.update { it.copy(showSubmitDialog = false) }
            }
        }
    }

    fun completelyEditedUriConsumed() {
        _completelyEditedUris.value = null
    }
}

/**
 * Function objects that only forward to the view model.
 */
internal class PictureModeChangeHandler(private val viewModel: PickImageViewModel) :
    (PickImageState.PickMode) -> Unit {
    override fun invoke(pictureMode: PickImageState.PickMode) {
        viewModel.onPictureModeChange(pictureMode)
    }
}

internal class ImageSelectionHandler(private val viewModel: PickImageViewModel) :
    (List<GalleryRepository.GalleryPhoto>) -> Unit {
    override fun invoke(items: List<GalleryRepository.GalleryPhoto>) {
        viewModel.onUpdateImageSelection(items)
    }
}

internal class CategoryChangeHandler(private val viewModel: PickImageViewModel) :
    (GalleryRepository.GalleryAlbum) -> Unit {
    override fun invoke(category: GalleryRepository.GalleryAlbum) {
        viewModel.onChangeCategory(category)
    }
}

internal class SubmitHandler(private val viewModel: PickImageViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onSubmit()
    }
}

internal suspend fun observeSettings(source: LiveDataSource, viewModel: PickImageViewModel) {
    // Each settings emission replaces only the option field and leaves the rest of the screen
    // state untouched.
    source.observe(Unit).asFlow().collectLatest { settings ->
        viewModel.uiState.update { it.copy(isPro = settings.isPro) }
    }
}

// Loads the media of a category: videos, live photos or plain images depending on the screen mode
internal suspend fun loadCategoryMedia(
    category: GalleryRepository.GalleryAlbum,
    viewModel: PickImageViewModel
) {
    val id = category.id
    val screen = viewModel.uiState.value
    val media =
        if (screen.allowsVideo) viewModel.deviceMediaManager.getLatestFlow(id)
        else if (screen.showPictureModes && screen.mode == PickImageState.PickMode.LivePhoto)
            viewModel.deviceMediaManager.getVideosFlow(id)
        else viewModel.deviceMediaManager.getImagesFlow(id)
    // Every emission clears isLoading and replaces the media list and current category.
    media.collectLatest { items ->
        viewModel.uiState.update { it.copy(isLoading = false, items = items, currentAlbum = category) }
    }
}

internal suspend fun createPickResult(
    viewModel: PickImageViewModel,
    selection: List<GalleryRepository.GalleryPhoto>,
    screen: PickImageState
) = EditingImagesViewModel.loadEditingImages(
    viewModel.application,
    selection,
    screen.allowsVideo || screen.showPictureModes && screen.mode == PickImageState.PickMode.LivePhoto
)

// Prepends a category covering all media, with the summed count and the newest cover
internal fun onCategoriesLoaded(
    categories: List<GalleryRepository.GalleryAlbum>,
    viewModel: PickImageViewModel
) {
    // The combined category has an empty id and name. With no categories, its count is 0 and its
    // cover is null. Null covers rank as date 0.
    val allCategories = buildList {
        add(
            GalleryRepository.GalleryAlbum(
                "",
                "",
                categories.sumOf { it.count },
                categories.map { it.latest }.maxByOrNull { it?.dateModified ?: 0L }
            )
        )
        addAll(categories)
    }
    viewModel.uiState.update { it.copy(categories = allCategories) }
    // Selects the combined category only when nothing is selected yet, so a reload keeps the
    // user's choice. first() cannot fail because the combined entry is always added.
    if (viewModel.uiState.value.currentAlbum == null) {
        viewModel.onChangeCategory(allCategories.first())
    }
}
