/*
 * Renders a face-editing panel for a camera screen: a row of two tabs, the content for the
 * selected tab, and a bottom row with a capture button and a collapse button. Face owns no data of
 * its own. The tab, reshape parameters and color data all come from the caller, and every change
 * goes back out through callbacks such as onTabChange, onReshapeChange and the colors' onSelect.
 * Reshape and Colors each wrap a horizontal LazyRow, and the caller can pass in its list state so
 * scroll position outlives tab switches. Each row keeps its clicked or selected item centred by
 * handing a lazy index to scrollItemIntoCenter inside a LaunchedEffect. The private lookup
 * functions at the end map reshape type numbers 1 to 8 to label and icon resources.
 */
package unnamed

import com.solvavan.riza.R

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.Canvas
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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.systemGestureExclusion
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
fun Face(
    mode: CameraContract.Face.Mode,
    tab: Int,
    onTabChange: (Int) -> Unit,
    reshape: CameraContract.Face.Reshape.Params,
    onReshapeChange: (CameraContract.Face.Reshape.Params) -> Unit,
    colors: CameraContract.Face.Colors?,
    onCollapse: () -> Unit,
    onCapture: () -> Unit,
    modifier: Modifier = Modifier,
    reshapeListState: LazyListState = rememberLazyListState(),
    reshapeEnabled: Boolean = true,
    reshapeLocked: Boolean = false,
    colorListState: LazyListState = rememberLazyListState(),
    colorsEnabled: Boolean = true,
) {
    // The system back action runs the same onCollapse as the collapse button, so both exits behave
    // alike.
    BackHandler(onBack = onCollapse)
    val toaster = LocalMessageHost.current
    Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // The weights 19, 123 and 31 split the height left after Tabs and the button row are
        // measured, so the tab content gets about 123/173 of the free space.
        Spacer(Modifier.weight(19f))
        Tabs(tab, onTabChange)
        // Each tab value gets its own composition inside AnimatedContent, so state remembered in a
        // branch, such as showResetDialog, is dropped once that tab has animated out.
        AnimatedContent(tab, Modifier.weight(123f)) { currentTab ->
            when (currentTab) {
                // Tab values 1 and 4 match the ids that Tabs emits, and any other value renders an
                // empty area.
                1 -> {
                    var showResetDialog by remember { mutableStateOf(false) }
                    Reshape(
                        reshape.type,
                        onSelect = { type ->
                            // Types other than 0 and 1 are unavailable while locked
                            if (type != 0 && type != 1 && reshapeLocked) {
                                // Blocked selections only show a message, and onReshapeChange is
                                // not called, so the current type stays as it is.
                                toaster.showMessage(R.string.reshapeLocked)
                            } else {
                                onReshapeChange(reshape.copy(type = type))
                            }
                        },
                        onReset = {
                            if (reshapeLocked) {
                                // While locked, reset is refused before the confirmation dialog
                                // can open.
                                toaster.showMessage(R.string.reshapeLocked)
                            } else {
                                showResetDialog = true
                            }
                        },
                        Modifier.fillMaxSize(),
                        reshapeListState,
                        reshapeEnabled,
                    )
                    if (showResetDialog) {
                        // usePlatformDefaultWidth = false lets the content keep its own fixed
                        // 290dp width instead of the platform's default dialog width.
                        Dialog(
                            onDismissRequest = { showResetDialog = false },
                            properties = DialogProperties(usePlatformDefaultWidth = false),
                        ) {
                            // Confirming builds new Params that keep only the current type, so
                            // every other field takes the default from the Params constructor.
                            ReshapeResetDialogContent(
                                onCancel = { showResetDialog = false },
                                onConfirm = {
                                    onReshapeChange(CameraContract.Face.Reshape.Params(type = reshape.type))
                                    showResetDialog = false
                                },
                            )
                        }
                    }
                }
                4 -> {
                    // With no colors loaded, the color tab stays blank instead of showing an empty
                    // row.
                    if (colors == null) return@AnimatedContent
                    Colors(colors, Modifier.fillMaxSize(), colorListState, colorsEnabled)
                }
                else -> {}
            }
        }
        Box(Modifier.fillMaxWidth()) {
            // clickable is applied after size, so the touch target is exactly the 51dp button.
            CameraButton(mode, Modifier.align(Alignment.Center).size(51.dp).clickable(onClick = onCapture))
            // The start padding sits outside clickable, so the 32dp gap is not part of the tap
            // area.
            CollapseButton(
                Modifier.align(Alignment.CenterStart).padding(start = 32.dp).clickable(onClick = onCollapse)
            )
        }
        Spacer(Modifier.weight(31f))
    }
}

@Composable
fun Tabs(selected: Int, onSelect: (Int) -> Unit, modifier: Modifier = Modifier) {
    Row(modifier, horizontalArrangement = Arrangement.Center) {
        // Tab ids 1 and 4 are the same values that Face's when branches test, so the two must
        // change together.
        Tab(R.string.tabReshape, selected == 1, Modifier.clickable { onSelect(1) })
        Spacer(Modifier.width(60.dp))
        Tab(R.string.tabColor, selected == 4, Modifier.clickable { onSelect(4) })
    }
}

@Composable
fun Tab(label: Int, selected: Boolean, modifier: Modifier = Modifier) {
    // The label colour animates between dark when selected and grey when not, instead of jumping.
    val color by animateColorAsState(Color(if (selected) 0xFF363738 else 0xFF999999))
    // Passing the colour as a lambda means the animated value is read at draw time, so animation
    // frames redraw the text without recomposing it.
    BasicText(
        stringResource(label),
        modifier,
        style = LocalTextStyle.current.merge(fontSize = 12.sp, fontWeight = FontWeight.Medium),
        color = { color },
    )
}

@Composable
fun Reshape(
    selectedType: Int,
    onSelect: (Int) -> Unit,
    onReset: () -> Unit,
    modifier: Modifier = Modifier,
    lazyListState: LazyListState = rememberLazyListState(),
    enabled: Boolean = true,
) {
    Column(modifier) {
        // The weights 30 and 41 place the list a little above the vertical centre of the reshape
        // area.
        Spacer(Modifier.weight(30f))
        ReshapeList(selectedType, onSelect, onReset, Modifier.fillMaxWidth(), lazyListState, enabled)
        Spacer(Modifier.weight(41f))
    }
}

@Composable
fun ReshapeList(
    selectedType: Int,
    onSelect: (Int) -> Unit,
    onReset: () -> Unit,
    modifier: Modifier = Modifier,
    lazyListState: LazyListState = rememberLazyListState(),
    enabled: Boolean = true,
) {
    // Index of the item that was last clicked and should be scrolled into view, -1 when none
    var scrollTarget by remember { mutableIntStateOf(-1) }
    // The effect is keyed on scrollTarget. Resetting it to -1 afterwards lets a second click on
    // the same item change the key again (-1 to 3, for example) and scroll once more. A click
    // during a scroll cancels the running effect and starts one for the new target.
    LaunchedEffect(scrollTarget) {
        if (scrollTarget == -1) return@LaunchedEffect
        lazyListState.scrollItemIntoCenter(scrollTarget)
        scrollTarget = -1
    }
    LazyRow(
        modifier.systemGestureExclusion(),
        lazyListState,
        contentPadding = PaddingValues(horizontal = 30.dp),
        horizontalArrangement = Arrangement.spacedBy(35.dp),
    ) {
        // The reset entry is lazy index 0 and uses the icon/label overload directly, so it never
        // goes through onSelect or the selected-icon lookup.
        item {
            FaceReshapeItem(
                R.drawable.reshapeReset,
                R.string.reshapeReset,
                Modifier.clickable(enabled = enabled) {
                    scrollTarget = 0
                    onReset()
                },
            )
        }
        item {
            // scrollTarget holds the lazy index, not the type. Types appear in the order 1, 7, 2,
            // 8, 6, 3, 4, 5 at indices 1 to 8, so type 2 scrolls to index 3.
            FaceReshapeItem(1, selectedType, {
                scrollTarget = 1
                onSelect(it)
            }, enabled = enabled)
        }
        item {
            FaceReshapeItem(7, selectedType, {
                scrollTarget = 2
                onSelect(it)
            }, enabled = enabled)
        }
        item {
            FaceReshapeItem(2, selectedType, {
                scrollTarget = 3
                onSelect(it)
            }, enabled = enabled)
        }
        item {
            FaceReshapeItem(8, selectedType, {
                scrollTarget = 4
                onSelect(it)
            }, enabled = enabled)
        }
        item {
            FaceReshapeItem(6, selectedType, {
                scrollTarget = 5
                onSelect(it)
            }, enabled = enabled)
        }
        item {
            FaceReshapeItem(3, selectedType, {
                scrollTarget = 6
                onSelect(it)
            }, enabled = enabled)
        }
        item {
            FaceReshapeItem(4, selectedType, {
                scrollTarget = 7
                onSelect(it)
            }, enabled = enabled)
        }
        item {
            FaceReshapeItem(5, selectedType, {
                scrollTarget = 8
                onSelect(it)
            }, enabled = enabled)
        }
    }
}

@Composable
fun FaceReshapeItem(
    type: Int,
    selectedType: Int,
    onClick: (Int) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // The highlighted icon is chosen only when this item's type equals selectedType. Because the
    // lookups throw, a type outside 1 to 8 fails composition.
    val icon = if (selectedType == type) reshapeSelectedIcon(type) else reshapeIcon(type)
    // The caller's modifier is extended with a click that reports this item's type, then handed to
    // the icon/label overload.
    FaceReshapeItem(icon, reshapeLabel(type), modifier.clickable(enabled = enabled) { onClick(type) })
}

@Composable
fun FaceReshapeItem(icon: Int, label: Int, modifier: Modifier = Modifier) {
    // Merged semantics make the icon and label one accessibility node, with the text standing in
    // for the icon's missing description. IntrinsicSize.Min sizes the column to the wider of the
    // image and the label's longest word.
    Column(modifier.semantics(mergeDescendants = true) {}.width(IntrinsicSize.Min)) {
        Image(drawableResource(icon), contentDescription = null)
        Spacer(Modifier.height(5.dp))
        Text(
            stringResource(label),
            Modifier.fillMaxWidth().wrapContentWidth(unbounded = true),
            color = Color(0xFFACACAC),
            fontSize = 11.sp,
        )
    }
}

@Composable
fun ReshapeResetDialogContent(onCancel: () -> Unit, onConfirm: () -> Unit) {
    // The fixed 290 by 170dp card divides its spare height 42:30:44 around the message and the
    // button row.
    Column(
        Modifier.size(290.dp, 170.dp).background(Color.White, RoundedCornerShape(12.dp)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.weight(42f))
        Text(stringResource(R.string.reshapeResetMessage), color = Color(0xFF333333), fontSize = 13.sp)
        Spacer(Modifier.weight(30f))
        Row(verticalAlignment = Alignment.CenterVertically) {
            // RoundedCornerShape(50) rounds the corners by 50 percent, which gives a pill shape.
            // Padding comes after clickable, so the ripple covers the whole pill, including the
            // 9dp vertical padding.
            Text(
                stringResource(R.string.cancel),
                Modifier.width(100.dp)
                    .border(1.dp, Color(0xFF9D9D9D), RoundedCornerShape(50))
                    .clickable(onClick = onCancel)
                    .padding(vertical = 9.dp),
                color = Color(0xFF333333),
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.width(24.dp))
            Text(
                stringResource(R.string.confirm),
                Modifier.width(100.dp)
                    .background(Color(0xFFECC1CE), RoundedCornerShape(50))
                    .clickable(onClick = onConfirm)
                    .padding(vertical = 9.dp),
                color = Color.White,
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
            )
        }
        Spacer(Modifier.weight(44f))
    }
}

@Composable
fun Colors(
    colors: CameraContract.Face.Colors,
    modifier: Modifier = Modifier,
    lazyListState: LazyListState = rememberLazyListState(),
    enabled: Boolean = true,
) {
    Column(modifier) {
        // The weights 20 and 25 place the color row slightly above the middle of its area.
        Spacer(Modifier.weight(20f))
        ColorList(colors, Modifier.fillMaxWidth(), lazyListState, enabled)
        Spacer(Modifier.weight(25f))
    }
}

@Composable
fun ColorList(
    colors: CameraContract.Face.Colors,
    modifier: Modifier = Modifier,
    lazyListState: LazyListState = rememberLazyListState(),
    enabled: Boolean = true,
) {
    // derivedStateOf lets readers react only when the first visible index changes, not on every
    // scrolled pixel.
    val firstVisibleIndex by remember(lazyListState) { derivedStateOf { lazyListState.firstVisibleItemIndex } }
    // rememberUpdatedState lets the effect call the newest onLoadMore without restarting when the
    // lambda changes.
    val onLoadMore by rememberUpdatedState(colors.onLoadMore)
    // Request more items when the visible range gets close to the end of the list
    LaunchedEffect(colors.items, firstVisibleIndex) {
        // The index counts the clear button too. With 40 colors, lastIndex is 39, so scrolling the
        // first visible index to 24 gives 39 - 24 = 15 and requests more. An empty list never
        // requests.
        if (colors.items.isNotEmpty() && colors.items.lastIndex - firstVisibleIndex <= 15) {
            onLoadMore()
        }
    }
    val onScrolledToSelection by rememberUpdatedState(colors.onScrolledToSelection)
    // The effect restarts when either the items or the selection change. A selected id that is not
    // yet loaded is retried once new items arrive.
    LaunchedEffect(colors.items, colors.selection) {
        if (colors.selection == null) return@LaunchedEffect
        val selectedId = colors.selection?.colorId
        // The first list item is the clear button, so color items start at index 1
        var index = 0
        // A selection whose colorId is null points at the clear button at index 0. A match at
        // items[4] scrolls to index 5.
        if (selectedId != null) {
            index = colors.items.indexOfFirst { it.id == selectedId }
            // When the id is not found, onScrolledToSelection is not called.
            if (index == -1) return@LaunchedEffect
            index++
        }
        lazyListState.scrollItemIntoCenter(index)
        // The callback runs only after the scroll call returns, so it marks a scroll that has
        // finished.
        onScrolledToSelection()
    }
    LazyRow(
        modifier.systemGestureExclusion(),
        lazyListState,
        contentPadding = PaddingValues(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        item {
            // Choosing the clear button reports a null selection through the same onSelect used by
            // the color cells.
            ColorClear(Modifier.clickable(enabled = enabled) { colors.onSelect(null) })
        }
        // A cell is marked selected when the selection's colorId equals the item's id.
        items(colors.items) { item ->
            Color(
                item.thumbnail,
                item.name,
                Modifier.clickable(enabled = enabled) { colors.onSelect(item) },
                selected = colors.selection?.colorId == item.id,
            )
        }
    }
}

/**
 * Calls inside this function with a Long argument, such as Color(0xFFECC1CE), resolve to the
 * graphics Color factory, not to this composable, because the argument types differ.
 */
@Composable
private fun Color(
    image: String,
    name: String,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    showBadge: Boolean = false,
    showSecondBadge: Boolean = false,
) {
    Box(
        modifier.size(62.dp, 78.dp).then(
            if (selected) {
                Modifier.border(
                    2.dp,
                    remember {
                        Brush.horizontalGradient(
                            listOf(Color(0xFFECC1CE), Color(0xFFDCC6E2), Color(0xFFECC1CE))
                        )
                    },
                    RoundedCornerShape(10.dp),
                )
            } else {
                Modifier
            }
        )
    ) {
        // The 4dp inset leaves a 54 by 70dp image area, so the 2dp selection border never covers
        // the picture.
        ImageOrPag(
            image,
            Modifier.matchParentSize().padding(4.dp).clip(RoundedCornerShape(6.dp)),
            scale = ContentScale.Crop,
        )
        Text(
            name,
            Modifier.align(Alignment.BottomCenter).fillMaxWidth().padding(4.dp).padding(bottom = 2.dp),
            color = Color.White,
            fontSize = 10.sp,
            textAlign = TextAlign.Center,
        )
        if (showBadge) {
            Image(
                drawableResource(R.drawable.badge),
                stringResource(R.string.badge),
                Modifier.align(Alignment.TopEnd).offset(x = 2.dp),
            )
        }
        // Both badges share the top-end spot. If both flags are set, the second is drawn over the
        // first.
        if (showSecondBadge) {
            Image(
                drawableResource(R.drawable.secondBadge),
                stringResource(R.string.badge),
                Modifier.align(Alignment.TopEnd).offset(x = 2.dp),
            )
        }
    }
}

@Composable
fun ColorClear(modifier: Modifier = Modifier) {
    // The size and 4dp inset match the color cells, so the clear button lines up with them.
    // ContentScale.None draws the icon at its own size, centred on the grey tile.
    Image(
        drawableResource(R.drawable.colorClear),
        stringResource(R.string.cancel),
        modifier.size(62.dp, 78.dp).padding(4.dp).background(Color(0xFFEBEBEB), RoundedCornerShape(6.dp)),
        contentScale = ContentScale.None,
    )
}

@Composable
fun CameraButton(mode: CameraContract.Face.Mode, modifier: Modifier = Modifier) {
    // The animation key is only whether the mode is Video, so switching between other modes does
    // not animate.
    AnimatedContent(mode == CameraContract.Face.Mode.Video, modifier) { isVideo ->
        if (isVideo) {
            CameraVideoButton(Modifier.fillMaxSize())
        } else {
            CameraPictureButton(Modifier.fillMaxSize())
        }
    }
}

@Composable
private fun CameraPictureButton(modifier: Modifier = Modifier) {
    Image(drawableResource(R.drawable.cameraPicture), stringResource(R.string.takePicture), modifier)
}

@Composable
private fun CameraVideoButton(modifier: Modifier = Modifier) {
    Canvas(modifier) {
        // The outer ring is drawn as a 2dp stroke whose radius is half the shorter side.
        drawCircle(
            Color(0xFFEDD8EE),
            radius = size.minDimension / 2f,
            style = Stroke(2.dp.toPx()),
        )
        // The end Offset(size.width, 0f) with the default start at the origin makes the gradient
        // run left to right. The radius keeps 70/81 of the diameter, so at 51dp the fill is about
        // 44dp across.
        drawCircle(
            Brush.linearGradient(
                listOf(Color(0xFFEFD5E0), Color(0xFFEBD3ED)),
                end = Offset(size.width, 0f),
            ),
            radius = size.minDimension / 81f * 70f / 2f,
        )
    }
}

@Composable
fun CollapseButton(modifier: Modifier = Modifier) {
    Image(drawableResource(R.drawable.collapse), stringResource(R.string.collapse), modifier)
}

/**
 * Only types 1 to 8 have labels, and any other value throws IllegalArgumentException.
 */
private fun reshapeLabel(type: Int): Int = when (type) {
    1 -> R.string.reshapeType1
    2 -> R.string.reshapeType2
    3 -> R.string.reshapeType3
    4 -> R.string.reshapeType4
    5 -> R.string.reshapeType5
    6 -> R.string.reshapeType6
    7 -> R.string.reshapeType7
    8 -> R.string.reshapeType8
    else -> throw IllegalArgumentException("Unknown $type")
}

/**
 * Type numbers map one to one onto the highlighted drawables, using the same 1 to 8 range as
 * reshapeLabel.
 */
private fun reshapeSelectedIcon(type: Int): Int = when (type) {
    1 -> R.drawable.reshapeType1Selected
    2 -> R.drawable.reshapeType2Selected
    3 -> R.drawable.reshapeType3Selected
    4 -> R.drawable.reshapeType4Selected
    5 -> R.drawable.reshapeType5Selected
    6 -> R.drawable.reshapeType6Selected
    7 -> R.drawable.reshapeType7Selected
    8 -> R.drawable.reshapeType8Selected
    else -> throw IllegalArgumentException("Unknown $type")
}

/**
 * This function must cover the same types as reshapeSelectedIcon, because FaceReshapeItem picks
 * between the two on each selection change.
 */
private fun reshapeIcon(type: Int): Int = when (type) {
    1 -> R.drawable.reshapeType1
    2 -> R.drawable.reshapeType2
    3 -> R.drawable.reshapeType3
    4 -> R.drawable.reshapeType4
    5 -> R.drawable.reshapeType5
    6 -> R.drawable.reshapeType6
    7 -> R.drawable.reshapeType7
    8 -> R.drawable.reshapeType8
    else -> throw IllegalArgumentException("Unknown $type")
}
