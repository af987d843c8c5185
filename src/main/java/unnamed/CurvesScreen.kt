/*
 * Builds a Compose screen that edits a four-channel tone curve for one image and previews the
 * result through a GPUImage view. CurvesScreen owns the state: the curve being edited, the stored
 * custom curve, the channel index and the selected point index. Child composables read that state,
 * and their event lambdas rewrite it through small helper functions. Editor commits, channel
 * resets and point deletions are sent to the view model as SaveChanges actions, while back and
 * save compare the edited curve with the curve the screen was opened with. ContentScreen decodes
 * the image at its measured size and changes the GPU image or filter only when the bitmap or the
 * curve differs from what it last applied.
 */
package unnamed

import com.solvavan.riza.R

import android.app.Activity
import android.content.Context
import android.graphics.PointF
import android.graphics.Bitmap
import android.net.Uri
import android.util.Size
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.systemGestureExclusion
import androidx.compose.material3.Badge
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.GPUImageView
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter

/**
 * One 64dp preset tile. It shows the preview bitmap cropped to fill the tile, a caption on a dark
 * gradient along the bottom edge, and optional before and after badges at the top end. A pink
 * border appears only while the tile is selected; otherwise the border is transparent, so the tile
 * does not shift when the selection changes.
 */
@Composable
private fun Preset(
    preview: CurvesViewModel.Screen.PreviewSlot?,
    title: String,
    selected: Boolean,
    modifier: Modifier = Modifier,
    showBefore: Boolean = false,
    showAfter: Boolean = false,
) {
    // The border is drawn before the 3dp padding, so the inner 8dp clip sits inside the 11dp
    // border corners and does not overlap them.
    Box(
        modifier = modifier
            .size(64.dp)
            .border(
                width = 1.5.dp,
                color = if (selected)
                    Color(0xFFE9C3D0)
                else
                    Color.Transparent,
                shape = RoundedCornerShape(11.dp)
            )
            .padding(3.dp)
            .semantics(mergeDescendants = true) {},
        contentAlignment = Alignment.TopStart
    ) {
        Box(
            modifier = Modifier
                .matchParentSize()
                .clip(RoundedCornerShape(8.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            // When the slot is null, or its bitmap is null, no image is drawn. Only the caption
            // then shows over an empty box.
            preview?.bitmap?.let { bmp ->
                Image(
                    bitmap = bmp,
                    contentDescription = null,
                    modifier = Modifier.matchParentSize(),
                    contentScale = ContentScale.Crop
                )
            }
            // A blank title skips the caption and its gradient strip entirely.
            if (!title.isBlank()) {
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .background(
                            remember {
                                // The brush has no keys in its remember, so one gradient object is
                                // created and reused for the life of the tile.
                                Brush.verticalGradient(
                                    listOf(
                                        Color(0x00000000),
                                        Color(0x66000000)
                                    )
                                )
                            }
                        )
                        .padding(vertical = 4.dp),
                    text = title,
                    color = Color.White,
                    fontSize = 9.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
        // Both badges use the same alignment and offset. They sit 3dp right of and 4dp above the
        // padded corner, and they would overlap if both flags were true.
        AnimatedVisibility(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(3.dp, (-4).dp),
            visible = showBefore
        ) {
            Badge(
                containerColor = Color.White,
                contentColor = Color(0xFF962626)
            ) {
                Text("前", letterSpacing = 0.1.sp)
            }
        }
        AnimatedVisibility(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(3.dp, (-4).dp),
            visible = showAfter
        ) {
            Badge(
                containerColor = Color(0xFFB85A62),
                contentColor = Color.White
            ) {
                Text("后", letterSpacing = 0.1.sp)
            }
        }
    }
}

/**
 * A horizontal row whose index 0 is the custom entry, followed by one tile per preset.
 * scrollTarget starts from the selectedId seen at first composition and is set again by every tap.
 * The effect centers that entry and then clears the target, so the row scrolls once per target and
 * not on every recomposition.
 */
@Composable
private fun PresetList(
    items: List<CurvesPresetEntity>,
    selectedId: Long?,
    previews: List<CurvesViewModel.Screen.PreviewSlot>,
    onSelect: (CurvesPresetEntity) -> Unit,
    modifier: Modifier = Modifier
) {
    val listState = rememberLazyListState()
    val scrollTarget = remember { mutableStateOf(selectedId) }
    LaunchedEffect(items, scrollTarget.value) {
        // When the presets have not loaded yet, the target is left set. The effect is keyed on
        // items, so it runs again and scrolls once the list arrives.
        if (items.isEmpty() || scrollTarget.value == null) return@LaunchedEffect
        // The custom item sits in front of the presets at index 0.
        val targetIndex = if (scrollTarget.value == 1L)
            0
        else {
            // Preset positions are shifted by one because of the custom entry. Example: with
            // preset ids [5, 7, 9], a target of 7 gives indexOfFirst 1 and list index 2.
            val index = items.indexOfFirst { it.id == scrollTarget.value }
            // An id that is not in the list keeps the target, so a later items list that contains
            // it can still trigger the scroll.
            if (index == -1) return@LaunchedEffect else index + 1
        }
        listState.scrollItemIntoCenter(targetIndex)
        // Clearing the target is what stops a repeat scroll when items change later, for example
        // when previews refresh.
        scrollTarget.value = null
    }
    // Gesture exclusion keeps system edge swipes from taking horizontal drags that start on the
    // row.
    LazyRow(
        modifier = modifier
            .systemGestureExclusion(),
        state = listState,
        contentPadding = PaddingValues(horizontal = 15.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        presetListContent(items, selectedId, onSelect, scrollTarget, previews)
    }
}

/**
 * Emits the row items. Here selected is the id that is currently chosen and drives the borders,
 * while selectedId is the scroll-target state shared with PresetList. Each tile takes its preview
 * from the slot at the same position in previews. If previews is shorter than items, that tile
 * gets null.
 */
private fun LazyListScope.presetListContent(
    items: List<CurvesPresetEntity>,
    selected: Long?,
    onSelect: (CurvesPresetEntity) -> Unit,
    selectedId: MutableState<Long?>,
    previews: List<CurvesViewModel.Screen.PreviewSlot>
) {
    // The custom entry counts as selected exactly when the chosen id is 1.
    item {
        CustomButton(
            selected == 1L,
            modifier = Modifier.clickable {
                onPresetSelected(onSelect, selectedId)
            }
        )
    }
    items(items) { preset ->
        Preset(
            previews.getOrNull(items.indexOf(preset)),
            preset.name,
            selected == preset.id,
            modifier = Modifier.clickable {
                // The tapped id becomes the scroll target before onSelect runs, so the row centers
                // the tapped tile.
                selectedId.value = preset.id
                onSelect(preset)
            }
        )
    }
}

/**
 * Handles a tap on the custom entry. It sets the scroll target to 1 and reports a preset with id
 * 1, an empty name and an identity curve. Unless that preset reports itself locked, onPresetClick
 * takes its id 1 branch and loads originalHolder, so the identity curve built here is not what
 * ends up shown.
 */
private fun onPresetSelected(onSelect: (CurvesPresetEntity) -> Unit, selectedId: MutableState<Long?>) {
    selectedId.value = 1
    onSelect(
        CurvesPresetEntity(
            1,
            "",
            CurvesEntity.identity()
        )
    )
}

/**
 * nc is the curve the screen opened with. Editing writes only the local holders. onSave receives
 * the result, and onPresetChange receives locked presets. The rememberSaveable holders are kept
 * across recreation with the default saver, so the values they hold must be storable in a Bundle.
 */
@Composable
fun CurvesScreen(
    vc: CurvesViewModel,
    onBack: () -> Unit,
    onSave: (CurvesEntity?) -> Unit,
    uri: Uri,
    nc: CurvesEntity,
    onPresetChange: (CurvesPresetEntity) -> Unit,
    modifier: Modifier = Modifier
) {
    val screen = vc.screenState.collectAsStateWithLifecycle()
    // The menu flag survives recreation, but showPreview does not. A press on show-original is
    // transient, so after recreation it starts out as false.
    val showMenuBar = rememberSaveable { mutableStateOf(true) }

    val showPreview = remember { mutableStateOf(false) }
    val productHolder = rememberSaveable { mutableStateOf(nc) }
    // Holds the custom curve (id 1). This is nc when nc is the custom curve, and an identity curve
    // otherwise.
    val originalHolder = rememberSaveable { presetState(nc) }
    // Channel index: 0 is RGB, 1 is R, 2 is G and 3 is B, matching the curve's point lists.
    val channelHolder = rememberSaveable { mutableIntStateOf(0) }
    // Index of the selected control point in the current channel. -1 means no point is selected.
    val previewHolder = rememberSaveable { mutableIntStateOf(-1) }
    // derivedStateOf tracks productHolder reads. nc is captured from the first composition because
    // remember has no key, so a later nc from the caller is not compared against.
    val isProductChanged by remember {
        derivedStateOf { isChanged(nc, productHolder) }
    }
    val context = LocalContext.current
    // The handler is enabled only while the curve differs from nc. Otherwise the back press goes
    // to the other dispatcher callbacks without a prompt.
    BackHandler(isProductChanged) {
        confirmBack(
            context,
            onBack
        )
    }
    Column(
        modifier = modifier
            .background(Color(0xFFF5F5F5)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The back arrow goes through the dispatcher, so it meets the same confirmation as the
        // system back gesture. checkNotNull throws when the composition has no dispatcher owner.
        val dispatcher = checkNotNull(LocalOnBackPressedDispatcherOwner.current)
            .onBackPressedDispatcher
        TopAppBar(
            onBack = { dispatcher.onBackPressed() },
            onSave = { onSaveClick(onSave, productHolder) },
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .padding(top = 14.dp)
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        ) {
            // While show-original is pressed, a null curve is passed. ContentScreen then swaps in
            // a plain GPUImageFilter and the unedited image appears.
            ContentScreen(
                uri,
                if (readBooleanState(showPreview)) null else readPreset(productHolder),
                Modifier
                    .matchParentSize()
                    .padding(31.dp, 21.dp, 30.dp, 71.dp)
            )
            val menuVisible = readBooleanState(showMenuBar)
            androidx.compose.animation.AnimatedVisibility(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(start = 25.dp, end = 25.dp, bottom = 11.dp),
                visible = menuVisible,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // The curve editor is layered over the bottom of the image area and fades out
                // together with the menu flag.
                ScreenAnimatedContent(
                    productHolder,
                    originalHolder,
                    previewHolder,
                    channelHolder,
                    screen
                )
            }
        }
        Column(
            Modifier
                .fillMaxWidth()
                .background(Color.White)
                .navigationBarsPadding(),
        ) {
            MenuBar(
                readBooleanState(showMenuBar),
                onToggle = { writeBoolFlag(showMenuBar, !readBoolFlag(showMenuBar)) },
                onResetChannel = {
                    resetChannel(productHolder, channelHolder, screen, originalHolder, previewHolder)
                },
                onDeletePoint = {
                    deleteSelectedPoint(productHolder, channelHolder, previewHolder, screen)
                },
                onShowOriginal = { pressed -> writeBoolFlag(showPreview, pressed) },
                modifier = Modifier.fillMaxWidth()
            )
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                thickness = 1.dp,
                color = Color(0xFF979797).copy(alpha = 0.14f)
            )
            Spacer(Modifier.height(13.dp))
            // Switching channel clears the point selection, because point indexes refer to the
            // previous channel's list.
            Channels(
                readInt2(channelHolder),
                { channel ->
                    channelHolder.intValue = channel
                    previewHolder.intValue = -1
                },
                Modifier.fillMaxWidth()
            )
            Spacer(Modifier.height(17.dp))
            // The selected tile is derived from the edited curve's id, so loading a preset moves
            // the highlight.
            PresetList(
                screen.value.presets,
                readPreset(productHolder).id,
                screen.value.previews,
                { preset ->
                    onPresetClick(
                        onPresetChange,
                        originalHolder,
                        screen,
                        productHolder,
                        previewHolder,
                        preset
                    )
                },
                Modifier.fillMaxWidth(),
            )
            Spacer(Modifier.height(29.dp))
        }
    }
}

/**
 * Reads a boolean state during composition, so the calling scope recomposes when the state
 * changes.
 */
private inline fun readBooleanState(state: State<Boolean>): Boolean {
    return state.value
}

/**
 * Builds the initial custom-curve holder. An incoming curve with id 1 is reused, and any other id
 * starts the custom slot from identity.
 */
private fun presetState(
    nc: CurvesEntity
): MutableState<CurvesEntity> {
    return mutableStateOf(
        if (nc.id == 1L)
            nc
        else
            CurvesEntity.identity()
    )
}

/**
 * Precondition: LocalContext must be the Activity itself, because the cast throws for any other
 * Context such as a wrapper.
 */
private fun confirmBack(context: Context, onBack: () -> Unit) {
    BackPressHelper.confirmExit(context as Activity, onBack)
}

private fun readPreset(state: MutableState<CurvesEntity>) = state.value

/**
 * True when the edited curve is not equal to the opening curve, judged by CurvesEntity.equals.
 */
private fun isChanged(
    nc: CurvesEntity,
    productHolder: MutableState<CurvesEntity>
) =
    !readPreset(productHolder)
        .equals(nc)

/**
 * Sends null when the edited curve reports that it is not modified, and the curve itself
 * otherwise.
 */
private fun onSaveClick(onSave: (CurvesEntity?) -> Unit, productHolder: MutableState<CurvesEntity>) {
    readPreset(productHolder).let { nc ->
        onSave(if (!nc.isModified()) null else nc)
    }
}

/**
 * Pill-shaped channel chip with a fixed 61dp width. The shape's 50 is a percentage, so the corners
 * form full semicircles. Its background animates between light grey for the selected chip and
 * white for the others.
 */
@Composable
private fun ChannelButton(
    content: @Composable () -> Unit,
    text: String,
    selected: Boolean,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .width(61.dp)
            .semantics(mergeDescendants = true) {}
            .background(
                color = animateColorAsState(if (selected)
                    Color(0xFFF0F0F0)
                else
                    Color.White)
                    .value,
                shape = RoundedCornerShape(50),
            )
            .padding(vertical = 5.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        content()
        Spacer(
            modifier = Modifier
                .width(5.dp)
        )
        Text(
            text = text,
            color = Color(0xFF313131),
            fontSize = 10.sp
        )
    }
}

/**
 * A 14dp filled circle in the channel's color, used as the chip icon.
 */
@Composable
private fun ChannelColor(
    color: Color,
    modifier: Modifier = Modifier
) {
    Box(
        modifier
            .size(14.dp)
            .background(color, CircleShape)
    )
}

/**
 * Four chips with fixed widths. The spacer weights 31, 23, 16, 16 and 30 share the leftover width,
 * so the row stays unevenly centred at any screen width. Each chip reports its channel index, 0 to
 * 3.
 */
@Composable
private fun Channels(
    channel: Int,
    onChannelChange: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(modifier) {
        Spacer(Modifier.weight(31f))
        ChannelButton(
            { ChannelColor(Color.Black) },
            "RGB",
            channel == 0,
            Modifier.clickable { onChannelChange(0) }
        )
        Spacer(Modifier.weight(23f))
        ChannelButton(
            { ChannelColor(Color.Red) },
            "R",
            channel == 1,
            Modifier.clickable { onChannelChange(1) }
        )
        Spacer(Modifier.weight(16f))
        ChannelButton(
            { ChannelColor(Color.Green) },
            "G",
            channel == 2,
            Modifier.clickable { onChannelChange(2) }
        )
        Spacer(Modifier.weight(16f))
        ChannelButton(
            { ChannelColor(Color.Blue) },
            "B",
            channel == 3,
            Modifier.clickable { onChannelChange(3) }
        )
        Spacer(Modifier.weight(30f))
    }
}

/**
 * Connects the curve editor to the holders. The first lambda handles live changes, the second
 * commits a SaveChanges action, and the third records which point index is selected.
 */
@Composable
private fun ScreenAnimatedContent(
    productHolder: MutableState<CurvesEntity>,
    originalHolder: MutableState<CurvesEntity>,
    previewHolder: MutableIntState,
    selectedChannel: MutableIntState,
    screen: State<CurvesViewModel.Screen>
) {
    Curves(
        readPreset(productHolder),
        { nc ->
            onPresetChanged(productHolder, originalHolder, nc)
        },
        {
            dispatchSaveChanges(
                screen,
                productHolder
            )
        },
        readInt2(selectedChannel),
        readInt2(previewHolder),
        { previewHolder.intValue = it },
        Modifier
            .fillMaxWidth()
    )
}

/**
 * Only edits to the custom curve (id 1) are copied into originalHolder. Returning to the custom
 * tile therefore restores the latest custom edits, while edits made on top of another preset are
 * not kept there.
 */
private fun onPresetChanged(
    productHolder: MutableState<CurvesEntity>,
    originalHolder: MutableState<CurvesEntity>,
    nc: CurvesEntity
) {
    if (nc.id == 1L) writePreset(originalHolder, nc)
    writePreset(productHolder, nc)
}

/**
 * Reads onAction from the latest screen value at call time, so it dispatches to whatever handler
 * the view model currently provides.
 */
private fun dispatchSaveChanges(
    screen: State<CurvesViewModel.Screen>,
    productHolder: MutableState<CurvesEntity>
) {
    screen.value.onAction
        .invoke(
            CurvesViewModel.Action.SaveChanges(
                readPreset(productHolder)
            )
        )
}

/**
 * Restores the selected channel of the edited curve. The curve's id is read before the write, and
 * that channel's points are taken from the screen preset with that id, or from the default points
 * when no preset has it. Example: the custom curve with id 1 on channel 2 gets default green
 * points if no preset has id 1. The custom slot is synced, the change is saved, and the point
 * selection is cleared.
 */
private fun resetChannel(
    productHolder: MutableState<CurvesEntity>,
    channelHolder: MutableIntState,
    screen: State<CurvesViewModel.Screen>,
    originalHolder: MutableState<CurvesEntity>,
    previewHolder: MutableIntState
) {
    val productId = readPreset(productHolder).id
    writePreset(
        productHolder,
        readPreset(productHolder).updatePoints(readInt2(channelHolder)) { points ->
            readPresetsFromScreen(screen, productId, channelHolder, points)
        }
    )
    if (productId == 1L) {
        writePreset(originalHolder, readPreset(productHolder))
    }
    dispatchSaveChanges(screen, productHolder)
    previewHolder.intValue = -1
}

/**
 * Removes the selected point from the current channel and then saves. With no selection (-1), the
 * filter removes nothing, but the unchanged curve is still written and dispatched.
 */
private fun deleteSelectedPoint(
    productHolder: MutableState<CurvesEntity>,
    channelHolder: MutableIntState,
    previewHolder: MutableIntState,
    screen: State<CurvesViewModel.Screen>
) {
    // A curve keeps at least two points.
    if (readPreset(productHolder).points(readInt2(channelHolder)).size <= 2) return
    writePreset(
        productHolder,
        readPreset(productHolder).updatePoints(readInt2(channelHolder)) { points ->
            filterChannelPoints(previewHolder, points)
        }
    )
    dispatchSaveChanges(screen, productHolder)
    previewHolder.intValue = -1
}

/**
 * Applies a tapped preset to the edited curve. A locked preset goes only to onPresetChange and
 * leaves the curve untouched. The custom id 1 loads the stored custom curve, and any other id
 * loads its values from presetsValues.
 */
private fun onPresetClick(
    onPresetChange: (CurvesPresetEntity) -> Unit,
    originalHolder: MutableState<CurvesEntity>,
    screen: State<CurvesViewModel.Screen>,
    productHolder: MutableState<CurvesEntity>,
    previewHolder: MutableIntState,
    preset: CurvesPresetEntity
) {
    if (preset.product.isLocked) {
        onPresetChange(preset)
        return
    }
    val presetId = preset.id
    val nc = if (presetId == 1L)
        readPreset(originalHolder)
    else
        screen.value.presetsValues.first { it.id == presetId }
    writePreset(productHolder, nc)
    // A newly loaded curve starts with no point selected.
    previewHolder.intValue = -1
}

/**
 * Looks up the preset with productId in the screen's preset list and returns its points for the
 * selected channel. If no preset matches, it returns the default points. The incoming points
 * argument does not affect the result.
 */
private fun readPresetsFromScreen(
    screen: State<CurvesViewModel.Screen>,
    productId: Long,
    channelHolder: MutableIntState,
    points: List<CurvesEntity.Point>
): List<CurvesEntity.Point> {
    val product = screen.value.presets
        .find { it.id == productId }
        ?.values
    return product?.points(readInt2(channelHolder))
        ?: CurvesEntity.defaultPoints()
}

/**
 * Keeps every point except the one at the selected index. Because indexes start at 0, a selection
 * of -1 keeps every point.
 */
private fun filterChannelPoints(
    previewHolder: MutableIntState,
    points: List<CurvesEntity.Point>
): List<CurvesEntity.Point> {
    return points.filterIndexed { i, _ ->
        i != readInt2(previewHolder)
    }
}

private fun readInt2(previewHolder: MutableIntState): Int {
    return previewHolder.intValue
}

private fun writePreset(
    productHolder: MutableState<CurvesEntity>,
    nc: CurvesEntity
) {
    productHolder.value = nc
}

private fun readBitmapState(state: MutableState<GPUImageView?>): GPUImageView? {
    return state.value
}

private fun readBitmapHolder(state: MutableState<Bitmap?>) = state.value

private fun writeBitmapHolder(state: MutableState<Bitmap?>, value: Bitmap?) {
    state.value = value
}

/**
 * Shows e with curve nc applied, or unfiltered when nc is null. The image is decoded to fit the
 * box's measured pixel size. The GPU view appears after the first successful load, and the view
 * instance is shared through viewHolder with the resume effect.
 */
@Composable
private fun ContentScreen(
    e: Uri,
    nc: CurvesEntity?,
    modifier: Modifier = Modifier
) {
    // Filled by the AndroidView factory. It stays null until the first bitmap exists, because the
    // view is only created after loading.
    val viewHolder = remember { mutableStateOf<GPUImageView?>(null) }
    val sizeHolder = remember { mutableStateOf(IntSize.Zero) }
    val bitmapHolder = remember { mutableStateOf<Bitmap?>(null) }
    // bitmapHolder2 records the bitmap last given to the view, and appliedProductHolder records
    // the curve last applied. Together they let onPagLoaded skip repeated GPU work.
    val bitmapHolder2 = remember { mutableStateOf<Bitmap?>(null) }
    val appliedProductHolder = remember { mutableStateOf<CurvesEntity?>(null) }
    // Runs on each resume. Before the AndroidView factory has run the holder is null and nothing
    // happens. b() runs at once and again from post, after the view's queued messages.
    // onPauseOrDispose pauses the view, and the next resume starts it again.
    LifecycleResumeEffect(Unit) {
        onPagLifecycle(viewHolder)
        onPauseOrDispose { readBitmapState(viewHolder)?.onPause() }
    }
    val context = LocalContext.current
    // The effect is keyed on the uri and the measured size, so a new size cancels the running load
    // and decodes again at the new bounds. IntSize.Zero means the box has not been measured yet.
    LaunchedEffect(e, sizeHolder.value) {
        if (sizeHolder.value == IntSize.Zero) return@LaunchedEffect
        try {
            val sizeProvider = Size(
                sizeHolder.value.width,
                sizeHolder.value.height
            )
            val bitmap = loadBitmap(
                context,
                e,
                sizeProvider,
                scaleType = ImageView.ScaleType.FIT_CENTER
            )
            bitmapHolder.value = bitmap
        } catch (t: Throwable) {
            // A failed load leaves the current bitmap in place.
        }
    }
    Box(
        modifier = modifier
            .onSizeChanged {
                sizeHolder.value = it
            },
        contentAlignment = Alignment.Center
    ) {
        // The view is sized to the bitmap's pixel dimensions converted to dp. Example: a 1080x720
        // bitmap at density 3 gives 360x240dp, which is again 1080x720 pixels, so the view exactly
        // fits the fitted image.
        bitmapHolder.value?.let { bitmap ->
            AndroidView(
                factory = { ctx ->
                    createPagView(viewHolder, ctx)
                },
                modifier = with(LocalDensity.current) {
                    Modifier.size(
                        width = bitmap.getWidth().toDp(),
                        height = bitmap.getHeight().toDp()
                    )
                },
                update = { gpuImageView ->
                    onPagLoaded(
                        bitmap = bitmap,
                        nc = nc,
                        bitmapHolder2 = bitmapHolder2,
                        appliedProductHolder = appliedProductHolder,
                        viewHolder = gpuImageView
                    )
                }
            )
        }
    }
}

/**
 * Brings the view in line with the bitmap and the curve. A bitmap is compared by identity, so a
 * new Bitmap object is always uploaded: the old GPU image is deleted first, then the new one is
 * set. A curve is compared with equals. A null curve installs a plain GPUImageFilter, which draws
 * the image unchanged.
 */
private fun onPagLoaded(
    bitmap: Bitmap,
    nc: CurvesEntity?,
    bitmapHolder2: MutableState<Bitmap?>,
    appliedProductHolder: MutableState<CurvesEntity?>,
    viewHolder: GPUImageView
) {
    if (bitmap !== readBitmapHolder(bitmapHolder2)) {
        writeBitmapHolder(bitmapHolder2, bitmap)
        viewHolder.gpuImage.deleteImage()
        viewHolder.setImage(bitmap)
    }
    if (nc != appliedProductHolder.value) {
        appliedProductHolder.value = nc
        if (nc != null) {
            viewHolder.setFilter(toneCurveFilter(nc))
        } else {
            viewHolder.setFilter(GPUImageFilter())
        }
    }
}

/**
 * Resumes the held GPU view if one exists. onPagLifecycle posts this call.
 */
private fun onPagPause(viewHolder: MutableState<GPUImageView?>) {
    val pagView = readBitmapState(viewHolder)
    pagView?.onResume()
}

private fun readBoolFlag(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun writeBoolFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Inflates the GPU view from its binding and stores it in viewHolder, so the resume and pause
 * effects can reach it. CENTER_INSIDE scales the image to fit inside the view without cropping.
 */
private fun createPagView(
    viewHolder: MutableState<GPUImageView?>,
    context: Context
): GPUImageView {
    val binding = GpuImageBinding.inflate(LayoutInflater.from(context))
    val gpuImageView = binding.root
    writeBitmapState(viewHolder, gpuImageView)
    gpuImageView.setScaleType(GPUImage.ScaleType.CENTER_INSIDE)
    return gpuImageView
}

private fun onPagLifecycle(viewHolder: MutableState<GPUImageView?>) {
    readBitmapState(viewHolder)?.onResume()
    readBitmapState(viewHolder)?.post {
        onPagPause(viewHolder)
    }
}

private fun writeBitmapState(state: MutableState<GPUImageView?>, view: GPUImageView?) {
    state.value = view
}

/**
 * An icon that reports its press state rather than clicks. The empty click handler is there so the
 * interaction source emits press events, and the indication is null, so no ripple is drawn.
 * rememberUpdatedState lets the effect call the newest callback while it is keyed only on pressed.
 * The effect also fires once with false on first composition.
 */
@Composable
private fun CurvesShowOriginalButton(
    onPressedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    val currentOnPressedChange by rememberUpdatedState(onPressedChange)
    LaunchedEffect(pressed) {
        currentOnPressedChange(pressed)
    }
    Image(
        painter = drawableResource(R.drawable.up),
        contentDescription = stringResource(R.string.showOriginal),
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null
        ) {
        }
    )
}

/**
 * A pill that shows either the hide or the show icon and label, depending on the menu flag.
 * animateContentSize smooths the width change when the label text changes length.
 */
@Composable
private fun ToggleCurvesButton(
    showMenuBar: Boolean,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .animateContentSize()
            .semantics(mergeDescendants = true) {}
            .background(
                color = Color(0xFFF0F0F0),
                shape = RoundedCornerShape(50),
            )
            .padding(horizontal = 12.dp, vertical = 5.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Image(
            painter = drawableResource(
                if (showMenuBar)
                    R.drawable.off
                else
                    R.drawable.on
            ),
            contentDescription = null
        )
        Spacer(
            modifier = Modifier
                .width(3.dp)
        )
        Text(
            text = stringResource(
                id = if (showMenuBar)
                    R.string.hideCurves
                else
                    R.string.showCurves
            ),
            color = Color(0xFF313131),
            fontSize = 10.sp
        )
    }
}

/**
 * The custom entry's tile. It is 50dp wide next to the 64dp preset tiles and uses the same border
 * rule. The weights 13, 13 and 4 place the icon and the label vertically.
 */
@Composable
private fun CustomButton(
    selected: Boolean,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .size(50.dp, 64.dp)
            .border(
                width = 1.5.dp,
                color = if (selected)
                    Color(0xFFE9C3D0)
                else
                    Color.Transparent,
                shape = RoundedCornerShape(11.dp)
            )
            .padding(3.dp)
            .semantics(mergeDescendants = true) {}
            .background(
                color = Color(0xFFF0F0F0),
                shape = RoundedCornerShape(8.dp),
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.weight(13f))
        Image(
            painter = drawableResource(R.drawable.curves),
            contentDescription = null
        )
        Spacer(Modifier.weight(13f))
        Text(
            text = stringResource(R.string.custom),
            color = Color(0xFF999999),
            fontSize = 9.sp
        )
        Spacer(Modifier.weight(4f))
    }
}

/**
 * Back button at the start and save button at the end, with a flexible spacer between them.
 */
@Composable
private fun TopAppBar(
    onBack: () -> Unit,
    onSave: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Spacer(Modifier.width(13.dp))
        Image(
            modifier = Modifier
                .clickable { onBack() },
            painter = drawableResource(R.drawable.back),
            contentDescription = stringResource(R.string.back)
        )
        Spacer(Modifier.weight(1f))
        Image(
            painter = drawableResource(R.drawable.save),
            contentDescription = stringResource(R.string.save),
            modifier = Modifier
                .clickable { onSave() }
        )
        Spacer(Modifier.width(12.dp))
    }
}

/**
 * Stacks three controls in one Box. Reset and delete sit at the start and fade with the menu flag,
 * the toggle is centred, and the show-original button at the end stays visible in both states.
 */
@Composable
private fun MenuBar(
    showMenuBar: Boolean,
    onToggle: () -> Unit,
    onResetChannel: () -> Unit,
    onDeletePoint: () -> Unit,
    onShowOriginal: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .padding(vertical = 13.dp)
    ) {
        AnimatedVisibility(
            modifier = Modifier
                .align(Alignment.CenterStart),
            visible = showMenuBar,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            MenuBarItems(onResetChannel, onDeletePoint)
        }

        ToggleCurvesButton(
            showMenuBar,
            modifier = Modifier
                .align(Alignment.Center)
                .clickable { onToggle() }
        )

        CurvesShowOriginalButton(
            onShowOriginal,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 16.dp)
        )
    }
}

/**
 * The reset-channel and delete-point buttons, spaced from the left edge.
 */
@Composable
private fun MenuBarItems(onResetChannel: () -> Unit, onDeletePoint: () -> Unit) {
    Row(
        Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Spacer(Modifier.width(18.dp))
        Image(
            modifier = Modifier
                .clickable { onResetChannel() },
            painter = drawableResource(R.drawable.paste),
            contentDescription = stringResource(R.string.resetChannel)
        )
        Spacer(Modifier.width(20.dp))
        Image(
            modifier = Modifier
                .clickable { onDeletePoint() },
            painter = drawableResource(R.drawable.reset),
            contentDescription = stringResource(R.string.deletePoint)
        )
    }
}

/**
 * The GPU tone-curve filter of curve: channels 0 to 3 are the composite, red, green and blue
 * control points.
 */
fun toneCurveFilter(curve: CurvesEntity) = GPUImageToneCurveFilter().apply {
    // Local helper that converts each point to a PointF and keeps the points in list order, since
    // the filter takes control points as an array.
    fun List<CurvesEntity.Point>.toPointFs() = map { PointF(it.x, it.y) }.toTypedArray()
    // Each channel's points are applied separately, so an identity curve on one channel leaves
    // that channel's colors unchanged.
    setRgbCompositeControlPoints(curve.rgbPoints.toPointFs())
    setRedControlPoints(curve.redPoints.toPointFs())
    setGreenControlPoints(curve.greenPoints.toPointFs())
    setBlueControlPoints(curve.bluePoints.toPointFs())
}
