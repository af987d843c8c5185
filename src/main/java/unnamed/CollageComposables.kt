/*
 * Draws the collage editor's bottom panel: a Layouts, Filters or Stickers section chosen by the
 * tab, a sticker grid with load-more, an edit mode and delete marks, and a filter intensity slider
 * with a hold-to-compare icon. Screen values come in through the UiState and user actions go back
 * through callbacks or state.onEvent. In the sticker grid, one MutableState<Boolean> is handed to
 * the import button and to every sticker cell. A long press on a cell sets it to true to show
 * delete marks, and a tap on the import button sets it back to false. The slider's press icon
 * feeds a shared interaction source that an effect watches to switch the filter preview between 0
 * and the held intensity.
 */
package unnamed

import com.solvavan.riza.presentation.background.CollageViewModel
import com.solvavan.riza.R
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.aspectRatio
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
import com.solvavan.riza.presentation.background.CollageViewModel.Screen as UiState
import com.solvavan.riza.presentation.background.CollageViewModel.Screen.Action as CollageEvent
import com.solvavan.riza.presentation.background.CollageViewModel.Screen.CollageMode
import com.solvavan.riza.presentation.background.CollageViewModel.Screen.CollageTab
import com.solvavan.riza.presentation.background.CollageViewModel.Screen.FilterItem as CollageFilterItem
import com.solvavan.riza.presentation.background.CollageViewModel.Screen.StickerItem as CollageStickerItem
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.drop
import com.solvavan.riza.app.background.collage.ImportStickerButton

/**
 * Each tab lays out its own panel. Filters and Stickers draw nothing when their panel data in the
 * state is null.
 */
@Composable
fun AnimatedContentScope.CollageTabContent(
    state: UiState,
    onFilterAction: (CollageFilterItem?) -> Unit,
    onStickerSelect: (CollageStickerItem) -> Unit,
    onStickerClear: () -> Unit,
    onModeSelect: (CollageMode) -> Unit,
    layoutCount: Int,
    onStitchingAction: (Int) -> Unit,
    tab: CollageTab
) {
    when (tab) {
        CollageTab.Layouts -> {
            // The padding comes before the height and background, so this panel is 40dp of
            // transparent space above a 160dp white area. The Stickers panel instead fills all
            // 200dp with white.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 40.dp)
                    .height(116.dp + 44.dp)
                    .background(Color.White)
            ) {
                // The 43dp height minus the 10dp top and 9dp bottom padding leaves 24dp for the
                // mode pills.
                Modes(
                    mode = state.mode,
                    onSelect = onModeSelect,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(43.dp)
                        .padding(top = 10.dp, bottom = 9.dp)
                )
                // A 1dp light grey divider between the mode row and the mode's menu.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(Color(0xFFF7F7F7))
                )
                // With weight(1f), the mode menu takes the rest of the 160dp column: 160 − 43 − 1
                // = 116dp. Switching mode animates between the two menus.
                AnimatedContent(
                    targetState = state.mode,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    label = "Mode"
                ) { mode ->
                    when (mode) {
                        CollageMode.Collage -> {
                            // With no layouts to offer, the collage area stays blank instead of
                            // showing an empty menu.
                            if (layoutCount > 0) {
                                CollageMenu(
                                    state.layoutState,
                                    layoutCount,
                                    Modifier.fillMaxSize()
                                )
                            }
                        }
                        CollageMode.Stitching -> {
                            StitchingMenu(
                                state.stitchingState,
                                onStitchingAction,
                                Modifier.fillMaxWidth()
                            )
                        }
                    }
                }
            }
        }
        CollageTab.Filters -> {
            // Here `return` leaves CollageTabContent itself, so no Filters panel is drawn until
            // filterPanel is set.
            val filter = state.filterPanel ?: return
            // This is null when no filter is chosen; Filters then gets no selected id. Slider and
            // toggle changes are wrapped as screen events rather than passed as separate
            // callbacks.
            val filterId = state.selectedFilter?.info?.id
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
            // As with Filters, a null stickerPanel draws nothing for this tab.
            val sticker = state.stickerPanel ?: return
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

/**
 * The text argument is a string resource id. The pill is 60dp wide at least and filled only when
 * selected.
 */
@Composable
private fun Mode(
    text: Int,
    selected: Boolean,
    modifier: Modifier = Modifier
) {
    // RoundedCornerShape(50) is a percentage, giving fully rounded ends. The font size is
    // converted from 12dp so that it ignores the user's font scale.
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
        // This local overload takes a mode and a label. The call inside it, with the named text,
        // selected and modifier arguments, resolves to the private top-level Mode.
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

/**
 * Switches the screen back to the Layouts tab by sending a panel-selected event through the state.
 */
fun selectLayoutsTab(state: UiState) {
    state.onEvent(CollageEvent.PanelSelectedEvent(CollageTab.Layouts))
}

// This file holds one section of the collage composables: the sticker list and its grid and
// list item builders, the sticker item click handling, and the filter intensity slider.
// Members used here but declared elsewhere:
//   fun ImportStickerButton(modifier: Modifier = Modifier)
//   fun readFunction(state: State<(Float) -> Unit>): (Float) -> Unit
//   fun readBooleanMutable(state: MutableState<Boolean>): Boolean
//   fun writeBooleanMutable(state: MutableState<Boolean>, value: Boolean)
//   fun resetStateEffect(state: MutableState<Boolean>, scope: DisposableEffectScope): DisposableEffectResult
//   fun hideSliderState(state: MutableState<Boolean>)
//   fun filterIntensityLabel(enabled: Boolean, state: SliderState)
//   fun filterIntensityTrack(enabled: Boolean, state: SliderState)
//   fun StickerListContent(state: LazyGridState, isEditMode: Boolean, onImportRequest: () -> Unit, list: List<CollageStickerItem>?, selectedId: Long?, isImporting: Boolean, onBackClick: () -> Unit, onClickStickerCategory: (Long) -> Unit, onSelectStickerCategoryId: (CollageStickerItem) -> Unit, status: Long?, isExpanded: MutableState<Boolean>, scope: BoxWithConstraintsScope)
@Composable
fun StickerList(
    stickerCategories: List<CollageStickerItem>?,
    onLoadMore: () -> Unit,
    selectedStickerCategoryId: Long?,
    onSelectStickerCategoryId: (CollageStickerItem) -> Unit,
    onImportRequest: () -> Unit,
    isImporting: Boolean,
    onBackClick: () -> Unit,
    onClickStickerCategory: (Long) -> Unit,
    status: Long?,
    modifier: Modifier = Modifier,
) {
    // The scroll position is saved across recreation with LazyGridState.Saver. Because onLoadMore
    // is a key, passing a new lambda instance creates a fresh grid state at the top.
    val gridState = rememberSaveable(onLoadMore, saver = LazyGridState.Saver) {
        LazyGridState()
    }
    // derivedStateOf lets readers react only when the first visible index actually changes, not on
    // every scroll pixel.
    val firstVisibleIndex = remember(gridState) {
        derivedStateOf { gridState.firstVisibleItemIndex }
    }
    // The effect below calls the latest onLoadMore without having to restart when only the
    // callback changes.
    val currentOnLoadMore = rememberUpdatedState(onLoadMore)

    // Asks for more stickers once the grid is scrolled within 30 items of the end.
    LaunchedEffect(gridState, stickerCategories, readInt(firstVisibleIndex)) {
        // For example, with 100 stickers lastIndex is 99. A first visible index of 69 gives 30 and
        // triggers a load, while 68 gives 31 and does not. A null or empty list never triggers.
        // The effect runs again on each index or list change, so it can call onLoadMore repeatedly
        // while within range.
        if (!stickerCategories.isNullOrEmpty() &&
            stickerCategories.lastIndex - readIntState(firstVisibleIndex) <= 30
        ) {
            currentAction(currentOnLoadMore)()
        }
    }

    // Only the user's own group (no category) turns on edit mode, which adds the import button to
    // the grid.
    val isEditMode = status == null
    // This flag is shared by every cell of the grid, so a long press on one cell shows delete
    // marks on all of them.
    val isExpanded = remember { mutableStateOf(false) }

    // The effect re-runs whenever status changes, handing isExpanded to resetStateEffect together
    // with this effect's scope.
    DisposableEffect(status) { resetStateEffect(isExpanded, this) }

    // Back is intercepted only while the flag is true. The press goes to hideSliderState instead
    // of leaving the screen.
    BackHandler(enabled = readBooleanMutable(isExpanded)) {
        hideSliderState(isExpanded)
    }
    // The content gets this BoxWithConstraints scope (`this`), so it can size itself from the
    // available constraints.
    BoxWithConstraints(modifier = modifier) {
        StickerListContent(
            gridState,
            isEditMode,
            onImportRequest,
            stickerCategories,
            selectedStickerCategoryId,
            isImporting,
            onBackClick,
            onClickStickerCategory,
            onSelectStickerCategoryId,
            status,
            isExpanded,
            this,
        )
    }
}

/**
 * Starts a list scrolled to the selected category. For ids [5, 7, 9], id 9 gives index 2. An id
 * that is missing or null gives -1, which is coerced to 0, the top.
 */
fun findLazyListStateForId(
    categories: List<FilterCategoryEntity>,
    selectedStickerCategoryId: Long?,
) = LazyListState(
    firstVisibleItemIndex = categories.indexOfFirst { selectedStickerCategoryId == it.id }.coerceAtLeast(0),
)

fun firstVisibleListIndex(state: LazyListState): Int = state.firstVisibleItemIndex

fun readIntState(state: State<Int>): Int = state.value

/**
 * Sets the flag to false through the shared write helper.
 */
fun resetBooleanMutable(state: MutableState<Boolean>) {
    writeBooleanMutable(state, false)
}

fun currentAction(state: State<() -> Unit>): () -> Unit = state.value

fun currentHandler(state: State<() -> Unit>): () -> Unit = state.value

/**
 * The argument names do not line up with the ones StickerGridCell uses. The MutableState
 * isImporting becomes each cell's isExpanded, the Boolean isImportingSticker becomes its
 * isImporting, onBackClick becomes onImportCancelled and onClickStickerCategory becomes onDelete.
 */
fun LazyGridScope.buildStickerGridItems(
    isEditMode: Boolean,
    stickerCategories: List<CollageStickerItem>?,
    onAddStickerClick: () -> Unit,
    isImporting: MutableState<Boolean>,
    selectedStickerCategoryId: Long?,
    isImportingSticker: Boolean,
    onBackClick: () -> Unit,
    onClickStickerCategory: (Long) -> Unit,
    onSelectStickerCategoryId: (CollageStickerItem) -> Unit,
) {
    // In edit mode the import button is the grid's first cell, so every sticker cell sits one
    // index later than its list position.
    if (isEditMode) {
        item {
            StickerGridItem(onAddStickerClick, isImporting)
        }
    }

    // A null list is drawn as an empty grid. Only the import button can then appear.
    val categories = stickerCategories ?: emptyList()
    items(categories) { category ->
        StickerGridCell(
            category,
            selectedStickerCategoryId,
            isEditMode,
            isImportingSticker,
            onBackClick,
            onClickStickerCategory,
            onSelectStickerCategoryId,
            isImporting,
        )
    }
}

/**
 * The import cell's tap goes through onStickerClick, which hides the delete marks before starting
 * the import.
 */
@Composable
fun StickerGridItem(
    onAddStickerClick: () -> Unit,
    isImportingSticker: MutableState<Boolean>,
) {
    ImportStickerButton(
        modifier = Modifier.clickable(
            onClick = { onStickerClick(onAddStickerClick, isImportingSticker) },
        ),
    )
}

/**
 * One sticker of the grid: its image with the loading, Pro and ad badges and the delete mark. A
 * long press on the user's own stickers shows the delete marks; while they show, a tap deletes the
 * sticker, otherwise it chooses it. A tap while a picked image is being imported cancels that
 * import first.
 */
@Composable
fun StickerGridCell(
    sticker: CollageStickerItem,
    selectedStickerId: Long?,
    isEditMode: Boolean,
    isImporting: Boolean,
    onImportCancelled: () -> Unit,
    onDelete: (Long) -> Unit,
    onSelect: (CollageStickerItem) -> Unit,
    isExpanded: MutableState<Boolean>,
) {
    // Lock state picks the overlay. Locked and not ad-unlockable shows the placeholder; locked and
    // ad-unlockable shows the white overlay; unlocked shows neither. The spinner is never shown.
    val lock = sticker.lockState
    // Cancelling an import does not consume the tap: the same tap still goes on to delete or
    // select. Outside edit mode a long press does nothing, and the delete mark never shows.
    StickerItem(
        imageUrl = sticker.sticker.thumb,
        showSpinner = false,
        showPlaceholder = lock.isLocked && !lock.isAdUnlockable,
        showWhiteOverlay = lock.isLocked && lock.isAdUnlockable,
        modifier = Modifier
            .aspectRatio(1f)
            .combinedClickable(
                onLongClick = { if (isEditMode) writeBooleanMutable(isExpanded, true) },
                onClick = {
                    if (isImporting) onImportCancelled()
                    if (isEditMode && readBooleanMutable(isExpanded)) onDelete(sticker.id) else onSelect(sticker)
                },
            ),
        showLabel = sticker.id == selectedStickerId,
        showSticker = isEditMode && readBooleanMutable(isExpanded),
    )
}

/**
 * Each entry is a category label followed by a 2dp spacer inside the same item. A null name shows
 * as empty text.
 */
fun LazyListScope.buildStickerListItems(
    stickerCategories: List<FilterCategoryEntity>,
    selectedStickerCategoryId: Long?,
    onSelectStickerCategoryId: (FilterCategoryEntity) -> Unit,
) {
    // With a null key, items are identified by position, so reordering the categories moves
    // selection and state with the index.
    items(
        count = stickerCategories.count(),
        key = null,
        contentType = { null },
        itemContent = { categoryIndex ->
            val category = stickerCategories[categoryIndex]

            FilterCategoryItem(
                text = category.name.orEmpty(),
                selected = category.id == selectedStickerCategoryId,
                modifier = Modifier.clickable { onSelectStickerCategoryId(category) },
            )

            Spacer(modifier = Modifier.width(2.dp))
        }
    )
}

/**
 * The flag is cleared first, so the delete marks are already hidden when the import callback runs.
 */
fun onStickerClick(
    onAddStickerClick: () -> Unit,
    isImportingSticker: MutableState<Boolean>,
) {
    writeBooleanMutable(isImportingSticker, false)
    onAddStickerClick()
}

/**
 * The enabled flag only changes how the thumb and track are drawn. The slider still reports drags
 * either way.
 */
@Composable
fun FilterIntensitySlider(
    intensityValue: Float,
    onIntensityChange: (Float) -> Unit,
    onResetIntensity: (Float) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
) {
    // The callbacks below always call the newest onResetIntensity, even from the long-lived
    // effect.
    val resetState = rememberUpdatedState(onResetIntensity)

    val interactionSource = remember { MutableInteractionSource() }
    // Presses come from the intensity icon, which shares this interaction source.
    val isPressed = interactionSource.collectIsPressedAsState()
    val currentIntensity = rememberUpdatedState(intensityValue)
    // Reading the callback here makes it a key of the effect. A new lambda restarts the effect,
    // and its finally block then restores any held value.
    val resetCallback = readFunction(resetState)

    LaunchedEffect(interactionSource, resetCallback) {
        // While the icon is held the filter is shown at 0 (the original); letting go, or the
        // slider leaving mid-press, puts back the intensity it had.
        var held: Float? = null
        try {
            // drop(1) skips the first "not pressed" value, so composing the slider does not call
            // the reset callback. Trace: pressing at 0.7 stores 0.7 and sends 0; releasing sends
            // 0.7 and clears the stored value.
            snapshotFlow { !isPressed.value }.drop(1).collect { released ->
                if (released) {
                    held?.let { readFunction(resetState)(it) }
                    held = null
                } else {
                    held = currentIntensity.value
                    readFunction(resetState)(0f)
                }
            }
        } finally {
            held?.let { readFunction(resetState)(it) }
        }
    }

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The state is created once with the first value. Later values arrive through the
        // SideEffect after each composition.
        val sliderState = remember { SliderState(intensityValue) }
        // The state follows the value it is given; drags are reported through onIntensityChange.
        SideEffect { sliderState.value = intensityValue }
        // A drag both moves the local state at once and reports the value to the caller.
        Slider(
            state = sliderState,
            onValueChange = { sliderState.value = it; onIntensityChange(it) },
            modifier = Modifier.weight(1f),
            // A drag let go (or a value set) draws the collage at the intensity it ends on.
            onValueChangeFinished = { resetState.value(sliderState.value) },
            thumb = { filterIntensityLabel(enabled, it) },
            track = { filterIntensityTrack(enabled, it) },
        )

        // This leaves a 20dp gap between the slider and the press icon.
        Spacer(modifier = Modifier.width(30.dp - 10.dp))

        // The click handler is empty and has no indication. It exists only so presses reach the
        // interaction source without a ripple.
        Image(
            painter = drawableResource(R.drawable.ic_intensity_press),
            contentDescription = stringResource(R.string.intensity_press),
            modifier = Modifier.clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = {},
            ),
        )

    }
}
