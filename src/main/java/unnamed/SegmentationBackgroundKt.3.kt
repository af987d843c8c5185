package unnamed

import androidx.activity.result.PickVisualMediaRequest
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.add
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun Screen(
    onBackClick: () -> Unit,
    state: StickerContract.State,
    onAction: (StickerContract.Action) -> Unit,
    items: List<*>,
    onCancelClick: () -> Unit,
    onSaveClick: () -> Unit,
    onCategoryClick: (String) -> Unit,
    onItemClick: (StickerContract.State.Event) -> Unit,
    onImportImage: (PickVisualMediaRequest?) -> Unit,
    modifier: Modifier = Modifier
) {
    val composeGridState: LazyListState = rememberLazyListState()
    // Keyed on viewMode, so switching view mode starts a fresh grid scrolled to the top, while the
    // Saver keeps the position across recreation.
    val gridState: LazyGridState = rememberSaveable(state.viewMode, saver = LazyGridState.Saver) {
        LazyGridState()
    }
    val previewListState: LazyListState = rememberLazyListState()
    // Keyed on viewMode for the same reason as gridState, so the preview grid also resets on a
    // view mode change.
    val previewState: LazyGridState = rememberSaveable(state.viewMode, saver = LazyGridState.Saver) {
        LazyGridState()
    }
    val loader = rememberDataLoader(items, state.selection)
    val eventHost = LocalEventHost.current
    LaunchedEffect(state.events) {
        // Dispatch every pending event, then report it back as handled
        state.events.forEach { event ->
            when (event) {
                is StickerContract.State.Event.LoaderEvent -> loader.update(event.value)
                is StickerContract.State.Event.ImportEvent -> onImportImage(event.value)
                is StickerContract.State.Event.HostEvent -> eventHost.handle(event.value)
            }
            // Each event is reported as consumed only after it has been handled, so it is never
            // marked done unhandled. A new events list restarts this effect.
            onAction(StickerContract.Action.EventConsumed(event))
        }
    }
    Column(
        modifier = modifier
            .background(color = Color(0xFFF5F5F5)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TopAppBar(
            onBackClick,
            { handleTopBarAction(onAction, loader) },
            Modifier
                .fillMaxWidth()
                .background(Color.White)
                .windowInsetsPadding(WindowInsets.statusBars.only(WindowInsetsSides.Top)),
        )

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(weight = 1f),
        )
        {
            renderSegmentationCameraStickerEditor(loader, state.content, state.selection, Modifier.matchParentSize())
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .windowInsetsBottomHeight(WindowInsets.navigationBars.add(WindowInsets(bottom = 258.dp)))
                .background(color = Color.White),
        ) {
            Spacer(modifier = Modifier.height(16.dp))
            Tabs(
                state.selectedTab,
                { tab -> handleTabSelected(loader, onAction, tab) },
                Modifier
                    .fillMaxWidth(),
            )

            AnimatedContent(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(weight = 1f),
                targetState = state.selectedTab
            ) { nextScreen ->
                TabContent(state, onCancelClick, composeGridState, loader, onAction, gridState, onCategoryClick, onItemClick, previewListState, previewState, onSaveClick, this, nextScreen)
            }
        }
    }
    // Placed after the Column so the dialog draws over the whole screen.
    if (state.isSaving) {
        savingDialog()
    }
}


@Composable
fun StickerCategory(
    title: String,
    modifier: Modifier = Modifier,
    isSelected: Boolean = false,
    enabled: Boolean = false,
    asButton: Boolean = false,
) {
    renderCategoryChip(title, modifier, isSelected, enabled, asButton)
}
