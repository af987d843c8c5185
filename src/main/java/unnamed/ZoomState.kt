package unnamed

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput

/**
 * Pinch zoom and pan of a layout: its content is scaled by [scale] (1 to maxScale) around the
 * layout's centre and then moved by [translationX] and [translationY] pixels.
 */
class ZoomState(private val maxScale: Float) {
    var scale by mutableFloatStateOf(1f)
        private set
    var translationX by mutableFloatStateOf(0f)
        private set
    var translationY by mutableFloatStateOf(0f)
        private set

    /** Applies one gesture step; the content never leaves the layout's bounds. */
    fun onGesture(width: Float, height: Float, pan: androidx.compose.ui.geometry.Offset, zoom: Float) {
        scale = (scale * zoom).coerceIn(1f, maxScale)
        val maxX = width * (scale - 1f) / 2f
        val maxY = height * (scale - 1f) / 2f
        translationX = (translationX + pan.x).coerceIn(-maxX, maxX)
        translationY = (translationY + pan.y).coerceIn(-maxY, maxY)
    }
}

@Composable
fun rememberZoomState(maxScale: Float): ZoomState = remember(maxScale) { ZoomState(maxScale) }

/** Zooms and pans this layout's content by two-finger gestures, as [state] holds them. */
fun Modifier.zoomable(state: ZoomState): Modifier = this
    .pointerInput(state) {
        detectTransformGestures { _, pan, zoom, _ ->
            state.onGesture(size.width.toFloat(), size.height.toFloat(), pan, zoom)
        }
    }
    .graphicsLayer {
        scaleX = state.scale
        scaleY = state.scale
        translationX = state.translationX
        translationY = state.translationY
    }
