package unnamed

import com.solvavan.riza.R

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.dp
import unnamed.HomeState.FirstArgument

@Composable
fun MoreLargeItems(
    visibility: Boolean?,
    items: FirstArgument.FaceComposables,
    clickResult: (Any) -> Unit,
    modifier: Modifier = Modifier
) {
    LazyRow(
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = 18.dp),
        horizontalArrangement = Arrangement.spacedBy(11.dp)
    ) {
        // this is the LazyRow's list scope, which the items are added into.
        populateLazyList(items, visibility, clickResult, this)
    }
}

@Composable
fun HomeContent(
    contentType: Int,
    gridState: LazyGridState,
    mergedItems: List<Any>,
    viewVisibility: Boolean,
    moreItems: List<Any>,
    result: (Any) -> Unit,
    selectionMode: () -> Unit,
    onSelectRefreshClick: () -> Unit,
    isDialogShow: Boolean,
    onDialogDismissRequest: () -> Unit,
    fileState: Float,
    showPermissionButton: Boolean,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Branch order matters: -1 draws nothing, and types 0 and 1 are caught before the general
        // empty-list check. Types 4 and 5 skip both empty checks, so they reach the content branch
        // even with no items.
        when {
            contentType == -1 -> {}
            // Nothing to show yet: only the prompt, when allowed
            contentType == 0 || (contentType == 1 && mergedItems.isEmpty()) -> {
                if (showPermissionButton) {
                    requestPermissionButton(
                        R.string.noAccessText,
                        Modifier
                            .align(Alignment.TopCenter)
                            .fillMaxWidth()
                            .padding(16.dp)
                            .clickable(onClick = selectionMode)
                    )
                }
            }
            // Empty list outside of types 4 and 5: only type 3 shows a prompt
            mergedItems.isEmpty() && contentType != 4 && contentType != 5 -> {
                if (contentType == 3 && showPermissionButton) {
                    requestPermissionButton(
                        R.string.limitedAccessText,
                        Modifier
                            .align(Alignment.TopCenter)
                            .fillMaxWidth()
                            .padding(16.dp)
                            .clickable(onClick = selectionMode)
                    )
                }
            }
            else -> {
                Box(modifier = Modifier.matchParentSize()) {
                    // Holds the measured width of the overlay below and starts at 0. The grid gets
                    // it as finalPadding, so before the first measurement it is laid out with 0.
                    val settingsBoxWidth = remember { mutableIntStateOf(0) }
                    val finalPadding = readIntState(settingsBoxWidth)

                    Column(
                        modifier = Modifier.matchParentSize(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        if (contentType == 5) {
                            StoragePolicy.requestMediaPermission(
                                selectionMode,
                                onSelectRefreshClick,
                                Modifier.fillMaxWidth()
                                    .padding(top = 6.dp, bottom = 12.dp))
                        }
                        // weight(1f) gives the grid the height left under the optional type 5
                        // header.
                        imageList(
                            gridState,
                            mergedItems,
                            moreItems,
                            result,
                            Modifier.fillMaxWidth().weight(1f),
                            finalPadding,
                            fileState
                        )
                    }
                    // Shown only when there are at least two extra items and the dialog flag is
                    // set, so a single extra item never opens it. It is declared after the Column,
                    // so the Box draws it over the grid. Its size changes feed the width state
                    // above.
                    AnimatedVisibility(
                        visible = (moreItems.size > 1 && isDialogShow),
                        modifier = Modifier.fillMaxWidth().onSizeChanged { size ->
                            updateStateWidth(settingsBoxWidth, size)
                        }
                    ) {
                        HomeContentBody(onDialogDismissRequest, this)
                    }
                    if (showPermissionButton) {
                        // The spinner appears only when the permission button is allowed. It
                        // overlays the grid 32dp from the top rather than replacing it.
                        AnimatedVisibility(
                            visible = viewVisibility,
                            modifier = Modifier
                                .align(Alignment.TopCenter)
                                .padding(top = 32.dp),
                            content = {
                                CircularProgressIndicator()
                            }
                        )
                    }
                }
            }
        }
    }
}
