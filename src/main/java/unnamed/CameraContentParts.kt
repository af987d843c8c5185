package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt
import com.solvavan.riza.presentation.camera.CameraViewModel.CameraFilterState

/*
 * The camera screen's parts under the names and forms Camera-I's CameraContent
 * (app/camera/i/CameraScreen.kt) calls them: CameraContent is the camera's screen Camera
 * (app/camera/CameraComposables.kt) in another form, so each part hands on to the part Camera
 * calls in the same place.
 */

/** The item CameraContent is handed: its index (a frame of layouts 1..3 fills the width) and whether it is ready. */
object CameraMedia {
    data class CameraMediaItem(val index: Int, val isReady: Boolean)
}

/** The guide's navigator (Camera's intentFactory in the same place). */
typealias FilterPanelState = CameraConfig

/** The options' background of layout 3 (Camera's white). */
val LocalControlsBackground = staticCompositionLocalOf { Color.White }

/** The preview below topOffset px, its corners rounded unless the frame fills the width. */
@Composable
fun CameraPreview(topOffset: () -> Float, aspectRatio: Float, modifier: Modifier, options: ScreenMenuOptions, rounded: Boolean) {
    CameraDualPreview(
        { 0 },
        aspectRatio,
        modifier.offset { IntOffset(0, topOffset().roundToInt()) }.clip(if (rounded) RoundedCornerShape(19.5.dp) else RectangleShape),
        options,
    )
}

/** The top bar (close, ratio, timer, grid lines, facing); back closes. The gallery toggle has no place in it. */
@Composable
fun CameraTopBar(state: CameraFilterState, onBack: () -> Unit, onGalleryToggle: () -> Unit, modifier: Modifier = Modifier) {
    CameraTopBar(state, onBack, modifier)
}

/** The options under the preview: panels, gallery toggle, shutter, modes; the item has no place in them. */
@Composable
fun CameraBottomBar(
    state: CameraFilterState,
    item: CameraMedia.CameraMediaItem,
    onGalleryToggle: () -> Unit,
    onShutterClick: () -> Unit,
    onMore: () -> Unit,
    modifier: Modifier = Modifier,
) {
    CameraOptionsBackground(state, onGalleryToggle, onShutterClick, modifier, onMore)
}

/** The permission prompt; the flag says whether storage is the permission asked. */
@Composable
fun PermissionHint(isStorage: Boolean, modifier: Modifier = Modifier) {
    CameraPermissionRequesting(isStorage, modifier)
}

/** The first-use guide over the camera. */
@Composable
fun FilterPanel(
    state: CameraFilterState,
    isFirstLaunch: Boolean,
    onLaunch: (CameraMedia.CameraMediaItem?) -> Unit,
    onDownload: (Int) -> Unit,
    navigator: FilterPanelState,
    onGuideEvent: (Boolean) -> Unit,
) {
    CameraGuideOverlay(
        state,
        isFirstLaunch,
        { onLaunch(it as? CameraMedia.CameraMediaItem) },
        { (it as? Int)?.let(onDownload) },
        navigator,
        { onGuideEvent(it == true) },
    )
}

/** The face-sticker gallery over the camera. */
@Composable
fun FilterGallery(state: CameraFilterState, onClose: () -> Unit, modifier: Modifier = Modifier) {
    Filter2Gallery(state, onClose, modifier)
}

/** The promotion pop-up: its image; a tap on it calls onClick, outside it onDismiss. */
@Composable
fun CameraOverlay(imageUrl: String, onDismiss: () -> Unit, onClick: () -> Unit, modifier: Modifier = Modifier) {
    PromotionDialog(imageUrl, onDismiss, onClick, modifier)
}
