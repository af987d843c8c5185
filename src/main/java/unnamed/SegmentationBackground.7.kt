package unnamed

import androidx.compose.ui.res.painterResource

import com.solvavan.riza.R

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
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
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import unnamed.SegmentationViewModel.ViewState.TabItem

@Composable
internal fun StickerMenu(
    categoryListState: LazyListState,
    categories: List<TabItem>,
    onCategorySelected: (TabItem) -> Unit,
    currentCategorySelected: TabItem?,
    currentBackGroundSelected: TabItem?,
    onMoreClick: () -> Unit,
    stickerListState: LazyGridState,
    stickerList: List<StickerItem>,
    onStickerSelected: (StickerItem) -> Unit,
    onTabClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The user category is the selected one exactly when the current category is
            // TabItem.Empty, and clicking it selects Empty.
            userStickerCategory(
                selected = currentCategorySelected is TabItem.Empty,
                modifier = Modifier.clickable { onCategorySelected(TabItem.Empty) },
            )
            // A weight of 1 lets the category strip take the row width left after the user
            // category.
            stickerCategories(
                stickerListState = categoryListState,
                stickerCategories = categories,
                onCategoryClick = {
                    onCategorySelected(
                        TabItem.Selected(
                            it.id
                        )
                    )
                },
                currentCategorySelected = currentCategorySelected,
                currentBackGroundSelected = currentBackGroundSelected,
                modifier = Modifier.weight(1f),
                onMoreClick = onMoreClick,
            )
        }
        Spacer(modifier = Modifier.height(4.dp))
        // With no category selected, the sticker grid is left out entirely.
        if (currentCategorySelected != null) {
            Stickers(
                listState = stickerListState,
                stickerList = stickerList,
                onStickerClick = onStickerSelected,
                currentCategorySelected = currentCategorySelected,
                onTabClick = onTabClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            )
        }
    }
}

@Composable
private fun Stickers(
    listState: LazyGridState,
    stickerList: List<StickerItem>,
    onStickerClick: (StickerItem) -> Unit,
    currentCategorySelected: TabItem?,
    onTabClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Five fixed columns. The bottom navigation-bar inset is added to the content padding so the
    // last row can scroll clear of the system bar instead of ending under it.
    LazyVerticalGrid(
        columns = GridCells.Fixed(5),
        modifier = modifier,
        state = listState,
        contentPadding = PaddingValues(horizontal = 24.dp, vertical = 10.dp) +
            WindowInsets.navigationBars.only(WindowInsetsSides.Bottom).asPaddingValues(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        addStickerItems(
            currentCategorySelected = currentCategorySelected,
            stickerList = stickerList,
            onTabClick = onTabClick,
            onStickerClick = onStickerClick,
            stickerLazyGridScope = this,
        )
    }
}

/**
 * Only a successful result is used. A cancelled pick, a missing Intent or an Intent without a Uri
 * all return without dispatching, so the current background stays unchanged.
 */
internal fun handlePickedImage(viewModel: SegmentationViewModel, activityResult: ActivityResult) {
    if (activityResult.resultCode != Activity.RESULT_OK) {
        return
    }
    val data: Intent? = activityResult.data
    val uri: Uri? = data?.data
    if (uri != null) {
        viewModel.dispatch(
            SegmentationViewModel.Action.Picked(
                SegmentationViewModel.ViewState.Background.Image(uri)
            )
        )
    }
}

@Composable
private fun BackgroundEyedropper(color: Color, scope: BoxScope) {
    // A transparent colour would leave the tile invisible, so a light grey fill is drawn in its
    // place.
    val bgColor = if (color == Color.Transparent) {
        Color(0xFFEBEBEB)
    } else {
        color
    }
    // The parent BoxScope draws later children on top, so this fill must come before the Column or
    // it would cover the icon and label.
    Box(
        with(scope) { Modifier.matchParentSize() }
            .background(bgColor)
    )
    Column(
        with(scope) {
            // Merging descendants makes the icon and label one accessibility node, and the label
            // supplies the description.
            Modifier
                .semantics(mergeDescendants = true) {}
                .matchParentSize()
        },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Icon and label turn white on dark backgrounds
        val isDarkBlend = remember(color) {
            // Keyed on the colour, so the darkness check runs again only when the colour changes.
            ColorBlend.isDark(color.toArgb())
        }
        val colorFilter = if (isDarkBlend) {
            ColorFilter.tint(Color.White)
        } else {
            null
        }
        // The description is null because the merged Text label already describes this control.
        Image(
            painter = painterResource(R.drawable.eyedropper),
            contentDescription = null,
            colorFilter = colorFilter,
        )
        Spacer(modifier = Modifier.height(2.dp))
        Text(
            text = stringResource(R.string.eyedropper),
            color = if (isDarkBlend) Color.White else Color(0xFF4B4B4B),
            fontSize = 10.sp,
        )
    }
}

private fun launchPhotoPicker(
    launcher: ManagedActivityResultLauncher<CameraConfig, ActivityResult>,
    defaultConfig: CameraConfig,
    context: Context
) {
    val parameters = defaultConfig.buildRequest(
        context = context,
    )
    launcher.launch(parameters)
}

private fun launchImagePicker(
    launcher: ManagedActivityResultLauncher<CameraConfig, ActivityResult>,
    defaultConfig: CameraConfig,
    context: Context
) {
    val parameters = defaultConfig.buildRequest(
        context = context,
    )
    launcher.launch(parameters)
}

private fun markSelectionCleared(isClearSelectedColor: MutableState<Boolean>) {
    isClearSelectedColor.setFlag(true)
}
