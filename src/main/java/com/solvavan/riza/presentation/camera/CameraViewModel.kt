/*
 * Holds the camera screen's state in a single MutableStateFlow of CameraFilterState and changes it
 * only by copying and replacing the whole value, mostly in compareAndSet retry loops, so each
 * handler's change lands whole. The first init block builds that state from SharedPreferences and
 * wires its callbacks back to this model. The second starts the gallery, filter, fill light and
 * promotion collectors on viewModelScope, and reloads the listed filters whenever the session
 * changes. Many handlers ignore taps while captureState is busy, keep one Job per kind of request,
 * and store settings under toPreferenceKey. Captures copy the state first, then save a picture,
 * grid shots or a video through StorageManager and log the settings they used to analytics.
 */
package com.solvavan.riza.presentation.camera

import android.app.Application
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.net.Uri
import android.util.Size
import androidx.collection.ArrayMap
import androidx.collection.MutableIntObjectMap
import androidx.collection.mutableIntObjectMapOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.media3.common.Effect
import androidx.media3.common.MediaItem
import androidx.media3.common.util.Clock
import androidx.media3.effect.Crop
import androidx.media3.effect.DefaultVideoFrameProcessor
import androidx.media3.effect.ScaleAndRotateTransformation
import androidx.media3.transformer.DefaultAssetLoaderFactory
import androidx.media3.transformer.DefaultDecoderFactory
import androidx.media3.transformer.DefaultEncoderFactory
import androidx.media3.transformer.EditedMediaItem
import androidx.media3.transformer.Effects
import androidx.media3.transformer.Transformer
import java.io.File
import java.io.IOException
import sdks.media3.effects.Media3EffectAddBlend
import sdks.media3.effects.Media3EffectAlphaBlend
import sdks.media3.effects.Media3EffectChromaKeyBlend
import sdks.media3.effects.Media3EffectColorBlend
import sdks.media3.effects.Media3EffectColorBurnBlend
import sdks.media3.effects.Media3EffectColorDodgeBlend
import sdks.media3.effects.Media3EffectDarkenBlend
import sdks.media3.effects.Media3EffectDifferenceBlend
import sdks.media3.effects.Media3EffectDissolveBlend
import sdks.media3.effects.Media3EffectDivideBlend
import sdks.media3.effects.Media3EffectExclusionBlend
import sdks.media3.effects.Media3EffectHardLightBlend
import sdks.media3.effects.Media3EffectHueBlend
import sdks.media3.effects.Media3EffectLightenBlend
import sdks.media3.effects.Media3EffectLinearBurnBlend
import sdks.media3.effects.Media3EffectLuminosityBlend
import sdks.media3.effects.Media3EffectMultiplyBlend
import sdks.media3.effects.Media3EffectNormalBlend
import sdks.media3.effects.Media3EffectOverlayBlend
import sdks.media3.effects.Media3EffectSaturationBlend
import sdks.media3.effects.Media3EffectScreenBlend
import sdks.media3.effects.Media3EffectSoftLightBlend
import sdks.media3.effects.Media3EffectSourceOverBlend
import sdks.media3.effects.Media3EffectSubtractBlend
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import unnamed.ConsumeErrorRef
import unnamed.CategoryScrolledRef
import unnamed.ChangeFilterFavoriteRef
import unnamed.ConsumeVideoDetailRef
import unnamed.FavoriteMessageConsumeRef
import unnamed.Filter2CategoryClickRef
import unnamed.Filter2SearchContentReference
import unnamed.Filter2SearchingReference
import unnamed.FilterCategoryClickRef
import unnamed.FilterFavoriteReference
import unnamed.FilterItemClickAction
import unnamed.FilterItemClickReference
import unnamed.FilterSearchItemClickAction
import unnamed.FiltersToggleReference
import unnamed.LivePhotoToggleRef
import unnamed.ResetGridsStageRef
import unnamed.LivePhotoTextShownReference
import unnamed.MenuStateReference
import unnamed.TopOptionsToggleReference
import unnamed.ScrollToFilterKeyAction
import unnamed.ItemScrolledAction
import unnamed.ScreenFlashItemScrolledRef
import unnamed.ToggleFacingRef
import unnamed.AspectRatioChangeAction
import unnamed.UpdateZoomAction
import unnamed.ZoomRangeRef
import unnamed.ToggleFiltersRef
import unnamed.FilterIntensityRef
import unnamed.ToggleFilters2Ref
import unnamed.ConsumeGenericErrorAction
import unnamed.TimestampsClickRef
import unnamed.TimestampsTypeRef
import unnamed.OpenFaceMenuReference
import unnamed.FilterAlbumsCollector
import unnamed.SelectedAlbumCollector
import unnamed.FilterListLauncher
import unnamed.CollectFiltersLauncher
import unnamed.CameraSessionLauncher
import unnamed.HandlerHolder
import unnamed.DualStateToggleRef
import unnamed.ApplySelectedFilter
import unnamed.ExportCollector
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import unnamed.applyFilterDetail
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import android.graphics.BitmapFactory
import android.graphics.Canvas
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import unnamed.PaginationEntity
import kotlin.coroutines.cancellation.CancellationException
import unnamed.PromotionDismissRef
import unnamed.PromotionUseRef
import unnamed.PromotionViewRef
import unnamed.ReleaseLambda
import android.graphics.Matrix
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import unnamed.AnalyticsApi.LOGGER as Analytics
import unnamed.CacheFiles
import unnamed.CameraFilterDetail.Effect2.Split as EffectFilterLayer
import unnamed.CameraFilterEntity.Key as CameraFilterEntityKey
import unnamed.CameraFilterDetail
import unnamed.CoroutineScope3
import unnamed.FaceColorEntity
import unnamed.FaceColorPresenter
import unnamed.CameraPromotionEntity
import unnamed.FaceFilterConfig
import unnamed.GalleryRepository as GalleryProvider
import unnamed.LoadResult
import unnamed.OverlayPanel
import unnamed.SliderOptionItem
import unnamed.CameraFilterCategoryEntity
import unnamed.CameraFilterEntity
import unnamed.CameraFilterRepository
import unnamed.CameraRequest
import unnamed.CameraScreenMode
import unnamed.CaptureStage
import unnamed.CaptureState
import unnamed.FileNames
import unnamed.FilterGalleryPanel
import unnamed.FilterPanel
import unnamed.FilterRepository
import unnamed.GalleryPanel
import unnamed.GalleryRepository
import unnamed.ErrorState
import unnamed.LivePhotoSource
import unnamed.LivePhotoWarningDismissReference
import unnamed.RecentUriCollector
import com.solvavan.riza.app.camera.RefreshRecentPictureCallback
import unnamed.LivePhotoState
import unnamed.MergingStage
import unnamed.OutputFiles
import unnamed.OverlayImage
import unnamed.OverlayItem
import unnamed.PlannedShot
import unnamed.ReadyStage
import unnamed.ClearSelectionUpdater
import unnamed.CategoryItemsCollector
import unnamed.FilterPresetsProcessor
import unnamed.ScreenFaceReshape
import unnamed.ScreenFlashPanel
import unnamed.ScreenMenu
import unnamed.ScreenMenuOptions
import unnamed.ScrollTarget
import unnamed.SessionSource
import unnamed.ShootingStage
import unnamed.StorageManager

/**
 * appleMode changes three things: the preference keys (toPreferenceKey adds an "i"), the smoothing
 * default, and the analytics event names. coroutineScope is used only by cancelStageJobs, to
 * delete grid cache files. All other work runs on viewModelScope.
 */
class CameraViewModel(
    val appleMode: Boolean,
    val coroutineScope: CoroutineScope,
    val application: Application,
    val preferences: SharedPreferences,
    sessionSource: SessionSource,
    val cameraRepository: CameraFilterRepository,
    val galleryRepository: GalleryRepository,
    val storageManager: StorageManager,
    val galleryRepositoryProvider: GalleryProvider,
    val filterRepository: FilterRepository,
    val livePhotoSource: LivePhotoSource
) : ViewModel() {

    /**
     * Ids named by a deep link (handleDeepLink) or a promotion (onUsePromotion). collectFilters
     * applies the filter whose id matches shootingFilterId once it is listed, then clears the id.
     * collectFilters2 applies the sticker matching shootingFaceStickerId once a list contains it.
     * shootingFaceStickerCategoryId and shootingFaceStickerId are also exposed as
     * pendingCategoryId and pendingSelectedId.
     */
    var shootingFilterCategoryId: Long? = null
    var shootingFilterId: Long? = null
    var shootingFaceStickerCategoryId: Long? = null
    var shootingFaceStickerId: Long? = null
    /**
     * One Job per kind of background request. Most handlers cancel the job they hold before
     * launching a new one, so only the latest request writes to the state. fillLightJob is the
     * exception: it is launched only while none is held and cancelled when the fill light tab is
     * left.
     */
    var fillLightJob: Job? = null
    var timestampJob: Job? = null
    var watermarkJob: Job? = null
    /**
     * Set by toggleFilters and toggleFilters2 when a panel opens while the selected filter is
     * absent from that panel's items. The next null click in onFilterItemClick then only resets
     * this flag and returns, so that one click leaves the applied filter in place.
     */
    var pendingFilterClear = false
    var recordingJob: Job? = null
    var liveJob: Job? = null
    var exposureJob: Job? = null
    var filterRepositoryJob: Job? = null
    var selectionJob: Job? = null
    var filter2ApplyJob: Job? = null
    var searchJob: Job? = null
    var livePhotosJob: Job? = null

    /**
     * The beauty's skin colours (the state's uiAction), listed once the beauty opens. A locked one
     * is not applied: no ad unlocks it here (the ad stand-in rewards nothing).
     */
    private val faceColorPresenter by lazy {
        // Lazy, so it is built only at the first updateMenuState(1), when uiState already exists.
        // It reads and writes the screen state through the two lambdas passed here.
        FaceColorPresenter(viewModelScope, cameraRepository, { uiState.value }, { uiState.update(it) }) { _, _ -> }
    }

    /** The user's membership (the session), as StartupObserver reads it. */
    @Suppress("UNCHECKED_CAST")
    val entitlement: LiveData<CoroutineScope3?> get() = sessionLiveData as LiveData<CoroutineScope3?>

    /** A filter of the lists applied again (StartupObserver: back on the screen without membership). */
    fun applyFilterSource(filter: CameraFilterEntity) = onFilterItemClick(filter)

    /**
     * The effects' intensities the preview recorded (by their base intensity, or by a shot's animated
     * (PAG) material), which the picture's processing (processPicture, ProcessPhotoCoroutine) reads and
     * clears after each shot; no preview here records any.
     */
    private val effectIntensities = HashMap<Any, Double>()

    /**
     * Hands out the map itself, so writes and clears made by one caller are seen by every later
     * reader.
     */
    fun filterIntensities(): MutableMap<Any, Double> = effectIntensities

    @Suppress("UNCHECKED_CAST")
    val sessionLiveData: LiveData<Any?> = sessionSource.observe() as LiveData<Any?>
    /**
     * Built on first use; what is posted to it runs on the main thread.
     */
    val eventHandler = lazy { Handler(Looper.getMainLooper()) }
    /**
     * Kotlin runs property initializers and init blocks in declaration order. This field is
     * assigned at the end of the first init block, and sharedUiState and the second init block,
     * declared further down, are the first code that reads it.
     */
    val uiState: MutableStateFlow<CameraFilterState>

    /** The state as the camera view's filter collector (FilterStateCollector) reads it. */
    val filterState: StateFlow<CameraFilterState> get() = uiState

    /**
     * The shot handed over was taken through the camera view's GL filter (FilterStateCollector
     * applied the state's filters to the open camera), so the picture's processing (processPicture)
     * draws no filter on it again; otherwise it draws the state's filters on it.
     */
    var shotFiltered: Boolean = false

    init {
        // One stored flag decides both the starting mode and the live photo switch, so the two
        // start in agreement. onLivePhotoToggle writes the flag back under the same key.
        val capturingMode = if (preferences.getBoolean(toPreferenceKey("camera_live_photo"), false)) {
            CameraScreenMode.LivePhoto
        } else {
            CameraScreenMode.Picture
        }
        val livePhotoUiState = LivePhotoState(
            preferences.getBoolean(toPreferenceKey("camera_live_photo"), false),
            LivePhotoToggleRef(this)::invoke,
            false,
            LivePhotoTextShownReference(this)
        )
        // The smoothing default is 0 in appleMode and 0.2 otherwise. logCapture logs "smooth" only
        // when the value differs from that same default, so a slider left untouched logs nothing.
        val faceReshape = ScreenFaceReshape(
            preferences.getFloat(toPreferenceKey("camera_face_reshape_smooth"), if (appleMode) 0.0f else 0.2f),
            preferences.getFloat(toPreferenceKey("camera_face_reshape_face"), 0.0f),
            preferences.getFloat(toPreferenceKey("camera_face_reshape_eyes"), 0.0f),
            preferences.getFloat(toPreferenceKey("camera_face_reshape_mouth"), 0.0f),
            preferences.getFloat(toPreferenceKey("camera_face_reshape_nose"), 0.0f),
            preferences.getFloat(toPreferenceKey("camera_face_reshape_cheek"), 0.0f),
            preferences.getFloat(toPreferenceKey("camera_face_reshape_head"), 0.0f),
            preferences.getFloat(toPreferenceKey("camera_face_reshape_horizontal_face"), 0.0f)
        )
        // The timer and reference lines are restored from the preferences. White balance starts at
        // DEFAULT_WHITE_BALANCE (0.5), which logCapture treats as unchanged. The request lambda
        // sends exposure and white balance changes through submitRequest, which keeps only the
        // latest one.
        val capturingConfig = ScreenMenuOptions(
            preferences.getLong(toPreferenceKey("camera_timer"), 0L),
            0.5f,
            DEFAULT_WHITE_BALANCE,
            { request: CameraRequest -> submitRequest(this, request) },
            preferences.getBoolean(toPreferenceKey("reference_lines"), false)
        )
        // Each menu callback points back at this model, some through reference objects and some
        // through method references. Menu changes therefore go through this model's handlers,
        // including their busy checks.
        val menu = ScreenMenu(
            onUpdateMenuState = MenuStateReference(this),
            faceReshape = faceReshape,
            onUpdateFaceReshape = unnamed.FaceReshapeReference(this) as (ScreenFaceReshape) -> Unit,
            onToggleShowTopOptions = TopOptionsToggleReference(this),
            capturingConfig = capturingConfig,
            onUpdateOptions = ::updateOptions,
            onChangeShowTimestamps = ::onChangeShowTimestamps,
            onExitGridsStage = ::onExitGridsStage,
            onResetGridsStage = ResetGridsStageRef(this),
            onOpenFaceMenu = OpenFaceMenuReference(this)
        )
        // The filter panel starts empty with no selection. Its fields are filled in later by copy:
        // categorySource in the second init block, and items and loadMore in collectFilters.
        val filters = FilterPanel(
            emptyList(),
            {},
            null,
            FilterCategoryClickRef(this)::invoke,
            null,
            CategoryScrolledRef(this)::invoke,
            emptyList(),
            null,
            {},
            null,
            ScrollToFilterKeyAction(this)::invoke,
            ItemScrolledAction(this)::invoke,
            FilterItemClickReference(this)::invoke,
            null,
            FilterFavoriteReference(this)::invoke,
            null,
            ConsumeErrorRef(this)::invoke
        )
        // This key is read without toPreferenceKey, so both modes share it. It stays null when
        // nothing is stored.
        val filter2EntryImageUrl = preferences.getString("camera_filter2_entry_image_url", null)
        // The face-sticker panel has the same shape as the filter panel but its own category,
        // scroll and click handlers. Both panels share ConsumeErrorRef, which clears the error of
        // both at once (consumeError).
        val filters2 = FilterPanel(
            emptyList(),
            {},
            null,
            Filter2CategoryClickRef(this)::applyCategoryClick,
            null,
            ::onFilter2CategoryScrolled,
            emptyList(),
            null,
            {},
            null,
            ::scrollToFilter2Key,
            ::onFilter2ItemScrolled,
            FilterItemClickAction(this)::invoke,
            null,
            ChangeFilterFavoriteRef(this)::applyFavorite,
            null,
            ConsumeErrorRef(this)::invoke
        )
        // The all-new label shows until the gallery is first opened; toggleFilter2Gallery then
        // stores false, and the label stays hidden in later sessions.
        val filter2Gallery = FilterGalleryPanel(
            onToggle = ::toggleFilter2Gallery,
            showAllNewLabel = preferences.getBoolean(toPreferenceKey("show_camera_filter2_all_new_label"), true),
            onStartSearching = Filter2SearchingReference(this)::invoke,
            onChangeSearchContent = Filter2SearchContentReference(this)::invoke
        )
        val gallery = GalleryPanel(
            ::onGalleryCategoryClick,
            DualStateToggleRef(this)::invoke
        )
        val screenFlash = ScreenFlashPanel(
            ::onScreenFlashItemClick,
            ScreenFlashItemScrolledRef(this)
        )
        // The state is built last so it can capture every panel and callback above. selectedFacing
        // defaults to 1 and aspectRatio to 0.75. zoomRatio starts at 0, the low end of the default
        // zoomRange of 0..1.
        uiState = MutableStateFlow(
            CameraFilterState(
                capturingMode = capturingMode,
                onChangeCapturingMode = ::toggleMode,
                livePhotoUiState = livePhotoUiState,
                selectedFacing = preferences.getInt(toPreferenceKey("camera_facing"), 1),
                onToggleFacing = ToggleFacingRef(this),
                aspectRatio = preferences.getFloat(toPreferenceKey("camera_aspect_ratio"), 0.75f),
                onChangeAspectRatio = AspectRatioChangeAction(this)::invoke,
                zoomRatio = 0.0f,
                onUpdateZoom = UpdateZoomAction(this)::invoke,
                onUpdateZoomRange = ZoomRangeRef(this)::applyZoomRange,
                onToggleEnableFilters = ToggleFiltersRef(this)::invoke,
                onChangeFilterIntensity = FilterIntensityRef(this)::applyIntensity,
                onUpdateFaceFilterConfig = unnamed.FaceFilterConfigReference(this) as (FaceFilterConfig) -> Unit,
                menu = menu,
                onToggleFilters = FiltersToggleReference(this)::invoke,
                filters = filters,
                filter2EntryImageUrl = filter2EntryImageUrl,
                onToggleFilters2 = ToggleFilters2Ref(this)::invoke,
                filters2 = filters2,
                filter2Gallery = filter2Gallery,
                onToggleGallery = ::toggleGallery,
                gallery = gallery,
                screenFlash = screenFlash,
                onConsumeVideoDetail = ConsumeVideoDetailRef(this)::invoke,
                onConsumeFavoriteMessage = FavoriteMessageConsumeRef(this)::invoke,
                onConsumeGenericError = ConsumeGenericErrorAction(this)::invoke
            )
        )
    }

    /**
     * Declared after the first init block because it reads uiState, which that block assigns.
     * Declared above it, this initializer would find the field still unset.
     */
    val sharedUiState: StateFlow<CameraFilterState> = uiState.asStateFlow()
    /**
     * asLiveData collects the flow only while the LiveData has an active observer.
     */
    val uiStateLiveData: LiveData<CameraFilterState> = sharedUiState.asLiveData()
    val messages = MutableLiveData<Any>()
    val messageEvents: MutableLiveData<Any> = messages
    val alerts = MutableLiveData<Any>()
    val alertEvents: MutableLiveData<Any> = alerts
    val filterIconCache = ArrayMap<Long, Any>()
    /**
     * Maps each category id to the key last clicked there, or to null after a click that cleared
     * the filter. onFilterItemClick fills it. collectFilters scrolls a category's first list to
     * this key, and filterKeys exposes the same map.
     */
    val lastSelectedFilterIds = ArrayMap<Long, CameraFilterEntityKey?>()
    val filterScrollCache = ArrayMap<Long, Any>()
    var firstRun = true
    val filter2ScrollCache = ArrayMap<Long, Any>()
    val toasts = MutableLiveData<Any>()
    val toastEvents: MutableLiveData<Any> = toasts
    /**
     * setPendingAction keeps at most one Runnable here, under key 0.
     */
    val pendingCallbacks: MutableIntObjectMap<Runnable> = mutableIntObjectMapOf()

    /**
     * Runs after every field above is set, since Kotlin initializes in declaration order, so the
     * collectors launched here find those fields ready.
     */
    init {
        // Works out multi-lens and grid availability for the state restored from the preferences.
        refreshCaptureOptions()
        galleryRepositoryProvider.refresh()
        viewModelScope.launch { collectGalleryAlbums() }
        viewModelScope.launch { collectGalleryItems() }
        val recentUriCollector = RecentUriCollector(this)
        // Each new list of device images is handed to RecentUriCollector.
        viewModelScope.launch { galleryRepository.getImagesFlow().collect { recentUriCollector(it) } }
        // Categories of type 1 feed the filter panel, and those of type 2, fetched further down,
        // feed the face-sticker panel. Each panel's categorySource becomes its source's loadMore,
        // so the panel can ask for more categories.
        val filterCategories = cameraRepository.categories(viewModelScope, 1)
        // This loop reads the state, copies it, and retries compareAndSet until no other writer
        // changed it in between, which is what MutableStateFlow.update does. The same pattern
        // recurs throughout the file.
        do {
            val value = uiState.value
        } while (!uiState.compareAndSet(
                value,
                value.copy(filters = value.filters.copy(categorySource = filterCategories.loadMore))
            )
        )
        // FilterListLauncher collects the filter categories into the filter panel;
        // CollectFiltersLauncher does the same for the face-sticker panel further down.
        viewModelScope.launch { FilterListLauncher(filterCategories, this@CameraViewModel)(this) }
        val filter2Categories = cameraRepository.categories(viewModelScope, 2)
        val flow = uiState
        do {
            val value = flow.value
        } while (!flow.compareAndSet(
                value,
                value.copy(filters2 = value.filters2.copy(categorySource = filter2Categories.loadMore))
            )
        )
        viewModelScope.launch { CollectFiltersLauncher(filter2Categories, this@CameraViewModel).invoke() }
        viewModelScope.launch { collectScreenFlashes() }
        viewModelScope.launch { galleryRepository.start() }
        viewModelScope.launch { loadPromotion() }
        // When the model is cleared, the jobs of grid shots are cancelled and their cache files
        // deleted (cancelStageJobs).
        addCloseable { cancelStageJobs() }
        val observer = Observer<Any?> { reloadFilters() }
        // observeForever ignores lifecycles, so the observer is removed through addCloseable
        // below. LiveData hands a new observer its current value at once if it has one, so
        // reloadFilters can already run during construction.
        sessionLiveData.observeForever(observer)
        addCloseable { sessionLiveData.removeObserver(observer) }
    }

    /**
     * With no link, the filters are reloaded, except in appleMode. A link may name a filter and a
     * face sticker at once. Each numeric id opens its panel and is stored for the collectors to
     * apply once it is listed; ids that are not numeric are ignored. For example,
     * shootingFilterId=42 opens the filter panel and sets shootingFilterId to 42. A categoryType
     * of shootingWithClassicmodeAndFillLight opens menu tab 3.
     */
    fun handleDeepLink(uri: Uri?) {
        if (uri == null) {
            if (!appleMode) {
                viewModelScope.launch { openDefaultFilters() }
                return
            }
        } else {
            val filterIdParameter = uri.getQueryParameter("shootingFilterId")
            val flow = uiState
            if (filterIdParameter != null) {
                val filterId = filterIdParameter.toLongOrNull()
                if (filterId != null) {
                    do {
                        val value = flow.value
                    } while (!flow.compareAndSet(value, value.copy(filtersShown = true)))
                    shootingFilterId = filterId
                    val categoryIdParameter = uri.getQueryParameter("shootingFilterCategoryId")
                    shootingFilterCategoryId = categoryIdParameter?.toLongOrNull()
                }
            }
            val faceStickerIdParameter = uri.getQueryParameter("shootingFaceStickerId")
            if (faceStickerIdParameter != null) {
                val faceStickerId = faceStickerIdParameter.toLongOrNull()
                if (faceStickerId != null) {
                    do {
                        val value = flow.value
                    } while (!flow.compareAndSet(value, value.copy(filters2Shown = true)))
                    shootingFaceStickerId = faceStickerId
                    val categoryIdParameter = uri.getQueryParameter("shootingFaceStickerCategoryId")
                    shootingFaceStickerCategoryId = categoryIdParameter?.toLongOrNull()
                }
            }
            if (uri.getQueryParameter("categoryType") == "shootingWithClassicmodeAndFillLight") {
                // Opening tab 3 also switches to the front camera (updateMenuState).
                updateMenuState(3)
            }
        }
    }

    /**
     * Ignored while busy. The facing flips between 0 and 1, the zoom resets to 0, and the choice
     * is stored. The fill light depends on facing 1, so its flag is worked out again. Leaving the
     * front camera while fill light tab 3 is open returns the menu to tab 0.
     */
    fun toggleFacing() {
        val flow = uiState
        if (!flow.value.captureState.isBusy()) {
            val facing = if (flow.value.selectedFacing == 0) 1 else 0
            do {
                val value = flow.value
            } while (!flow.compareAndSet(value, value.copy(selectedFacing = facing, zoomRatio = 0.0f)))
            val editor = preferences.edit()
            editor.putInt(toPreferenceKey("camera_facing"), facing)
            editor.apply()
            updateFillLightFlag()
            if (flow.value.menu.selectedTopTab == 3 && facing == 0) {
                updateMenuState(0)
            }
        }
    }

    /**
     * Opening with closeSearch first ends a running search. Nothing more happens unless isOpen
     * really changes. Opening stores false for the all-new label and hides it. Closing scrolls the
     * face-sticker list to the applied filter's key. Both directions scroll the category row to
     * the selected category.
     */
    fun toggleFilter2Gallery(show: Boolean, closeSearch: Boolean = true) {
        val flow = uiState
        if (!flow.value.captureState.isBusy()) {
            if (show && closeSearch && flow.value.filter2Gallery.isSearching) {
                do {
                    val value = flow.value
                } while (!flow.compareAndSet(
                        value,
                        value.copy(filter2Gallery = value.filter2Gallery.copy(isSearching = false))
                    )
                )
            }
            if (flow.value.filter2Gallery.isOpen != show) {
                if (show) {
                    val editor = preferences.edit()
                    editor.putBoolean(toPreferenceKey("show_camera_filter2_all_new_label"), false)
                    editor.apply()
                }
                do {
                    val value = flow.value
                    val filters2 = value.filters2
                    val updatedFilters2 = filters2.copy(
                        scrollCategoryId = filters2.selectedCategoryId,
                        scrollTarget = if (!show) ScrollTarget(value.appliedFilter?.key) else filters2.scrollTarget
                    )
                    val gallery = value.filter2Gallery
                } while (!flow.compareAndSet(
                        value,
                        value.copy(
                            filters2 = updatedFilters2,
                            filter2Gallery = gallery.copy(
                                isOpen = show,
                                showAllNewLabel = if (show) false else gallery.showAllNewLabel
                            )
                        )
                    )
                )
            }
        }
    }

    /**
     * Ignored while busy. The missing-selection check uses the state read on entry, while the loop
     * re-reads the state for the write. Showing the panel also scrolls its category row to the
     * selected category.
     */
    fun toggleFilters(show: Boolean) {
        val flow = uiState
        val value = flow.value
        val captureState = value.captureState
        val selectedFilter = value.selectedFilter
        if (!captureState.isBusy()) {
            // A selection that is missing from the list is cleared by the next empty click.
            pendingFilterClear = show && selectedFilter != null &&
                value.filters.items.none { it.key == selectedFilter.key }
            do {
                val current = flow.value
                var filters = current.filters
                if (show) {
                    filters = filters.copy(scrollCategoryId = filters.selectedCategoryId)
                }
            } while (!flow.compareAndSet(current, current.copy(filtersShown = show, filters = filters)))
        }
    }

    /**
     * The same as toggleFilters, for the face-sticker panel and its own shown flag.
     */
    fun toggleFilters2(show: Boolean) {
        val flow = uiState
        val value = flow.value
        val captureState = value.captureState
        val selectedFilter = value.selectedFilter
        if (!captureState.isBusy()) {
            pendingFilterClear = show && selectedFilter != null &&
                value.filters2.items.none { it.key == selectedFilter.key }
            do {
                val current = flow.value
                var filters2 = current.filters2
                if (show) {
                    filters2 = filters2.copy(scrollCategoryId = filters2.selectedCategoryId)
                }
            } while (!flow.compareAndSet(current, current.copy(filters2Shown = show, filters2 = filters2)))
        }
    }

    /**
     * Ignored while busy. After the mode changes, the menu returns to tab 0 and updateStage checks
     * grids again, since grids need Picture mode.
     */
    fun toggleMode(mode: CameraScreenMode) {
        val flow = uiState
        val value = flow.value
        if (value.captureState.isBusy()) {
            return
        }
        do {
            val current = flow.value
        } while (!flow.compareAndSet(current, value.copy(capturingMode = mode)))
        updateMenuState(0)
        updateStage()
    }

    fun updateDisplayRotation(rotation: Int) {
        val flow = uiState
        // The copy is skipped when the rotation is unchanged.
        if (flow.value.displayRotation != rotation) {
            do {
                val value = flow.value
            } while (!flow.compareAndSet(value, value.copy(displayRotation = rotation)))
        }
    }

    /**
     * onLivePhotoToggle acts only while cameraStatus is 2. The write is skipped when the status is
     * unchanged.
     */
    fun updateCameraStatus(status: Int) {
        val flow = uiState
        if (flow.value.cameraStatus != status) {
            do {
                val value = flow.value
            } while (!flow.compareAndSet(value, value.copy(cameraStatus = status)))
        }
    }

    /**
     * The fill light counts as on only with facing 1 and a chosen color. It blocks multi-lens and
     * grids, so the capture options are worked out again afterwards.
     */
    fun updateFillLightFlag() {
        do {
            val flow = uiState
            val value = flow.value
            val enabled = value.selectedFacing == 1 && value.fillLight.color != null
        } while (!flow.compareAndSet(value, value.copy(fillLightEnabled = enabled)))
        refreshCaptureOptions()
    }

    /**
     * Decides whether grids are possible and which stage the menu holds. Example: switching to
     * Video with startImageIndex 2 during a ShootingStage makes gridsUnavailable true and the
     * index 0; onExitGridsStage then cancels the shots, and the stage becomes null.
     */
    fun updateStage() {
        val flow = uiState
        val value = flow.value
        val config = value.menu.capturingConfig
        val aspectRatio = value.aspectRatio
        // Multi-shot grids only work for plain 3:4 pictures without effect layers.
        val gridsUnavailable = if (aspectRatio == 0.75f && value.capturingMode == CameraScreenMode.Picture &&
            !config.isMultiLensOn && !value.fillLightEnabled
        ) {
            // Inside the allowed case, grids are still refused when any layer of the applied
            // filter is an EffectFilterLayer. With no applied filter, the result is false, so
            // grids stay available.
            value.appliedFilter?.filters?.any { it is EffectFilterLayer } == true
        } else {
            true
        }
        val startImageIndex = if (!gridsUnavailable) config.startImageIndex else 0
        var stage: CaptureStage? = value.menu.stage
        // Index 0 leaves no stage and exits a running one. A non-zero index with no stage starts
        // at ReadyStage. An existing stage, whether ReadyStage, ShootingStage or MergingStage, is
        // kept.
        if (startImageIndex == 0) {
            if (stage != null) {
                onExitGridsStage()
            }
            stage = null
        } else if (stage == null) {
            stage = ReadyStage
        }
        do {
            val current = flow.value
            val menu = current.menu
            val options = menu.capturingConfig.copy(
                gridsAvailable = !gridsUnavailable,
                startImageIndex = startImageIndex
            )
        } while (!flow.compareAndSet(current, current.copy(menu = menu.copy(capturingConfig = options, stage = stage))))
    }

    /**
     * Ignored while busy. Switching tabs closes any expanded options section and, outside
     * appleMode, resets the face reshape item to 0.
     */
    fun updateMenuState(selectedTopTab: Int) {
        val flow = uiState
        if (!flow.value.captureState.isBusy()) {
            do {
                val value = flow.value
                val menu = value.menu
                val faceReshape = menu.faceReshape
            } while (!flow.compareAndSet(
                    value,
                    value.copy(
                        menu = menu.copy(
                            selectedTopTab = selectedTopTab,
                            faceReshape = faceReshape.copy(selectedItem = if (appleMode) faceReshape.selectedItem else 0),
                            capturingConfig = value.menu.capturingConfig.copy(expandedSection = 0)
                        )
                    )
                )
            )
            // Tab 1 is the beauty menu (see openFaceMenu); opening it loads the skin colours.
            if (selectedTopTab == 1) faceColorPresenter.loadColors()
            val job = fillLightJob
            // Opening tab 3 starts loadScreenFlashes if fillLightJob holds no job, and switches to
            // the front camera, which the fill light needs. Any other tab cancels that job and
            // clears it, so the next visit to tab 3 starts a new one.
            if (selectedTopTab == 3) {
                if (job == null) {
                    fillLightJob = viewModelScope.launch { loadScreenFlashes() }
                }
                if (flow.value.selectedFacing == 0) {
                    toggleFacing()
                    // toggleFacing sets facing 1 here, so its own tab 3 check does not send the
                    // menu back to tab 0.
                    return
                }
            } else if (job != null) {
                job.cancel(null)
                fillLightJob = null
            }
        }
    }

    /**
     * Multi-lens is unavailable while the applied filter's key has type 2 or the fill light is on,
     * and it is switched off then. Example: applying a type 2 key while multi-lens is on leaves
     * both isMultiLensAvailable and isMultiLensOn false. updateStage follows because grids also
     * depend on multi-lens.
     */
    fun refreshCaptureOptions() {
        val flow = uiState
        val value = flow.value
        val config = value.menu.capturingConfig
        val appliedFilter = value.appliedFilter
        val multiLensAvailable = !(appliedFilter != null && appliedFilter.key.getType() == 2 || value.fillLightEnabled)
        val multiLensOn = if (multiLensAvailable) config.isMultiLensOn else false
        do {
            val current = flow.value
        } while (!flow.compareAndSet(
                current,
                current.copy(
                    menu = current.menu.copy(
                        capturingConfig = config.copy(
                            isMultiLensAvailable = multiLensAvailable,
                            isMultiLensOn = multiLensOn
                        )
                    )
                )
            )
        )
        updateStage()
    }

    /**
     * ReadyStage and no stage leave nothing to undo. Shots still being saved are cancelled, and
     * their files are deleted on Dispatchers.IO through the injected coroutineScope rather than
     * viewModelScope, which the model cancels when it is cleared, as it is when this runs from
     * addCloseable.
     */
    fun cancelStageJobs() {
        val stage = uiState.value.menu.stage
        if (stage != ReadyStage) {
            if (stage is ShootingStage) {
                for (shot in stage.planned) {
                    shot.job.cancel(null)
                    this.coroutineScope.launch(Dispatchers.IO) { shot.file.delete() }
                }
            } else {
                if (stage is MergingStage) {
                    stage.job.cancel(null)
                    this.coroutineScope.launch(Dispatchers.IO) { stage.files.forEach { it.delete() } }
                    return
                }
                if (stage != null) {
                    // Any other non-null stage is rejected.
                    throw NoWhenBranchMatchedException()
                }
            }
        }
    }

    fun setPendingAction(action: Runnable?) {
        val callbacks = pendingCallbacks
        if (action != null) {
            callbacks.put(0, action)
            return
        }
        callbacks.remove(0)
    }

    /**
     * In appleMode each key gets an "i" suffix, so "camera_timer" becomes "camera_timeri" and the
     * two modes keep separate settings. Keys written without this call are shared by both modes.
     */
    fun toPreferenceKey(key: String): String {
        if (appleMode) {
            return key + "i"
        }
        return key
    }

    /**
     * While the state is busy, most handlers ignore taps; they act again once Idle is set.
     */
    fun setState(state: CaptureState) {
        do {
            val flow = uiState
            val value = flow.value
        } while (!flow.compareAndSet(value, value.copy(captureState = state)))
    }

    /**
     * Steps through the shown panel's list by offset. The start key is the pending scroll target,
     * else the panel's selected key, else the selected filter's key. Example with five items: from
     * index 0 an offset of -1 clears the filter; from index 4 an offset of 1 does nothing; with no
     * start key, an offset of 1 picks the first item. A start key missing from the list does
     * nothing.
     */
    fun moveFilterSelection(offset: Int) {
        val value = sharedUiState.value
        val filters = value.currentFilters()
        if (filters != null) {
            val items = filters.items
            if (!items.isEmpty()) {
                var key = filters.scrollTarget?.key
                if (key == null) {
                    key = filters.selectedKey
                    if (key == null) {
                        key = value.selectedFilter?.key
                    }
                }
                if (key != null) {
                    val index = items.indexOfFirst { it.key == key }
                    if (index == -1) {
                        return
                    }
                    val target = index + offset
                    if (target < 0) {
                        selectFilter(value, this, null)
                        return
                    }
                    if (target <= items.lastIndex) {
                        selectFilter(value, this, items[target])
                    }
                    return
                }
                if (offset > 0) {
                    selectFilter(value, this, items.first())
                    return
                }
            }
        }
    }

    /**
     * A photo taken during a recording keeps the TakingVideo state; otherwise SavingPicture blocks
     * the settings until saving ends. The state is copied at once, so the saved picture and its
     * log use the settings at the moment of capture.
     */
    fun capturePhoto(
        bitmap: Bitmap,
        mirrored: Boolean,
        params: Map<String, String>,
        onPhotoSaved: Function3<*, *, *, *>
    ) {
        val flow = uiState
        val isRecording = flow.value.captureState == CaptureState.TakingVideo
        if (!isRecording) {
            setState(CaptureState.SavingPicture)
        }
        val currentUiState = flow.value.copy()
        val menu = currentUiState.menu
        val capturingConfig = menu.capturingConfig
        val stage = menu.stage
        val startImageIndex = capturingConfig.startImageIndex
        // With a grid chosen, each shot is saved to its own cache file in its own job and added to
        // the ShootingStage. The stage must be ReadyStage or ShootingStage, so a shot taken while
        // merging throws.
        if (startImageIndex != 0) {
            if (stage != ReadyStage && stage !is ShootingStage) {
                if (stage !is MergingStage) {
                    if (stage == null) {
                        throw IllegalStateException("Unable to find the stage")
                    }
                    throw NoWhenBranchMatchedException()
                }
                throw IllegalStateException("Unable to take while saving")
            }
            val fileName = FileNames.timestamp() + ".jpg"
            val file = CacheFiles.create(application, fileName)
            val shotJob = viewModelScope.launch {
                saveGridShot(mirrored, bitmap, capturingConfig, currentUiState, file)
            }
            val shot = PlannedShot(file, shotJob)
            val planned = ((stage as? ShootingStage)?.planned ?: emptyList()) + shot
            val shootingStage = ShootingStage(planned)
            // Shots needed: 2 for index 1 or 2, 3 for index 3, else 1. Example: with index 3, the
            // third shot makes planned.size 3, so the merge starts and the stage becomes a
            // MergingStage holding the three files.
            val totalShootCount = if (startImageIndex != 1 && startImageIndex != 2) {
                if (startImageIndex != 3) 1 else 3
            } else {
                2
            }
            if (planned.size == totalShootCount) {
                val savingJob = viewModelScope.launch {
                    mergeGridShots(shootingStage, capturingConfig, currentUiState, params, isRecording, onPhotoSaved)
                }
                val files = planned.map { it.file }
                val mergingStage = MergingStage(files, savingJob)
                do {
                    val value = flow.value
                } while (!flow.compareAndSet(value, value.copy(menu = value.menu.copy(stage = mergingStage))))
            } else {
                do {
                    val value = flow.value
                } while (!flow.compareAndSet(value, value.copy(menu = value.menu.copy(stage = shootingStage))))
            }
            // Idle is set right after the shot is queued, before its file is written, so the next
            // grid shot can be taken while the earlier ones are still saving.
            setState(CaptureState.Idle)
            return
        }
        // Without a grid the picture is saved directly, and savePicture sets Idle when it ends.
        viewModelScope.launch {
            savePicture(mirrored, bitmap, capturingConfig, onPhotoSaved, currentUiState, params, isRecording)
        }
    }

    /**
     * Leaving grids first cancels the stage's jobs and deletes its files, then clears the index
     * and the stage.
     */
    fun onExitGridsStage() {
        cancelStageJobs()
        do {
            val flow = uiState
            val value = flow.value
            val menu = value.menu
        } while (!flow.compareAndSet(
                value,
                value.copy(menu = menu.copy(capturingConfig = menu.capturingConfig.copy(startImageIndex = 0), stage = null))
            )
        )
    }

    /**
     * Ignored while busy, or when the category is already selected. A new category cancels the
     * previous category's collection, fetches its filters, selects it and scrolls the category row
     * to it. The scroll flag goes in a Ref.BooleanRef, a mutable holder that collectFilters2
     * passes on to ExportCollector.
     */
    fun onFilter2CategoryClick(
        category: CameraFilterCategoryEntity,
        scroll: Boolean = true,
        closeSearch: Boolean = true
    ) {
        val flow = uiState
        if (!flow.value.captureState.isBusy()) {
            val categoryId = category.id
            if (closeSearch && flow.value.filter2Gallery.isSearching) {
                do {
                    val value = flow.value
                } while (!flow.compareAndSet(
                        value,
                        value.copy(filter2Gallery = value.filter2Gallery.copy(isSearching = false))
                    )
                )
            }
            val selectedCategoryId = flow.value.filters2.selectedCategoryId
            if (selectedCategoryId == null || categoryId != selectedCategoryId) {
                filter2ApplyJob?.cancel(null)
                val result = cameraRepository.filters(viewModelScope, category)
                do {
                    val value = flow.value
                } while (!flow.compareAndSet(
                        value,
                        value.copy(
                            filters2 = value.filters2.copy(
                                selectedCategoryId = categoryId,
                                scrollCategoryId = categoryId
                            )
                        )
                    )
                )
                val scrollHolder = Ref.BooleanRef()
                scrollHolder.element = scroll
                filter2ApplyJob = viewModelScope.launch { collectFilters2(result, categoryId, scrollHolder) }
                return
            }
        }
    }

    /**
     * The same as onFilter2CategoryClick, without the search. The scroll flag becomes the
     * first-list flag of collectFilters.
     */
    fun onFilterCategoryClick(category: CameraFilterCategoryEntity, scroll: Boolean = true) {
        val flow = uiState
        if (!flow.value.captureState.isBusy()) {
            val categoryId = category.id
            val selectedCategoryId = flow.value.filters.selectedCategoryId
            if (selectedCategoryId == null || categoryId != selectedCategoryId) {
                filterRepositoryJob?.cancel(null)
                val result = cameraRepository.filters(viewModelScope, category)
                do {
                    val value = flow.value
                } while (!flow.compareAndSet(
                        value,
                        value.copy(
                            filters = value.filters.copy(
                                selectedCategoryId = categoryId,
                                scrollCategoryId = categoryId
                            )
                        )
                    )
                )
                var scrollHolder = scroll
                filterRepositoryJob = viewModelScope.launch {
                    collectFilters(result, categoryId, scrollHolder)
                }
                return
            }
        }
    }

    /**
     * Ignored while busy and for the filter already applied. A null filter clears the applied one,
     * except while pendingFilterClear is set: then only the flag is reset. A filter already
     * selected in either panel is not applied again. Otherwise the click is remembered for its
     * category (hidden filters excepted), the next page is requested near the list's end, and
     * applyFilter runs in a new selectionJob. The previous job is cancelled first, so a slower
     * load cannot overwrite a later pick.
     */
    fun onFilterItemClick(filter: CameraFilterEntity?) {
        val currentUiState = uiState.value
        if (!currentUiState.captureState.isBusy()) {
            val filterId = filter?.key
            if (filterId != currentUiState.appliedFilter?.key) {
                if (pendingFilterClear && filter == null) {
                    pendingFilterClear = false
                    return
                }
                if (filter == null || filterId != currentUiState.filters.selectedKey &&
                    filterId != currentUiState.filters2.selectedKey
                ) {
                    val filters = currentUiState.currentFilters()
                    if (filters != null) {
                        if (filter == null || !filter.extra.isHidden) {
                            val categoryId = filters.selectedCategoryId
                            if (categoryId != null) {
                                lastSelectedFilterIds.put(categoryId, filterId)
                            }
                        }
                        val items = filters.items
                        val index = items.indexOfFirst { it.key == filterId }
                        // Near the end of the list the next page is requested.
                        if (index != -1 && items.lastIndex - index <= 10) {
                            filters.loadMore.invoke()
                        }
                    }
                    selectionJob?.cancel(null)
                    selectionJob = viewModelScope.launch {
                        applyFilter(filterId, filter, currentUiState)
                    }
                    return
                }
            }
        }
    }

    /**
     * Ignored while busy. Type 0 lists timestamp texts and type 1 timestamp images; any other type
     * throws. The panel takes the new type and the list's loadMore, and the previous collection is
     * cancelled. The chosen overlay stays selected only if it is of the type now shown.
     */
    fun loadTimestamps(type: Int) {
        val flow = uiState
        if (flow.value.captureState.isBusy()) {
            return
        }
        val repository = cameraRepository
        val result: PaginationEntity<OverlayItem>
        if (type != 0) {
            if (type != 1) {
                throw IllegalStateException("Unsupported type $type")
            }
            val scope = viewModelScope
            result = repository.timestampImages(scope)
        } else {
            val scope = viewModelScope
            result = repository.timestampTexts(scope)
        }
        do {
            val value = flow.value
            val menu = value.menu
            val overlayPanel = menu.overlayPanel
        } while (!flow.compareAndSet(
                value,
                value.copy(menu = menu.copy(overlayPanel = overlayPanel?.copy(type = type, items = result.loadMore)))
            )
        )
        timestampJob?.cancel(null)
        var selectedOverlay: OverlayImage?
        val overlay = flow.value.menu.capturingConfig.overlay
        selectedOverlay = if (overlay == null || overlay.getType() != type) null else overlay
        timestampJob = viewModelScope.launch { collectOverlays(result, selectedOverlay) }
    }

    /**
     * Ignored while busy.
     */
    fun onToggleShowTopOptions(show: Boolean) {
        val flow = uiState
        if (!flow.value.captureState.isBusy()) {
            do {
                val value = flow.value
            } while (!flow.compareAndSet(value, value.copy(menu = value.menu.copy(showTopOptions = show))))
        }
    }

    /**
     * SavingVideo blocks the settings until the save ends. The copied state fixes the overlay and
     * the logged settings as they were when the recording ended.
     */
    fun saveVideo(file: File, size: Size, params: Map<String, String>) {
        setState(CaptureState.SavingVideo)
        val currentUiState = uiState.value.copy()
        viewModelScope.launch { saveVideo(file, currentUiState, size, params) }
    }

    /**
     * The face-sticker list scrolls to this key; onFilter2ItemScrolled clears the request
     * afterwards.
     */
    fun scrollToFilter2Key(key: CameraFilterEntityKey?) {
        do {
            val flow = uiState
            val value = flow.value
        } while (!flow.compareAndSet(
                value,
                value.copy(filters2 = value.filters2.copy(scrollTarget = ScrollTarget(key)))
            )
        )
    }

    /**
     * The filter list scrolls to this key; onItemScrolled clears the request afterwards.
     */
    fun scrollToFilterKey(key: CameraFilterEntityKey?) {
        do {
            val flow = uiState
            val value = flow.value
        } while (!flow.compareAndSet(
                value,
                value.copy(filters = value.filters.copy(scrollTarget = ScrollTarget(key)))
            )
        )
    }

    /**
     * Moves the shown panel's scroll target to the nearest item before the given key that is not
     * hidden, or to null if there is none. Example: for items A, hidden B and C, starting from C
     * targets A. A key missing from the list does nothing.
     */
    fun selectPreviousItem(filter: CameraFilterEntityKey) {
        val value = sharedUiState.value
        val filters = value.currentFilters()
        if (filters != null) {
            val items = filters.items
            val index = items.indexOfFirst { it.key == filter }
            if (index == -1) {
                return
            }
            val previous = items.subList(0, index).lastOrNull { !it.extra.isHidden }
            val previousKey = previous?.key
            if (value.filtersShown) {
                scrollToFilterKey(previousKey)
                return
            }
            if (value.filters2Shown) {
                scrollToFilter2Key(previousKey)
            }
            return
        }
    }

    fun onLivePhotoUsingTextShown() {
        uiState.update { it.copy(livePhotoUiState = it.livePhotoUiState.copy(showUsingText = false)) }
    }

    /**
     * Each setting is kept in the preferences, so the next camera session starts with it.
     */
    fun updateFaceReshape(faceReshape: ScreenFaceReshape) {
        uiState.update { it.copy(menu = it.menu.copy(faceReshape = faceReshape)) }
        // Each value is written under its mode's key, the same keys the first init block reads.
        preferences.edit()
            .putFloat(toPreferenceKey("camera_face_reshape_smooth"), faceReshape.smooth)
            .putFloat(toPreferenceKey("camera_face_reshape_face"), faceReshape.face)
            .putFloat(toPreferenceKey("camera_face_reshape_eyes"), faceReshape.eyes)
            .putFloat(toPreferenceKey("camera_face_reshape_mouth"), faceReshape.mouth)
            .putFloat(toPreferenceKey("camera_face_reshape_nose"), faceReshape.nose)
            .putFloat(toPreferenceKey("camera_face_reshape_cheek"), faceReshape.cheek)
            .putFloat(toPreferenceKey("camera_face_reshape_head"), faceReshape.head)
            .putFloat(toPreferenceKey("camera_face_reshape_horizontal_face"), faceReshape.horizontalFace)
            .apply()
    }

    /**
     * The timer and reference lines are kept in the preferences. Multi-lens and grid availability
     * follow the new options.
     */
    fun updateOptions(options: ScreenMenuOptions) {
        if (uiState.value.captureState.isBusy()) {
            return
        }
        uiState.update { it.copy(menu = it.menu.copy(capturingConfig = options)) }
        preferences.edit()
            .putLong(toPreferenceKey("camera_timer"), options.timer)
            .putBoolean(toPreferenceKey("reference_lines"), options.guidesOn)
            .apply()
        // A new timer or multi-lens choice can change grid availability, so the options are worked
        // out again.
        refreshCaptureOptions()
    }

    /**
     * Showing the timestamp and watermark list loads the type shown last, timestamps at first.
     */
    fun onChangeShowTimestamps(show: Boolean) {
        if (uiState.value.captureState.isBusy()) {
            return
        }
        // Showing keeps an existing panel or builds a new one; hiding drops the panel, so after a
        // hide the next show starts at type 0.
        uiState.update { it.copy(menu = it.menu.copy(overlayPanel = if (show) it.menu.overlayPanel ?: OverlayPanel(onTypeClick = TimestampsTypeRef(this)::applyTimestampsType, onItemClick = TimestampsClickRef(this)::applyTimestampClick) else null)) }
        if (show) {
            loadTimestamps(uiState.value.menu.overlayPanel?.type ?: 0)
        } else {
            timestampJob?.cancel(null)
        }
    }

    fun onCategoryScrolled() {
        // Clears the category row's pending scroll request, so the next one can be set.
        uiState.update { it.copy(filters = it.filters.copy(scrollCategoryId = null)) }
    }

    fun onItemScrolled() {
        // Clears the filter list's pending scroll target.
        uiState.update { it.copy(filters = it.filters.copy(scrollTarget = null)) }
    }

    fun onFilter2CategoryScrolled() {
        uiState.update { it.copy(filters2 = it.filters2.copy(scrollCategoryId = null)) }
    }

    fun onFilter2ItemScrolled() {
        uiState.update { it.copy(filters2 = it.filters2.copy(scrollTarget = null)) }
    }

    /**
     * The change is stored and marked on the listed filters, then favoriteMessage tells the screen
     * whether the filter was added.
     */
    fun onChangeFilterFavorite(key: CameraFilterEntityKey, favorite: Boolean) {
        // Both panels are marked, since the same key may be listed in each. The state changes only
        // after setFavorite returns.
        viewModelScope.launch {
            cameraRepository.setFavorite(key, favorite)
            fun FilterPanel.marked() = copy(items = items.map { if (it.key == key) it.copy(isFavorite = favorite) else it })
            uiState.update { it.copy(favoriteMessage = favorite, filters = it.filters.marked(), filters2 = it.filters2.marked()) }
        }
    }

    /** The search's hot keywords are loaded once, when it is first started (none while the server is down). */
    fun onStartFilter2Searching() {
        uiState.update { it.copy(filter2Gallery = it.filter2Gallery.copy(isSearching = true)) }
        if (uiState.value.filter2Gallery.hotKeywords != null) return
        viewModelScope.launch {
            // A failure other than cancellation leaves hotKeywords null, so the next start of a
            // search asks again. Cancellation is rethrown so that it is not counted as a failure.
            val keywords = try { cameraRepository.hotKeywords() } catch (e: CancellationException) { throw e } catch (e: Exception) { null }
            uiState.update { it.copy(filter2Gallery = it.filter2Gallery.copy(hotKeywords = keywords)) }
        }
    }

    /**
     * Each new content replaces the results of the previous one; the
     * CameraSessionLauncher collects the search's results and its end.
     */
    fun onChangeFilter2SearchContent(content: String) {
        // The content is stored even when blank. A blank content ends the previous search and
        // clears the results without a new request.
        uiState.update { it.copy(filter2Gallery = it.filter2Gallery.copy(searchContent = content)) }
        searchJob?.cancel(null)
        if (content.isBlank()) {
            uiState.update { it.copy(filter2Gallery = it.filter2Gallery.copy(info = null)) }
            return
        }
        val result = filterRepository.search(viewModelScope, content)
        // onRetry calls the search's loadMore, and a picked result goes through
        // FilterSearchItemClickAction.
        val info = FilterGalleryPanel.SearchResult(onRetry = result.loadMore, onItemSelected = FilterSearchItemClickAction(this)::invoke)
        uiState.update { it.copy(filter2Gallery = it.filter2Gallery.copy(info = info)) }
        searchJob = viewModelScope.launch { CameraSessionLauncher(result, HandlerHolder(), this@CameraViewModel)(this) }
    }

    fun onGalleryCategoryClick(category: GalleryRepository.GalleryAlbum) {
        uiState.update { it.copy(gallery = it.gallery.copy(selectedCategory = category)) }
    }

    /**
     * The live photos switch of the recent photos panel: on, the panel lists the app's own live
     * photos (with the warning that they are kept on this device until it is dismissed); off, the
     * device's pictures again.
     */
    fun onToggleGalleryLivePhotos(livePhotosOnly: Boolean) {
        // The previous frames collection is cancelled and the list cleared first, so turning the
        // switch off shows the device pictures again. While it is on, each new list of frames
        // rebuilds the panel. The warning shows only for a non-empty list while the shared
        // preference, which is not mode-specific, is still true.
        livePhotosJob?.cancel()
        uiState.update { it.copy(gallery = it.gallery.copy(livePhotoState = null)) }
        if (!livePhotosOnly) {
            return
        }
        livePhotosJob = viewModelScope.launch {
            livePhotoSource.observeFrames().collect { frames ->
                val warning = frames.isNotEmpty() &&
                    preferences.getBoolean("show_gallery_live_photo_local_storage_warning", true)
                uiState.update {
                    it.copy(gallery = it.gallery.copy(livePhotoState = GalleryPanel.LivePhotos(frames, warning, LivePhotoWarningDismissReference(this@CameraViewModel))))
                }
            }
        }
    }

    fun onDismissGalleryLivePhotoLocalStorageWarning() {
        // Stored without toPreferenceKey, so dismissing hides the warning in both modes.
        preferences.edit().putBoolean("show_gallery_live_photo_local_storage_warning", false).apply()
        uiState.update { it.copy(gallery = it.gallery.copy(livePhotoState = it.gallery.livePhotoState?.copy(showStorageWarning = false))) }
    }

    /**
     * The chosen fill light color is kept in the preferences and turns the fill light on when
     * the front camera is used; none (the row's leading item) turns it off.
     */
    fun onScreenFlashItemClick(item: SliderOptionItem?) {
        // A null item stores nothing, so the saved color remains for the next time tab 3 opens.
        // ClearSelectionUpdater applies the pick and, through clearSelection, the fill light flag.
        if (item != null) preferences.edit().putLong(toPreferenceKey("camera_fill_light_color"), item.id).apply()
        viewModelScope.launch { ClearSelectionUpdater(this@CameraViewModel).invokeWithState(item) }
    }

    /** After a fill light colour is set (ClearSelectionUpdater): the light follows it. */
    fun clearSelection() = updateFillLightFlag()

    /** The fill light's pick and its scroll target under the names ClearSelectionUpdater reads. */
    object State {
        typealias SliderValue = CameraFilterState.SelectState
    }

    fun onScreenFlashItemIdScrolled() {
        uiState.update { it.copy(screenFlash = it.screenFlash.copy(scrollItemId = null)) }
    }

    /**
     * Grids need the 3:4 ratio, so the stage follows the new ratio.
     */
    fun onAspectRatioChange(aspectRatio: Float) {
        // Ignored while busy. Example: choosing 1.0 while a grid is set makes updateStage drop the
        // grid and its shots.
        if (uiState.value.captureState.isBusy()) {
            return
        }
        uiState.update { it.copy(aspectRatio = aspectRatio) }
        preferences.edit().putFloat(toPreferenceKey("camera_aspect_ratio"), aspectRatio).apply()
        updateStage()
    }

    fun updateZoom(zoomRatio: Float) {
        // The zoom is kept inside zoomRange; with the default range of 0..1, a zoom of 1.5 becomes
        // 1.0.
        uiState.update { it.copy(zoomRatio = zoomRatio.coerceIn(it.zoomRange)) }
    }

    fun updateZoomRange(zoomRange: ClosedFloatingPointRange<Float>) {
        // A new range also clamps the current ratio into it; for example, 0.8 in a range of
        // 0.0..0.5 becomes 0.5.
        uiState.update { it.copy(zoomRange = zoomRange, zoomRatio = it.zoomRatio.coerceIn(zoomRange)) }
    }

    fun onToggleEnableFilters(enabled: Boolean) {
        uiState.update { it.copy(filtersEnabled = enabled) }
    }

    fun changeFilterIntensity(intensity: Float) {
        uiState.update { it.copy(filterIntensity = intensity) }
    }

    fun updateFaceFilterConfig(config: FaceFilterConfig) {
        uiState.update { it.copy(faceFilterConfig = config) }
    }

    /**
     * Opening the recent photos panel rescans the device gallery.
     */
    fun toggleGallery(show: Boolean) {
        // Ignored while busy.
        if (uiState.value.captureState.isBusy()) {
            return
        }
        uiState.update { it.copy(galleryShown = show) }
        if (show) {
            RefreshRecentPictureCallback(this)()
        }
    }

    /** The device gallery is scanned again, so the recent photos show the newest picture (RefreshRecentPictureCallback, RefreshPictureReference). */
    fun refreshRecentPicture() = galleryRepositoryProvider.refresh()

    /** After a toast the capture options are worked out again (ToastObserver). */
    fun refreshCamera() = refreshCaptureOptions()

    /** The filter panel's shown error is cleared (ConsumeErrorRef). */
    fun consumeError() = consumeError(this)

    /** A toast shown by ToastObserver is consumed. */
    fun onToastShown() {
        // Setting null marks the toast as consumed for the observer.
        toasts.value = null
    }

    fun consumeVideoDetail() {
        uiState.update { it.copy(videoDetail = null) }
    }

    fun onConsumeFavoriteMessage() {
        uiState.update { it.copy(favoriteMessage = null) }
    }

    fun onConsumeGenericError() {
        uiState.update { it.copy(genericError = null) }
    }

    /**
     * The albums of the recent photos panel, led by one of all photos; the first list selects it
     * (FilterAlbumsCollector).
     */
    private suspend fun collectGalleryAlbums() {
        // collectLatest cancels the handling of an album list when a newer list arrives.
        galleryRepository.getCategoriesFlow().collectLatest(FilterAlbumsCollector(this)::invoke)
    }

    /**
     * The photos of the selected album.
     */
    private suspend fun collectGalleryItems() {
        // Only a change of the selected album restarts the collection; collectLatest cancels the
        // old album's images before the new album's start. An album with an empty id is requested
        // with null. With no album selected, the items stay as they are.
        uiState.map { it.gallery.selectedCategory }.distinctUntilChanged().collectLatest { album ->
            if (album != null) {
                galleryRepository.getImagesFlow(album.id.ifEmpty { null }).collect { items ->
                    uiState.update { it.copy(gallery = it.gallery.copy(items = items)) }
                }
            }
        }
    }

    private suspend fun collectScreenFlashes() {
        // Each new list of fill light colors replaces the panel's items.
        cameraRepository.screenFlashes(viewModelScope).flow.collect { items ->
            uiState.update { it.copy(screenFlash = it.screenFlash.copy(items = items)) }
        }
    }

    /**
     * While the fill light tab is open: once the colors are there, the color used last (else the
     * first) is chosen if none is.
     */
    private suspend fun loadScreenFlashes() {
        // Suspends until the colors list is non-empty. Example: with a stored id of 7 and colors
        // 3, 7 and 9, color 7 is picked. If the stored id is not listed, or nothing is stored
        // (default -1), color 3, the first, is picked.
        val items = uiState.map { it.screenFlash.items }.first { it.isNotEmpty() }
        if (uiState.value.screenFlash.color == null) {
            val id = preferences.getLong(toPreferenceKey("camera_fill_light_color"), -1L)
            onScreenFlashItemClick(items.firstOrNull { it.id == id } ?: items.first())
        }
    }

    /**
     * The filters of a selected category. The first list scrolls to the filter last chosen in the
     * category when scroll is set, and applies the filter a deep link named.
     */
    private suspend fun collectFilters(
        result: PaginationEntity<CameraFilterEntity>,
        categoryId: Long,
        scroll: Boolean
    ) {
        // first starts as scroll and is cleared after the first non-empty list. Only that list
        // sets a scroll target: the key last picked in the category, else the applied filter's
        // key. Later lists keep the current target. A listed filter whose id matches
        // shootingFilterId is applied once and the id cleared, so later pages do not apply it
        // again.
        var first = scroll
        result.flow.collectLatest { items ->
            val lastKey = lastSelectedFilterIds[categoryId]
            uiState.update {
                it.copy(filters = it.filters.copy(
                    items = items,
                    loadMore = result.loadMore,
                    scrollTarget = if (first && items.isNotEmpty()) ScrollTarget(lastKey ?: it.appliedFilter?.key) else it.filters.scrollTarget
                ))
            }
            if (items.isNotEmpty()) {
                first = false
                val pending = items.firstOrNull { it.key.id == shootingFilterId }
                if (pending != null) {
                    shootingFilterId = null
                    onFilterItemClick(pending)
                }
            }
        }
    }

    /**
     * The face stickers of a selected category: the collector (ExportCollector) lists
     * them, led in the first category by the sticker applied (ApplySelectedFilter keeps it current);
     * the sticker a deep link named is applied once it is listed.
     */
    private suspend fun collectFilters2(result: PaginationEntity<CameraFilterEntity>, categoryId: Long, scroll: Ref.BooleanRef) = coroutineScope {
        // coroutineScope keeps the three parts together: cancelling filter2ApplyJob cancels them
        // all, and the call returns only when all have ended. The linked sticker is applied from
        // the first list that contains its id.
        val linkedId = shootingFaceStickerId
        if (linkedId != null) {
            launch { onFilterItemClick(result.flow.first { items -> items.any { it.key.id == linkedId } }.first { it.key.id == linkedId }) }
        }
        launch { ApplySelectedFilter(this@CameraViewModel, categoryId).invoke() }
        ExportCollector(result, this@CameraViewModel, categoryId, scroll).invoke()
    }

    /**
     * A session change can lock or unlock filters, so the shown categories are listed again.
     */
    private fun reloadFilters() {
        // Only the category selected in each panel is fetched again, without scrolling, and its
        // previous collection is cancelled. A panel with no selected category, or whose selected
        // category is missing from its categories, is left alone.
        val value = uiState.value
        value.filters.categories.firstOrNull { it.id == value.filters.selectedCategoryId }?.let { category ->
            filterRepositoryJob?.cancel(null)
            val result = cameraRepository.filters(viewModelScope, category)
            filterRepositoryJob = viewModelScope.launch { collectFilters(result, category.id, false) }
        }
        value.filters2.categories.firstOrNull { it.id == value.filters2.selectedCategoryId }?.let { category ->
            filter2ApplyJob?.cancel(null)
            val result = cameraRepository.filters(viewModelScope, category)
            filter2ApplyJob = viewModelScope.launch { collectFilters2(result, category.id, Ref.BooleanRef()) }
        }
    }

    /**
     * Without a deep link the camera opens with its filters listed again.
     */
    private fun openDefaultFilters() {
        reloadFilters()
    }

    /**
     * A null filter removes the applied one. Otherwise the filter is loaded (the panel shows it
     * loading) and applied to the preview, or the panel shows the error.
     */
    private suspend fun applyFilter(filterId: CameraFilterEntityKey?, filter: CameraFilterEntity?, state: CameraFilterState) {
        // Writes to the panel that was shown when the click happened (taken from the state passed
        // in), even if that panel has closed since.
        val filters2 = state.filters2Shown
        fun updatePanel(change: (FilterPanel) -> FilterPanel) = uiState.update {
            if (filters2) it.copy(filters2 = change(it.filters2)) else it.copy(filters = change(it.filters))
        }
        // The other panel's pick is applied no longer, so a tap on it applies it again.
        uiState.update { if (filters2) it.copy(filters = it.filters.copy(selectedKey = null)) else it.copy(filters2 = it.filters2.copy(selectedKey = null)) }
        if (filter == null) {
            uiState.update { it.copy(appliedFilter = null, selectedFilter = null) }
            updatePanel { it.copy(selectedKey = null) }
            refreshCaptureOptions()
            return
        }
        // loadingKey marks the filter while it loads; the finally block clears it on success,
        // failure and cancellation alike.
        updatePanel { it.copy(loadingKey = filterId) }
        try {
            when (val result = cameraRepository.loadFilter(filter)) {
                is LoadResult.Success -> {
                    // On success both the applied detail and the list item are set.
                    // refreshCaptureOptions then checks multi-lens (type 2 keys) and grids (effect
                    // layers) again.
                    uiState.update { it.copy(appliedFilter = result.data, selectedFilter = filter) }
                    updatePanel { it.copy(selectedKey = filterId) }
                    refreshCaptureOptions()
                }
                is LoadResult.Failure -> updatePanel { it.copy(error = result.error) }
            }
        } finally {
            updatePanel { it.copy(loadingKey = null) }
        }
    }

    private suspend fun collectOverlays(result: PaginationEntity<OverlayItem>, selectedOverlay: OverlayImage?) {
        // The selection is set before the list arrives; after that, each list replaces the
        // entries.
        uiState.update { it.copy(menu = it.menu.copy(overlayPanel = it.menu.overlayPanel?.copy(selectedOverlay = selectedOverlay))) }
        result.flow.collect { entries ->
            uiState.update { it.copy(menu = it.menu.copy(overlayPanel = it.menu.overlayPanel?.copy(entries = entries))) }
        }
    }

    /**
     * The chosen timestamp or watermark is loaded into the capture options; none removes it.
     */
    private suspend fun loadOverlay(selectedOverlay: OverlayImage?, item: OverlayItem?) {
        // A failed load keeps the previous overlay in the options and reports the error through
        // genericError.
        if (item == null || selectedOverlay == null) {
            uiState.update { it.copy(menu = it.menu.copy(capturingConfig = it.menu.capturingConfig.copy(overlay = null))) }
            return
        }
        when (val result = cameraRepository.loadOverlay(item)) {
            is LoadResult.Success -> uiState.update {
                it.copy(menu = it.menu.copy(capturingConfig = it.menu.capturingConfig.copy(overlay = result.data)))
            }
            is LoadResult.Failure -> uiState.update { it.copy(genericError = result.error) }
        }
    }

    private fun applyRequest(request: CameraRequest) {
        // Only exposure and white balance are taken from the request.
        uiState.update {
            it.copy(menu = it.menu.copy(capturingConfig = it.menu.capturingConfig.copy(exposure = request.exposure, whiteBalance = request.whiteBalance)))
        }
    }

    /**
     * The event that names the settings a capture was taken with, per capture mode.
     */
    private fun captureEvent(state: CameraFilterState): String {
        // Example: Video in appleMode gives "applemode_record_function_use"; Picture outside
        // appleMode gives "shooting_function_use".
        val mode = when (state.capturingMode) {
            CameraScreenMode.Picture -> "shooting"
            CameraScreenMode.Video -> "record"
            CameraScreenMode.LivePhoto -> "live"
        }
        return (if (appleMode) "applemode_" else "") + mode + "_function_use"
    }

    /**
     * The picture as saved: mirrored like the front camera's preview, with the timestamp or
     * watermark drawn over it.
     */
    private fun preparePicture(bitmap: Bitmap, mirrored: Boolean, options: ScreenMenuOptions, withOverlay: Boolean): Bitmap {
        // Returns the bitmap itself when nothing is to change; otherwise it draws into a new
        // ARGB_8888 bitmap of the same size. The mirror scales x by -1 about the vertical center
        // line, so at width 1000 a pixel at x 100 lands at x 900.
        val overlay = if (withOverlay) options.overlay?.bitmap else null
        if (!mirrored && overlay == null) {
            return bitmap
        }
        val picture = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(picture)
        val matrix = Matrix()
        if (mirrored) {
            matrix.setScale(-1.0f, 1.0f, bitmap.width / 2.0f, 0.0f)
        }
        canvas.drawBitmap(bitmap, matrix, null)
        if (overlay != null) {
            // The overlay is stretched over the whole picture, whatever its own size.
            canvas.drawBitmap(overlay, null, android.graphics.Rect(0, 0, picture.width, picture.height), null)
        }
        return picture
    }

    /**
     * The picture is prepared on Dispatchers.Default. Any failure goes to genericError instead of
     * the callback. The state returns to Idle unless a recording is running, since during a
     * recording capturePhoto kept TakingVideo.
     */
    private suspend fun savePicture(
        mirrored: Boolean,
        bitmap: Bitmap,
        options: ScreenMenuOptions,
        onPhotoSaved: Function3<*, *, *, *>,
        state: CameraFilterState,
        params: Map<String, String>,
        isRecording: Boolean
    ) {
        try {
            val picture = withContext(Dispatchers.Default) { preparePicture(bitmap, mirrored, options, true) }
            val uri = storageManager.savePicture(picture, FileNames.timestamp() + ".jpg")
            logCapture(this, state, captureEvent(state), params)
            // onPhotoSaved receives the saved uri, the saved bitmap and the state copy, in that
            // order.
            @Suppress("UNCHECKED_CAST")
            (onPhotoSaved as Function3<Any?, Any?, Any?, Any?>).invoke(uri, picture, state)
        } catch (e: Exception) {
            uiState.update { it.copy(genericError = e) }
        } finally {
            if (!isRecording) {
                setState(CaptureState.Idle)
            }
        }
    }

    /**
     * One photo of a grid is kept in its cache file until the merge.
     */
    private suspend fun saveGridShot(mirrored: Boolean, bitmap: Bitmap, options: ScreenMenuOptions, state: CameraFilterState, file: File) {
        // Grid shots skip the overlay (withOverlay is false); persistPreset draws it once over the
        // merged picture. Each shot is stored as JPEG at quality 95, off the main thread.
        withContext(Dispatchers.IO) {
            val picture = preparePicture(bitmap, mirrored, options, false)
            file.outputStream().use { picture.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        }
    }

    /**
     * Once every shot is saved, the shots are put side by side (index 1) or one above the other
     * (2 and 3), the overlay drawn over the result, and the picture saved. The stage goes back to
     * ready for the next grid.
     */
    private suspend fun mergeGridShots(
        stage: ShootingStage,
        options: ScreenMenuOptions,
        state: CameraFilterState,
        params: Map<String, String>,
        isRecording: Boolean,
        onPhotoSaved: Function3<*, *, *, *>
    ) {
        // CategoryItemsCollector runs first, then FilterPresetsProcessor builds the merged bitmap
        // on Dispatchers.IO. The saved merge is logged and handed to onPhotoSaved like a single
        // picture.
        try {
            CategoryItemsCollector(stage).collect()
            val merged = withContext(Dispatchers.IO) { FilterPresetsProcessor(this@CameraViewModel, options, stage).process() as Bitmap }
            val uri = storageManager.savePicture(merged, FileNames.timestamp() + ".jpg")
            logCapture(this, state, captureEvent(state), params)
            @Suppress("UNCHECKED_CAST")
            (onPhotoSaved as Function3<Any?, Any?, Any?, Any?>).invoke(uri, merged, state)
        } catch (e: Exception) {
            uiState.update { it.copy(genericError = e) }
        } finally {
            // Whatever happened, the shot files are deleted. The stage returns to ReadyStage if a
            // grid is still chosen, or to none if the grid was turned off meanwhile.
            withContext(Dispatchers.IO) { stage.planned.forEach { it.file.delete() } }
            uiState.update { it.copy(menu = it.menu.copy(stage = if (it.menu.capturingConfig.startImageIndex != 0) ReadyStage else null)) }
            if (!isRecording) {
                setState(CaptureState.Idle)
            }
        }
    }

    /**
     * The timestamp or watermark is blended over the recording before the video is saved.
     * videoDetail then names the saved video.
     */
    private suspend fun saveVideo(file: File, state: CameraFilterState, size: Size, params: Map<String, String>) {
        // Failures of the export or of the save go to genericError, and Idle is set in every case.
        try {
            val overlay = state.menu.capturingConfig.overlay
            val output = CacheFiles.create(application, FileNames.timestamp() + ".mp4")
            // No zoom to crop to (a NaN scale): the camera view recorded it zoomed.
            applyEffects(this, file, Float.NaN, overlay, output)
            // The output stays missing or empty when applyEffects built no effect, and then the
            // recorded file itself is saved. With the NaN scale, that happens whenever no overlay
            // is set.
            val source = if (output.exists() && output.length() > 0L) output else file
            val uri = storageManager.saveVideo(source, FileNames.timestamp() + ".mp4")
            logCapture(this, state, captureEvent(state), params)
            uiState.update { it.copy(videoDetail = uri) }
        } catch (e: Exception) {
            uiState.update { it.copy(genericError = e) }
        } finally {
            setState(CaptureState.Idle)
        }
    }

    // camera screen
    /**
     * main camera: the shooting promotion pop-up (shooting/popupmsg/halfwindow), the
     * server's first one, shown once; a failed request shows none.
     */
    private suspend fun loadPromotion() {
        // Cancellation is rethrown so that a cleared model stops here instead of treating it as a
        // failed request.
        val promotions = try {
            ReleaseLambda(cameraRepository).invoke()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return
        }
        // Only the first promotion is used, and nothing is shown if it gives no popup.
        val promotion = promotions.firstOrNull()?.toPopup() ?: return
        val action = CameraFilterState.Action(promotion, PromotionViewRef(this), PromotionDismissRef(this), PromotionUseRef(this))
        uiState.update { it.copy(promotionAction = action, promotionPopup = CameraFilterState.PromotionPopup(isReady = true)) }
    }

    fun onViewPromotion() {
        val promotion = uiState.value.promotionAction?.promotion ?: return
        Analytics.log("shooting_halfwindow_popupmsg_show", promotion.id.toString())
    }

    fun onDismissPromotion() {
        val promotion = uiState.value.promotionAction?.promotion ?: return
        Analytics.log("shooting_halfwindow_popupmsg_close", promotion.id.toString())
        // Clearing promotionAction closes the pop-up. onViewPromotion and onUsePromotion return
        // early once it is null.
        uiState.update { it.copy(promotionAction = null) }
    }

    /**
     * A tap on the pop-up: it closes, and a filter or face sticker it names opens in its panel as
     * a link names it (handleDeepLink); Camera-I's links are opened by the screen.
     */
    fun onUsePromotion() {
        val promotion = uiState.value.promotionAction?.promotion ?: return
        Analytics.log("shooting_halfwindow_popupmsg_click", promotion.id.toString())
        uiState.update { it.copy(promotionAction = null) }
        // Setting the ids the way handleDeepLink does lets collectFilters and collectFilters2
        // apply the item once its list contains it. Other redirections only close the pop-up here.
        when (val redirection = promotion.redirection) {
            is CameraPromotionEntity.Redirection.Filter -> {
                uiState.update { it.copy(filtersShown = true) }
                shootingFilterCategoryId = redirection.categoryId
                shootingFilterId = redirection.id
            }
            is CameraPromotionEntity.Redirection.Filter2 -> {
                uiState.update { it.copy(filters2Shown = true) }
                shootingFaceStickerCategoryId = redirection.categoryId
                shootingFaceStickerId = redirection.id
            }
            else -> {}
        }
    }

    /**
     * The fragment reports the camera permission: 1 while it is asked, 2 once refused, 0 granted.
     */
    fun updateCameraPermissionState(state: Int) {
        uiState.update { it.copy(cameraPermissionState = state) }
    }

    /**
     * Helpers that take the model as an argument, plus the white balance presets. DEFAULT maps
     * 5000 on a single 2000 to 8000 scale, giving 3000 / 6000 = 0.5, the slider's middle.
     */
    companion object {
        // White balance presets normalized to the slider range.
        @JvmField
        val DEFAULT_WHITE_BALANCE: Float = (5000 - 2000) / (8000 - 2000).toFloat()

        /**
         * The presets below split the slider at 5500. Values from 2000 to 5500 map to 0 to 0.5, so
         * 4250 gives 2250 / 3500 / 2, about 0.321.
         */
        @JvmField
        val INCANDESCENT_WHITE_BALANCE: Float = (4250 - 2000) / (5500 - 2000).toFloat() / 2.0f

        /**
         * Values from 5500 to 8000 map to 0.5 to 1, so 5850 gives 350 / 2500 / 2 + 0.5 = 0.57.
         */
        @JvmField
        val DAYLIGHT_WHITE_BALANCE: Float = (5850 - 5500) / (8000 - 5500).toFloat() / 2.0f + 0.5f

        /**
         * 6250 gives 750 / 2500 / 2 + 0.5 = 0.65. logCapture compares the white balance with these
         * presets by == to name the one used.
         */
        @JvmField
        val CLOUDY_WHITE_BALANCE: Float = (6250 - 5500) / (8000 - 5500).toFloat() / 2.0f + 0.5f

        /**
         * Waits until the export ends; TransformerListener resumes the caller.
         */
        @JvmStatic
        @Throws(IOException::class)
        suspend fun applyEffects(
            model: CameraViewModel,
            file: File,
            scale: Float,
            overlay: OverlayImage?,
            output: File
        ) {
            // Builds the effects first. With no effect it returns at once and writes nothing to
            // output; otherwise it suspends until the Transformer export ends.
            val application = model.application
            val effects = buildList<Effect> {
                // A NaN scale means no zoom crop. Otherwise the frame is scaled by 1/scale and
                // cropped to -scale..scale on each axis; for example, a scale of 0.5 scales by 2
                // and crops to -0.5..0.5.
                if (!scale.isNaN()) {
                    val inverse = 1.0f / scale
                    add(ScaleAndRotateTransformation.Builder().setScale(inverse, inverse).build())
                    add(Crop(-scale, scale, -scale, scale))
                }
                if (overlay != null) {
                    val blendMode = overlay.blendMode
                    val bitmap = overlay.bitmap
                    // The ordinal of the overlay's blend mode picks the blend effect, and an
                    // ordinal above 23 throws. The dissolve, alpha and chroma key blends take only
                    // the bitmap.
                    val effect: Effect = when (blendMode.ordinal) {
                        0 -> Media3EffectDifferenceBlend(bitmap, null)
                        1 -> Media3EffectSourceOverBlend(bitmap, null)
                        2 -> Media3EffectColorBurnBlend(bitmap, null)
                        3 -> Media3EffectColorDodgeBlend(bitmap, null)
                        4 -> Media3EffectDarkenBlend(bitmap, null)
                        5 -> Media3EffectDissolveBlend(bitmap)
                        6 -> Media3EffectExclusionBlend(bitmap, null)
                        7 -> Media3EffectHardLightBlend(bitmap, null)
                        8 -> Media3EffectLightenBlend(bitmap, null)
                        9 -> Media3EffectAddBlend(bitmap, null)
                        10 -> Media3EffectDivideBlend(bitmap, null)
                        11 -> Media3EffectMultiplyBlend(bitmap, null)
                        12 -> Media3EffectOverlayBlend(bitmap, null)
                        13 -> Media3EffectScreenBlend(bitmap, null)
                        14 -> Media3EffectAlphaBlend(bitmap)
                        15 -> Media3EffectColorBlend(bitmap, null)
                        16 -> Media3EffectHueBlend(bitmap, null)
                        17 -> Media3EffectSaturationBlend(bitmap, null)
                        18 -> Media3EffectLuminosityBlend(bitmap, null)
                        19 -> Media3EffectLinearBurnBlend(bitmap, null)
                        20 -> Media3EffectSoftLightBlend(bitmap, null)
                        21 -> Media3EffectSubtractBlend(bitmap, null)
                        22 -> Media3EffectChromaKeyBlend(bitmap)
                        23 -> Media3EffectNormalBlend(bitmap, null)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    add(effect)
                }
            }
            // The export is built only when there is an effect. The decoder factory may fall back
            // to other decoders, the listener resumes the continuation on completion or error, and
            // cancelling the caller cancels the transformer.
            if (!effects.isEmpty()) suspendCancellableCoroutine<Unit> { task ->
                val transformer = Transformer.Builder(application)
                    .setVideoFrameProcessorFactory(
                        DefaultVideoFrameProcessor.Factory.Builder().setSdrWorkingColorSpace(1).build()
                    )
                    .setEncoderFactory(DefaultEncoderFactory.Builder(application).build())
                    .setAssetLoaderFactory(
                        DefaultAssetLoaderFactory(
                            application,
                            DefaultDecoderFactory.Builder(application).setEnableDecoderFallback(true).build(),
                            Clock.DEFAULT,
                            null
                        )
                    )
                    .build()
                transformer.addListener(TransformerListener(transformer, task))
                val item = EditedMediaItem.Builder(MediaItem.Builder().setUri(Uri.fromFile(file)).build())
                    .setEffects(Effects(emptyList(), effects))
                    .build()
                // The output file is prepared before the export writes to its canonical path.
                OutputFiles.prepare(output)
                transformer.start(item, output.canonicalPath)
                // If the caller is already cancelled, this handler runs at once and stops the
                // export.
                task.invokeOnCancellation { transformer.cancel() }
            }
        }

        /**
         * Clears the error of both panels.
         */
        @JvmStatic
        fun consumeError(model: CameraViewModel) {
            val flow = model.uiState
            do {
                val value = flow.value
            } while (!flow.compareAndSet(value, value.copy(filters = value.filters.copy(error = null), filters2 = value.filters2.copy(error = null))))
        }

        /**
         * The first category whose id is not Long.MIN_VALUE is the one compared. An empty category
         * list gives false.
         */
        @JvmStatic
        fun isFirstFilter2Category(model: CameraViewModel, categoryId: Long): Boolean {
            val first = model.uiState.value.filters2.categories.firstOrNull { it.id != Long.MIN_VALUE }
            return first != null && first.id == categoryId
        }

        /**
         * An earlier exposure job that has not yet run is cancelled, so the latest request is the
         * one applied.
         */
        @JvmStatic
        fun submitRequest(model: CameraViewModel, request: CameraRequest) {
            val job = model.exposureJob
            job?.cancel(null)
            model.exposureJob = model.viewModelScope.launch { model.applyRequest(request) }
        }

        /**
         * Refused while busy, in Video mode, or unless cameraStatus is 2. Either way showUsingText
         * turns on, so a note shows for both switching on and switching off. The mode follows the
         * switch, and the choice is stored under the key the first init block reads.
         */
        @JvmStatic
        fun onLivePhotoToggle(model: CameraViewModel, isOn: Boolean) {
            val flow = model.uiState
            val value = flow.value
            if (value.captureState.isBusy() || value.capturingMode == CameraScreenMode.Video || value.cameraStatus != 2) {
                return
            }
            val livePhotoUiState = value.livePhotoUiState
            val updated = if (isOn) {
                livePhotoUiState.copy(isOn = true, showUsingText = true)
            } else {
                livePhotoUiState.copy(isOn = false, showUsingText = true)
            }
            do {
                val current = flow.value
            } while (!flow.compareAndSet(current, current.copy(livePhotoUiState = updated)))
            // toggleMode also returns the menu to tab 0 and checks the grid stage again.
            model.toggleMode(if (isOn) CameraScreenMode.LivePhoto else CameraScreenMode.Picture)
            val editor = model.preferences.edit()
            editor.putBoolean(model.toPreferenceKey("camera_live_photo"), isOn)
            editor.apply()
        }

        /**
         * The grid's shots (their cache files) in one picture: side by side for layout 1, else one
         * above the other (FilterPresetsProcessor).
         */
        @JvmStatic
        fun loadBitmap(model: CameraViewModel, startImageIndex: Int, files: List<File>): Bitmap {
            // Each cell takes the first shot's size, and a shot of another size is scaled into its
            // cell. Example: two 1000 by 1333 shots with index 1 give a 2000 by 1333 picture;
            // three with index 3 give 1000 by 3999, the third drawn from top 2666. An empty list
            // throws at first().
            val shots = files.map { BitmapFactory.decodeFile(it.absolutePath) }
            val first = shots.first()
            val horizontal = startImageIndex == 1
            val width = if (horizontal) first.width * shots.size else first.width
            val height = if (horizontal) first.height else first.height * shots.size
            val grid = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(grid)
            shots.forEachIndexed { index, shot ->
                val left = if (horizontal) index * first.width else 0
                val top = if (horizontal) 0 else index * first.height
                canvas.drawBitmap(shot, null, android.graphics.Rect(left, top, left + first.width, top + first.height), null)
            }
            return grid
        }

        /** The merged grid with the options' stamp drawn over it (FilterPresetsProcessor). */
        @JvmStatic
        fun persistPreset(model: CameraViewModel, bitmap: Bitmap, options: ScreenMenuOptions): Bitmap =
            model.preparePicture(bitmap, false, options, true)

        /**
         * Unlike onExitGridsStage, this keeps the chosen grid, so the same grid starts over at
         * ReadyStage; with no grid chosen, the stage becomes null.
         */
        @JvmStatic
        fun onResetGridsStage(model: CameraViewModel) {
            model.cancelStageJobs()
            val flow = model.uiState
            do {
                val value = flow.value
                val menu = value.menu
            } while (!flow.compareAndSet(
                    value,
                    value.copy(
                        menu = menu.copy(stage = if (menu.capturingConfig.startImageIndex != 0) ReadyStage else null)
                    )
                )
            )
        }

        /**
         * Ignored while busy. The panel marks the pick at once, and the overlay loads in
         * watermarkJob, which replaces any earlier load. A null item removes the overlay.
         */
        @JvmStatic
        fun applyWatermark(model: CameraViewModel, watermark: OverlayItem?) {
            val flow = model.uiState
            if (flow.value.captureState.isBusy()) {
                return
            }
            val selectedWatermark = watermark?.overlay
            do {
                val value = flow.value
                val menu = value.menu
                val overlayPanel = menu.overlayPanel?.copy(selectedOverlay = selectedWatermark)
            } while (!flow.compareAndSet(value, value.copy(menu = menu.copy(overlayPanel = overlayPanel))))
            model.watermarkJob?.cancel(null)
            model.watermarkJob = model.viewModelScope.launch {
                model.loadOverlay(selectedWatermark, watermark)
            }
        }

        /**
         * Logs each params pair as its own event, then one value per setting that differs from its
         * starting value. For example, a 5000 ms timer logs timing5s, and any timer other than
         * 3000, 5000 or 10000 logs timingOff.
         */
        @JvmStatic
        suspend fun logCapture(
            model: CameraViewModel,
            state: CameraFilterState,
            event: String,
            params: Map<String, String>
        ) {
            val appleMode = model.appleMode
            for ((key, value) in params) {
                Analytics.log(key, value)
            }
            val capturingMode = state.capturingMode
            val aspectRatio = state.aspectRatio
            val menu = state.menu
            if (capturingMode == CameraScreenMode.LivePhoto) {
                Analytics.log(event, "liveOn")
            } else {
                Analytics.log(event, "liveOff")
            }
            when (state.selectedFacing) {
                0 -> Analytics.log(event, "flipBack")
                1 -> Analytics.log(event, "flipFront")
            }
            val faceReshape = menu.faceReshape
            val config = menu.capturingConfig
            val timer = config.timer
            val whiteBalance = config.whiteBalance
            Analytics.log(
                event,
                when (timer) {
                    3000L -> "timing3s"
                    5000L -> "timing5s"
                    10000L -> "timing10s"
                    else -> "timingOff"
                }
            )
            // Multi-lens is logged only outside appleMode.
            if (!appleMode) {
                Analytics.log(event, if (config.isMultiLensOn) "focalLengthFramingOn" else "focalLengthFramingOff")
            }
            if (config.lampBrightness != 0.0f) {
                Analytics.log(event, "lamp")
            }
            // In appleMode, a set colorTemperature wins over the presets. Otherwise the white
            // balance is matched exactly against the presets, and an unmatched value other than
            // DEFAULT logs manual. Outside appleMode, only a change from DEFAULT is logged.
            if (appleMode) {
                if (!config.colorTemperature.isNaN()) {
                    Analytics.log("applemode_whitebalance_use", "coollight")
                } else if (whiteBalance == INCANDESCENT_WHITE_BALANCE) {
                    Analytics.log("applemode_whitebalance_use", "incandescent")
                } else if (whiteBalance == CLOUDY_WHITE_BALANCE) {
                    Analytics.log("applemode_whitebalance_use", "cloudy")
                } else if (whiteBalance == DAYLIGHT_WHITE_BALANCE) {
                    Analytics.log("applemode_whitebalance_use", "daylight")
                } else if (whiteBalance != DEFAULT_WHITE_BALANCE) {
                    Analytics.log("applemode_whitebalance_use", "manual")
                }
            } else if (whiteBalance != DEFAULT_WHITE_BALANCE) {
                Analytics.log(event, "whiteBalance")
            }
            if (appleMode) {
                if (faceReshape.smooth != 0.0f) {
                    Analytics.log(event, "smooth")
                }
            } else if (faceReshape.smooth != 0.2f) {
                Analytics.log(event, "smooth")
            }
            Analytics.log(event, if (config.flashlightOn) "flashlightOn" else "flashlightOff")
            Analytics.log(event, if (config.guidesOn) "guidesOn" else "guidesOff")
            val beautyEvent = if (appleMode) "applemode_face_beauty_adjust" else "face_beauty_adjust"
            if (appleMode) {
                if (faceReshape.smooth != 0.0f) {
                    Analytics.log(beautyEvent, "smooth")
                }
            } else if (faceReshape.smooth != 0.2f) {
                Analytics.log(beautyEvent, "smooth")
            }
            if (faceReshape.face != 0.0f) {
                Analytics.log(beautyEvent, "face")
            }
            // The cheek value is logged as chin, and horizontalFace further down as width.
            if (faceReshape.cheek != 0.0f) {
                Analytics.log(beautyEvent, "chin")
            }
            if (faceReshape.nose != 0.0f) {
                Analytics.log(beautyEvent, "nose")
            }
            if (faceReshape.eyes != 0.0f) {
                Analytics.log(beautyEvent, "eye")
            }
            if (faceReshape.mouth != 0.0f) {
                Analytics.log(beautyEvent, "mouth")
            }
            if (faceReshape.head != 0.0f) {
                Analytics.log(beautyEvent, "head")
            }
            if (faceReshape.horizontalFace != 0.0f) {
                Analytics.log(beautyEvent, "width")
            }
            if (state.fillLightEnabled) {
                val color = state.fillLight.color
                if (color != null) {
                    Analytics.log("save_fill_light_color", color.id.toString())
                }
            }
            // Example: a ratio of 0.5625 logs scale_9_16 in appleMode, or shooting_9_16 outside it
            // for mode ordinal 0. Any ratio other than 1.0 and 0.5625, including 0.75, logs 3_4.
            if (appleMode) {
                Analytics.log(
                    event,
                    if (aspectRatio == 1.0f) "scale_1_1" else if (aspectRatio == 0.5625f) "scale_9_16" else "scale_3_4"
                )
            } else {
                val prefix = when (state.capturingMode.ordinal) {
                    0 -> "shooting_"
                    1 -> "record_"
                    2 -> "live_"
                    else -> throw NoWhenBranchMatchedException()
                }
                Analytics.log(
                    "save_multi_scale_file",
                    prefix + if (aspectRatio == 1.0f) "1_1" else if (aspectRatio == 0.5625f) "9_16" else "3_4"
                )
            }
            val overlay = config.overlay
            if (overlay != null) {
                val overlayId = overlay.id
                // Overlay type 0 logs a timestamp and type 1 a watermark. Another type throws
                // after the file was already saved, and the caller's catch then reports it through
                // genericError.
                when (val type = overlay.getType()) {
                    0 -> Analytics.log("shooting_save_timestamp", overlayId.toString())
                    1 -> Analytics.log("shooting_save_watermark", overlayId.toString())
                    else -> throw IllegalStateException("Unsupported type $type")
                }
            }
            // Grid index 1 logs left_to_right_2, and indexes 2 and 3 log the top-to-bottom
            // layouts. An index above 3 throws.
            when (val grids = config.startImageIndex) {
                0 -> {}
                1 -> Analytics.log("shooting_save_slices", "left_to_right_2")
                2 -> Analytics.log("shooting_save_slices", "top_to_bottom_2")
                3 -> Analytics.log("shooting_save_slices", "top_to_bottom_3")
                else -> throw IllegalStateException("Unsupported grids $grids")
            }
            val appliedKey = state.appliedFilter?.key
            if (appliedKey != null) {
                val repository = model.cameraRepository
                // Only a favorited applied filter is logged, and the check runs on the
                // repository's dispatcher. Key type 1 logs as a filter and type 2 as a face
                // sticker, under record for mode ordinal 1 and under shooting for ordinals 0 and
                // 2.
                val isCollected = withContext(
                    repository.dispatcher) { repository.isFavorite(appliedKey)
                }
                val collectedKey = if (!isCollected) null else appliedKey
                if (collectedKey != null) {
                    val filterId = collectedKey.id
                    val ordinal = state.capturingMode.ordinal
                    if (ordinal == 1) {
                        when (val type = collectedKey.getType()) {
                            1 -> Analytics.log("record_save_filter_collected", filterId.toString())
                            2 -> Analytics.log("record_save_facesticker_collected", filterId.toString())
                            else -> throw IllegalStateException("Unsupported type $type")
                        }
                    } else if (ordinal == 0 || ordinal == 2) {
                        when (val type = collectedKey.getType()) {
                            1 -> Analytics.log("shooting_save_filter_collected", filterId.toString())
                            2 -> Analytics.log("shooting_save_facesticker_collected", filterId.toString())
                            else -> throw IllegalStateException("Unsupported type $type")
                        }
                    } else {
                        throw NoWhenBranchMatchedException()
                    }
                }
            }
            val selectedFilter = state.selectedFilter
            // A face sticker picked from the search results is logged with its id.
            if (selectedFilter != null && selectedFilter.isFromSearch) {
                Analytics.log("save_search_shooting_face_sticker", selectedFilter.key.id.toString())
            }
            // In appleMode, the mode's ordinal is logged once more as the scene type.
            if (appleMode) {
                val sceneType = when (state.capturingMode.ordinal) {
                    0 -> "shooting"
                    1 -> "record"
                    2 -> "live"
                    else -> throw NoWhenBranchMatchedException()
                }
                Analytics.log("applemode_scene_type_use", sceneType)
            }
        }

        /**
         * While a panel is open, the pick only moves that panel's scroll target. With no panel
         * open, the filter is applied at once, or cleared for null.
         */
        @JvmStatic
        fun selectFilter(state: CameraFilterState, model: CameraViewModel, filter: CameraFilterEntity?) {
            if (state.filtersShown) {
                model.scrollToFilterKey(filter?.key)
                return
            }
            if (state.filters2Shown) {
                model.scrollToFilter2Key(filter?.key)
                return
            }
            model.onFilterItemClick(filter)
        }
    }

    /** The state, mode and capture under the names of the camera composables (unnamed/CameraComposables.kt). */
    typealias FilterPipeline = CameraFilterState
    typealias CameraMode = unnamed.CameraScreenMode
    typealias CameraState = unnamed.CaptureState
    typealias CameraUiAction = CameraFilterState.CameraUiAction

    /**
     * The camera screen. facing 1 is the front camera; aspectRatio is width over height (0.75 for
     * 3:4). captureState blocks the settings while a capture is busy. appliedFilter is the filter or
     * face sticker applied to the preview, selectedFilter the list item it came from.
     */
    data class CameraFilterState(
        val capturingMode: CameraScreenMode,
        val onChangeCapturingMode: (CameraScreenMode) -> Unit,
        val livePhotoUiState: LivePhotoState,
        val selectedFacing: Int,
        val onToggleFacing: () -> Unit,
        val aspectRatio: Float,
        val onChangeAspectRatio: (Float) -> Unit,
        val zoomRatio: Float,
        val onUpdateZoom: (Float) -> Unit,
        val onUpdateZoomRange: (ClosedFloatingPointRange<Float>) -> Unit,
        val onToggleEnableFilters: (Boolean) -> Unit,
        val onChangeFilterIntensity: (Float) -> Unit,
        val onUpdateFaceFilterConfig: (FaceFilterConfig) -> Unit,
        val menu: ScreenMenu,
        val onToggleFilters: (Boolean) -> Unit,
        val filters: FilterPanel,
        val filter2EntryImageUrl: String?,
        val onToggleFilters2: (Boolean) -> Unit,
        val filters2: FilterPanel,
        val filter2Gallery: FilterGalleryPanel,
        val onToggleGallery: (Boolean) -> Unit,
        val gallery: GalleryPanel,
        val screenFlash: ScreenFlashPanel,
        val onConsumeVideoDetail: () -> Unit,
        val onConsumeFavoriteMessage: () -> Unit,
        val onConsumeGenericError: () -> Unit,
        val captureState: CaptureState = CaptureState.Idle,
        /** The beauty's skin colours (FaceColorPresenter), null until the beauty first opens. */
        val uiAction: CameraUiAction? = null,
        val filtersShown: Boolean = false,
        val filters2Shown: Boolean = false,
        val galleryShown: Boolean = false,
        /** The newest picture of the device's gallery (RecentUriCollector), shown by the gallery entry. */
        val error: ErrorState? = null,
        val displayRotation: Int = 0,
        val cameraStatus: Int = 0,
        val zoomRange: ClosedFloatingPointRange<Float> = 0.0f..1.0f,
        val filtersEnabled: Boolean = true,
        val filterIntensity: Float = 1.0f,
        val faceFilterConfig: FaceFilterConfig? = null,
        val fillLightEnabled: Boolean = false,
        val appliedFilter: CameraFilterDetail? = null,
        val selectedFilter: CameraFilterEntity? = null,
        val videoDetail: Any? = null,
        val favoriteMessage: Boolean? = null,
        val genericError: Throwable? = null,
        // camera screen: the permission states of the camera and storage (0 granted, 1 being
        // asked, 2 refused), the first-use guide and the promotion pop-up the screen shows.
        val cameraPermissionState: Int = 0,
        val storagePermissionState: Int = 0,
        val showGuide: Boolean = false,
        val promotionAction: Action? = null,
        val promotionPopup: PromotionPopup = PromotionPopup()
    ) {
        /**
         * The skin colours of the beauty, as FaceColorPresenter keeps them: the list, the chosen
         * one (selectedId, its look-up tables selectedFilter at intensity) and its handlers.
         */
        data class CameraUiAction(
            val onIntensityChange: (Float) -> Unit,
            val onColorSelect: (FaceColorEntity?) -> Unit,
            val onColorLockedClick: () -> Unit,
            val onColorUnlock: (FaceColorEntity) -> Unit,
            val colors: List<FaceColorEntity> = emptyList(),
            val loadMore: () -> Unit = {},
            val selectedId: Long? = null,
            val selectedColorInfo: SelectedColorInfo? = null,
            val selectedFilter: CameraFilterDetail.Effect2.Portrait? = null,
            val intensity: Float = 0f,
        ) {
            data class SelectedColorInfo(val id: Long?)
        }

        /** The promotion shown, with what its showing, dismissing and tapping do. */
        data class Action(
            val promotion: CameraPromotionEntity,
            val onShow: () -> Unit,
            val onDismiss: () -> Unit,
            val onClick: () -> Unit
        )

        /** isReady: the pop-up may show (its image is at hand). */
        data class PromotionPopup(val isReady: Boolean = false)

        /**
         * main camera: the option panels' form of this state, as the
         * composables read it (CameraOptionComposables.kt); its members are read from the state in
         * unnamed/CameraOptionParts.kt.
         */
        class CameraGridsState(val state: CameraFilterState) {
            /** A promotion's effect on the preview; DualBlur blurs it (FilterStateCollector keys it). */
            sealed interface PromotionState {
                data object DualBlur : PromotionState
                /** A promotion whose job is under way (LaunchPairScope waits for it); nothing sets one here. */
                data class PromotionReady(val job: kotlinx.coroutines.Job) : PromotionState
            }

            /** The beauty slider's item (type 1 to 8) and values, as ScreenFaceReshape holds them. */
            typealias FaceReshape = unnamed.OptionFaceReshape

            typealias TimestampPanelState = unnamed.TimestampPanelState

            /** The capture options under the name the grid's merge reads them (FilterPresetsProcessor). */
            typealias FilterPreset = unnamed.ScreenMenuOptions

            /** The exposure (type 1) or white balance (type 2) slider, shown while isVisible. */
            data class GridsModel(
                val type: Int,
                val isVisible: Boolean,
                val brightnessValue: Float,
                val saturationValue: Float,
                val timestampMode: Int = 0,
                val timer: Long = 0L,
                // The top options' toggles as their R8 handlers (ToggleEnabledAction, ToggleFractionAction,
                // ToggleModeAction, CycleStepAction, ToggleExpandAction) step them.
                val enabled: Boolean = false,
                val active: Boolean = false,
                val fraction: Float = 0.5f,
                val mode: Int = 0,
                val step: Int = 0,
                // The top options of the camera composables (TopOptions): the date stamp and the copied viewfinder.
                val showToday: Boolean = false,
                val copyViewfinder: Boolean = false
            ) {
                /**
                 * These getters give the model's fields the names the composables use: brightness
                 * reads brightnessValue and colorTemperature reads saturationValue.
                 */
                val brightness: Float get() = brightnessValue
                val colorTemperature: Float get() = saturationValue
                val timerMillis: Long get() = timer
                val isActive: Boolean get() = active
                /**
                 * isExpanded and isEnabled() both read enabled, and the two-flag copy below writes
                 * isExpanded into enabled.
                 */
                val isExpanded: Boolean get() = enabled
                fun isEnabled(): Boolean = enabled
                /**
                 * Overloads of the generated copy that take the alias names.
                 */
                fun copy(timerMillis: Long): GridsModel = copy(timer = timerMillis)
                fun copy(isActive: Boolean, isExpanded: Boolean): GridsModel = copy(active = isActive, enabled = isExpanded)

                typealias GridsCounter = unnamed.GridsCounter
            }

            /** A shot of the multi-shot grid: a picture or a video file. */
            sealed interface CameraOption {
                data class ImageOption(val file: java.io.File) : CameraOption
                data class VideoOption(val file: java.io.File) : CameraOption
            }

            /** The multi-shot grid's stage: none taken, the cells taken, or merging. */
            sealed interface GridsStage {
                data object EmptyStage : GridsStage
                data class SelectedStage(val interceptionCode: List<Int>) : GridsStage
                data object UnavailableStage : GridsStage
                /** The shots of a grid whose jobs the merge waits for (CategoryItemsCollector). */
                typealias FilterCategoryItems = unnamed.ShootingStage
            }
        }

        /** The list item the panel scrolls to. */
        data class SelectState(val selectedId: Long?)

        /** The mode and capture under the names the camera composables read (unnamed/CameraComposables.kt). */
        typealias CameraMode = unnamed.CameraScreenMode
        typealias CameraState = unnamed.CaptureState

        /**
         * The fill light is the screen flash panel with a color chosen.
         */
        val fillLight: ScreenFlashPanel
            get() = screenFlash
        // Here uiState names the screen flash panel, not the model's state flow, and the copy
        // overload replaces that panel.
        val uiState: ScreenFlashPanel get() = screenFlash
        fun copy(uiState: ScreenFlashPanel): CameraFilterState = copy(screenFlash = uiState)

        /**
         * The filter panel on screen, or null while neither is shown.
         */
        fun currentFilters(): FilterPanel? = if (filtersShown) filters else if (filters2Shown) filters2 else null

        /** The face-sticker panel and the applied list item's key, as the collectors name them (ExportResultUpdater). */
        val filterItem: FilterPanel get() = filters2
        // Reads the selected filter's key, which is separate from the selectedKey fields of the
        // two panels.
        val selectedKey: CameraFilterEntityKey? get() = selectedFilter?.key
        // Replaces filters2, under the name the collectors use.
        fun copy(filterItem: FilterPanel): CameraFilterState = copy(filters2 = filterItem)
    }

    // camera filter references and collectors

    /** The state under the name the collectors read. */
    val stateFlow: MutableStateFlow<CameraFilterState> get() = uiState

    /** The first face-sticker category, whose list the applied sticker leads (ExportResultUpdater, ApplySelectedFilter). */
    fun hasCategory(categoryId: Long) = isFirstFilter2Category(this, categoryId)

    /** The filter last picked in each category (ExportResultUpdater). */
    val filterKeys: ArrayMap<Long, CameraFilterEntityKey?> get() = lastSelectedFilterIds

    /** The face-sticker category a deep link named, until it is listed (FilterListUpdater). */
    var pendingCategoryId: Long?
        get() = shootingFaceStickerCategoryId
        set(value) { shootingFaceStickerCategoryId = value }

    /** The face-sticker category chosen as the categories arrive (FilterListUpdater): one a link named is scrolled to. */
    fun onFilter2CategoryClick(category: CameraFilterCategoryEntity, byUser: Boolean) =
        onFilter2CategoryClick(category, scroll = byUser, closeSearch = false)

    /** The face sticker a deep link named, until it is listed (ExportResultUpdater). */
    var pendingSelectedId: Long?
        get() = shootingFaceStickerId
        set(value) { shootingFaceStickerId = value }

    /** The applied list item, as the face-sticker collectors observe it by key. */
    val dataSource = SelectedFilterSource()

    /**
     * An inner class, so it reads this model's uiState.
     */
    inner class SelectedFilterSource {
        // Emits the selected filter while its key matches the given key, and null otherwise, once
        // for each new state value.
        fun observe(key: CameraFilterEntityKey): Flow<CameraFilterEntity?> = uiState.map { it.selectedFilter?.takeIf { filter -> filter.key == key } }
    }

    /** The live photo switch (LivePhotoToggleRef). */
    fun onLivePhotoToggle(isOn: Boolean) = onLivePhotoToggle(this, isOn)

    /** The grid's stage starts again (ResetGridsStageRef). */
    fun onResetGridsStage() = onResetGridsStage(this)

    /** A face sticker found by the search is applied as one picked from its panel (FilterSearchItemClickAction). */
    fun onClickFilter2SearchItem(filter: CameraFilterEntity?) = onFilterItemClick(filter)

    /** The beauty (face) menu opens: menu tab 1 (OpenFaceMenuReference). */
    fun openFaceMenu() = updateMenuState(1)

    /** The stamp list has scrolled to the entry it was asked to show (TimestampsScrolledRef). */
    fun onTimestampsItemScrolled() {
        // Clears the stamp list's pending scroll request.
        uiState.update { it.copy(menu = it.menu.copy(overlayPanel = it.menu.overlayPanel?.copy(scrollItemId = null))) }
    }
}
