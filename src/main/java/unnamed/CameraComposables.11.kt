package unnamed

import com.solvavan.riza.R

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.solvavan.riza.app.camera.CameraViewModel.FilterPipeline
import unnamed.CameraViewModel2

@Composable
fun PalettesContent(
    cameraMode: FilterPipeline.CameraMode,
    state: FilterPipeline.CameraState,
    screen: CameraViewModel2.Screen.Palettes,
    overlayFilter: FilterInfo?,
    callback: ListItemCallback,
    categoryListState: LazyListState,
    paletteListState: LazyListState,
    currentPage: Long?,
    onAction: (CameraViewModel2.Action) -> Unit,
    onConfirm: () -> Unit,
    modifier: Modifier = Modifier
) {
    // System back is intercepted for as long as this content is in composition, even when no
    // categories are shown.
    BackHandler { handleResult(state, onAction) }
    Column(
        modifier.navigationBarsPadding(),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.Start,
    ) {
        // The weighted spacers in this Column (24, 22, 32, 38) split the leftover height in that
        // ratio. With 116dp free they get 24, 22, 32 and 38dp.
        Spacer(Modifier.weight(24f))
        // With no categories, only the top spacer is laid out, so the rows and the take button do
        // not appear.
        if (screen.categories.isNotEmpty()) {
            PaletteCategories(
                categoryListState,
                screen.categories,
                screen.onCategoryClick,
                screen.selectedCategoryId,
                { handleCaptureEvent(state, onAction, it) },
                screen.highlightedCategoryId,
                { notifyEventObject(onAction) },
                Modifier.fillMaxWidth(),
            )
            Spacer(Modifier.weight(22f))
            paletteRow(
                paletteListState,
                screen.palettes,
                screen.onPaletteClick,
                currentPage,
                { handleSelection(state, currentPage, onAction, it) },
                screen.selectedPaletteId,
                { notifyEventUnit(onAction) },
                Modifier
                    .fillMaxWidth()
            )
            Spacer(Modifier.weight(32f))
            Row(
                Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // Both side rows have weight 1f, so they get equal halves of the width left after
                // TakeButton, which keeps the button centred.
                Row(
                    Modifier.weight(1f),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // Weights 36 and 118 split this half's free width, so the start button sits
                    // nearer the outer edge.
                    Spacer(Modifier.weight(36f))
                    Image(
                        painter = drawablePainter(R.drawable.palettes_start_button),
                        contentDescription = stringResource(R.string.palettes_button_description),
                        modifier = Modifier.clickable {
                            onCategoryClick(state, onAction)
                        }
                    )
                    Spacer(Modifier.weight(118f))
                }
                TakeButton(
                    cameraMode, state, onConfirm, width = 56.dp, height = 5.dp,
                )
                Row(
                    Modifier.weight(1f),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // This row and the end spacer share the free width 112:35, with the end button
                    // placed between them.
                    Row(
                        Modifier.weight(112f),
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        Spacer(Modifier.weight(52f))
                        AnimatedVisibility(
                            visible = overlayFilter != null && !overlayFilter.state.isBlockedBy(callback),
                            enter = fadeIn(),
                            exit = fadeOut()
                        ) {
                            visibilityContent(onAction, this)
                        }
                        Spacer(Modifier.weight(36f))
                    }
                    Image(
                        painter = drawablePainter(R.drawable.palettes_end_button),
                        contentDescription = stringResource(R.string.palettes_button_description),
                        modifier = Modifier.clickable {
                            onItemClick(state, onAction)
                        }
                    )
                    Spacer(Modifier.weight(35f))
                }
            }
            Spacer(Modifier.weight(38f))
        }
    }
}

/**
 * Both the entering and the exiting offsets are computed from the full content height passed to
 * each lambda.
 */
fun AnimatedContentTransitionScope<*>.createSlideTransition(): ContentTransform =
    slideInVertically {
        identityInt(it)
    } togetherWith slideOutVertically { echoInt(it) }

fun handleAction(state: FilterPipeline.CameraState, onAction: (CameraViewModel2.Action) -> Unit) {
    // Page changes are ignored while the camera is busy.
    if (state.isBusy) return
    onAction(CameraViewModel2.Action.Navigation.ChangePage(0))
}
