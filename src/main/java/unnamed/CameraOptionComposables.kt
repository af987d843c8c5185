package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Reads as null where no provider sets an overlay state.
 */
val LocalOverlayState = compositionLocalOf<DefaultOverlayState?> { null }

fun getZoomOverride(zoomOverride: MutableFloatState): Float = zoomOverride.floatValue

@Composable
fun ZoomPresets(
    onAction: () -> Unit,
    onSelect: (CameraOverlayHost) -> Unit,
    modifier: Modifier = Modifier,
    includeUltraWide: Boolean = false,
) {
    // The list is rebuilt only when includeUltraWide changes, so recompositions reuse the filtered
    // list.
    val presets =
        remember(includeUltraWide) {
            if (includeUltraWide) {
                CameraOverlayHost.entries
            } else {
                CameraOverlayHost.entries.filterNot { it == CameraOverlayHost.UltraWide }
            }
        }

    LazyRow(
        modifier = modifier,
        contentPadding = PaddingValues(10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally),
    ) {
        addPresetItems(presets, onAction, onSelect, this)
    }
}

fun setZoomOverride(zoomOverride: MutableFloatState, value: Float) {
    zoomOverride.floatValue = value
}

fun addPresetItems(
    presets: List<CameraOverlayHost>,
    onAction: () -> Unit,
    onSelect: (CameraOverlayHost) -> Unit,
    scope: LazyListScope,
) {
    scope.items(presets) { preset ->
        Box(
            Modifier
                .size(36.dp)
                .clip(CircleShape)
                .clickable {
                    // onAction always runs before onSelect receives the tapped preset.
                    onAction()
                    onSelect(preset)
                },
            contentAlignment = Alignment.Center,
        ) {
            // The label is the enum constant's name, kept to one line inside the 36dp circle.
            Text(
                text = preset.name,
                color = Color.White,
                maxLines = 1,
            )
        }
    }
}

// NaN in the override state means no override is active.
fun resolveZoom(zoom: Float, zoomOverride: MutableFloatState): Float {
    // Any NaN override, not just one particular value, passes the caller's zoom through unchanged.
    if (getZoomOverride(zoomOverride).isNaN()) {
        return zoom
    }
    return getZoomOverride(zoomOverride)
}

fun currentIndex(indexState: MutableIntState): Int = getIndexValue(indexState)

fun launchZoomAnimation(
    scope: CoroutineScope,
    currentZoom: Float,
    zoomOverride: MutableFloatState,
    onZoomChange: (Float) -> Unit,
    controller: ZoomController,
    preset: CameraOverlayHost,
) {
    scope.launch {
        // Each animated frame is written to the override before onZoomChange, so resolveZoom
        // reports the animated value while the animation runs.
        controller.animateTo(preset, currentZoom) { zoom ->
            setZoomOverride(zoomOverride, zoom)
            onZoomChange(zoom)
        }
        // Clearing the override back to NaN once the animation returns lets resolveZoom fall back
        // to the live zoom value again.
        setZoomOverride(zoomOverride, Float.NaN)
    }
}

fun updateIndex(indexState: MutableIntState, index: Int) {
    setIndexValue(indexState, index)
}
