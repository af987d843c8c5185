package unnamed

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.plus
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun BackgroundMenu(
    eyedropperState: Boolean?,
    onImportClick: () -> Unit,
    categoriesState: LazyListState,
    categories: List<IdentifiedListItem>,
    onSelectCategory: (IdentifiedListItem) -> Unit,
    selectedCategory: IdentifiedListItem?,
    colorValue: Long?,
    onCategoriesClick: () -> Unit,
    backgroundsState: LazyGridState,
    items: List<GridItem>,
    onSelectItem: (BackgroundSpec?) -> Unit,
    eyedropperColor: () -> Color,
    onEyedropperClick: () -> Unit,
    selectedBackground: BackgroundSpec?,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(Modifier.height(16.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            importBackgroundButton(
                Modifier.clickable(onClick = onImportClick),
            )
            BackgroundCategories(
                categoriesState,
                categories,
                onSelectCategory,
                selectedCategory?.id,
                colorValue,
                onCategoriesClick,
                Modifier.weight(1f),
            )
        }

        Spacer(Modifier.height(4.dp))

        // The backgrounds grid shows only while a category is selected. With none selected,
        // nothing appears below the category row. Non-default categories pass exceed as true.
        selectedCategory?.let { category ->
            Backgrounds(
                eyedropperState = eyedropperState,
                state = backgroundsState,
                items = items,
                onSelectItem = onSelectItem,
                selectedItem = selectedBackground,
                exceed = !category.info.isDefault,
                eyedropperColor = eyedropperColor,
                onEyedropperClick = onEyedropperClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
            )
        }
    }
}

@Composable
fun Backgrounds(
    eyedropperState: Boolean?,
    state: LazyGridState,
    items: List<GridItem>,
    onSelectItem: (BackgroundSpec?) -> Unit,
    selectedItem: BackgroundSpec?,
    exceed: Boolean,
    eyedropperColor: () -> Color,
    onEyedropperClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The bottom navigation-bar inset is added to the content padding so the last row can scroll
    // clear of the bar.
    val navigationBarPaddingBottom = WindowInsets.navigationBars
        .only(WindowInsetsSides.Bottom)
        .asPaddingValues()
    LazyVerticalGrid(
        state = state,
        modifier = modifier,
        columns = GridCells.Fixed(5),
        contentPadding = PaddingValues(horizontal = 22.dp, vertical = 8.dp) + navigationBarPaddingBottom,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        addBackgroundItems(
            items = items,
            eyedropperColor = eyedropperColor,
            selectedItem = selectedItem,
            eyedropperState = eyedropperState,
            onEyedropperClick = onEyedropperClick,
            exceed = exceed,
            onSelectItem = onSelectItem,
        )
    }
}

fun setFlag(state: MutableState<Boolean>, flag: Boolean) {
    state.value = flag
}

/**
 * Writing the state recomposes every composable that reads it.
 */
fun openMenu(state: MutableState<Boolean>) {
    setFlag(state, true)
}

fun LazyGridScope.addBackgroundItems(
    items: List<GridItem>,
    eyedropperColor: () -> Color,
    selectedItem: BackgroundSpec?,
    eyedropperState: Boolean?,
    onEyedropperClick: () -> Unit,
    exceed: Boolean,
    onSelectItem: (BackgroundSpec?) -> Unit
) {
    // An extra leading cell is added when the list starts with a color entry
    if (items.firstOrNull()?.content is GridItem.GridItemContent.ColorContent) {
        // The eyedropper cell comes before every item, so it always takes the first grid cell and
        // shifts the items by one. It shows as selected only for a PickedColor selection, and its
        // third flag is true only when eyedropperState is false, not when it is null.
        item {
            renderEyedropperBackground(
                eyedropperColor(),
                selectedItem is BackgroundSpec.PickedColor,
                eyedropperState == false,
                Modifier.clickable(onClick = onEyedropperClick),
            )
        }
    }

    // Items keep their list order. An empty list gives no cells and no eyedropper, since
    // firstOrNull() is then null.
    items(items) { item ->
        GridSelectionRenderer(
            item = item,
            selectedItem = selectedItem,
            exceed = exceed,
            onSelectItem = onSelectItem,
        )
    }
}

/**
 * Holds no Uri until one is set.
 */
fun createUriState(): MutableState<Uri?> = mutableStateOf(null)

fun getUri(state: MutableState<Uri?>): Uri? = state.value
