/*
 * Builds the Compose UI for a filter gallery panel on a camera screen: a category strip, a grid of
 * filter thumbnails, a search mode and an overlay search field. Filter2Gallery reads a
 * CameraFilterState and passes its values and callbacks down to CategoryList, ItemList and
 * SearchHome, so every user action goes back up as a lambda call into that state. The only state
 * it holds itself is whether the real search input is shown. SearchFakeInput opens that input
 * through a click, and SearchRealInput closes it on submit or when the keyboard hides. Both
 * scrolling lists ask for more data once the user scrolls near the end of what is loaded.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel
import com.solvavan.riza.R

import android.widget.ImageView
import androidx.activity.compose.BackHandler
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.snap
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.systemGestureExclusion
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.bumptech.glide.Glide
import com.solvavan.riza.presentation.camera.CameraViewModel.CameraFilterState

/**
 * Read-only pill that looks like a search box. It shows the query, falls back to the placeholder
 * only when the query is null, and otherwise shows an empty string. The text turns grey whenever
 * the query is null or blank, so a query of "  " is drawn as grey spaces rather than as the
 * placeholder.
 */
@Composable
fun SearchFakeInput(query: String?, placeholder: String?, onClear: () -> Unit, modifier: Modifier = Modifier, ) {
    Row(
        modifier = modifier.background(color = Color(0xFFF5F5F5), shape = RoundedCornerShape(50)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(Modifier.width(18.dp))
        Image(painter = drawableResource(R.drawable.icSearch), contentDescription = null, modifier = Modifier.padding(top = 1.dp))
        Spacer(Modifier.width(9.dp))
        // ChineseText keeps the row at CJK line height even for Latin or empty text. weight(1f)
        // pushes the clear icon to the end of the row.
        ChineseText(query ?: placeholder ?: "", color = if (query.isNullOrBlank()) Color(0xFFBBBBBB) else Color(0xFF333333), fontSize = 12.sp, modifier = Modifier
            .weight(1f)
            .padding(vertical = 10.dp))
        Spacer(Modifier.width(9.dp))
        // The clear icon and its trailing spacer appear only for a non-blank query; otherwise the
        // row ends with the 9dp spacer above.
        if (!query.isNullOrBlank()) {
            Image(painter = drawableResource(R.drawable.icClearInput), stringResource(R.string.clear), modifier = Modifier.clickable(onClick = onClear))
            Spacer(Modifier.width(16.dp))
        }
    }
}

/**
 * Body of the search mode. A tap on the fake input calls onSearchClick. Clearing the query and
 * choosing a trending chip both go through onCategorySelected, with an empty string or the chip
 * name. With no result object it shows the trending chips; with one it shows either the empty
 * message or the result grid.
 */
@Composable
fun SearchHome(
    category: FilterCategory?,
    query: String?,
    onSearchClick: () -> Unit,
    onCategorySelected: (String?) -> Unit,
    recording: FilterGalleryPanel.SearchResult?,
    effectType: CameraFilterEntity.Key?,
    onItemLongPress: (CameraFilterEntity?) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Spacer(Modifier.height(12.dp))
        // The category title is used only as a placeholder. Clearing passes "" rather than null,
        // so the caller gets a string in both cases.
        SearchFakeInput(query, category?.title, onClear = { onCategorySelected.invoke("") }, Modifier
            .fillMaxWidth()
            .padding(horizontal = 30.dp)
            .clickable(onClick = onSearchClick))
        Spacer(Modifier.height(12.dp))
        // A null result means no search has produced results yet, so the suggested keywords are
        // listed instead.
        if (recording == null) {
            SearchTrendingList(category?.items ?: emptyList(), onSelect = { onCategorySelected.invoke(it.name) }, modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(start = 28.dp, end = 28.dp))
        } else {
            if (recording.isEmpty) {
                SearchEmptyResult(Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 31.dp))
            } else {
                // recording.onRetry acts as the grid's load-more trigger. ItemList also scrolls
                // back to the top whenever this lambda instance changes.
                ItemList(recording.items, effectType, onLoadMore = recording.onRetry, onItemSelected = recording.onItemSelected, onItemLongPress = onItemLongPress, modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f))
            }
        }
    }
}

/**
 * Full-screen overlay that holds a focused text field just above the keyboard. A tap anywhere
 * outside the field row calls onFocusClick. Submitting sends the trimmed text, or the hint when
 * the text is blank.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SearchRealInput(
    onFocusClick: () -> Unit, onChange: (String?) -> Unit, modifier: Modifier = Modifier, placeholder: String? = null, hint: String? = null,
) {
    val imeVisible = WindowInsets.isImeVisible
    var shown by remember { mutableStateOf(false) }
    // shown records that the keyboard has appeared at least once, so the first composition, before
    // the keyboard opens, does not dismiss at once. Example: IME false and shown false does
    // nothing; IME true sets shown; a later IME false calls onFocusClick.
    LaunchedEffect(imeVisible) {
        when {
            imeVisible && !shown -> shown = true
            !imeVisible && shown -> onFocusClick()
        }
    }
    // Keyed on the placeholder, so a new placeholder resets the field. The whole placeholder
    // starts selected, so typing replaces it: "cat" gives selection 0..3. A null or blank
    // placeholder gives a cursor at 0.
    var text by remember(placeholder) { mutableStateOf(TextFieldValue(placeholder ?: "", if (placeholder.isNullOrBlank()) TextRange.Zero else TextRange(0, placeholder.length))) }

    fun submit() {
        // Example: "  " trims to "", becomes null, and the hint is passed instead; the hint itself
        // may also be null.
        val query = text.text.trim().ifBlank { null }
        onChange(query ?: hint)
    }

    // The whole column is clickable and the weighted spacer fills the space above the field, so
    // any tap there dismisses the overlay.
    Column(modifier = modifier.clickable(onClick = onFocusClick), verticalArrangement = Arrangement.Top) {
        Spacer(Modifier.weight(1f))
        Row(
            modifier = Modifier
                // Consumes clicks so they do not reach the dismissing column
                .clickable {}
                .background(color = Color.White, shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Spacer(Modifier.width(16.dp))
            Row(
                modifier = Modifier
                    .weight(1f)
                    .padding(top = 14.dp, bottom = 16.dp)
                    .background(color = Color(0xFFF5F5F5), shape = RoundedCornerShape(50)),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Spacer(Modifier.width(18.dp))
                Image(painter = drawableResource(R.drawable.icSearch), null)
                Spacer(Modifier.width(9.dp))
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .padding(vertical = 10.dp)
                ) {
                    // Focus is requested once, on first composition. That opens the keyboard,
                    // which then drives the imeVisible effect above.
                    val focusRequester = remember { FocusRequester() }
                    LaunchedEffect(focusRequester) {
                        focusRequester.requestFocus()
                    }
                    BasicTextField(
                        value = text,
                        onValueChange = {
                            text = it
                        },
                        singleLine = true,
                        maxLines = 1,
                        modifier = Modifier.focusRequester(focusRequester),
                        cursorBrush = remember { SolidColor(Color(0xFFEAC2D0)) },
                        textStyle = TextStyle.Default.merge(color = Color(0xFF333333), fontSize = 12.sp),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Search),
                        keyboardActions = KeyboardActions(onSearch = { submit() })
                    )
                    // The hint sits in the same Box over the field. It is hidden by alpha instead
                    // of being removed, so the Box keeps its size while the user types.
                    Text(text = hint ?: "", color = Color(0xFFBBBBBB), fontSize = 12.sp, modifier = Modifier.alpha(if (text.text.isEmpty()) 1f else 0f))
                }
                Spacer(Modifier.width(9.dp))
            }
            // The Search label calls the same submit as the keyboard's search action.
            Text(
                text = stringResource(R.string.search), color = Color(0xFF333333), fontSize = 12.sp, fontWeight = FontWeight.Bold, modifier = Modifier
                    .clickable(onClick = ::submit)
                    .padding(start = 22.dp, top = 24.dp, end = 23.dp, bottom = 26.dp)
            )
        }
        // This spacer grows to the keyboard height, which lifts the field row to sit just above
        // the keyboard.
        Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.ime))
    }
}

/**
 * Grey pill chip for one trending keyword, using ChineseText for a steady height.
 */
@Composable
fun SearchTrendingItem(text: String, modifier: Modifier = Modifier) {
    ChineseText(
        text, color = Color(0xFF666666), fontSize = 12.sp, modifier = modifier
            .background(color = Color(0xFFF6F6F6), shape = RoundedCornerShape(50))
            .padding(horizontal = 20.dp, vertical = 6.dp)
    )
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SearchTrendingList(list: List<FilterCategory.Item>, onSelect: (FilterCategory.Item) -> Unit, modifier: Modifier = Modifier) {
    // Chips wrap across lines and the block scrolls vertically. The bottom padding adds the
    // navigation bar inset plus 82dp.
    FlowRow(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .windowInsetsPadding(WindowInsets.navigationBars)
            .padding(top = 10.dp, bottom = 82.dp), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Chips keep the list order, and a click passes the whole item, not just its name.
        for (item in list) {
            SearchTrendingItem(item.name, Modifier.clickable(onClick = { onSelect.invoke(item) }))
        }
    }
}

@Composable
fun SearchEmptyResult(modifier: Modifier = Modifier) {
    // Text shown when a search returned no items.
    Text(
        text = stringResource(R.string.searchNoResult), color = Color(0xFF4B4B4B).copy(0.4f), fontSize = 12.sp, modifier = modifier
    )
}

/**
 * Image-only control; its click and padding come from the caller's modifier.
 */
@Composable
fun Clear(modifier: Modifier = Modifier) {
    Image(painter = drawableResource(R.drawable.icClear), stringResource(R.string.clear), modifier = modifier)
}

/**
 * Swaps to the active icon while selected; the click comes from the modifier.
 */
@Composable
fun Search(selected: Boolean, modifier: Modifier = Modifier) {
    Image(
        painter = drawableResource(if (selected) R.drawable.icSearchActive else R.drawable.icSearch),
        stringResource(R.string.search), modifier = modifier
    )
}

/**
 * Category label: full colour when selected, 0x66 alpha when not, with 14dp padding around it.
 */
@Composable
private fun Category(text: String, selected: Boolean, modifier: Modifier = Modifier) {
    ChineseText(
        text, color = if (selected) Color(0xFF333333) else Color(0x66333333), fontSize = 12.sp, modifier = modifier.padding(14.dp)
    )
}

/**
 * Both Texts are start-aligned in one Box, so the Box takes the height of the taller one. A
 * Latin-only or empty label therefore keeps the same height as Chinese text.
 */
@Composable
fun ChineseText(text: String, modifier: Modifier = Modifier, color: Color = Color.Transparent, fontSize: TextUnit = TextUnit.Unspecified) {
    Box(modifier = modifier, contentAlignment = Alignment.CenterStart) {
        Text(text, color = color, fontSize = fontSize)
        // Invisible CJK glyph keeps the box at the height of Chinese text
        Text("\u4e2d", Modifier.alpha(0f), fontSize = fontSize)
    }
}

/**
 * Picture and LivePhoto share the photo icon and label; Video uses the record ones. Each branch of
 * the when covers one of the three modes.
 */
@Composable
fun TakeButton(mode: CameraScreenMode, modifier: Modifier = Modifier) {
    Image(
        painter = drawableResource(
            when (mode) {
                CameraScreenMode.Picture -> R.drawable.icTakePhoto
                CameraScreenMode.LivePhoto -> R.drawable.icTakePhoto
                CameraScreenMode.Video -> R.drawable.icRecordVideo
            }
        ), stringResource(
            when (mode) {
                CameraScreenMode.Picture -> R.string.takePhoto
                CameraScreenMode.LivePhoto -> R.string.takePhoto
                CameraScreenMode.Video -> R.string.recordVideo
            }
        ), modifier = modifier
    )
}

/**
 * Horizontal strip: clear button, search toggle, a 1dp divider, then the scrollable categories.
 * selectedId highlights the category with a matching id, and null highlights none. pendingId asks
 * the strip to scroll to one category.
 */
@Composable
fun CategoryList(
    onAllClick: () -> Unit,
    allSelected: Boolean,
    onCategoryClick: () -> Unit,
    list: List<CameraFilterCategoryEntity>,
    onRetry: () -> Unit,
    selectedId: Long?,
    onCategorySelected: (CameraFilterCategoryEntity) -> Unit,
    pendingId: Long?,
    onReached: () -> Unit,
    modifier: Modifier = Modifier,
    scrollEnabled: Boolean = true,
) {
    Row(verticalAlignment = Alignment.CenterVertically, modifier = modifier) {
        Clear(Modifier
            .clickable(onClick = onAllClick)
            .padding(start = 28.dp, top = 16.dp, end = 20.dp, bottom = 15.dp))
        Search(
            selected = allSelected, modifier = Modifier
                .clickable(onClick = onCategoryClick)
                .padding(top = 16.dp, end = 19.dp, bottom = 15.dp)
        )
        Box(Modifier
            .size(1.dp, 12.dp)
            .background(Color(0xFFE9E9E9)))
        val state = rememberLazyListState()
        val firstVisibleItemIndex by remember(state) {
            derivedStateOf { state.firstVisibleItemIndex }
        }
        // Paging trigger that reruns when the list, the callback or the first visible index
        // changes. Example: 30 items give lastIndex 29; with first visible 19 the gap is 10 ≤ 10,
        // so onRetry fires. A changed list re-runs the check, so one load can trigger the next.
        LaunchedEffect(list, onRetry, firstVisibleItemIndex) {
            if (list.isNotEmpty()) {
                val totalCount = list.lastIndex
                if (totalCount - firstVisibleItemIndex <= 10) {
                    onRetry.invoke()
                }
            }
        }
        // When a pending id arrives, the strip centres that category and then calls onReached so
        // the owner can clear it. The effect reruns only when pendingId changes value.
        LaunchedEffect(pendingId) {
            if (pendingId != null) {
                val index = list.indexOfFirst { it.id == pendingId }
                state.scrollItemIntoCenter(index)
                onReached.invoke()
            }
        }
        // True whenever the strip is not exactly at its start: any item past the first is at the
        // front, or the first item is partly scrolled.
        val shouldFade by remember(state) { derivedStateOf { (state.firstVisibleItemIndex == 0 && state.firstVisibleItemScrollOffset != 0) || state.firstVisibleItemIndex > 0 } }
        LazyRow(
            state = state,
            contentPadding = PaddingValues(horizontal = 6.dp),
            userScrollEnabled = scrollEnabled,
            modifier = Modifier
                .systemGestureExclusion()
                .drawWithContent {
                    // The fades are drawn after the content so they cover it. Both 24dp white
                    // gradients, at the left and right edges, appear together, and only once
                    // shouldFade is true.
                    drawContent()
                    if (shouldFade) {
                        val width = 24.dp.toPx()
                        drawRect(
                            brush = Brush.horizontalGradient(colors = listOf(Color.White, Color.White.copy(0f)), startX = 0f, endX = width), topLeft = Offset.Zero, size = Size(width = width, height = size.height)
                        )
                        drawRect(
                            brush = Brush.horizontalGradient(colors = listOf(Color.White.copy(0f), Color.White), startX = size.width - width, endX = size.width), topLeft = Offset(x = size.width - width, y = 0f), size = Size(width = width, height = size.height)
                        )
                    }
                }) {
            items(list) { item ->
                Category(text = item.name, selected = selectedId == item.id, modifier = Modifier.clickable(onClick = { onCategorySelected.invoke(item) }))
            }
        }
    }
}

/**
 * Square filter tile. Selection changes only the alpha of the outer ring colour, so the tile never
 * resizes. The layers are: ring, 2dp padding, white fill, 3dp padding, then an 8dp rounded clip
 * around the image and name.
 */
@Composable
private fun Item(
    name: String,
    color: Color,
    imageUrl: String?,
    selected: Boolean,
    modifier: Modifier = Modifier,
    overlay: Int = -1,
    showBadge: Boolean = false,
) {
    Box(modifier.aspectRatio(1f)) {
        Box(
            Modifier
                .matchParentSize()
                .background(Color(0xFFEDD8EE).copy(alpha = if (selected) 1f else 0f), RoundedCornerShape(10.dp))
                .padding(2.dp)
                .background(Color.White, RoundedCornerShape(10.dp))
                .padding(3.dp)
                .clip(RoundedCornerShape(8.dp))
        ) {
            // The image is a classic ImageView loaded through Glide with centre crop. Each update
            // loads the current imageUrl into the same view, and Glide replaces any earlier
            // request on that view.
            AndroidView(
                factory = { context -> AppCompatImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP } },
                modifier = Modifier.fillMaxSize(),
                update = { view ->
                    Glide.with(view).load(imageUrl).transition(ImageTransitions.defaultTransition()).into(view)
                },
            )
            // One-line name over the image's bottom edge, on the filter colour at 80% alpha,
            // ending in an ellipsis when too long.
            Text(
                text = name,
                color = Color.White,
                fontSize = 9.sp,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .background(color.copy(alpha = 0.8f)),
            )
        }
        AnimatedContent(
            targetState = overlay,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(x = 1.dp),
            label = "overlay",
        ) { }
        // Badge drawn only for favourite items, offset to overlap the tile's top-right corner.
        if (showBadge) {
            Image(
                painter = drawableResource(R.drawable.icItemBadge), stringResource(R.string.itemBadge), modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = 4.dp, y = (-4).dp)
            )
        }
    }
}

/**
 * Five-column grid of filter tiles. A tap selects a tile and a long press goes to onItemLongPress.
 * It calls onLoadMore as the user nears the end of the list.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ItemList(
    list: List<CameraFilterEntity>,
    effectType: CameraFilterEntity.Key?,
    onLoadMore: () -> Unit,
    onItemSelected: (CameraFilterEntity?) -> Unit,
    onItemLongPress: (CameraFilterEntity?) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Callers need to pass a stable onLoadMore instance; a new instance on each recomposition
    // would throw the grid back to the top every time.
    val gridState = rememberLazyGridState()
    // A new source of items starts again from the top
    LaunchedEffect(onLoadMore) {
        gridState.scrollToItem(0)
    }
    val firstVisibleItemIndex by remember(gridState) {
        derivedStateOf { gridState.firstVisibleItemIndex }
    }
    // Holds the latest onLoadMore, so the paging effect calls the current one without restarting
    // when only the lambda changes.
    val currentOnLoadMore by rememberUpdatedState(onLoadMore)
    // firstVisibleItemIndex counts items, not rows, so 15 items is three rows of five. Example: 40
    // items give lastIndex 39; with first visible 25 the gap is 14, so more are loaded.
    LaunchedEffect(list, firstVisibleItemIndex) {
        if (list.isNotEmpty() && list.lastIndex - firstVisibleItemIndex <= 15) {
            currentOnLoadMore.invoke()
        }
    }
    LazyVerticalGrid(
        columns = GridCells.Fixed(5),
        modifier = modifier,
        state = gridState,
        contentPadding = PaddingValues(
            start = 14.dp,
            top = 5.dp,
            end = 14.dp,
            bottom = 5.dp + WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding(),
        ),
        verticalArrangement = Arrangement.spacedBy(11.dp),
        horizontalArrangement = Arrangement.spacedBy(11.dp),
    ) {
        // A tile is highlighted when its key equals effectType. Its badge follows isFavorite.
        items(list) { filter ->
            Item(
                filter.name, Color(filter.color), filter.preview, selected = filter.key == effectType, modifier = Modifier.combinedClickable(
                    onLongClick = { onItemLongPress.invoke(filter) },
                    onClick = { onItemSelected.invoke(filter) },
                ), showBadge = filter.isFavorite
            )
        }
        // Empty cells after the filters: one fills the rest of the current row and one more sits
        // below it. Paging uses list.lastIndex, so these cells do not count toward the load
        // threshold.
        item(span = { GridItemSpan(maxCurrentLineSpan) }) { }
        item { }
    }
}

/**
 * Bottom sheet for the gallery, with the overlay search field stacked above it in one Box. visible
 * is the only local state and controls whether SearchRealInput is shown.
 */
@Composable
fun Filter2Gallery(state: CameraFilterState, onClose: () -> Unit, modifier: Modifier = Modifier, ) {
    val item = state.filters2
    val recording = state.filter2Gallery
    // The category strip cannot be scrolled while capture is busy.
    val scrollEnabled = !state.captureState.isBusy()
    // While this composable is present, a back press calls onToggle(false, true) on the gallery
    // state instead of going to the default handler.
    BackHandler {
        state.filter2Gallery.onToggle(false, true)
    }
    var visible by remember { mutableStateOf(false) }
    Box(modifier) {
        Column(Modifier.matchParentSize(), verticalArrangement = Arrangement.Top) {
            // The two weights add up to 1, so the white sheet takes about 36% of the height and
            // the empty space above it takes the rest.
            Spacer(Modifier.weight(0.637486f))
            Box(
                modifier = Modifier
                    .weight(0.36251402f)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                    .background(Color.White)
            ) {
                Column(modifier = Modifier.matchParentSize()) {
                    CategoryList(
                        onAllClick = { item.onItemClick(null) },
                        allSelected = recording.isSearching,
                        onCategoryClick = recording.onStartSearching,
                        list = item.categories,
                        onRetry = item.categorySource,
                        selectedId = if (recording.isSearching) null else item.selectedCategoryId,
                        onCategorySelected = { item.onCategoryClick(it) },
                        pendingId = item.scrollCategoryId,
                        onReached = item.onCategoryScrolled,
                        modifier = Modifier.fillMaxWidth(),
                        scrollEnabled = scrollEnabled,
                    )
                    val view = LocalView.current

                    // A long press flips the favourite flag of the pressed filter and hides the
                    // keyboard; a null filter is ignored.
                    fun onLongPress(filter: CameraFilterEntity?) {
                        if (filter == null) return
                        item.onChangeFavorite(filter.key, !filter.isFavorite)
                        hideKeyboard(view)
                    }

                    // The sheet body has three cases. In search mode it shows SearchHome.
                    // Otherwise it shows the grid if the selected category id is not
                    // Long.MIN_VALUE or any items are loaded. Only when the id equals
                    // Long.MIN_VALUE and no items are loaded does the no-filters message appear.
                    if (recording.isSearching) {
                        SearchHome(category = recording.hotKeywords, query = recording.searchContent, onSearchClick = {
                            visible = true
                        }, onCategorySelected = { recording.onChangeSearchContent(it.orEmpty()) }, recording = recording.info, effectType = state.appliedFilter?.key, onItemLongPress = ::onLongPress, modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f))
                    } else if (item.selectedCategoryId != Long.MIN_VALUE || item.items.isNotEmpty()) {
                        ItemList(
                            item.items, state.appliedFilter?.key, item.loadMore, {
                                // A tap applies the filter through the same onItemClick that the
                                // clear button calls with null.
                                item.onItemClick(it)
                            }, ::onLongPress, modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f),
                        )
                    } else {
                        Text(
                            text = stringResource(R.string.noFilters),
                            color = Color(0xFF4B4B4B).copy(0.4f),
                            fontSize = 12.sp,
                            textAlign = TextAlign.Center,
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentWidth()
                                .padding(top = 34.dp),
                        )
                    }
                }
                // The capture-style button is drawn over the sheet's bottom centre, but its click
                // calls onClose.
                TakeButton(state.capturingMode, modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 72.dp)
                    .clickable(onClick = onClose))
            }
        }
        // The overlay covers the whole panel. fadeOut(snap()) makes it disappear at once when
        // visible turns false.
        AnimatedVisibility(visible, modifier = Modifier.matchParentSize(), exit = fadeOut(snap())) {
            // Both callbacks hide the overlay; onChange then passes the submitted text, or "" when
            // it is null. The field starts from the current search content and uses the
            // hot-keyword title as its hint.
            SearchRealInput(onFocusClick = {
                visible = false
            }, onChange = {
                visible = false
                recording.onChangeSearchContent(it.orEmpty())
            }, Modifier.fillMaxSize(), recording.searchContent, recording.hotKeywords?.title)
        }
    }
}

/**
 * 70dp tile with an icon, a label below it and an optional NEW mark when enabled. The label and
 * the mark are hidden by alpha when the tile is not selected, so the layout does not move.
 */
@Composable
fun Filter2All(modifier: Modifier = Modifier, selected: Boolean = true, enabled: Boolean = false) {
    Box(
        modifier = modifier
            .size(70.dp)
            .semantics(true) {}) {
        Image(painter = drawableResource(R.drawable.icFilterAll), contentDescription = null, modifier = Modifier.fillMaxSize())
        // 11.dp is turned into sp at the current density, which keeps the label the same size
        // whatever the user's font scale.
        Text(
            text = stringResource(R.string.allFilters), color = Color(0xFF737373), fontSize = with(LocalDensity.current) { 11.dp.toSp() }, modifier = Modifier
                .align(Alignment.BottomCenter)
                .offset(y = 16.dp + 2.dp)
                .graphicsLayer { alpha = if (selected) 1f else 0f })
        if (enabled) {
            Image(painter = drawableResource(R.drawable.icNew), contentDescription = "NEW", modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(x = 16.dp, y = (-6).dp)
                .graphicsLayer { alpha = if (selected) 1f else 0f })
        }
    }
}
