package unnamed

import com.solvavan.riza.R

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

// Content transition that scales the new content in while scaling the old one out.
fun AnimatedContentTransitionScope<*>.scaleContentTransform(): ContentTransform =
    scaleIn() togetherWith scaleOut()

// Clicking this item only raises the given flag.
@Composable
fun LazyItemScope.faceReshapeFirstItem(
    faceReshape: FaceReshape,
    enabled: Boolean,
    selected: MutableState<Boolean>
) {
    faceReshapeItem(
        icon = R.drawable.faceReshapeFirst,
        label = R.string.faceReshapeFirst,
        selected = faceReshape.selectedIndex() == 0,
        modifier = Modifier.clickable(
            enabled = enabled,
            onClick = { selected.value = true }
        ),
        showValue = false
    )
}

private fun LazyListScope.SelectableListItemContent(
    items: List<ListEntry>,
    selected: Long?,
    onSelect: (ListItem?) -> Unit
) {
    // Keys must be unique within the list; a duplicate key makes the lazy list throw, and stable
    // keys keep each row's state when entries move.
    items(
        items,
        key = { it.key() }
    ) { item ->
        SelectableListItem(
            item = item,
            selected = selected,
            onSelect = onSelect
        )
    }
}

@Composable
fun CameraIPreviewOverlays(
    filterState: CameraFilterState,
    mediaItem: CameraEvent.CameraMediaItem,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    visible: Boolean = true,
    showLoading: Boolean = false
) {
    // Box stacks children in call order, so the favorite notice draws over the permission button,
    // which draws over the preview and color overlays.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        AnimatedVisibility(
            visible = filterState.colorAdjust().overlay().isVisible(),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            ColorChangeOverlay()
        }
        AnimatedVisibility(
            visible = visible,
            modifier = Modifier.fillMaxSize(),
        ) {
            // The AnimatedVisibility scope is passed on for child animations.
            previewOverlay(showLoading, filterState, mediaItem, this)
        }
        paletteNotification(mediaItem.palette().name())
        // Any status other than 2 covers the whole box with the permission button.
        if (filterState.cameraStatus() != 2) {
            cameraPermissionButton(onClick = onClick, modifier = Modifier.fillMaxSize())
        }
        filterState.favoriteNotice().let { favoriteNotice ->
            if (favoriteNotice.isShown()) {
                // The effect restarts only when isFavorite changes, so the latest onDismiss is
                // read through this state rather than the callback captured at launch.
                val updatedDismiss by rememberUpdatedState(favoriteNotice.onDismiss())
                // Dismiss the notice one second after it was shown or its state changed.
                LaunchedEffect(favoriteNotice.isFavorite()) {
                    delay(1.seconds)
                    updatedDismiss()
                }
                // matchParentSize fills the Box without taking part in measuring it, so the notice
                // never changes the Box's size.
                FavoriteNotice(
                    favoriteNotice.isFavorite(),
                    Modifier.matchParentSize()
                )
            }
        }
    }
}

@Composable
fun LazyItemScope.faceReshapeItemWithIndex(
    faceReshape: FaceReshape,
    enabled: Boolean,
    onSelect: (Int) -> Unit,
    state: MutableIntState
) {
    // Highlighted when index 1 is selected; the value shows only while it is above zero.
    faceReshapeItem(
        icon = R.drawable.faceReshapeSecond,
        label = R.string.faceReshapeSecond,
        selected = faceReshape.selectedIndex() == 1,
        modifier = Modifier.clickable(
            enabled = enabled,
            onClick = { selectFirstOption(onSelect, state) }
        ),
        showValue = faceReshape.value() > 0f
    )
}

@Composable
fun PaletteCategory(
    text: String,
    selected: Boolean,
    modifier: Modifier = Modifier
) {
    // Selection changes animate between opaque white and half-transparent white instead of
    // switching at once.
    val animatedColor by animateColorAsState(
        targetValue = if (selected) {
            Color.White
        } else {
            Color.White.copy(alpha = 0.5f)
        }
    )
    Text(
        text = text,
        modifier = modifier,
        color = animatedColor,
        fontSize = 13.sp
    )
}
