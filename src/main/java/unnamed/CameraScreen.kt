package unnamed

/**
 * The camera screen. facing 1 is the front camera; aspectRatio is width over height (0.75 for
 * 3:4). captureState blocks the settings while a capture is busy. appliedFilter is the filter or
 * face sticker applied to the preview, selectedFilter the list item it came from.
 */
data class CameraScreen(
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
    val filtersShown: Boolean = false,
    val filters2Shown: Boolean = false,
    val galleryShown: Boolean = false,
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
    val genericError: Throwable? = null
) {
    /**
     * The fill light is the screen flash panel with a color chosen.
     */
    val fillLight: ScreenFlashPanel
        get() = screenFlash

    /**
     * The filter panel on screen, or null while neither is shown.
     */
    fun currentFilters(): FilterPanel? = if (filtersShown) filters else if (filters2Shown) filters2 else null
}
