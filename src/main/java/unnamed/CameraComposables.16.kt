package unnamed

import com.solvavan.riza.R

import android.graphics.drawable.Drawable
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import unnamed.CameraViewModel.Action
import unnamed.CameraViewModel.UiState
import unnamed.ScreenState.Camera
import unnamed.ScreenState.Camera.Adjust.FaceReshape
import unnamed.ScreenState.Camera.Controls

object CameraComposables {

    // region Panels

    fun onSixthPanelClick(uiState: UiState, camera: Camera) {
        // Panel indices are zero-based, so the sixth panel is Open(5). The panel action is sent
        // before the editor tab changes.
        uiState.onAction(Action.Panel.Open(5))
        camera.editor.onSelectTab(4)
    }

    fun onFirstPanelClick(controls: Controls, onAction: (Action) -> Unit) {
        // While the controls are locked, the click is ignored and no action is sent.
        if (controls.isLocked) {
            return
        }
        onAction(Action.Panel.Open(0))
    }

    // endregion

    // region Pager / Overlay

    // On page 2 scrolling backwards or forwards is only allowed when the matching state allows it.
    fun canScrollPage(
        pagerState: PagerState,
        backwardAllowedState: State<Boolean>,
        forwardAllowedState: State<Boolean>
    ): Boolean {
        val page = pagerState.currentPage
        // On page 2 a negative offset fraction means the drag is heading back toward the previous
        // page; it is blocked unless backward scrolling is allowed.
        if (page == 2 && pagerState.currentPageOffsetFraction < 0f && !backwardAllowedState.value) {
            return false
        }
        // On any page other than 2, or with an offset of exactly 0, scrolling is always allowed. A
        // positive offset on page 2 needs forward permission.
        return page != 2 || !(pagerState.currentPageOffsetFraction > 0f) || forwardAllowedState.value
    }

    // endregion

    fun navigateUp(onAction: (Action) -> Unit) {
        onAction(Action.Navigation.NavigateUp)
    }

    fun toggleFeature(uiState: UiState) {
        // The new flag is the inverse of the state read at the moment of the click.
        uiState.onAction(Action.Feature.SetEnabled(!uiState.isFeatureEnabled))
    }

    // region Face reshape

    // Writes the value into the strength that belongs to the selected item.
    fun updateSelectedStrength(onChange: (FaceReshape) -> Unit, reshape: FaceReshape, value: Float) {
        // Only selections 1 to 8 have a strength. Any other value, such as 0, returns early, so
        // onChange is never called and nothing changes.
        val updated = when (reshape.selected) {
            1 -> reshape.copy(strength1 = value)
            2 -> reshape.copy(strength2 = value)
            3 -> reshape.copy(strength3 = value)
            4 -> reshape.copy(strength4 = value)
            5 -> reshape.copy(strength5 = value)
            6 -> reshape.copy(strength6 = value)
            7 -> reshape.copy(strength7 = value)
            8 -> reshape.copy(strength8 = value)
            else -> return
        }
        onChange(updated)
    }

    // endregion

    // region Pager / Overlay

    @Composable
    fun PagerScope.OverlayPage(drawable: Drawable, page: Int) {
        Box(Modifier.fillMaxSize()
            .drawBehind { drawOverlayTiles(drawable, this) })
    }

    // endregion

    fun onClosePanelClick(controls: Controls, onAction: (Action) -> Unit) {
        if (controls.isLocked) {
            return
        }
        onAction(Action.Panel.Close)
    }

    fun updateSliderValue(camera: Camera, value: Float) {
        // Writing sliderValue also sets pendingValue to NaN in the same copy, so both fields
        // change in one settings update.
        camera.editor.onSettingsChange(
            camera.editor.settings.copy(sliderValue = value, pendingValue = Float.NaN)
        )
    }

    // region Pager / Overlay

    // Draws the drawable over the full size and once more shifted a width to the right and to the left.
    fun drawOverlayTiles(drawable: Drawable, scope: DrawScope) {
        // The bounds follow the scope size, truncated to whole pixels. All three draws reuse these
        // bounds; only the translation differs.
        drawable.setBounds(0, 0, scope.size.width.toInt(), scope.size.height.toInt())
        drawable.draw(scope.drawContext.canvas.nativeCanvas)

        val width = scope.size.width
        // These two extra copies, one width to each side, keep the tile filled across the
        // neighbouring widths.
        scope.translate(left = width, top = 0f) {
            drawable.draw(drawContext.canvas.nativeCanvas)
        }

        val offset = -scope.size.width
        scope.translate(left = offset, top = 0f) {
            drawable.draw(drawContext.canvas.nativeCanvas)
        }
    }

    // endregion

    // region Palettes

    @Composable
    fun AnimatedVisibilityScope.ResetPaletteIcon(onAction: (Action) -> Unit) {
        Image(
            painter = resourcePainter(R.drawable.ic_palette_reset),
            contentDescription = stringResource(R.string.palette_reset),
            modifier = Modifier.clickable {
                resetPalette(onAction)
            }
        )
    }

    // endregion

    fun onFeatureClick(uiState: UiState, camera: Camera) {
        // A null current item, or a null unlock flag, falls to the null branch and the click does
        // nothing.
        when (uiState.currentItem?.isUnlocked) {
            true -> camera.editor.onSettingsChange(camera.editor.settings.copy(pendingValue = 0.65f))
            false -> uiState.onAction(Action.Feature.Unlock)
            null -> Unit
        }
    }

    fun emptyCallback() = Unit

    // region Palettes

    fun resetPalette(onAction: (Action) -> Unit) {
        onAction(Action.Palette.Reset)
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun SliderTrack(startColor: Color, endColor: Color, state: SliderState) {
        Canvas(Modifier.fillMaxWidth()
            .height(18.dp)
        ) {
            drawSliderTrack(startColor, endColor, state, this)
        }
    }

    // endregion

    fun showSettings(camera: Camera) {
        camera.onShowSettings(true)
    }

    // region Face reshape

    fun selectReshape(onChange: (FaceReshape) -> Unit, reshape: FaceReshape, index: Int) {
        onChange(reshape.copy(selected = index))
    }

    // endregion

    fun emptyIndexCallback(index: Int) = Unit

    fun onFourthPanelClick(controls: Controls, onAction: (Action) -> Unit) {
        if (controls.isLocked) {
            return
        }
        onAction(Action.Panel.Open(3))
    }

    fun onSecondPanelClick(uiState: UiState) {
        uiState.onAction(Action.Panel.Open(1))
    }

    // region Face reshape

    fun clearReshape(onChange: (FaceReshape) -> Unit, reshape: FaceReshape) {
        // This builds a new FaceReshape that keeps only the selection. Every field other than
        // strength1 and selected takes its constructor default.
        onChange(FaceReshape(strength1 = 0f, selected = reshape.selected))
    }

    // endregion
}
