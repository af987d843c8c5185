package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import unnamed.MediaContent.MediaItemContent
import unnamed.MediaContent.Recording.RecordingVideoContent

@Composable
fun AnimatedContentScope.renderBottomContent(
    item: CameraEvent.CameraMediaItem,
    filterState: CameraViewModel.CameraFilterState,
    onCreateProfileClick: () -> Unit,
    onShowPlayStoreClick: () -> Unit,
    listState: LazyListState,
    gridState: LazyListState,
    scrollStateHolder: SnapshotStateMap<Int, LazyListState>,
    onHasRequestedSignOutChange: () -> Unit,
    content: MediaContent,
) {
    when (content) {
        is MediaItemContent ->
            // contentType picks the bottom panel; unknown types show nothing
            when (content.contentType) {
                // Panel 0 is the home panel. Each lambda below captures the current item and
                // filterState, so Home only gets plain callbacks and never sees those objects.
                0 -> {
                    // Tapping this on Home sends Select(4), which switches the panel to
                    // FaceReshapeContent below.
                    val aProducer = {
                        notifyEventFour(
                            item
                        )
                    }
                    val b1Producer = {
                        b1Action(
                            item,
                            filterState
                        )
                    }
                    val slider1Producer = {
                        slider1Action(
                            item
                        )
                    }
                    // This is the only callback here that takes an argument. It forwards the
                    // slider's Float to filterState.
                    val slider2Producer = { value: Float ->
                        slider2Change(
                            filterState,
                            value
                        )
                    }
                    val aInPhotoProducer = {
                        inPhotoAction(
                            item,
                            filterState
                        )
                    }
                    val galleryProducer = {
                        galleryAction(
                            filterState
                        )
                    }
                    val promotionSingleShotProducer = {
                        promotionSingleShotAction(
                            item
                        )
                    }
                    val closeProducer = {
                        emitPromotionEvent(
                            item
                        )
                    }

                    val toggleLoopProducer = {
                        toggleMediaType(
                            filterState
                        )
                    }
                    Home(
                        item.homeBadge?.highlighted,
                        filterState.cameraMode,
                        filterState.cameraOptions,
                        onCreateProfileClick,
                        aProducer,
                        b1Producer,
                        slider1Producer,
                        item.homeEnabled,
                        filterState.faceState.slider.value,
                        filterState.faceState.slider.defaultValue,
                        slider2Producer,
                        aInPhotoProducer,
                        filterState.galleryState,
                        galleryProducer,
                        onShowPlayStoreClick,
                        promotionSingleShotProducer,
                        closeProducer,
                        filterState.cameraMode,
                        toggleLoopProducer,
                        Modifier.fillMaxSize()
                    )
                }
                1 ->
                    PalettesContent(
                        filterState.cameraMode,
                        filterState.cameraOptions,
                        item.paletteState,
                        item.currentPalette,
                        item.currentPaletteGroup,
                        listState,
                        gridState,
                        item.currentPalette?.id,
                        item.onAction,
                        onShowPlayStoreClick,
                        Modifier.fillMaxSize()
                    )
                // Types 2 and 3 render the same Palette, so the type number alone does not tell
                // them apart here.
                2,
                3 ->
                    Palette(
                        filterState.cameraMode,
                        filterState.cameraOptions,
                        item.currentPalette,
                        item.currentPaletteGroup,
                        item.paletteEnabled,
                        item.onAction,
                        onShowPlayStoreClick,
                        Modifier.fillMaxSize()
                    )
                // The scroll state is keyed by this panel's contentType (4), so the reshape list
                // keeps its own entry apart from panel 5.
                4 ->
                    FaceReshapeContent(
                        filterState.cameraMode,
                        filterState.cameraOptions,
                        item.onAction,
                        filterState.faceState.reshapeState,
                        filterState.faceState.onReshapeChange,
                        scrollStateHolder.getOrSet(4),
                        filterState.onFilterChange,
                        onShowPlayStoreClick,
                        Modifier.fillMaxSize()
                    )
                // When faceColors is null, panel 5 renders nothing, the same as an unknown type.
                5 ->
                    filterState.faceColors?.let {
                        FaceColorsSheet(
                            filterState.cameraMode,
                            filterState.cameraOptions,
                            it,
                            item.onAction,
                            filterState.onFilterChange,
                            onShowPlayStoreClick,
                            Modifier.fillMaxSize(),
                            scrollStateHolder.getOrSet(5)
                        )
                    }
                else -> Unit
            }
        // RecordingVideoContent is matched by equality, not by type. During recording the item's
        // contentType is ignored and only the video controls show.
        RecordingVideoContent -> {
            TakingVideoControls(
                onShowPlayStoreClick,
                onHasRequestedSignOutChange,
                Modifier.fillMaxSize()
            )
        }
    }
}

/**
 * Select(0) opens the Home panel, the first branch of the contentType switch.
 */
fun selectInitialContent(onAction: (CameraEvent.Action) -> Unit) {
    onAction(CameraEvent.Action.Content.Select(0))
}

fun itemCount(): Int = 5

fun sendTrigger(onAction: (CameraEvent.Action) -> Unit) {
    onAction(CameraEvent.Action.Secondary.Trigger)
}

fun latestCallback(state: State<() -> Unit>): () -> Unit = callbackOf(state)

/**
 * Select(4) targets the face reshape panel. It goes through the item's own onAction, not a
 * passed-in handler.
 */
fun notifyEventFour(item: CameraEvent.CameraMediaItem) {
    item.onAction(CameraEvent.Action.Content.Select(4))
}
