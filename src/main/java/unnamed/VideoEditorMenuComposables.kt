/*
 * The video editor's effect panels and its two dialogs, drawn in Compose from state objects that
 * the caller hands in. Every list panel has the same shape: an optional intensity slider, a header
 * with a title and a done button, a row of category names, then a row of items whose first slot is
 * a "none" entry (or, for stickers, an add button). The state objects supply the lists, the
 * selected, scroll and pending ids and the callbacks; the panels only report clicks, tab changes,
 * finished scrolls and requests for the next page back through them. The slider reports a press on
 * its compare icon as true and its release as false.
 */
package unnamed

import android.widget.ImageView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import com.bumptech.glide.Glide
import com.solvavan.riza.R

// The video editor's effect panels, shown in the menu area below the video, and its dialogs.

private val Accent = Color(0xFFFF5C8A)

/** The filter panel: filters by category, or the adjustments, with the intensity slider above. */
@Composable
fun FilterPanel(
    filters: FilterState,
    onDone: () -> Unit,
    selectedFilterId: Long?,
    onItemClick: (CameraFilterEntity?) -> Unit,
    onAdjustmentClick: (Adjustments.Item) -> Unit,
    intensity: Float,
    onIntensityChange: (Float) -> Unit,
    onCompare: (Boolean) -> Unit,
    onHslClick: () -> Unit,
    modifier: Modifier = Modifier,
    showTabs: Boolean = true,
) {
    Column(modifier) {
        // The filter tab shows its slider only while a filter is applied.
        if (filters.tab == FilterState.Tab.Adjustments || selectedFilterId != null) {
            IntensitySlider(intensity, onIntensityChange, onCompare)
        }
        // The header title follows the current tab. The tab buttons appear only when showTabs is
        // set; the one equal to filters.tab is highlighted, and a click passes its tab to
        // filters.onTabChange.
        PanelHeader(if (filters.tab == FilterState.Tab.Filters) R.string.tabFilters else R.string.videoEditorAdjust, onDone) {
            if (showTabs) {
                FilterState.Tab.entries.forEach { tab ->
                    PanelTab(
                        if (tab == FilterState.Tab.Filters) R.string.tabFilters else R.string.videoEditorAdjust,
                        tab == filters.tab
                    ) { filters.onTabChange(tab) }
                }
            }
        }
        // Only the current tab's content is composed, so switching tabs drops the other row and
        // its scroll position.
        when (filters.tab) {
            FilterState.Tab.Filters -> {
                Categories(filters.categories, filters.selectedCategoryId, filters.scrollCategoryId, filters.onCategoryClick, filters.onCategoryScrolled)
                // Filters are matched by key.id against the selected, pending and loading ids. The
                // "none" slot is selected while no filter is applied, and clicking it passes null
                // to clear the filter.
                PanelItems(
                    filters.items, { it.key.id }, filters.pendingItemId, filters.onItemScrolled, filters.loadMore,
                    none = { NoneItem(selectedFilterId == null) { onItemClick(null) } }
                ) { item ->
                    PanelItem(item.preview, item.name, item.key.id == selectedFilterId, item.key.id == filters.loadingItemId, item.productInfo) {
                        onItemClick(item)
                    }
                }
            }
            FilterState.Tab.Adjustments -> {
                LazyRow(Modifier.fillMaxWidth().padding(vertical = 12.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The HSL entry, leading the row, opens the HSL panel over this one (the menu's hslVisible).
                    item { AdjustmentItem(R.string.hsl_title, false, onClick = onHslClick) }
                    // An adjustment counts as selected when it equals filters.selectedAdjustment.
                    itemsIndexed(filters.adjustments) { _, item ->
                        val selected = item == filters.selectedAdjustment
                        // Built-in adjustments are text chips labelled through adjustmentLabel.
                        // Downloaded ones are picture items that never show the loading spinner,
                        // because false is passed for loading.
                        when (item) {
                            is Adjustments.Item.Local -> AdjustmentItem(adjustmentLabel(item.filter), selected) { onAdjustmentClick(item) }
                            is Adjustments.Item.Remote -> PanelItem(item.detail.preview, item.detail.name, selected, false, item.detail.productInfo) {
                                onAdjustmentClick(item)
                            }
                        }
                    }
                }
            }
        }
    }
}

/** The sticker panel: stickers by category, led by the button that adds a picture of the user's. */
@Composable
fun StickerPanel(
    stickers: StickerState,
    onDone: () -> Unit,
    onItemClick: (VideoEditorStickerEntity) -> Unit,
    onAddCustom: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier) {
        PanelHeader(R.string.editStickerTitle, onDone)
        Categories(stickers.categories, stickers.selectedCategoryId, stickers.scrollCategoryId, stickers.onCategoryClick, stickers.onCategoryScrolled)
        // Here the leading slot is the add-custom button, not "none". Stickers are never drawn as
        // selected and have no name under them, since false and null are passed; only the loading
        // spinner marks the chosen one.
        PanelItems(
            stickers.items, { it.id }, stickers.pendingItemId, stickers.onItemScrolled, stickers.loadMore,
            none = {
                Box(Modifier.size(64.dp).clip(RoundedCornerShape(6.dp)).background(Color(0xFFF2F2F2)).clickable(onClick = onAddCustom), Alignment.Center) {
                    Image(painterResource(R.drawable.ic_add_sticker), stringResource(R.string.ImportSticker))
                }
            }
        ) { item ->
            PanelItem(item.thumb, null, false, item.id == stickers.loadingItemId, item.productInfo) { onItemClick(item) }
        }
    }
}

/** The frame (template) panel: frames by category, led by "none". */
@Composable
fun TemplatePanel(
    frames: FrameState,
    onDone: () -> Unit,
    selectedTemplateId: Long?,
    onItemClick: (VideoEditorFrameEntity?) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier) {
        PanelHeader(R.string.videoEditorFrame, onDone)
        Categories(frames.categories, frames.selectedCategoryId, frames.scrollCategoryId, frames.onCategoryClick, frames.onCategoryScrolled)
        // Frames are matched by id. Choosing "none" passes null, which removes the frame.
        PanelItems(
            frames.items, { it.id }, frames.pendingItemId, frames.onItemScrolled, frames.loadMore,
            none = { NoneItem(selectedTemplateId == null) { onItemClick(null) } }
        ) { item ->
            PanelItem(item.preview, item.name, item.id == selectedTemplateId, item.id == frames.loadingItemId, item.productInfo) {
                onItemClick(item)
            }
        }
    }
}

/** The face effect panel: face stickers by category, led by "none". */
@Composable
fun FaceEffectPanel(
    faceEffects: FaceEffectState,
    onDone: () -> Unit,
    selectedEffectId: Long?,
    onItemClick: (CameraFilterEntity?) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier) {
        PanelHeader(R.string.face_bundle_title, onDone)
        Categories(faceEffects.categories, faceEffects.selectedCategoryId, faceEffects.scrollCategoryId, faceEffects.onCategoryClick, faceEffects.onCategoryScrolled)
        // Face effects are matched by key.id, as the filters are. "None" passes null to remove the
        // effect.
        PanelItems(
            faceEffects.items, { it.key.id }, faceEffects.pendingItemId, faceEffects.onItemScrolled, faceEffects.loadMore,
            none = { NoneItem(selectedEffectId == null) { onItemClick(null) } }
        ) { item ->
            PanelItem(item.preview, item.name, item.key.id == selectedEffectId, item.key.id == faceEffects.loadingItemId, item.productInfo) {
                onItemClick(item)
            }
        }
    }
}

/**
 * The face reshape panel: the eight parts (their indices are the editor's selections), the slider
 * of the selected one. A face effect with its own face mask reshapes the face itself, so the
 * parts are then shown but not offered.
 */
@Composable
fun FaceReshapePanel(
    faceReshape: FaceTypeConfig,
    onDone: () -> Unit,
    reshape: FaceReshape,
    onChange: (Int, Float) -> Unit,
    onCompare: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    hasFaceMask: Boolean = false,
) {
    Column(modifier) {
        if (!hasFaceMask) {
            // The slider reads the selected part through reshapeSliderValue and sends every change
            // with that part's index. It is hidden while a face mask is present, so nothing can be
            // changed.
            IntensitySlider(reshapeSliderValue(reshape, faceReshape.selected), { onChange(faceReshape.selected, it) }, onCompare)
        }
        PanelHeader(R.string.face_reshape, onDone)
        LazyRow(Modifier.fillMaxWidth().padding(vertical = 12.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // A chip's position in ReshapeParts is the selection index given to
            // faceReshape.callback and compared with faceReshape.selected.
            itemsIndexed(ReshapeParts) { index, label ->
                AdjustmentItem(label, index == faceReshape.selected, enabled = !hasFaceMask) { faceReshape.callback(index) }
            }
        }
    }
}

/** The labels of the reshape parts, by the editor's selection index (as the save's analytics name them: width, chin, head). */
private val ReshapeParts = listOf(
    R.string.face_slim, R.string.camera_beauty_width, R.string.camera_beauty_cheek, R.string.face_smooth,
    R.string.carve_face_eye, R.string.carve_face_nose, R.string.videoEditorMouth, R.string.camera_beauty_head
)

/**
 * The slider's value (0 to 1) of reshape part [index]: the two-way parts hold -1 to 1 and sit at
 * the middle when untouched, as the editor maps the slider back.
 */
fun reshapeSliderValue(reshape: FaceReshape, index: Int): Float = when (index) {
    // Indices 0, 1 and 5 already hold a 0 to 1 value and pass through unchanged.
    0 -> reshape.face
    1 -> reshape.horizontalFace
    // The two-way parts are moved from -1..1 to 0..1. For example, cheek -1 gives 0, 0 gives 0.5
    // (the untouched middle) and 1 gives 1. Any index above 7 throws.
    2 -> (reshape.cheek + 1f) / 2f
    3 -> (reshape.smooth + 1f) / 2f
    4 -> (reshape.eyes + 1f) / 2f
    5 -> reshape.nose
    6 -> (reshape.mouth + 1f) / 2f
    7 -> (reshape.head + 1f) / 2f
    else -> error("Unsupported selection $index")
}

/** Asks whether to leave without saving; leaving calls [onConfirm]. */
@Composable
fun BackConfirmDialog(onDismiss: () -> Unit, onConfirm: () -> Unit) {
    // The confirm button calls onConfirm. The other button and any dismiss request, such as back
    // or a tap outside, call onDismiss.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onConfirm) { Text(stringResource(R.string.backConfirmationNegative)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.backConfirmationPositive)) } },
        title = { Text(stringResource(R.string.editorBackTitle)) },
        text = { Text(stringResource(R.string.editorBackMessage)) },
    )
}

/** The export's waiting card; it cannot be dismissed. */
@Composable
fun LoadingDialog() {
    // The empty dismiss handler ignores back presses and taps outside, so only the caller can
    // remove the dialog.
    Dialog(onDismissRequest = {}) {
        VideoEditorMenuComposableSingletons.loadingDialog()
    }
}

/**
 * Each built-in AdjustmentType maps to its label. Any other LocalFilter throws, so a new type
 * needs a branch here before it can be listed.
 */
private fun adjustmentLabel(filter: Adjustments.LocalFilter): Int = when (filter) {
    LoadedFilter.AdjustmentType.Brightness -> R.string.brightness
    LoadedFilter.AdjustmentType.Contrast -> R.string.contrast
    LoadedFilter.AdjustmentType.Saturation -> R.string.category_settings_saturation
    LoadedFilter.AdjustmentType.Blur -> R.string.blur
    LoadedFilter.AdjustmentType.Highlight -> R.string.highlight
    LoadedFilter.AdjustmentType.Sharpness -> R.string.category_settings_sharpness
    LoadedFilter.AdjustmentType.Haze -> R.string.haze
    LoadedFilter.AdjustmentType.Grain -> R.string.grain
    LoadedFilter.AdjustmentType.MotionBlur -> R.string.category_settings_motion_blur
    LoadedFilter.AdjustmentType.Vignette -> R.string.category_settings_vignette
    LoadedFilter.AdjustmentType.ChromaticAberration -> R.string.category_settings_rgb_split
    else -> error("Unsupported adjustment $filter")
}

/** The slider and, beside it, the icon that shows the video without the effect while held. */
@Composable
private fun IntensitySlider(value: Float, onChange: (Float) -> Unit, onCompare: (Boolean) -> Unit) {
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    // The callback is held as updated state, so the effects below always call the latest onCompare
    // without restarting when the caller passes a new lambda.
    val compare by rememberUpdatedState(onCompare)
    // Only a press and its release are told, and a press still held when the panel goes is
    // released, so the effect is never left off.
    var comparing by remember { mutableStateOf(false) }
    // The comparison with comparing keeps the first composition, which starts unpressed, from
    // reporting false. It also keeps a repeated pressed value from being reported twice.
    LaunchedEffect(pressed) {
        if (pressed != comparing) {
            comparing = pressed
            compare(pressed)
        }
    }
    // Keyed on Unit, this runs once, when the slider leaves composition.
    DisposableEffect(Unit) {
        onDispose { if (comparing) compare(false) }
    }
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        // Material's Slider defaults to a 0 to 1 range, which matches the values
        // reshapeSliderValue produces. The weight lets the slider take the width the icon leaves.
        Slider(value, onChange, Modifier.weight(1f), colors = SliderDefaults.colors(thumbColor = Accent, activeTrackColor = Accent, inactiveTrackColor = Color(0xFFE8E8E8)))
        Spacer(Modifier.width(12.dp))
        // The icon's click does nothing; it is clickable only so that its press reaches
        // interactionSource and drives pressed. Indication is off, so no ripple shows.
        Image(
            painterResource(R.drawable.ic_intensity_press),
            stringResource(R.string.intensity_press),
            Modifier.clickable(interactionSource = interactionSource, indication = null, onClick = {})
        )
    }
}

/**
 * The title sits on the left, the tabs are centred in the weighted middle, and the done icon sits
 * on the right.
 */
@Composable
private fun PanelHeader(title: Int, onDone: () -> Unit, tabs: @Composable () -> Unit = {}) {
    Row(Modifier.fillMaxWidth().height(44.dp).padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(stringResource(title), color = Color(0xFF333333), fontSize = 15.sp)
        Row(Modifier.weight(1f), horizontalArrangement = Arrangement.Center) { tabs() }
        Image(painterResource(R.drawable.ic_done), stringResource(R.string.done), Modifier.size(24.dp).clickable(onClick = onDone))
    }
}

/**
 * Only the colour marks the selected tab.
 */
@Composable
private fun PanelTab(title: Int, selected: Boolean, onClick: () -> Unit) {
    Text(
        stringResource(title),
        Modifier.clickable(onClick = onClick).padding(horizontal = 10.dp),
        color = if (selected) Accent else Color(0xFF999999),
        fontSize = 13.sp
    )
}

/** The category names; the one asked for is scrolled into view once, then reported. */
@Composable
private fun Categories(
    categories: List<FilterCategoryEntity>,
    selectedId: Long?,
    scrollId: Long?,
    onClick: (FilterCategoryEntity) -> Unit,
    onScrolled: () -> Unit,
) {
    val listState = rememberLazyListState()
    // The effect is keyed on both the id and the list, so it runs again when the categories arrive
    // after the request. While the id is missing from the list, indexOfFirst gives -1, nothing
    // scrolls and onScrolled is not called, so the request waits.
    LaunchedEffect(scrollId, categories) {
        val index = categories.indexOfFirst { it.id == scrollId }
        if (scrollId != null && index >= 0) {
            listState.animateScrollToItem(index)
            onScrolled()
        }
    }
    LazyRow(Modifier.fillMaxWidth(), listState, horizontalArrangement = Arrangement.spacedBy(16.dp)) {
        // Each entry is drawn by SelectableItemsContent with the whole list, the selected id and
        // the click handler, then invoked for its own index.
        itemsIndexed(categories) { index, _ ->
            SelectableItemsContent(categories, selectedId, onClick)(this, index)
        }
    }
}

/** A category's name in the row, in the accent colour while it is the selected one (the label ShowLabel shows). */
@Composable
internal fun paletteCategory(name: String, selected: Boolean, modifier: Modifier) {
    // The padding is added after the caller's modifier, so it falls inside any clickable area the
    // caller set.
    Text(
        name,
        modifier.padding(horizontal = 8.dp, vertical = 6.dp),
        color = if (selected) Accent else Color(0xFF666666),
        fontSize = 13.sp
    )
}

/**
 * The items of the selected category after [none]: the pending one is scrolled into view once,
 * then reported, and the next page is asked for when the end comes into view.
 */
@Composable
private fun <T> PanelItems(
    items: List<T>,
    id: (T) -> Long,
    pendingId: Long?,
    onScrolled: () -> Unit,
    loadMore: () -> Unit,
    none: @Composable () -> Unit,
    content: @Composable (T) -> Unit,
) {
    val listState = rememberLazyListState()
    LaunchedEffect(pendingId, items) {
        val index = items.indexOfFirst { id(it) == pendingId }
        if (pendingId != null && index >= 0) {
            // The "none" slot holds position 0, so items are one place further along the row. For
            // example, a pending item at index 2 is scrolled to position 3.
            listState.animateScrollToItem(index + 1)
            onScrolled()
        }
    }
    LazyRow(Modifier.fillMaxWidth().padding(vertical = 12.dp), listState, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        item { none() }
        panelItems(items, loadMore, content)
    }
}

private fun <T> LazyListScope.panelItems(items: List<T>, loadMore: () -> Unit, content: @Composable (T) -> Unit) {
    itemsIndexed(items) { index, item ->
        if (index == items.lastIndex) {
            // The request is made when the last item is composed, and again whenever the list size
            // changes. Scrolling the last item out of view and back also makes the request again,
            // because the effect relaunches on entering composition.
            LaunchedEffect(items.size) { loadMore() }
        }
        content(item)
    }
}

/** An item: its picture, its name, a ring when selected, a spinner while loading, "Pro" when locked. */
@Composable
private fun PanelItem(image: String, name: String?, selected: Boolean, loading: Boolean, productInfo: ProductInfo, onClick: () -> Unit) {
    Column(Modifier.width(64.dp).clickable(onClick = onClick), horizontalAlignment = Alignment.CenterHorizontally) {
        Box(
            Modifier.size(64.dp).clip(RoundedCornerShape(6.dp))
                .border(2.dp, if (selected) Accent else Color.Transparent, RoundedCornerShape(6.dp))
        ) {
            // The picture is an ImageView, and Glide loads the url into it from update, cropped to
            // fill the 64 dp square.
            AndroidView(
                { ImageView(it).apply { scaleType = ImageView.ScaleType.CENTER_CROP } },
                Modifier.fillMaxSize(),
                update = { Glide.with(it).load(image).into(it) }
            )
            // Locked items show a badge in the top-right corner: the ad icon when watching an ad
            // can unlock them, otherwise the pro icon.
            if (productInfo.isLocked) {
                Image(
                    painterResource(if (productInfo.isUnlockable) R.drawable.ic_lock_ad else R.drawable.ic_lock_pro),
                    stringResource(R.string.proBadge),
                    Modifier.align(Alignment.TopEnd).size(16.dp)
                )
            }
            // While loading, a half-transparent dark layer with a white spinner covers the
            // picture, drawn after the badge so it sits above it.
            if (loading) {
                Box(Modifier.fillMaxSize().background(Color(0x80000000)), Alignment.Center) {
                    androidx.compose.material3.CircularProgressIndicator(Modifier.size(20.dp), Color.White, 2.dp)
                }
            }
        }
        // Items given a null name, such as stickers, have no text line and are only as tall as
        // their picture.
        if (name != null) {
            Text(name, Modifier.padding(top = 4.dp), color = Color(0xFF333333), fontSize = 10.sp, maxLines = 1, textAlign = TextAlign.Center)
        }
    }
}

@Composable
private fun NoneItem(selected: Boolean, onClick: () -> Unit) {
    // The ring appears only when selected, which every panel sets while nothing is chosen.
    Box(
        Modifier.size(64.dp).clip(RoundedCornerShape(6.dp)).background(Color(0xFFF2F2F2))
            .border(2.dp, if (selected) Accent else Color.Transparent, RoundedCornerShape(6.dp))
            .clickable(onClick = onClick),
        Alignment.Center
    ) {
        Text(stringResource(R.string.face_bundle_none), color = Color(0xFF666666), fontSize = 11.sp)
    }
}

@Composable
private fun AdjustmentItem(label: Int, selected: Boolean, enabled: Boolean = true, onClick: () -> Unit) {
    // A disabled chip ignores clicks and shows grey text. A selected one fills with the accent
    // colour and white text; the background still follows selected, even when disabled.
    Text(
        stringResource(label),
        Modifier.clip(RoundedCornerShape(16.dp))
            .background(if (selected) Accent else Color(0xFFF2F2F2))
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 8.dp),
        color = if (!enabled) Color(0xFFBBBBBB) else if (selected) Color.White else Color(0xFF333333),
        fontSize = 12.sp
    )
}
