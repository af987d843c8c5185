/*
 * Shows a full-screen face sticker panel that slides up from the bottom while the background view
 * model's visibility flag is true, and splits it 5:3 into a top and a bottom area. The top area
 * shows a no-face banner and, when there are several faces and the sticker can shuffle, a two-mode
 * toggle. The bottom area holds a category row and a five-column sticker grid, both fed by
 * FaceStickerViewModel's screen state. Every grid tap goes through one action lambda, which clears
 * the sticker, plays a rewarded ad, opens purchase or selects a sticker on the background view
 * model. Both lists call their load-more callbacks as the visible position nears the end, and the
 * category row scrolls to a requested category once and then reports it back.
 */
package unnamed

import com.solvavan.riza.R

import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.systemGestureExclusion
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.lerp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.bumptech.glide.Glide
import com.solvavan.riza.app.background.BackgroundActivity

/**
 * 背景贴纸（Face Sticker）面板。
 *
 * 结构：分类列表 + 当前分类下的贴纸网格。
 * 未检测到人脸时，在上半部分底部显示提示；
 * 检测到多张人脸且当前贴纸支持时，显示两种模式的切换。
 */
@Composable
fun FaceSticker(activity: BackgroundActivity, modifier: Modifier = Modifier) {
    // The background view model is the shared state here: panel visibility, detected faces, the
    // current sticker, the shuffle flag and a pending category to open.
    val viewModel = activity.backgroundViewModel
    // Starts as false until the LiveData emits, so the panel stays hidden on first composition.
    val showState = viewModel.showFaceSticker.observeAsState(false)
    // initialOffsetY = { it } starts the content one full height below its place, so it slides up
    // from the bottom edge. On exit it only fades.
    AnimatedVisibility(
        visible = showState.value,
        modifier = modifier.fillMaxSize(),
        enter = slideInVertically(initialOffsetY = { it }),
        exit = fadeOut()
    ) {
        // Registered only while the panel content is composed, so back closes the panel instead of
        // leaving the screen.
        BackHandler { viewModel.setFaceStickerVisible(false) }

        val stateViewModel = viewModel<FaceStickerViewModel>()

        // Keyed on the view model instance, so the setup runs once each time the panel content
        // enters composition, not on every recomposition.
        DisposableEffect(stateViewModel) {
            // Reads the pending category and then clears it, so it is applied only once. The order
            // matters: clearing first would pass null.
            stateViewModel.selectCategory(viewModel.faceStickerCategoryToOpen)
            viewModel.updateFaceStickerCategoryToOpen(null)

            // Leaving the panel resets the category selection to null.
            onDispose {
                stateViewModel.selectCategory(null)
            }
        }

        val modeLiveData = viewModel.currentFaceSticker
        // Holds the applied sticker, or null when there is none. Its stickerId seeds the grid
        // highlight, and its canShuffle gates the mode toggle.
        val modeState = modeLiveData.observeAsState(null)

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Top part view
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.625f)
            ) {

                val faceLiveData = viewModel.detectedFaces
                val faces = faceLiveData.observeAsState(null)
                // A null face list means there is no result yet and shows nothing. Only a non-null
                // empty list shows the banner.
                val showNoFaceDetected = faces.value?.isEmpty() == true
                androidx.compose.animation.AnimatedVisibility(
                    visible = showNoFaceDetected,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                ) {
                    NoFaceDetected(Modifier.fillMaxWidth())
                }

                // 检测到多张人脸且当前贴纸支持时，才展示模式切换。
                if ((faces.value?.size ?: 0) > 1 && modeState.value?.canShuffle == true) {
                    // Collected only inside this branch, so it is observed only while the toggle
                    // is on screen.
                    val modeFlow = viewModel.faceStickerShuffle
                    val mode = modeFlow.collectAsStateWithLifecycle()
                    Shuffle(
                        mode.value,
                        viewModel::updateFaceStickerShuffle,
                        Modifier
                            .align(Alignment.BottomEnd)
                            .padding(
                                end = 20.dp,
                                bottom = 40.dp
                            )
                    )
                }
            }

            // Bottom part view
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.375f),
                color = Color.White
            ) {

                val stateFlow = stateViewModel.uiState
                val state = stateFlow.collectAsStateWithLifecycle()
                // Keyed on the applied sticker id, so it resets whenever that id changes. Between
                // changes, the tap handler below sets it directly so the highlight moves at once.
                // It holds a grid item id.
                var selectedCategoryId by remember(modeState.value?.stickerId) {
                    mutableStateOf(modeState.value?.stickerId)
                }
                // Checks run in this order: null clears; a locked item comes before its category's
                // lock; then a locked selected category; otherwise the item is selected. Example:
                // tapping a locked, ad-unlockable item inside a locked category plays an ad for
                // the item, not for the category.
                val onAction: (FaceStickerItem?) -> Unit = { item ->
                    val currentCategory = state.value.selectedCategory
                    if (item == null) {
                        selectedCategoryId = null
                        viewModel.selectFaceSticker(null)
                    } else if (item.productInfo.isLocked) {
                        // 贴纸本身被锁定：可看广告解锁则播放广告，否则进入购买。
                        if (item.productInfo.isUnlockable) {
                            // The unlock action goes through state.value when the ad callback
                            // fires, so it reaches the screen state current at that moment.
                            activity.dialogHelper.showRewardedAd(activity) {
                                state.value.onAction(FaceStickerViewModel.Action.UnlockItem(item))
                            }
                        } else {
                            viewModel.setPurchaseSource("coverface_sticker")
                            viewModel.openPurchase()
                        }
                    } else if (currentCategory != null) {
                        // A locked category blocks selection even for unlocked items inside it.
                        // With no selected category, the item is selected directly in the last
                        // branch.
                        val lock = currentCategory.product
                        if (lock != null && lock.isLocked) {
                            if (lock.isUnlockable) {
                                activity.dialogHelper.showRewardedAd(activity) {
                                    state.value.onAction(FaceStickerViewModel.Action.UnlockCategory(currentCategory))
                                }
                            } else {
                                viewModel.setPurchaseSource("coverface_sticker")
                                viewModel.openPurchase()
                            }
                        } else {
                            selectedCategoryId = item.id
                            viewModel.selectFaceSticker(item.id)
                        }
                    } else {
                        selectedCategoryId = item.id
                        viewModel.selectFaceSticker(item.id)
                    }
                }

                // The confirm button only hides the panel. It leaves the current selection as it
                // is.
                Gallery(
                    state.value,
                    { viewModel.setFaceStickerVisible(false) },
                    selectedCategoryId,
                    onAction,
                    Modifier.fillMaxSize()
                )
            }
        }
    }
}

/**
 * Places the category row and a confirm button above the sticker grid, and turns category taps and
 * finished scrolls into FaceStickerViewModel actions.
 */
@Composable
private fun Gallery(
    state: FaceStickerViewModel.Screen,
    onClear: () -> Unit,
    selectedCategoryId: Long?,
    onSelectItem: (FaceStickerItem?) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // Remembered here, so the scroll position survives recomposition while Gallery stays
            // composed.
            val state1 = rememberLazyListState()
            Categories(
                state = state1,
                list = state.categories,
                loadMore = state.loadMoreCategories,
                selectedId = state.selectedCategoryId,
                onClick = { state.onAction(FaceStickerViewModel.Action.ClickCategory(it)) },
                scrollToId = state.scrollToCategoryId,
                onClearSelection = { state.onAction(FaceStickerViewModel.Action.CategoryScrolled) },
                modifier = Modifier.weight(1f)
            )
            // Padding comes before clickable, so the touch area is the image alone, not its
            // padding.
            CheckButton(
                Modifier
                    .padding(
                        start = 18.dp,
                        top = 10.dp,
                        end = 20.dp,
                        bottom = 10.dp
                    )
                    .clickable(onClick = onClear)
            )
        }

        val state2 = rememberLazyGridState()
        // hasSelection is false only when the selected category is known to be locked. The grid
        // then keeps the highlight border but hides the check mark.
        Items(
            state = state2,
            list = state.items,
            loadMore = state.loadMoreItems,
            selectedId = selectedCategoryId,
            onSelect = onSelectItem,
            hasSelection = state.selectedCategory?.product?.isLocked != true,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        )
    }
}

/**
 * A horizontal category row that asks for more categories near its end and scrolls once to a
 * requested category.
 */
@Composable
private fun Categories(
    state: LazyListState,
    list: List<FaceStickerCategoryEntity>,
    loadMore: () -> Unit,
    selectedId: Long?,
    onClick: (FaceStickerCategoryEntity) -> Unit,
    scrollToId: Long?,
    onClearSelection: () -> Unit,
    modifier: Modifier = Modifier
) {
    // derivedStateOf produces state that changes only when the first visible index changes, not on
    // every scrolled pixel. That state keys the effect below.
    val firstVisibleIndex = remember(state) { derivedStateOf { state.firstVisibleItemIndex } }
    // Lets the effect call the newest loadMore without restarting when the caller passes a new
    // lambda.
    val currentLoadMore by rememberUpdatedState(loadMore)
    // 接近列表末尾时加载更多
    LaunchedEffect(
        list, firstVisibleIndex.value
    ) {
        // Fires when ten or fewer categories lie past the first visible one. With 30 categories
        // (last index 29), it fires once the first visible index reaches 19. It reruns on every
        // list or index change, so with 11 or fewer categories it fires each time the list
        // changes.
        if (list.isNotEmpty() && list.lastIndex - firstVisibleIndex.value <= 10) {
            currentLoadMore()
        }
    }

    val currentOnClearSelection by rememberUpdatedState(onClearSelection)
    // Keyed on the list, so an id that is not loaded yet is tried again after more categories
    // arrive.
    LaunchedEffect(state, list, scrollToId) {
        if (scrollToId == null || list.isEmpty()) {
            return@LaunchedEffect
        }
        val index = list.indexOfFirst { it.id == scrollToId }
        // An unknown id returns without reporting, so the request stays pending.
        if (index == -1) {
            return@LaunchedEffect
        }
        state.scrollItemIntoCenter(index)
        // Reports the scroll so the screen state can drop scrollToCategoryId. The effect then
        // reruns with null and returns without scrolling again.
        currentOnClearSelection()
    }

    // systemGestureExclusion stops system edge gestures from taking horizontal swipes over the
    // row.
    LazyRow(
        modifier = modifier.systemGestureExclusion(),
        state = state,
        contentPadding = PaddingValues(horizontal = 28.dp),
        horizontalArrangement = Arrangement.spacedBy(27.dp)
    ) {
        items(
            list,
            key = { it.id }
        ) { item ->
            val selected = item.id == selectedId
            // selected is passed twice, so the selected category shows its check badge in the same
            // corner spot a lock uses.
            Category(item.name, selected, item.product?.isLocked == true, selected, Modifier.clickable {
                onClick(item)
            })
        }
    }
}

/**
 * A confirm icon with a content description. The caller adds its click handling.
 */
@Composable
private fun CheckButton(modifier: Modifier = Modifier) {
    Image(
        drawableResource(R.drawable.icConfirm),
        contentDescription = stringResource(R.string.confirm),
        modifier = modifier
    )
}

/**
 * A category label with an animated text color, an optional lock or check badge at its top right,
 * and a 2dp underline that fades in when selected.
 */
@Composable
private fun Category(
    name: String, selected: Boolean, showLock: Boolean, showCheck: Boolean,
    modifier: Modifier = Modifier
) {
    val colorAnim = animateColorAsState(
        if (selected) {
            Color(0xFF333333)
        } else {
            Color(0xFF6B6B6B)
        }
    )
    // IntrinsicSize.Max makes the column as wide as its text, so the underline spans the label
    // width minus 4dp on each side.
    Column(
        modifier = modifier.width(IntrinsicSize.Max),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            BasicText(
                text = name,
                style = TextStyle.Default.merge(fontSize = 12.sp),
                color = { colorAnim.value }
            )

            // The offset of 13dp right and 9dp up pushes the badge past the text's top-right
            // corner. The lock and check badges share this spot.
            androidx.compose.animation.AnimatedVisibility(
                visible = showLock,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(13.dp, (-9).dp)
            ) {
                Image(drawableResource(R.drawable.icLock), contentDescription = null)
            }

            androidx.compose.animation.AnimatedVisibility(
                visible = showCheck,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(13.dp, (-9).dp)
            ) {
                Image(drawableResource(R.drawable.icSelected), contentDescription = null)
            }
        }
        Spacer(Modifier.height(3.dp))
        // Only the underline's alpha animates, between 0 and 1, so its layout never shifts when
        // selection changes.
        Box(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp)
                .height(2.dp)
                .background(
                    animateColorAsState(
                        Color(0xFFEAC2D0).copy(
                            alpha = if (selected) 1f else 0f
                        )
                    ).value,
                    RoundedCornerShape(50)
                )
        )
    }
}

/**
 * A five-column sticker grid with a clear cell first. It asks for more items as the end comes
 * near.
 */
@Composable
private fun Items(
    state: LazyGridState,
    list: List<FaceStickerItem>,
    loadMore: () -> Unit,
    selectedId: Long?,
    onSelect: (FaceStickerItem?) -> Unit,
    hasSelection: Boolean,
    modifier: Modifier = Modifier
) {
    val firstVisibleIndex = remember(state) { derivedStateOf { state.firstVisibleItemIndex } }
    val currentLoadMore by rememberUpdatedState(loadMore)
    // 接近列表末尾时加载更多
    LaunchedEffect(
        list, firstVisibleIndex.value
    ) {
        // Uses a wider margin than the category row. With 40 items (last index 39), it fires once
        // the first visible grid index reaches 24. That index also counts the clear cell.
        if (list.isNotEmpty() && list.lastIndex - firstVisibleIndex.value <= 15) {
            currentLoadMore()
        }
    }

    // Fixed(5) splits the width, minus 24dp per side and four 10dp gaps, into five equal cells.
    // Each cell is then made square by its own aspectRatio.
    LazyVerticalGrid(
        columns = GridCells.Fixed(5),
        modifier = modifier,
        state = state,
        contentPadding = PaddingValues(start = 24.dp, top = 0.dp, end = 24.dp, bottom = 4.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // The clear cell is always at grid index 0 and is highlighted when nothing is selected.
        // Tapping it sends null.
        item {
            ClearItem(selected = selectedId == null, modifier = Modifier.clickable {
                onSelect(null)
            })
        }
        items(
            list,
            key = {
                it.id
            }
        ) { item ->
            val selected = item.id == selectedId
            // The highlight border follows selection alone, while the check mark also needs
            // hasSelection.
            Item(
                item.thumb,
                selected,
                item.productInfo.isLocked,
                selected && hasSelection,
                Modifier.clickable {
                    onSelect(item)
                }
            )
        }
    }
}

/**
 * A square cell showing the clear icon, with the same animated border as the sticker cells.
 */
@Composable
private fun ClearItem(selected: Boolean, modifier: Modifier = Modifier) {
    val colorAnim = animateColorAsState(
        Color(0xFFEAC2D0).copy(
            alpha = if (selected) 1f else 0f
        )
    )
    // The 1.5dp border has 11dp corners, and the 3dp padding inside it leaves the fill with 8dp
    // corners, so the two curves stay parallel (11 - 3 = 8).
    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .border(
                1.5.dp,
                colorAnim.value,
                RoundedCornerShape(11.dp)
            )
            .padding(3.dp)
            .background(Color(0xFFF6F6F6), RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.Center
    ) {
        Image(
            drawableResource(R.drawable.icClear),
            contentDescription = stringResource(R.string.clear)
        )
    }
}

/**
 * A square sticker cell that shows a thumbnail loaded from icon, with a lock or check badge at its
 * top right.
 */
@Composable
private fun Item(
    icon: String, selected: Boolean, showLock: Boolean, showCheck: Boolean,
    modifier: Modifier = Modifier
) {
    val colorAnim = animateColorAsState(
        Color(0xFFEAC2D0).copy(
            alpha = if (selected) 1f else 0f
        )
    )
    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .border(
                1.5.dp,
                colorAnim.value,
                RoundedCornerShape(11.dp)
            )
            .padding(3.dp)
            .background(Color(0xFFF6F6F6), RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        // The factory only builds a full-size image view. update starts the Glide load into it,
        // and into(imageView) replaces any earlier request on the same view.
        AndroidView(factory = { context ->
            AppCompatImageView(context).also { imageView ->
                imageView.layoutParams =
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
            }
        }, modifier = Modifier
            .matchParentSize()
            .padding(4.dp), update = { imageView ->
            Glide
                .with(imageView)
                .load(icon)
                .apply(ImageRequests.defaultOptions())
                .into(
                    imageView
                )
        })
        // The lock and check badges sit at the same position, so they overlap if both are shown.
        AnimatedVisibility(visible = showLock, modifier = Modifier
            .align(Alignment.TopEnd)
            .offset(10.dp, (-3).dp)) {
            Image(drawableResource(R.drawable.icLock), contentDescription = null)
        }
        AnimatedVisibility(visible = showCheck, modifier = Modifier
            .align(Alignment.TopEnd)
            .offset(10.dp, (-3).dp)) {
            Image(drawableResource(R.drawable.icSelected), contentDescription = null)
        }
    }
}

/**
 * A pill toggle with two labels and a white slider that slides and resizes between them. Tapping
 * anywhere on the pill flips the mode.
 */
@Composable
private fun Shuffle(
    mode: Boolean,
    onClick: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // The fraction is 0 in normal mode and 1 in shuffle mode. Because it animates, it passes
    // through values such as 0.5 midway.
    val colorAnim = animateFloatAsState(if (mode) 1f else 0f)
    // The child order is fixed: the measure block reads index 0 and 1 as the labels and index 2 as
    // the slider.
    Layout(
        modifier = modifier
            .background(Color.Black.copy(alpha = 0.5f), RoundedCornerShape(50))
            .clickable { onClick(!mode) }
            .padding(4.dp),
        content = {
            Mode(
                R.string.modeNormal,
                !mode
            )
            Mode(
                R.string.modeShuffle,
                mode
            )
            ModeSelection()
        }
    ) { measurables, constraints ->
        val randomPlaceable = measurables[0].measure(constraints)
        // The slider width moves from the first label's width at 0 to the second label's width at
        // 1. Example: widths of 60px and 80px give 70px at a fraction of 0.5.
        val sequentialPlaceable = measurables[1].measure(constraints)
        // 选中背景的宽度随动画在两个标签宽度之间过渡
        val containerPlaceable =
            measurables[2].measure(
                Constraints.fixed(
                    lerp(
                        randomPlaceable.width,
                        sequentialPlaceable.width,
                        colorAnim.value
                    ), randomPlaceable.height
                )
            )

        // The total width is both labels plus a 2dp gap. At density 2 that is 60 + 4 + 80 = 144px.
        // The height comes from the first label.
        val w = randomPlaceable.width + 2.dp.toPx().toInt() + sequentialPlaceable.width
        val h = randomPlaceable.height
        layout(w, h) {
            // The slider's x position moves from 0 to the start of the second label. In the
            // example above, it is 32px at 0.5 and 64px at 1.
            val x1 =
                lerp(0, randomPlaceable.width + 2.dp.toPx().toInt(), colorAnim.value)
            // The slider is placed before the labels, so it is drawn beneath them.
            containerPlaceable.placeRelative(x1, 0)
            randomPlaceable.placeRelative(0, 0)
            sequentialPlaceable.placeRelative(
                randomPlaceable.width + 2.dp.toPx().toInt(),
                0
            )
        }
    }
}

/**
 * A mode label whose text is dark when selected, so it reads on the white slider, and white
 * otherwise, on the dark pill.
 */
@Composable
private fun Mode(
    name: Int,
    selected: Boolean,
    modifier: Modifier = Modifier
) {
    val colorAnim = animateColorAsState(
        if (selected) {
            Color(0xFF333333)
        } else {
            Color.White
        }
    )
    BasicText(
        text = stringResource(name),
        modifier = modifier.padding(horizontal = 10.dp, vertical = 3.dp),
        style = TextStyle.Default.merge(fontSize = 10.sp),
        color = { colorAnim.value }
    )
}

/**
 * An empty white pill with no size of its own. It takes the fixed size the Shuffle layout measures
 * it with.
 */
@Composable
private fun ModeSelection(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.background(Color.White, RoundedCornerShape(50))
    )
}

/**
 * A full-width, centered white notice on a horizontal gradient. The parent shows it only when the
 * face list is empty.
 */
@Composable
private fun NoFaceDetected(modifier: Modifier = Modifier) {
    val textInfo = stringResource(R.string.noFaceDetected)
    // The gradient brush is remembered, so it is built once instead of on every recomposition.
    Text(
        text = textInfo,
        modifier = modifier
            .background(
                remember { Brush.horizontalGradient(listOf(Color(0xFFE2CBE3), Color(0xFFEBC9D8))) },
            )
            .padding(vertical = 6.dp),
        color = Color.White,
        fontSize = 12.sp,
        textAlign = TextAlign.Center
    )
}
