package unnamed

import com.solvavan.riza.R

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun homeOverlayContent(
    onClick: () -> Unit,
    screen: EditingImagesViewModel.Screen.Categories,
    scope: AnimatedVisibilityScope,
) {
    val categories = screen.categories
    val selectedCategory = screen.category
    // Null when no category is selected, which is passed on as no selection.
    val categoryId = selectedCategory?.categoryId

    HomeCategorySelection(
        onClick = onClick,
        categories = categories,
        selectedCategoryId = categoryId,
        onCategorySelected = screen.onChangeCategory,
        modifier = Modifier.fillMaxSize()
    )
}

@Composable
fun categorySelectionList(
    categories: List<GalleryRepository.GalleryAlbum>,
    selectedCategoryId: String?,
    onCategorySelected: (String?) -> Unit,
    modifier: Modifier = Modifier,
    @StringRes stringIdNone: Int = R.string.App_String_97,
) {
    val state = rememberLazyListState()

    // Scroll to the selected category, if it is in the list
    LaunchedEffect(
        key1 = state
    ) {
        // indexOfFirst gives -1 when no category matches (including an empty list), and then the
        // scroll is skipped.
        val selectedIndex = categories
            .indexOfFirst {
                it.categoryId == selectedCategoryId
            }

        return@LaunchedEffect if (selectedIndex != -1) {
            state.scrollToItem(
                index = selectedIndex
            )
        } else {
            Unit
        }
    }

    LazyColumn(
        modifier = modifier,
        state = state,
        contentPadding = PaddingValues(
            top = 8.dp,
            bottom = 8.dp + WindowInsets.navigationBars.asPaddingValues()
                .calculateBottomPadding()
        ),
        verticalArrangement = Arrangement.spacedBy(
            space = 6.dp
        ),
        content = {
            categoryItems(
                categories = categories,
                stringIdNone = stringIdNone,
                onCategorySelected = onCategorySelected
            )
        },
    )
}

fun LazyListScope.categoryItems(
    categories: List<GalleryRepository.GalleryAlbum>,
    @StringRes stringIdNone: Int,
    onCategorySelected: (String?) -> Unit,
) = items(
    key = { it.categoryId },
    items = categories,
    itemContent = LazyImageItemContent(
        categories = categories,
        stringIdNone = stringIdNone,
        onCategorySelected = onCategorySelected,
    )
)

@Composable
fun imageClearSelectionButton(
    modifier: Modifier = Modifier,
) = Text(
    modifier = modifier
        .background(
            remember {
                // Remembered so the gradient brush is built once, not on every recomposition.
                Brush.horizontalGradient(
                    listOf(
                        Color(0xFFECC1CE),
                        Color(0xFFDCC6E2)
                    )
                )
            },
            shape = RoundedCornerShape(
                percent = 50
            )
        )
        .padding(
            horizontal = 22.dp,
            vertical = 6.dp
        ),
    text = stringResource(
        id = R.string.App_String_108
    ),
    fontSize = 12.sp,
    color = Color.White
)

@Composable
fun imageList(
    state: LazyGridState,
    filteredImages: List<Any>,
    selectedImages: List<Any>,
    onImageToggle: (Any) -> Unit,
    modifier: Modifier = Modifier,
    topPadding: Int = 0,
    additionalBottomPadding: Dp = 0.dp,
) = LazyVerticalGrid(
    state = state,
    modifier = modifier
        .nestedScroll(
            connection = rememberNestedScrollInteropConnection()
        ),
    verticalArrangement = Arrangement.spacedBy(
        space = 6.dp
    ),
    horizontalArrangement = Arrangement.spacedBy(
        space = 6.dp
    ),
    columns = GridCells.Fixed(
        count = 4
    ),
    contentPadding = PaddingValues(
        start = 7.dp,
        top = 5.dp
                + with(
            receiver = LocalDensity.current,
            block = { topPadding.toDp() }
        ),
        end = 7.dp,
        bottom = 29.dp + 36.dp + 5.dp
                + WindowInsets.navigationBars
            .asPaddingValues()
            .calculateBottomPadding()
                + additionalBottomPadding
    ),
    content = {
        addGridItems(
            filteredImages = filteredImages,
            selectedImages = selectedImages,
            onImageToggle = onImageToggle
        )
    },
)
