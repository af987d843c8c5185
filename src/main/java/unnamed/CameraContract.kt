package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel.CameraFilterState.CameraUiAction

/**
 * The camera's state as its beauty panel (FaceComposablesKt's Face) reads it: the capture button's
 * mode, the reshape type chosen and the skin colours, which are the camera model's CameraUiAction
 * (FaceColorPresenter's list, chosen colour and handlers).
 */
object CameraContract {
    object Face {
        enum class Mode { Picture, Video }

        object Reshape {
            /** The reshape type chosen (1 to 8, as the panel's row lists them). */
            data class Params(val type: Int = 0)
        }

        typealias Colors = CameraUiAction
    }
}

// The skin colours' members under the names the beauty panel reads them.
val CameraUiAction.items: List<FaceColorEntity> get() = colors
val CameraUiAction.selection: CameraUiAction.SelectedColorInfo? get() = selectedColorInfo
val CameraUiAction.onSelect: (FaceColorEntity?) -> Unit get() = onColorSelect
val CameraUiAction.onLoadMore: () -> Unit get() = loadMore
val CameraUiAction.onScrolledToSelection: () -> Unit get() = onColorLockedClick
val CameraUiAction.SelectedColorInfo.colorId: Long? get() = id
val FaceColorEntity.thumbnail: String get() = preview
