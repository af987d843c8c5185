package unnamed

import com.solvavan.riza.R

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import unnamed.CollageViewModel.UiState
import unnamed.CollageViewModel.UiState.CollageEvent
import unnamed.CollageViewModel.UiState.CollageMode
import unnamed.CollageViewModel.UiState.CollageTab

@Composable
fun AnimatedContentScope.CollageTabContent(
    state: UiState,
    onFilterAction: (CollageEvent) -> Unit,
    onStickerSelect: (Int) -> Unit,
    onStickerClear: () -> Unit,
    onModeSelect: (CollageMode) -> Unit,
    layoutCount: Int,
    onStitchingAction: (CollageEvent) -> Unit,
    tab: CollageTab
) {
    when (tab) {
        CollageTab.Layouts -> {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 40.dp)
                    .height(116.dp + 44.dp)
                    .background(Color.White)
            ) {
                Modes(
                    mode = state.mode,
                    onSelect = onModeSelect,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(43.dp)
                        .padding(top = 10.dp, bottom = 9.dp)
                )
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(Color(0xFFF7F7F7))
                )
                AnimatedContent(
                    targetState = state.mode,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    label = "Mode"
                ) { mode ->
                    when (mode) {
                        CollageMode.Collage -> {
                            // With no layouts the collage area stays empty.
                            if (layoutCount > 0) {
                                CollageMenu(
                                    state.layout,
                                    layoutCount,
                                    Modifier.fillMaxSize()
                                )
                            }
                        }
                        CollageMode.Stitching -> {
                            StitchingMenu(
                                state.stitching,
                                onStitchingAction,
                                Modifier.fillMaxWidth()
                            )
                        }
                    }
                }
            }
        }
        CollageTab.Filters -> {
            // A null filter makes the Filters tab render nothing, with no placeholder.
            val filter = state.filter ?: return
            val filterId = state.selectedFilter?.item?.id
            Filters(
                filter,
                filterId,
                onFilterAction,
                state.intensity,
                { state.onEvent(CollageEvent.SliderChangedEvent(it)) },
                { state.onEvent(CollageEvent.ToggleChangedEvent(it)) },
                Modifier
                    .fillMaxWidth()
                    .padding(top = 40.dp)
                    .height(116.dp + 44.dp)
                    .background(Color.White)
            )
        }
        CollageTab.Stickers -> {
            // A null sticker makes the Stickers tab render nothing, with no placeholder.
            val sticker = state.sticker ?: return
            Stickers(
                sticker,
                onStickerSelect,
                onStickerClear,
                Modifier
                    .fillMaxWidth()
                    .height(116.dp + 44.dp + 40.dp)
                    .background(Color.White)
            )
        }
    }
}

@Composable
fun Mode(
    text: Int,
    selected: Boolean,
    modifier: Modifier = Modifier
) {
    Text(
        text = stringResource(text),
        modifier = modifier
            .requiredWidthIn(min = 60.dp)
            .background(
                if (selected) Color(0xFFEAC2D0) else Color.Transparent,
                RoundedCornerShape(50)
            )
            .padding(top = 4.dp, bottom = 3.dp),
        color = if (selected) Color.White else Color(0xFF999999),
        fontSize = with(LocalDensity.current) { 12.dp.toSp() },
        textAlign = TextAlign.Center
    )
}

@Composable
fun Modes(
    mode: CollageMode,
    onSelect: (CollageMode) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This local helper takes a target mode and a label. The call inside it passes selected,
        // so it resolves to the top-level Mode.
        @Composable
        fun Mode(target: CollageMode, text: Int) {
            val selected = mode == target
            // The current mode is not clickable again
            Mode(
                text = text,
                selected = selected,
                modifier = Modifier.clickable(enabled = !selected) { onSelect(target) }
            )
        }
        Mode(CollageMode.Collage, R.string.mode_collage)
        Mode(CollageMode.Stitching, R.string.mode_stitching)
    }
}

fun selectLayoutsTab(state: UiState) {
    state.onEvent(CollageEvent.TabSelectedEvent(CollageTab.Layouts))
}
