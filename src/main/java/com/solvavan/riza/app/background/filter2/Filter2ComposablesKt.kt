/*
 * Builds the Compose UI of the filter settings panel from a Filter2ViewModel.ScreenState. Content
 * stacks three parts: a horizontal category row, an item row, and an optional intensity area. The
 * item row is either the effect grid (KiraKira and Glow categories) or the filter list (all other
 * categories). The intensity area shows a two-option Modes toggle for some effects, next to
 * intensitySlider. Each row reads load-more and scroll-to requests from the state and reports back
 * through callbacks. LaunchedEffects keyed on the list and the request drive scrolling, and stable
 * per-item keys let LazyRow keep item state across updates.
 */
package com.solvavan.riza.app.background.filter2

import com.solvavan.riza.R

import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.fadeIn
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
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.systemGestureExclusion
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.bumptech.glide.Glide
import unnamed.CategoryItem
import unnamed.EffectListItem
import unnamed.EffectType
import unnamed.FilterEffect
import unnamed.Filter2Singletons
import unnamed.Filter2ViewModel
import unnamed.ImageRequests
import unnamed.MathUtils.lerp
import unnamed.drawableResource
import unnamed.scrollItemIntoCenter

/**
 * White pill drawn as the moving thumb behind the selected label inside Modes; it has no content
 * of its own, so its size comes entirely from the fixed constraints Modes measures it with.
 */
@Composable
private fun ModeSelection(modifier: Modifier = Modifier) {
    Box(modifier = modifier.background(color = Color.White, shape = RoundedCornerShape(50)))
}

/**
 * One fixed-width label of the Modes toggle; the selected label is drawn dark (0xFF333333) and the
 * other grey (0xFF999999).
 */
@Composable
private fun Mode(
    @StringRes stringId: Int,
    selected: Boolean,
    modifier: Modifier = Modifier
) {
    // Animates between the two greys whenever selected flips; it is passed to BasicText as a
    // lambda, so the colour is read at draw time rather than forcing the text to re-lay out.
    val textColor1 by animateColorAsState(
        Color(if (selected) 0xFF333333 else 0xFF999999)
    )
    // The label is always 37dp wide and one line; step-based auto-size shrinks the font from 11sp
    // down to as little as 1sp until the string fits that width.
    BasicText(
        text = stringResource(stringId),
        modifier = modifier
            .width(37.dp)
            .padding(vertical = 3.dp),
        style = TextStyle.Default.merge(fontSize = 11.sp, textAlign = TextAlign.Center),
        color = { textColor1 },
        maxLines = 1,
        autoSize = TextAutoSize.StepBased(
            minFontSize = 1.sp,
            maxFontSize = 11.sp
        )
    )
}

/**
 * Two-option pill toggle. The whole control is one click target that reports the opposite of
 * selected, and a custom Layout slides the white thumb under whichever label is active. selected
 * == false means the first label is active, true the second.
 */
@Composable
private fun Modes(
    selected: Boolean,
    onSelectedChange: (Boolean) -> Unit,
    @StringRes firstStringId: Int,
    @StringRes secondStringId: Int,
    modifier: Modifier = Modifier
) {
    // Thumb progress animates to 0 when the first option is active and to 1 when the second is,
    // and is fed to lerp for both the thumb's width and its x position.
    val thumbStartProgress by animateFloatAsState(
        targetValue = if (selected) 1f else 0f
    )
    // Children are read by index in the measure block, so their order here is fixed: first label,
    // second label, then the thumb. Reordering them would swap which measurable is treated as the
    // thumb.
    Layout(
        modifier = modifier
            .background(
                color = Color(0xFFEBEBEB), shape = RoundedCornerShape(50)
            )
            .clickable {
                // The callback receives the toggled value; callers in Content ignore it and invert
                // their own state value instead.
                onSelectedChange.invoke(selected.not())
            }
            .padding(2.dp),
        content = {
            Mode(firstStringId, !selected)
            Mode(secondStringId, selected)
            ModeSelection()
        }
    ) { measurables, constraints ->
        val firstPlaceable = measurables[0].measure(constraints)
        // Both labels get the parent constraints unchanged; since each Mode asks for 37dp, both
        // normally measure 37dp wide, so the thumb's width endpoints are equal.
        val secondPlaceable = measurables[1].measure(constraints)
        // the selection thumb morphs from the first label's width to the second's
        val selectionPlaceable = measurables[2].measure(
            Constraints.fixed(
                width = lerp(
                    firstPlaceable.width,
                    secondPlaceable.width,
                    thumbStartProgress
                ), height = firstPlaceable.height
            )
        )
        // The toggle is exactly the two labels side by side, for example 37dp + 37dp = 74dp of
        // content, plus the 2dp padding on each side applied outside the Layout.
        val maxWidth = firstPlaceable.width + secondPlaceable.width
        // Height follows the first label only; the second label and the thumb are placed at y = 0
        // and assumed to share that height.
        layout(width = maxWidth, height = firstPlaceable.height) {
            // The thumb is placed before the labels, so it draws underneath them; placing it last
            // would hide the label text behind the white pill.
            selectionPlaceable.placeRelative(
                x = lerp(
                    0,
                    firstPlaceable.width,
                    thumbStartProgress
                ),
                y = 0
            )
            firstPlaceable.placeRelative(x = 0, y = 0)
            secondPlaceable.placeRelative(x = firstPlaceable.width, y = 0)
        }
    }
}

/**
 * Top-level panel content. Every value and callback comes from screenState, and user actions go
 * back either through its dedicated callbacks or through onAction with a Filter2ViewModel.Action.
 * The panel keeps no state of its own.
 */
@Composable
fun Content(
    screenState: Filter2ViewModel.ScreenState, modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(14.dp))
        Filter2CategoryList(
            categories = screenState.categories,
            onLoadMoreCategories = screenState.onLoadMoreCategories,
            selectedCategory = screenState.selectedCategory,
            onCategoryClick = screenState.onCategoryClick,
            scrollToCategory = screenState.scrollToCategory,
            onCategoryScrolled = screenState.onCategoryScrolled,
            modifier = Modifier.fillMaxWidth()
        )
        // Fixed height of 32 + 66 + 6 = 104dp, so switching between the effect grid and the filter
        // list never changes the panel's overall height.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(32.dp + 66.dp + 6.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null selectedCategory falls to the else branch, so the filter list is shown until
            // a KiraKira or Glow category is chosen.
            when (screenState.selectedCategory?.type) {
                EffectType.KiraKira -> {
                    // The effect grid starts 21dp down, against 32dp for the filter list, because
                    // the grid's 52dp tiles plus labels are taller than the filter list items.
                    Spacer(modifier = Modifier.height(21.dp))
                    EffectItems(
                        items = screenState.items,
                        selectedItem = screenState.selectedItem,
                        onItemClick = screenState.onItemClick,
                        scrollToItem = screenState.scrollToItem,
                        onScrolled = screenState.onItemScrolled,
                        modifier = Modifier.fillMaxWidth()
                    )
                }

                EffectType.Glow -> {
                    Spacer(modifier = Modifier.height(21.dp))
                    EffectItems(
                        items = screenState.items,
                        selectedItem = screenState.selectedItem,
                        onItemClick = screenState.onItemClick,
                        scrollToItem = screenState.scrollToItem,
                        onScrolled = screenState.onItemScrolled,
                        modifier = Modifier.fillMaxWidth()
                    )
                }

                else -> {
                    // The 32dp spacer, the filter list and the trailing 8dp spacer (14dp - 6dp)
                    // together stay within the fixed 104dp column.
                    Spacer(modifier = Modifier.height(32.dp))
                    Filter2ItemList(
                        items = screenState.items,
                        usingItems = screenState.usingItems,
                        onLoadMore = screenState.onLoadMoreItems,
                        selectedItem = screenState.selectedItem,
                        onItemClick = screenState.onItemClick,
                        scrollToItem = screenState.scrollToItem,
                        onItemScrolled = screenState.onItemScrolled,
                        onMaskedFilterClick = screenState.onMaskedFilterClick,
                        onBackgroundBlendClick = screenState.onBackgroundBlendClick,
                        isPro = screenState.isPro,
                        modifier = Modifier.fillMaxWidth()
                    )
                    Spacer(modifier = Modifier.height(14.dp - 6.dp))
                }
            }
        }
        // AnimatedVisibility fades the whole intensity area in and out as showIntensitySlider
        // changes.
        AnimatedVisibility(
            visible = screenState.showIntensitySlider,
            modifier = Modifier.fillMaxWidth(),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            if (screenState.showIntensitySlider) {
                Box(
                    modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart
                ) {
                    // Only a Local item carries a FilterEffect; a remote item or no selection
                    // gives null, so the branches below then fall through to the category checks.
                    val filterEffect = (screenState.selectedItem as? EffectListItem.Local)?.effect
                    // The selected effect is checked before the category type, so a Local Overall,
                    // Tonal or Layer effect always gets its own toggle whatever category is
                    // selected.
                    if (filterEffect is FilterEffect.OverallEffect) {
                        Box(
                            modifier = Modifier
                                .align(Alignment.CenterStart)
                                .padding(start = 24.dp, top = 6.dp)
                        ) {
                            // The lambda ignores the value Modes hands it and sends the inverse of
                            // the current state value, so each tap is a toggle even if the two
                            // values drift apart.
                            Modes(
                                selected = screenState.motionBlurBackground,
                                onSelectedChange = {
                                    screenState.onAction.invoke(
                                        Filter2ViewModel.Action.ChangeMotionBlurBackground(
                                            screenState.motionBlurBackground.not()
                                        )
                                    )
                                },
                                firstStringId = R.string.category_settings_motion_blur_mode_l,
                                secondStringId = R.string.category_settings_motion_blur_mode_r
                            )
                        }
                        // The start padding works out to 123 - 12 - 65 - 17 = 29dp. Together with
                        // the 17dp offset, the slider content begins 46dp from the box start,
                        // clear of the 24dp-indented Modes toggle. The offset shifts drawing
                        // without shrinking the full-width measurement.
                        intensitySlider(
                            intensity = screenState.intensity,
                            onIntensityChange = screenState.onIntensityChange,
                            showMask = screenState.onVisibilityChange,
                            modifier = Modifier
                                .align(Alignment.Center)
                                .fillMaxWidth()
                                .offset(x = 17.dp)
                                .padding(start = 123.dp - 12.dp - 65.dp - 17.dp),
                            bipolar = screenState.bidirectionalSelection
                        )
                    } else if (filterEffect is FilterEffect.TonalEffect) {
                        Box(
                            modifier = Modifier
                                .align(Alignment.CenterStart)
                                .padding(start = 24.dp, top = 6.dp)
                        ) {
                            Modes(
                                selected = screenState.rotationRadialBlurBackground,
                                onSelectedChange = {
                                    screenState.onAction.invoke(
                                        Filter2ViewModel.Action.ChangeRotationRadialBlurBackground(
                                            screenState.rotationRadialBlurBackground.not()
                                        )
                                    )
                                },
                                firstStringId = R.string.category_settings_motion_blur_mode_l,
                                secondStringId = R.string.category_settings_motion_blur_mode_r
                            )
                        }
                        intensitySlider(
                            intensity = screenState.intensity,
                            onIntensityChange = screenState.onIntensityChange,
                            showMask = screenState.onVisibilityChange,
                            modifier = Modifier
                                .align(Alignment.Center)
                                .fillMaxWidth()
                                .offset(x = 17.dp)
                                .padding(start = 123.dp - 12.dp - 65.dp - 17.dp),
                            bipolar = screenState.bidirectionalSelection
                        )
                    } else if (filterEffect is FilterEffect.LayerEffect) {
                        Box(
                            modifier = Modifier
                                .align(Alignment.CenterStart)
                                .padding(start = 24.dp, top = 6.dp)
                        ) {
                            Modes(
                                selected = screenState.bokehInverted,
                                onSelectedChange = {
                                    screenState.onAction.invoke(
                                        Filter2ViewModel.Action.ChangeBokehInverted(
                                            screenState.bokehInverted.not()
                                        )
                                    )
                                },
                                firstStringId = R.string.category_settings_bokeh_layer_intensity_mode_l,
                                secondStringId = R.string.category_settings_bokeh_layer_intensity_mode_r,
                            )
                            // isPro is nullable: the pro badge appears only when it is exactly
                            // false, so an unknown (null) state shows no badge.
                            if (screenState.isPro == false) {
                                Image(
                                    painter = drawableResource(R.drawable.category_settings_filter_tab_arrows_ic_pro),
                                    contentDescription = stringResource(id = R.string.category_settings_filter_tab_arrows_ic_pro_desc),
                                    modifier = Modifier
                                        .align(Alignment.TopEnd)
                                        .offset(x = 5.dp, y = (-5).dp)
                                )
                            }
                        }
                        intensitySlider(
                            intensity = screenState.intensity,
                            onIntensityChange = screenState.onIntensityChange,
                            showMask = screenState.onVisibilityChange,
                            modifier = Modifier
                                .align(Alignment.Center)
                                .fillMaxWidth()
                                .offset(x = 17.dp)
                                .padding(start = 123.dp - 12.dp - 65.dp - 17.dp),
                            bipolar = screenState.bidirectionalSelection
                        )
                    } else if (screenState.selectedCategory?.type == EffectType.KiraKira) {
                        // Here the modifier goes straight to Modes instead of a wrapping Box,
                        // because no badge needs to be aligned over it.
                        Modes(
                            modifier = Modifier
                                .align(Alignment.CenterStart)
                                .padding(start = 24.dp, top = 6.dp),
                            selected = screenState.rawKiraMaskBackground,
                            onSelectedChange = {
                                screenState.onAction.invoke(
                                    Filter2ViewModel.Action.ChangeRawKiraMaskBackground(
                                        screenState.rawKiraMaskBackground.not()
                                    )
                                )
                            },
                            firstStringId = R.string.category_settings_raw_kira_background_mode_l,
                            secondStringId = R.string.category_settings_raw_kira_background_mode_r,
                        )
                        // This call and the Glow one pass no bipolar argument, so the parameter's
                        // default applies rather than screenState.bidirectionalSelection.
                        intensitySlider(
                            intensity = screenState.intensity,
                            onIntensityChange = screenState.onIntensityChange,
                            showMask = screenState.onVisibilityChange,
                            modifier = Modifier
                                .align(Alignment.Center)
                                .fillMaxWidth()
                                .offset(x = 17.dp)
                                .padding(start = 123.dp - 12.dp - 65.dp - 17.dp)
                        )
                    } else if (screenState.selectedCategory?.type == EffectType.Glow) {
                        intensitySlider(
                            intensity = screenState.intensity,
                            onIntensityChange = screenState.onIntensityChange,
                            showMask = screenState.onVisibilityChange,
                            modifier = Modifier
                                .align(Alignment.Center)
                                .fillMaxWidth()
                                .offset(x = 17.dp)
                                .padding(start = 123.dp - 12.dp - 65.dp - 17.dp)
                        )
                    } else {
                        // With no toggle to make room for, this slider takes the full width with
                        // no offset or start padding.
                        intensitySlider(
                            intensity = screenState.intensity,
                            onIntensityChange = screenState.onIntensityChange,
                            showMask = screenState.onVisibilityChange,
                            modifier = Modifier.fillMaxWidth(),
                            bipolar = screenState.bidirectionalSelection
                        )
                    }
                }
            }
        }
    }
}

/**
 * Square tile with a label, used by the effect grid. content fills a 44dp clipped area inside a
 * 52dp frame; the frame gets a gradient border when selected, and up to two badges sit at its
 * top-end corner.
 */
@Composable
private fun EffectItem(
    text: String,
    selected: Boolean,
    modifier: Modifier = Modifier,
    showTagIcon: Boolean = false,
    showMaskIcon: Boolean = false,
    content: @Composable () -> Unit
) {
    // IntrinsicSize.Max makes the column as wide as its widest child's natural width, so a label
    // longer than the 52dp tile widens the tile's slot in the row.
    Column(
        modifier = modifier.width(IntrinsicSize.Max),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .size(52.dp)
                .then(
                    if (selected) {
                        // The border is only added for the selected tile. The 4dp padding after it
                        // keeps the clipped content inside the 2dp border.
                        Modifier.border(
                            width = 2.dp,
                            brush = remember {
                                // The gradient brush is remembered so it is not rebuilt on every
                                // recomposition of a selected tile.
                                Brush.horizontalGradient(
                                    listOf(
                                        Color(0xFFECC1CE), Color(0xFFDCC6E2), Color(0xFFECC1CE)
                                    )
                                )
                            },
                            shape = RoundedCornerShape(9.dp)
                        )
                    } else {
                        Modifier
                    }
                )
                .padding(4.dp)
        ) {
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .clip(shape = RoundedCornerShape(6.dp)),
                contentAlignment = Alignment.Center
            ) {
                content()
            }
            // Both badges use the same corner and offset, so when showTagIcon and showMaskIcon are
            // both true they overlap.
            androidx.compose.animation.AnimatedVisibility(
                visible = showTagIcon,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = 6.dp, y = (-4).dp),
                content = Filter2Singletons.filterIconThird
            )
            androidx.compose.animation.AnimatedVisibility(
                visible = showMaskIcon,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = 6.dp, y = (-4).dp),
                content = Filter2Singletons.filterIconFourth
            )
        }
        Spacer(modifier = Modifier.height(5.dp))
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            color = Color(0xFFACACAC),
            fontSize = 11.sp,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )
    }
}

/**
 * Effect grid for the KiraKira and Glow categories. It owns its own LazyListState, which is not
 * saved, and scrolls to scrollToItem whenever the list or that request changes.
 */
@Composable
private fun EffectItems(
    items: List<EffectListItem>,
    selectedItem: EffectListItem?,
    onItemClick: (EffectListItem?) -> Unit,
    scrollToItem: EffectListItem?,
    onScrolled: () -> Unit,
    modifier: Modifier = Modifier
) {
    val listState = rememberLazyListState()

    // Lets the effect call the latest onScrolled without being restarted when only the callback
    // instance changes.
    val onScrolled1 by rememberUpdatedState(newValue = onScrolled)
    // The effect restarts on a new list or a new request, so a request that arrives before its
    // item is loaded is retried once the list contains it.
    LaunchedEffect(
        key1 = items, key2 = scrollToItem
    ) {
        if (scrollToItem == null) return@LaunchedEffect
        // Matching uses isSame rather than equality. If no item matches, the effect ends without
        // scrolling and without calling onScrolled, leaving the request pending.
        val index = items.indexOfFirst { it.isSame(scrollToItem) }.takeIf { it != -1 }
            ?: return@LaunchedEffect
        // the leading "original" item shifts every index by one
        listState.scrollItemIntoCenter(index + 1)
        // Completion is reported only after scrollItemIntoCenter returns, so the caller learns the
        // request was handled.
        onScrolled1()
    }

    // systemGestureExclusion keeps the system edge-swipe gesture from taking horizontal drags on
    // this row.
    LazyRow(
        modifier = modifier.systemGestureExclusion(),
        state = listState,
        contentPadding = PaddingValues(horizontal = 26.dp),
        horizontalArrangement = Arrangement.spacedBy(9.dp)
    ) {
        effectItems(items, selectedItem, onItemClick, this)
    }
}

/**
 * Fills the grid's LazyListScope: one leading "original" tile that selects null, then one tile per
 * item. The leading tile is why EffectItems adds 1 to item indices.
 */
private fun effectItems(
    items: List<EffectListItem>,
    selectedItem: EffectListItem?,
    onItemClick: (EffectListItem?) -> Unit,
    lazyListScope: LazyListScope
) {
    lazyListScope.apply {
        // The leading tile has no explicit key, so it uses the default key for its position.
        item {
            // The "original" tile counts as selected exactly when nothing is selected, and
            // clicking it sends null to clear the selection.
            EffectItem(
                selected = selectedItem == null,
                text = stringResource(id = R.string.category_settings_original),
                modifier = Modifier.clickable(onClick = {
                    onItemClick.invoke(null)
                }),
                content = Filter2Singletons.filterBackgroundIcon
            )
        }
        // Every element must be an EffectListItem.EffectInfo, because effectItemKey throws
        // IllegalArgumentException for any other kind. The content type is the item's class name,
        // so tiles are reused only between items of the same class.
        items(
            count = items.size, key = { index -> items[index].let(::effectItemKey) }, contentType = { index ->
                items[index].javaClass.canonicalName
            }
        ) { index ->
            val item = items[index]
            // Only the server's entries draw anything; other entries give an empty slot.
            if (item is EffectListItem.EffectInfo) {
                // Selection is compared with isSame, matching the scroll lookup in EffectItems,
                // and a locked product shows the tag badge.
                EffectItem(
                    text = item.title,
                    selected = selectedItem?.isSame(item) == true,
                    modifier = Modifier.clickable(onClick = ItemClickAction(onItemClick, item)),
                    showTagIcon = item.productInfo.isLocked,
                    content = { ItemImageContent(item).drawImage() }
                )
            }
        }
    }
}

/**
 * Builds a key from the server type's ordinal and the id. For example, ordinal 2 and id 15 give
 * "2-15", so equal ids from different server types still get distinct keys.
 */
private fun effectItemKey(
    effectListItem: EffectListItem
): Any = if (effectListItem is EffectListItem.EffectInfo) {
    effectListItem.serverType.ordinal.toString() + "-" + effectListItem.id
} else {
    throw IllegalArgumentException("Unsupported item $effectListItem")
}

/**
 * Category chip row. It asks for more categories as the user nears the end and scrolls to
 * scrollToCategory on request; both are driven by LaunchedEffects keyed on the list.
 */
@Composable
private fun Filter2CategoryList(
    categories: List<CategoryItem>,
    onLoadMoreCategories: () -> Unit,
    selectedCategory: CategoryItem?,
    onCategoryClick: (CategoryItem?) -> Unit,
    scrollToCategory: CategoryItem?,
    onCategoryScrolled: () -> Unit,
    modifier: Modifier = Modifier
) {
    val listState = rememberLazyListState()

    // derivedStateOf turns continuous scrolling into a value that changes only when the first
    // visible index changes, so the load-more effect restarts once per index, not on every scroll
    // frame.
    val firstVisibleItemIndex by remember(listState) {
        derivedStateOf { listState.firstVisibleItemIndex }
    }

    val onLoadMoreCategories1 by rememberUpdatedState(newValue = onLoadMoreCategories)
    // Restarts on a new list as well as on scrolling, so after a page is appended the distance is
    // checked again and another page is requested if still close.
    LaunchedEffect(categories, firstVisibleItemIndex) {
        if (categories.isEmpty()) return@LaunchedEffect
        // Loads more when 15 or fewer items lie past the first visible one. For example, with 40
        // categories (lastIndex 39) the call happens once the first visible index reaches 24,
        // since 39 - 24 = 15.
        if ((categories.lastIndex - firstVisibleItemIndex <= 15)) {
            onLoadMoreCategories1()
        }
    }

    val onCategoryScrolled1 by rememberUpdatedState(newValue = onCategoryScrolled)
    LaunchedEffect(key1 = categories, key2 = scrollToCategory) {
        if (scrollToCategory == null) return@LaunchedEffect
        val index = categories.indexOfFirst {
            when (it) {
                // The fixed categories are single objects and match by equality. Custom categories
                // match on type and category id, so a different instance describing the same
                // category is still found.
                CategoryItem.AllCategory, CategoryItem.FavoriteCategory, CategoryItem.LayoutEffectsCategory, CategoryItem.LayoutMaskCategory -> {
                    it == scrollToCategory
                }

                is CategoryItem.CustomCategory -> {
                    if (scrollToCategory is CategoryItem.CustomCategory) {
                        it.type == scrollToCategory.type && it.category.id == scrollToCategory.category.id
                    } else {
                        false
                    }
                }
            }
        }.takeIf { it != -1 } ?: return@LaunchedEffect
        // No index shift here, unlike EffectItems, because this row has no leading extra item.
        listState.scrollItemIntoCenter(index)
        onCategoryScrolled1()
    }

    LazyRow(
        modifier = modifier.systemGestureExclusion(),
        state = listState,
        contentPadding = PaddingValues(horizontal = 29.dp),
        horizontalArrangement = Arrangement.spacedBy(13.dp)
    ) {
        filter2CategoryItems(categories, selectedCategory, onCategoryClick, this)
    }
}

/**
 * Adds one chip per category. Fixed categories take their label from string resources, custom ones
 * from the category's own name, and a click passes the category itself.
 */
private fun filter2CategoryItems(
    categories: List<CategoryItem>,
    selectedCategory: CategoryItem?,
    onCategoryClick: (CategoryItem?) -> Unit,
    lazyListScope: LazyListScope
) {
    lazyListScope.apply {
        // Every chip returns the same null content type, so any chip's composition can be reused
        // for any other.
        items(
            count = categories.size, key = { index ->
                categories[index].let(::categoryKey)
            }, contentType = { _ ->
                null
            }
        ) { index ->
            categories[index].apply {
                // Selection uses plain equality, while the scroll lookup compares type and id for
                // custom categories; for custom categories the two match only as far as
                // CustomCategory equality does.
                Filter2Category(
                    text = when (this) {
                        CategoryItem.AllCategory -> {
                            stringResource(id = R.string.category_settings_all_effects)
                        }

                        CategoryItem.FavoriteCategory -> {
                            stringResource(id = R.string.category_settings_favorite_effects)
                        }

                        is CategoryItem.CustomCategory -> {
                            category.name
                        }

                        CategoryItem.LayoutEffectsCategory -> {
                            stringResource(id = R.string.category_settings_layout_effects)
                        }

                        CategoryItem.LayoutMaskCategory -> {
                            stringResource(id = R.string.category_settings_layout_mask)
                        }
                    },
                    modifier = Modifier.clickable {
                        onCategoryClick(this)
                    },
                    selected = selectedCategory == this
                )
            }
        }
    }
}

// fixed categories get reserved keys that cannot clash with the "type-id" keys of custom ones
private fun categoryKey(
    categoryItem: CategoryItem
): Any = when (categoryItem) {
    // Long keys never equal the String keys built for custom categories, and these four values are
    // distinct from each other.
    CategoryItem.AllCategory -> Long.MIN_VALUE
    CategoryItem.FavoriteCategory -> Long.MIN_VALUE + 1
    CategoryItem.LayoutEffectsCategory -> Long.MIN_VALUE + 2
    CategoryItem.LayoutMaskCategory -> Long.MIN_VALUE + 3
    is CategoryItem.CustomCategory -> categoryItem.type.ordinal.toString() + "-" + categoryItem.category.id
}

/**
 * Single category chip: a pill in the app's primary colour with white text when selected, and dark
 * grey text with no background otherwise.
 */
@Composable
private fun Filter2Category(
    text: String, selected: Boolean, modifier: Modifier = Modifier
) {
    Text(
        text = text,
        modifier = modifier
            .background(
                color = if (selected) {
                    colorResource(id = R.color.primary)
                } else {
                    Color.Transparent
                }, shape = RoundedCornerShape(50)
            )
            .padding(horizontal = 13.dp, vertical = 4.dp),
        color = if (selected) {
            Color.White
        } else {
            Color(0xFF4B4B4B)
        },
        fontSize = 14.sp
    )
}

/**
 * Filter list for every category other than KiraKira and Glow. It paginates with the same 15-item
 * threshold as the category row and scrolls to scrollToItem with no index shift.
 */
@Composable
private fun Filter2ItemList(
    items: List<EffectListItem>,
    usingItems: Set<EffectListItem>,
    onLoadMore: () -> Unit,
    selectedItem: EffectListItem?,
    onItemClick: (EffectListItem?) -> Unit,
    scrollToItem: EffectListItem?,
    onItemScrolled: () -> Unit,
    onMaskedFilterClick: () -> Unit,
    onBackgroundBlendClick: () -> Unit,
    isPro: Boolean?,
    modifier: Modifier = Modifier
) {
    // The scroll position survives configuration changes through LazyListState.Saver. Because
    // onLoadMore is a key, a different onLoadMore instance discards the saved state and starts a
    // fresh list at the beginning.
    val listState = rememberSaveable(onLoadMore, saver = LazyListState.Saver) {
        LazyListState()
    }

    val firstVisibleItemIndex by remember(listState) {
        derivedStateOf { listState.firstVisibleItemIndex }
    }

    val onLoadMore1 by rememberUpdatedState(newValue = onLoadMore)
    LaunchedEffect(items, firstVisibleItemIndex) {
        if (items.isEmpty()) return@LaunchedEffect
        // Same rule as the category row: with 30 items (lastIndex 29), onLoadMore fires once the
        // first visible index reaches 14.
        if (items.lastIndex - firstVisibleItemIndex <= 15) {
            onLoadMore1()
        }
    }

    val onItemScrolled1 by rememberUpdatedState(newValue = onItemScrolled)
    // Looks up the request with isSame. If the item is not loaded yet, nothing happens until a
    // later items value contains it.
    LaunchedEffect(items, scrollToItem) {
        if (scrollToItem == null) return@LaunchedEffect
        val index = items.indexOfFirst { it.isSame(scrollToItem) }.takeIf { it != -1 }
            ?: return@LaunchedEffect
        listState.scrollItemIntoCenter(index)
        onItemScrolled1()
    }

    // The 45dp gap leaves room for labels, which Filter2Item lets spill beyond the 24dp item
    // width.
    LazyRow(
        modifier = modifier.systemGestureExclusion(),
        state = listState,
        contentPadding = PaddingValues(horizontal = 28.dp),
        horizontalArrangement = Arrangement.spacedBy(45.dp)
    ) {
        filter2ItemItems(items, selectedItem, usingItems, onItemClick, isPro, onMaskedFilterClick, onBackgroundBlendClick, this)
    }
}

/**
 * Adds one LazyRow entry per filter item. Local effects are drawn from bundled resources and
 * remote effects from URLs. Membership in usingItems decides the indicator dot, not selectedItem,
 * which this function receives but does not read.
 */
private fun filter2ItemItems(
    items: List<EffectListItem>,
    selectedItem: EffectListItem?,
    usingItems: Set<EffectListItem>,
    onItemClick: (EffectListItem?) -> Unit,
    isPro: Boolean?,
    onMaskedFilterClick: () -> Unit,
    onBackgroundBlendClick: () -> Unit,
    lazyListScope: LazyListScope
) {
    lazyListScope.apply {
        items(
            count = items.size, key = { index ->
                items[index].let(::itemKey)
            }, contentType = { index ->
                items[index].javaClass.canonicalName
            }
        ) { index ->
            val item = items[index]
            when (item) {
                is EffectListItem.Local -> {
                    // All three resources are looked up from the effect's type, so every
                    // FilterEffect subtype must appear in itemTitleRes, itemTitleResAlt and
                    // itemSubtitleRes.
                    val stringId = itemTitleRes(item.effect)
                    val iconResId = itemTitleResAlt(item.effect)
                    val subtitleResId = itemSubtitleRes(item.effect)
                    // With animatedIcon false, LocalItemWithText always draws the subtitleId
                    // drawable (the "_background" variant), and the dot turns grey while the
                    // effect is in usingItems.
                    LocalItemWithStringRes(
                        iconId = iconResId,
                        subtitleId = subtitleResId,
                        animatedIcon = false,
                        stringId = stringId,
                        modifier = Modifier.clickable { onItemClick(item) },
                        selected = item in usingItems
                    )
                }

                is EffectListItem.EffectInfo -> {
                    // item.title is passed as filterLocalPath and shown as the label. A null isPro
                    // counts as false.
                    RemoteItemWithTexts(
                        remoteGifIconUrl = item.imageUrl,
                        remoteStaticIconUrl = item.selected,
                        filterLocalPath = item.title,
                        isPro = isPro == true,
                        animatedIcon = item in usingItems,
                        modifier = Modifier.clickable {
                            // A remote item passes itself to onItemClick, as a local item does, so
                            // the caller tells the two apart by type.
                            onItemClick(item)
                        }
                    )
                }
            }
        }
    }
}

/**
 * Local items are keyed by their effect's class name, so the list may hold at most one Local item
 * per effect class; a second one would give LazyRow a duplicate key.
 */
private fun itemKey(
    effectListItem: EffectListItem
): Any = when (effectListItem) {
    is EffectListItem.Local -> {
        effectListItem.effect.javaClass.canonicalName
    }

    is EffectListItem.EffectInfo -> {
        effectListItem.id
    }
}

/**
 * Maps each effect type to its title string. The when has no else, so adding a FilterEffect
 * subtype stops compilation until a branch is added here and in the two drawable mappings below.
 */
private fun itemTitleRes(
    filterEffect: FilterEffect
) = when (filterEffect) {
    is FilterEffect.BrightnessEffect -> R.string.category_settings_brightness
    is FilterEffect.ContrastEffect -> R.string.category_settings_contrast
    is FilterEffect.SaturationEffect -> R.string.category_settings_saturation
    is FilterEffect.SharpnessEffect -> R.string.category_settings_sharpness
    is FilterEffect.TemperatureEffect -> R.string.category_settings_temperature
    is FilterEffect.HazeEffect -> R.string.category_settings_haze
    is FilterEffect.HighlightEffect -> R.string.category_settings_highlight
    is FilterEffect.BlurEffect -> R.string.category_settings_blur
    is FilterEffect.VignetteEffect -> R.string.category_settings_vignette
    is FilterEffect.SmoothEffect -> R.string.category_settings_smooth
    is FilterEffect.OverallEffect -> R.string.category_settings_motion_blur
    is FilterEffect.GrainEffect -> R.string.category_settings_grain
    is FilterEffect.RgbSplitEffect -> R.string.category_settings_rgb_split
    is FilterEffect.TonalEffect -> R.string.category_settings_rotation_radial_blur
    is FilterEffect.LayerEffect -> R.string.category_settings_bokeh
    is FilterEffect.WhiteBalanceEffect -> R.string.category_settings_white_balance
    is FilterEffect.ExposureEffect -> R.string.category_settings_exposure
    is FilterEffect.RadialRgbSplitEffect -> R.string.category_settings_noise
    is FilterEffect.SurfaceBlurEffect -> R.string.category_settings_surface_blur
}

/**
 * Maps each effect type to a drawable, passed as iconId; LocalItemWithText draws it only when
 * animatedIcon is true.
 */
private fun itemTitleResAlt(
    filterEffect: FilterEffect
) = when (filterEffect) {
    is FilterEffect.BrightnessEffect -> R.drawable.category_settings_filter_h_brightness
    is FilterEffect.ContrastEffect -> R.drawable.category_settings_filter_h_contrast
    is FilterEffect.SaturationEffect -> R.drawable.category_settings_filter_h_saturation
    is FilterEffect.SharpnessEffect -> R.drawable.category_settings_filter_h_sharpness
    is FilterEffect.TemperatureEffect -> R.drawable.category_settings_filter_h_temperature
    is FilterEffect.HazeEffect -> R.drawable.category_settings_filter_h_haze
    is FilterEffect.HighlightEffect -> R.drawable.category_settings_filter_h_highlight
    is FilterEffect.BlurEffect -> R.drawable.category_settings_filter_h_blur
    is FilterEffect.VignetteEffect -> R.drawable.category_settings_filter_h_vignette
    is FilterEffect.SmoothEffect -> R.drawable.category_settings_filter_h_smooth
    is FilterEffect.OverallEffect -> R.drawable.category_settings_filter_h_motion_blur
    is FilterEffect.GrainEffect -> R.drawable.category_settings_filter_h_grain
    is FilterEffect.RgbSplitEffect -> R.drawable.category_settings_filter_h_rgb_split
    is FilterEffect.TonalEffect -> R.drawable.category_settings_filter_h_rotation_radial_blur
    is FilterEffect.LayerEffect -> R.drawable.category_settings_filter_h_bokeh
    is FilterEffect.WhiteBalanceEffect -> R.drawable.category_settings_filter_h_white_balance
    is FilterEffect.ExposureEffect -> R.drawable.category_settings_filter_h_exposure
    is FilterEffect.RadialRgbSplitEffect -> R.drawable.category_settings_filter_h_noise
    is FilterEffect.SurfaceBlurEffect -> R.drawable.category_settings_filter_h_surface_blur
}

/**
 * Maps each effect type to its "_background" drawable, passed as subtitleId and drawn when
 * animatedIcon is false, which is the case for every local item in filter2ItemItems.
 */
private fun itemSubtitleRes(
    filterEffect: FilterEffect
) = when (filterEffect) {
    is FilterEffect.BrightnessEffect -> R.drawable.category_settings_filter_h_brightness_background
    is FilterEffect.ContrastEffect -> R.drawable.category_settings_filter_h_contrast_background
    is FilterEffect.SaturationEffect -> R.drawable.category_settings_filter_h_saturation_background
    is FilterEffect.SharpnessEffect -> R.drawable.category_settings_filter_h_sharpness_background
    is FilterEffect.TemperatureEffect -> R.drawable.category_settings_filter_h_temperature_background
    is FilterEffect.HazeEffect -> R.drawable.category_settings_filter_h_haze_background
    is FilterEffect.HighlightEffect -> R.drawable.category_settings_filter_h_highlight_background
    is FilterEffect.BlurEffect -> R.drawable.category_settings_filter_h_blur_background
    is FilterEffect.VignetteEffect -> R.drawable.category_settings_filter_h_vignette_background
    is FilterEffect.SmoothEffect -> R.drawable.category_settings_filter_h_smooth_background
    is FilterEffect.OverallEffect -> R.drawable.category_settings_filter_h_motion_blur_background
    is FilterEffect.GrainEffect -> R.drawable.category_settings_filter_h_grain_background
    is FilterEffect.RgbSplitEffect -> R.drawable.category_settings_filter_h_rgb_split_background
    is FilterEffect.TonalEffect -> R.drawable.category_settings_filter_h_rotation_radial_blur_background
    is FilterEffect.LayerEffect -> R.drawable.category_settings_filter_h_bokeh_background
    is FilterEffect.WhiteBalanceEffect -> R.drawable.category_settings_filter_h_white_balance_background
    is FilterEffect.ExposureEffect -> R.drawable.category_settings_filter_h_exposure_background
    is FilterEffect.RadialRgbSplitEffect -> R.drawable.category_settings_filter_h_noise_background
    is FilterEffect.SurfaceBlurEffect -> R.drawable.category_settings_filter_h_surface_blur_background
}

/**
 * Resolves the title string resource and forwards everything else unchanged to LocalItemWithText.
 */
@Composable
private fun LocalItemWithStringRes(
    @DrawableRes iconId: Int,
    subtitleId: Int,
    @StringRes stringId: Int,
    animatedIcon: Boolean,
    selected: Boolean,
    modifier: Modifier = Modifier,
    showInfoIcon: Boolean = false
) {
    LocalItemWithText(
        iconId = iconId,
        subtitleId = subtitleId,
        text = stringResource(id = stringId),
        animatedIcon = animatedIcon,
        selected = selected,
        modifier = modifier,
        showInfoIcon = showInfoIcon
    )
}

/**
 * Draws a local filter item: it picks one of two drawables and maps its flags onto Filter2Item.
 */
@Composable
private fun LocalItemWithText(
    @DrawableRes iconId: Int,
    subtitleId: Int,
    text: String,
    animatedIcon: Boolean,
    selected: Boolean,
    modifier: Modifier = Modifier,
    showInfoIcon: Boolean = false
) {
    // animatedIcon decides both which drawable is shown and the highlighted flag, and selected
    // becomes the device flag that makes the dot visible.
    Filter2Item(
        icon = {
            Image(
                painter = drawableResource(if (animatedIcon) iconId else subtitleId),
                contentDescription = null
            )
        },
        text = text,
        modifier = modifier,
        maskIconVisible = showInfoIcon,
        highlighted = animatedIcon,
        device = selected
    )
}

/**
 * Draws a remote filter item. The image comes from a URL chosen by isPro, and isPro and
 * animatedIcon become the highlighted and device flags that colour the dot.
 */
@Composable
private fun RemoteItemWithTexts(
    remoteGifIconUrl: String,
    remoteStaticIconUrl: String,
    filterLocalPath: String,
    isPro: Boolean,
    animatedIcon: Boolean,
    modifier: Modifier = Modifier,
    showInfoIcon: Boolean = false,
    showMaskIcon: Boolean = false
) {
    // filterLocalPath is shown as the item's label text.
    Filter2Item(
        icon = {
            RemoteItemImage(
                isPro = isPro,
                remoteGifIconUrl = remoteGifIconUrl,
                remoteStaticIconUrl = remoteStaticIconUrl
            )
        },
        text = filterLocalPath,
        modifier = modifier,
        tagIconVisible = showInfoIcon,
        maskIconVisible = showMaskIcon,
        highlighted = isPro,
        device = animatedIcon
    )
}

/**
 * Shared layout for filter list items: a 24dp icon box with badges, the label, and a 4dp status
 * dot. The dot is pink when highlighted and device are both true, grey when only device is true,
 * and hidden otherwise.
 */
@Composable
private fun Filter2Item(
    icon: @Composable () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    tagIconVisible: Boolean = false,
    maskIconVisible: Boolean = false,
    highlighted: Boolean = false,
    device: Boolean = false
) {
    // The empty semantics block with mergeDescendants exposes icon and label as one accessibility
    // node.
    Column(
        // merges the item's children into a single semantics node
        modifier = modifier.semantics(mergeDescendants = true) {},
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon is confined to 24dp, so RemoteItemImage's fillMaxSize and MATCH_PARENT resolve
        // to this box.
        Box(modifier = Modifier.size(24.dp), contentAlignment = Alignment.Center) {
            icon()
            // Badges are offset 21dp right and 8dp up from the icon box's top-end corner, so they
            // sit mostly outside the 24dp icon.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = 21.dp, y = (-8).dp)
            ) {
                // Both calls use the ColumnScope overload of AnimatedVisibility through the outer
                // Column's receiver, and both badges occupy the same spot.
                this@Column.AnimatedVisibility(
                    visible = tagIconVisible, content = Filter2Singletons.filterIconFirst
                )
                this@Column.AnimatedVisibility(
                    visible = maskIconVisible,
                    content = Filter2Singletons.filterIconSecond
                )
            }
        }
        Spacer(modifier = Modifier.height(17.dp))
        // The label is laid out as 24dp wide, but wrapContentWidth(unbounded = true) lets the
        // single line measure wider and stay centred. Long titles therefore overflow sideways into
        // the 45dp row gap instead of wrapping or widening the item.
        Text(
            text = text,
            modifier = Modifier
                .width(24.dp)
                .wrapContentWidth(unbounded = true),
            color = Color(0xFF999999),
            fontSize = 11.sp,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )
        Spacer(modifier = Modifier.height(2.dp))
        Box(modifier = Modifier
            .size(4.dp)
            .drawBehind {
                // The dot is always drawn but coloured transparent when device is false, so the
                // item keeps the same height whether or not the dot shows.
                drawCircle(
                    color = if (highlighted && device) {
                        Color(0xFFECC1CE)
                    } else if (device) {
                        Color(0xFFD8D8D8)
                    } else {
                        Color.Transparent
                    }
                )
            })
    }
}

/**
 * Shows a remote icon through a classic ImageView loaded by Glide. Pro users get remoteGifIconUrl
 * and everyone else remoteStaticIconUrl.
 */
@Composable
private fun RemoteItemImage(
    isPro: Boolean, remoteGifIconUrl: String, remoteStaticIconUrl: String
) {
    // The factory creates the ImageView once, while update runs again when recomposition brings
    // new arguments. Each run starts a Glide load into the same view, which replaces the view's
    // previous request, with the options from ImageRequests.defaultOptions.
    AndroidView(
        factory = { context ->
            AppCompatImageView(context).apply {
                // MATCH_PARENT on both axes makes the view fill the size AndroidView gets from
                // fillMaxSize.
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        },
        modifier = Modifier.fillMaxSize(),
        update = {
            Glide
                .with(it)
                .load(if (isPro) remoteGifIconUrl else remoteStaticIconUrl)
                .apply(ImageRequests.defaultOptions())
                .into(it)
        })
}
