package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel
import com.solvavan.riza.presentation.camera.CameraViewModel.CameraFilterState
import com.solvavan.riza.presentation.camera.CameraViewModel.CameraFilterState.CameraGridsState
import kotlinx.coroutines.flow.update

// The camera state's members as the cut-out tip's handler reads them (CaptureCallback).

/** The filter becomes the state's selected filter (the list item the applied filter came from). */
fun CameraViewModel.setFilterEntity(filter: CameraFilterEntity) {
    uiState.update { it.copy(selectedFilter = filter) }
}

/** The filter panel on screen (null while none is). */
val CameraFilterState.selectedItem: FilterPanel? get() = currentFilters()

/** A filter chosen in the panel, as its item click. */
val FilterPanel.onSelected: (CameraFilterEntity?) -> Unit get() = onItemClick

// The stamps panel as the stamp tip's handler reads it (ImageSettingsCallback).

/** The stamp as the stamps panel lists it: an overlay of its id and type. */
fun TimestampOptions.toOverlayItem(blendMode: BlendModes.BlendMode2) =
    OverlayItem(OverlayImage(option.timestampId, option.type, null, blendMode), preview, url, productInfo)

/** The stamp becomes the stamps panel's selected overlay. */
fun CameraViewModel.setTimestampOptions(options: TimestampOptions) {
    uiState.update { it.copy(menu = it.menu.copy(overlayPanel = it.menu.overlayPanel?.copy(selectedOverlay = options.toOverlayItem(BlendModes.BlendMode2.Normal).overlay))) }
}

/** The stamps panel while it is shown. */
val CameraGridsState.timestamp: OverlayPanel? get() = state.menu.overlayPanel

/** A stamp chosen in the panel, as its item click: the stamp is drawn over the shots. */
val OverlayPanel.onChange: (TimestampOptions) -> Unit get() = { onItemClick(it.toOverlayItem(BlendModes.BlendMode2.Normal)) }

// The stored stamps as FrameFetchCoroutine removes them (a stamp of type 0 is a text row, 1 an image row).

typealias FrameSource = TimestampOptions

val TimestampOptions.frame: TimestampOptions.TimestampOption get() = option

/** The camera's stored lists (the stamps' rows). */
val CameraViewModel.filterDataSource: CameraEffectRepository get() = cameraRepository.requireDao()

suspend fun CameraEffectRepository.removeFrame(id: Long) = deleteTimestampText(id)

suspend fun CameraEffectRepository.removeFrameByType(id: Long) = deleteTimestampImage(id)

fun warn(message: String, value: Any?) = Logger3.warn(message + value)
