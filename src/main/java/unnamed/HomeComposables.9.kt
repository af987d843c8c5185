package unnamed

import com.solvavan.riza.R

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

/**
 * With the 4 fixed columns used in moreEntries, maxLineSpan is 4, so the item takes a whole row.
 */
fun fullSpan(scope: LazyGridItemSpanScope): GridItemSpan {
    return GridItemSpan(scope.maxLineSpan)
}

@Composable
fun entry(
    titleRes: Int,
    iconRes: Int,
    modifier: Modifier = Modifier,
) {
    labeledEntry(stringResource(titleRes), { EntryIcon(iconRes = iconRes) }, modifier)
}

fun observeGridState(
    state: MoreEntriesViewModel,
    gridState: LazyGridState,
    scope: DisposableEffectScope,
): DisposableEffectResult {
    // Both fields are copied together so index and offset always describe the same moment. Saving
    // only the index would reopen at the top of that row.
    return scope.onDispose {
        state.firstVisibleItemIndex = gridState.firstVisibleItemIndex
        state.firstVisibleItemScrollOffset = gridState.firstVisibleItemScrollOffset
    }
}

/**
 * List order is fixed: first, second, optional, other items, then last. A null callback omits the
 * optional entry, and a null or empty list adds no extra rows.
 */
fun addEntries(
    onOptionalEntryClicked: (() -> Unit)?,
    otherMoreItems: List<PickModels.FirstArgument>?,
    onFirstEntryClicked: () -> Unit,
    onSecondEntryClicked: () -> Unit,
    onMoreGridItemClicked: (Any?) -> Unit,
    onLastEntryClicked: () -> Unit,
    scope: LazyListScope,
) {
    scope.item { entryItem(onClick = onFirstEntryClicked) }
    scope.item { entryIconItem(onClick = onSecondEntryClicked) }
    if (onOptionalEntryClicked != null) {
        scope.item { entryAltItem(onClick = onOptionalEntryClicked) }
    }
    if (!otherMoreItems.isNullOrEmpty()) {
        scope.items(otherMoreItems) { listItem ->
            EntriesListItem(item = listItem, onClick = { onMoreGridItemClicked(listItem) })
        }
    }
    scope.item { entryLastItem(onClick = onLastEntryClicked) }
}

@Composable
private fun LazyItemScope.entryItem(onClick: () -> Unit) {
    entry(
        titleRes = R.string.firstEntryTitle,
        iconRes = R.drawable.firstEntryIcon,
        modifier = Modifier.Companion.clickable(onClick = onClick),
    )
}

@Composable
private fun LazyItemScope.entryIconItem(onClick: () -> Unit) {
    entry(
        titleRes = R.string.secondEntryTitle,
        iconRes = R.drawable.secondEntryIcon,
        modifier = Modifier.Companion.clickable(onClick = onClick),
    )
}

@Composable
private fun LazyItemScope.entryAltItem(onClick: () -> Unit) {
    entry(
        titleRes = R.string.optionalEntryTitle,
        iconRes = R.drawable.optionalEntryIcon,
        modifier = Modifier.Companion.clickable(onClick = onClick),
    )
}

@Composable
fun moreEntries(
    checked: Boolean?,
    items: List<PickModels.FirstArgument>,
    onItemClicked: (Any?, Any?) -> Unit,
    modifier: Modifier = Modifier,
) {
    val viewModel = viewModel<MoreEntriesViewModel>()
    // rememberLazyGridState uses these initial values only when the state is first created. Later
    // changes to the ViewModel fields do not move an existing grid.
    val gridState =
        rememberLazyGridState(
            initialFirstVisibleItemIndex = viewModel.firstVisibleItemIndex,
            initialFirstVisibleItemScrollOffset = viewModel.firstVisibleItemScrollOffset,
        )
    // The scroll position is written to the ViewModel only when this effect is disposed, and is
    // read back above as the grid's initial position. The ViewModel outlives this composable, so a
    // later visit reopens at the same row. Keying on gridState means a new state object saves the
    // old one's position first.
    DisposableEffect(key1 = gridState) {
        observeGridState(state = viewModel, gridState = gridState, scope = this)
    }
    // Only the bottom navigation-bar inset is applied, so the last row can scroll clear of the
    // bar.
    val paddingValues = WindowInsets.Companion.navigationBars.only(sides = WindowInsetsSides.Bottom).asPaddingValues()
    val arrangement = Arrangement.spacedBy(space = 11.dp)
    return LazyVerticalGrid(
        columns = GridCells.Fixed(count = 4),
        modifier = modifier,
        state = gridState,
        contentPadding = paddingValues,
        verticalArrangement = arrangement,
    ) {
        addGridSections(items, checked, onItemClicked)
    }
}

@Composable
fun moreDragHandle(modifier: Modifier = Modifier) {
    return Box(
        modifier =
            modifier
                .then(other = Modifier.Companion.fillMaxWidth())
                .then(other = Modifier.Companion.height(height = 26.dp))
                .then(other = Modifier.Companion.background(color = Color(4294375158))),
        contentAlignment = Alignment.Companion.TopStart,
    ) {
        // A 50 percent corner radius on the 3dp-high bar gives it fully rounded ends. It sits 10dp
        // below the top of the 26dp strip.
        return@Box Box(
            modifier =
                Modifier.Companion
                    .align(alignment = Alignment.Companion.TopCenter)
                    .then(other = Modifier.Companion.padding(top = 10.dp))
                    .then(other = Modifier.Companion.size(width = 36.dp, height = 3.dp))
                    .then(
                        other =
                            Modifier.Companion.background(
                                color = Color(4292401368),
                                shape = RoundedCornerShape(percent = 50),
                            ),
                    ),
        )
    }
}

@Composable
private fun LazyItemScope.entryLastItem(onClick: () -> Unit) {
    entry(
        titleRes = R.string.lastEntryTitle,
        iconRes = R.drawable.lastEntryIcon,
        modifier = Modifier.Companion.clickable(onClick = onClick),
    )
}

private fun LazyGridScope.addGridSections(
    sections: List<PickModels.FirstArgument>,
    checked: Boolean?,
    onItemClicked: (Any?, Any?) -> Unit,
) {
    // Each section becomes a title row, its body, then a divider row. Full-span rows always start
    // a new line. For example, 6 small items fill one row of 4 and one of 2, and the divider then
    // starts its own row.
    sections.forEach { section ->
        when (section) {
            is PickModels.FirstArgument.MoreItemBody -> {
                item(
                    span = { fullSpan(scope = this) },
                    contentType = "title",
                ) {
                    MoreEntriesTitle(section)
                }
                // An empty item list leaves the title directly above the divider.
                val sectionItems = section.items
                items(
                    sectionItems,
                    contentType = { "small" },
                ) { sectionItem ->
                    MoreEntriesGridItem(sectionItem, checked, onItemClicked, section)
                }
                item(
                    span = { fullSpan(scope = this) },
                    contentType = "divider",
                ) {
                    MoreEntriesDivider()
                }
            }
            is PickModels.FirstArgument.LargeItemBody -> {
                item(
                    span = { fullSpan(scope = this) },
                    contentType = "title",
                ) {
                    MoreEntriesTitle(section)
                }
                item(
                    span = { fullSpan(scope = this) },
                    contentType = "large",
                ) {
                    MoreEntriesClickItem(checked, section, onItemClicked)
                }
                item(
                    span = { fullSpan(scope = this) },
                    contentType = "divider",
                ) {
                    MoreEntriesDivider()
                }
            }
        }
    }
}
