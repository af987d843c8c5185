/*
 * Builds the face-editing panel in Compose: FaceContent shows a scrollable tab row and, through
 * AnimatedContent, gives the shown FaceTab to FaceToolContent, which picks one panel for that tab.
 * The skin colour, hair colour, makeup and plump rows share one pattern: a leading entry that
 * clears or acts on all, then one FaceListItem per entity keyed by its id, an effect that asks for
 * more items as the first visible index nears the end, and an effect that centres a requested
 * selection once and then calls the row's scrolled callback. Strength is edited either with a
 * Material 3 Slider, whose track drawSliderTrack paints, or with an inflated view slider inside
 * AndroidView. Buttons built on a MutableInteractionSource report whether they are held.
 */
package com.solvavan.riza.app.background.face

import com.solvavan.riza.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.SliderState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import unnamed.ValueSource
import unnamed.drawableResource
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LifecycleResumeEffect
import unnamed.FaceColorEntity
import android.content.Context
import androidx.compose.material3.Slider
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.viewinterop.AndroidView
import unnamed.FaceSliderComposables
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Brush
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.LinearLayout
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.systemGestureExclusion
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import unnamed.LayoutFaceSliderBinding
import unnamed.MathUtils.lerp
import unnamed.scrollItemIntoCenter
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.unit.LayoutDirection
import unnamed.FacePlumpEntity
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.LocalTextStyle
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.text.TextStyle
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.Constraints
import unnamed.MathUtils
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.ui.text.style.TextOverflow
import unnamed.*
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.runtime.mutableIntStateOf
import com.bumptech.glide.Glide
import unnamed.FaceItem
import unnamed.ImageOptions
import unnamed.dpToPx
import unnamed.HairColorItem

/**
 * Holds the plump, retouch, control and colour-row composables; the top-level functions below
 * reach them as FaceComposables.Name, and colorItems, being an extension declared here, needs the
 * object as a receiver.
 */
internal object FaceComposables {
    /**
     * Plump tab: the plump row, then a control row with the clear chip on the left, the strength
     * slider in the middle and a press button on the right. The control row shows only while an
     * item is selected and the intensity is a number. enabled is passed as enableScroll, so it
     * switches off both scrolling and item clicks in the row.
     */
    @Composable
    fun FacePlumpPanel(
        plump: FacePlumpState,
        modifier: Modifier = Modifier,
        state: LazyListState = rememberLazyListState(),
        enabled: Boolean = true
    ) {
        Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Spacer(modifier = Modifier.height(27.dp))
            // setFacePlumpId drops null, so the leading entry, which reports null, never reaches
            // plump.onItemClick; only real entries do. appliedIds becomes a set, so duplicate ids
            // collapse, and the leading entry is enabled only when that set is not empty.
            FacePlumpItemList(
                items = plump.items,
                previewSelectedFacePlumpIds = plump.appliedIds.toSet(),
                selectedFacePlumpId = plump.selectedId,
                onLoadMore = plump.onLoadMore,
                setFacePlumpId = { it?.let(plump.onItemClick) },
                scrollTarget = plump.scrollRequest,
                onScrolled = plump.onScrolled,
                modifier = Modifier.fillMaxWidth(),
                state = state,
                enableScroll = enabled
            )
            Spacer(modifier = Modifier.height(21.dp))
            // A null selection or a NaN intensity hides the whole control row, including the clear
            // chip and the press button, not just the slider.
            if (plump.selectedId != null && !plump.intensity.isNaN()) {
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                    // The padding works out to 80dp at the start and 52dp at the end, so the
                    // slider sits between the clear chip, padded 24dp from the start, and the
                    // press button, padded 24dp from the end.
                    facePlumpIntensitySlider(
                        value = plump.intensity,
                        onValueChange = plump.onIntensityChange,
                        modifier = Modifier.align(Alignment.Center).fillMaxWidth().padding(start = 92.dp - 12.dp, end = 64.dp - 12.dp),
                    )
                    // Remembered so that press interactions from the Image's clickable below keep
                    // flowing into the same source on every recomposition; the pressed state read
                    // from it keys the effect.
                    val interactionSource = remember { MutableInteractionSource() }
                    val isPressed by interactionSource.collectIsPressedAsState()
                    // While the button is held the effect is hidden
                    LaunchedEffect(isPressed, plump.onVisibilityChange) { plump.onVisibilityChange.invoke(!isPressed) }
                    Image(
                        painter = drawableResource(R.drawable.plumpPress),
                        contentDescription = stringResource(R.string.plumpPress),
                        modifier = Modifier.align(Alignment.CenterEnd).padding(end = 24.dp)
                            .clickable(interactionSource = interactionSource, onClick = { })
                    )
                    // Receives the current selectedId, which is non-null inside this branch
                    // because of the check above.
                    FacePlumpItemClear(
                        modifier = Modifier.align(Alignment.CenterStart).padding(start = 24.dp).clickable(onClick = {
                            plump.onItemClear(plump.selectedId)
                        })
                    )
                }
            }
        }
    }

    /**
     * Thumb shared by both Material sliders: the thumb image with the value shown as a whole
     * percentage above it, computed as Math.round(100 × value), so 0.374 shows 37 and 0.995 shows
     * 100.
     */
    @Composable
    fun FacePlumpSliderThumb(value: Float, state: SliderState) {
        Box(contentAlignment = Alignment.Center) {
            Image(painter = drawableResource(R.drawable.sliderThumb), contentDescription = null)
            // A 1dp wide slot with unbounded wrapContentWidth lets the label overflow, centred on
            // the thumb, without widening it, and the −18.5dp offset lifts it above the image.
            // Converting 11dp to sp keeps the label at the same pixel size whatever font scale the
            // user has set.
            Text(
                text = Math.round(100f * value).toString(),
                modifier = Modifier.width(1.dp).wrapContentWidth(unbounded = true).offset(y = -18.5.dp),
                color = Color(0xFFECC1CE),
                fontSize = with(LocalDensity.current) { 11.dp.toSp() },
            )
        }
    }

    fun firstVisibleItemIndex(state: LazyListState): Int = state.firstVisibleItemIndex

    fun readSource(source: ValueSource): Any? = source.current()

    /**
     * Leading entry of the makeup item row: it shows the enabled clear icon only when a makeup is
     * selected, and it can be clicked only when enabled and something is selected. A tap reports
     * null to the caller.
     */
    @Composable
    fun FaceMakeupItem(
        selectedId: Long?,
        enabled: Boolean,
        onSelect: (Long?) -> Unit,
        scope: LazyItemScope
    ) {
        val hasSelection = selectedId != null
        val iconRes = if (hasSelection) R.drawable.makeupClearEnabled else R.drawable.makeupClearDisabled
        val label = R.string.makeupClear
        HairColorAction(iconRes, label, Modifier.clickable(enabled = enabled && hasSelection, onClick = { onSelect(null) }))
    }

    /**
     * Control entry at position 0: it runs handler first, then writes 0 into the shared index, so
     * the ControlList effect centres position 0 and resets the index to −1.
     */
    @Composable
    fun FaceMakeupAddAction(
        enabled: Boolean,
        handler: () -> Unit,
        selectedId: MutableIntState,
        scope: androidx.compose.foundation.lazy.LazyItemScope
    ) {
        val iconRes = R.drawable.controlItemFirst
        val label = R.string.controlItemFirst
        FaceReshapeItem(iconRes, label, Modifier.clickable(enabled = enabled) { handler(); selectedId.setSelectedIndex(0) })
    }

    /**
     * Control entry at position 1: after handler it writes 1, so ControlList centres this entry;
     * the written number must equal the entry's place in addControls.
     */
    @Composable
    fun FaceMakeupSortAction(
        enabled: Boolean,
        handler: () -> Unit,
        selectedId: MutableIntState,
        scope: androidx.compose.foundation.lazy.LazyItemScope
    ) {
        val iconRes = R.drawable.controlItemSecond
        val label = R.string.controlItemSecond
        FaceReshapeItem(iconRes, label, Modifier.clickable(enabled = enabled) { handler(); selectedId.setSelectedIndex(1) })
    }


    /**
     * Fixed row of three tabs: reshape, control and retouch. Each tab can be clicked only while it
     * is not the current one, so tapping the active tab never calls onTabClick again.
     */
    @Composable
    private fun Tabs(
        tab: FaceTab,
        onTabClick: (FaceTab) -> Unit,
        modifier: Modifier,
        listState: LazyListState
    ) {
        LazyRow(modifier, listState) {
            item {
                Tab(
                    R.string.face_reshape,
                    Modifier
                        .clickable(
                            tab != FaceTab.FaceReshape
                        ) {
                            onTabClick(FaceTab.FaceReshape)
                        },
                    tab == FaceTab.FaceReshape
                )
            }

            item {
                Tab(
                    R.string.control,
                    Modifier
                        .clickable(
                            tab != FaceTab.Control
                        ) {
                            onTabClick(FaceTab.Control)
                        },
                    tab == FaceTab.Control
                )
            }

            item {
                Tab(
                    R.string.face_retouch,
                    Modifier
                        .clickable(
                            tab != FaceTab.FaceRetouch
                        ) {
                            onTabClick(FaceTab.FaceRetouch)
                        },
                    tab == FaceTab.FaceRetouch
                )
            }
        }
    }

    /**
     * Icon above a grey label. mergeDescendants turns the column into one accessibility node
     * labelled by the text, which is why the image itself has no description.
     */
    @Composable
    fun FaceReshapeItem(icon: Int, textRes: Int, modifier: Modifier = Modifier) {
        val text = stringResource(textRes)
        Column(
            modifier.semantics(mergeDescendants = true) {},
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(drawableResource(icon), null)
            Spacer(Modifier.height(14.dp))
            Text(
                text,
                color = Color(0xFF999999),
                fontSize = 11.sp,
                textAlign = TextAlign.Center
            )
        }
    }

    /**
     * Emits the skin colour row: a clearing entry at position 0, then one entry per colour keyed
     * by id. Keys must be unique within the row, because LazyList rejects duplicate keys. The
     * leading entry is why scroll requests add one to a colour's list index.
     */
    fun LazyListScope.colorItems(
        list: List<FaceColorEntity>,
        selectedId: Long?,
        enabled: Boolean,
        onSelect: (FaceColorEntity?) -> Unit
    ) {
        item {
            colorItem(selectedId, enabled) { onSelect(null) }
        }
        // A colour can be clicked only while enabled and not already selected, so tapping the
        // selected colour does nothing. Clicks go through ColorItemClickAction with that colour.
        items(list, key = { it.id }) {
            FaceListItem(it.name, it.preview, it.id == selectedId, Modifier.clickable(enabled = enabled && it.id != selectedId, onClick = ColorItemClickAction(onSelect, it)), it.productInfo.isLocked)
        }
    }

    /**
     * Retouch tab: the options row, then the strength controls, which animate in while showAdjust
     * is true. Tapping the adjust option sends onShowAdjustChange(true), and a progress above zero
     * is passed on as the flag that a strength is set.
     */
    @Composable
    fun FaceRetouch(
        showAdjust: Boolean,
        onShowAdjustChange: (Boolean) -> Unit,
        progress: Float,
        onProgressChange: (Float) -> Unit,
        onProgressChangeFinished: (Boolean) -> Unit,
        onPrimaryAction: () -> Unit,
        onSecondaryAction: () -> Unit,
        onTertiaryAction: () -> Unit,
        modifier: Modifier = Modifier,
        listState: LazyListState = rememberLazyListState(),
        enabled: Boolean = true
    ) {
        Column(modifier) {
            Spacer(Modifier.height(31.dp))
            // Keyed on onShowAdjustChange, so passing a new callback restarts the effect, and the
            // old effect's dispose block also hides the panel.
            LifecycleResumeEffect(onShowAdjustChange) {
                // Nothing happens on resume; the adjust panel is hidden again on pause
                onPauseOrDispose {
                    onShowAdjustChange(false)
                }
            }
            RetouchOptions(
                showAdjust,
                progress > 0f,
                { onShowAdjustChange(true) },
                onPrimaryAction,
                onSecondaryAction,
                onTertiaryAction,
                Modifier.fillMaxWidth(),
                listState,
                enabled
            )
            Spacer(Modifier.height(20.dp))
            // retouchButton extends AnimatedVisibilityScope, so it can only be called inside this
            // content lambda; onProgressChangeFinished receives its pressed state.
            AnimatedVisibility(showAdjust, Modifier.fillMaxWidth()) {
                retouchButton(progress, onProgressChange, onProgressChangeFinished)
            }
        }
    }
}

/**
 * Plump action with the same look as a hair colour action: an icon over a one-line label.
 */
@Composable
fun facePlumpAction(
    icon: Int,
    name: Int,
    modifier: Modifier = Modifier,
) {
    HairColorAction(
        icon,
        name,
        modifier,
    )
}

/**
 * subtitle goes to FaceListItem as the preview url that the image view loads, and showProTag goes
 * in as its locked flag.
 */
@Composable
fun facePlumpItem(
    title: String,
    subtitle: String,
    selected: Boolean,
    modifier: Modifier = Modifier,
    showProTag: Boolean = false,
    showItemStyle: Boolean = false,
    loading: Boolean = false,
) {
    FaceListItem(
        title,
        subtitle,
        selected,
        modifier,
        showProTag,
        showItemStyle,
        loading,
    )
}

/**
 * Strength slider for plump and retouch. The SliderState is created once, and on every
 * recomposition its value is overwritten with value, so the caller's number always decides where
 * the thumb is. Changes go out through onValueChange.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun facePlumpIntensitySlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
) {
    Slider(
        state = remember { SliderState(value) }.also { it.value = value },
        onValueChange = onValueChange,
        modifier = modifier.height(24.dp),
        thumb = { FaceComposables.FacePlumpSliderThumb(value, it) },
        track = FaceSliderComposables.sliderLambda,
    )
}

// First entry of the hair colour list: clears the selection, only clickable while a colour is selected.
@Composable
fun hairColorClearItem(
    selectedId: Long?,
    enabled: Boolean,
    onSelect: (Long?) -> Unit,
    scope: LazyItemScope,
) {
    val hasSelection = selectedId != null
    // onSelect(null) asks the caller to clear; addHairColorItems turns that into onClick(null).
    HairColorAction(
        if (hasSelection) R.drawable.hairColorClearActiveIcon else R.drawable.hairColorClearIcon,
        R.string.hairColorClearLabel,
        Modifier.clickable(
            enabled = enabled && hasSelection,
            onClick = { onSelect(null) }
        )
    )
}

/**
 * Control entry at position 2: it runs onAction, then writes 2 so that ControlList centres it.
 */
@Composable
fun controlListOptionTwo(
    enabled: Boolean,
    onAction: () -> Unit,
    selectedIndex: MutableIntState,
    indices: LazyItemScope,
) {
    FaceComposables.FaceReshapeItem(
        R.drawable.controlOption2Icon,
        R.string.controlOption2Label,
        Modifier.clickable(
            enabled = enabled,
            onClick = {
                onAction()
                selectedIndex.setSelectedIndex(2)
            }
        )
    )
}

/**
 * Control entry at position 3: it runs onAction, then writes 3 so that ControlList centres it.
 */
@Composable
fun controlListOptionThree(
    enabled: Boolean,
    onAction: () -> Unit,
    selectedIndex: MutableIntState,
    indices: LazyItemScope,
) {
    FaceComposables.FaceReshapeItem(
        R.drawable.controlOption3Icon,
        R.string.controlOption3Label,
        Modifier.clickable(
            enabled = enabled,
            onClick = {
                onAction()
                selectedIndex.setSelectedIndex(3)
            }
        )
    )
}

/**
 * Control entry at position 4: it runs onAction, then writes 4 so that ControlList centres it.
 */
@Composable
fun controlListOptionFour(
    enabled: Boolean,
    onAction: () -> Unit,
    selectedIndex: MutableIntState,
    indices: LazyItemScope,
) {
    FaceComposables.FaceReshapeItem(
        R.drawable.controlOption4Icon,
        R.string.controlOption4Label,
        Modifier.clickable(
            enabled = enabled,
            onClick = {
                onAction()
                selectedIndex.setSelectedIndex(4)
            }
        )
    )
}

/**
 * Strength slider for hair colour and makeup, built from the inflated face slider layout. The
 * factory runs once per view, so it receives State holders rather than lambdas, and the view's
 * listeners read .value when an event arrives. update runs again on recomposition and pushes value
 * and the mode picked by enabled; with the default false the view reports raw progress.
 */
@Composable
internal fun intensitySlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    onValueChangeFinished: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
) {
    // rememberUpdatedState keeps one State object and swaps in the newest lambda on each
    // recomposition. If factory captured onValueChange directly, the view would keep calling the
    // first lambda forever.
    val onValueChangeState = rememberUpdatedState(onValueChange)
    val onValueChangeFinishedState = rememberUpdatedState(onValueChangeFinished)
    AndroidView(
        factory = { context: Context ->
            createSliderLayout(
                onValueChangeState,
                onValueChangeFinishedState,
                context,
            )
        },
        modifier,
        update = { sliderLayout ->
            updateSliderLayout(value, enabled, sliderLayout)
        },
    )
}

/**
 * Leading tab of the row. It never shows as selected, since selected keeps its false default, and
 * its click comes entirely from modifier rather than from switching FaceTab.
 */
@Composable
fun faceBundleTab(modifier: Modifier = Modifier) {
    Tab(R.string.faceBundleTabLabel, modifier)
}

/**
 * Skin colour tab: the colour row, then, once a colour is selected, a mode toggle, a slider and a
 * press button. With isChecked the slider edits signedSliderValue in −1..1 through a 0..1 slider
 * with a gradient track. Otherwise it edits sliderValue directly and marks sliderOffset on the
 * track, or marks nothing when that is NaN.
 */
@Composable
fun FaceColor(
    c: FaceColorState,
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    clipFace: Boolean = true,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(26.dp))
        // clipFace is passed in the row's enabled slot, so it controls both scrolling and colour
        // clicks.
        faceColorItemList(
            c.items,
            c.selectedId,
            c.onLoadMore,
            c.onItemClick,
            c.scrollRequest,
            c.onScrolled,
            Modifier.fillMaxWidth(),
            listState,
            clipFace,
        )
        Spacer(modifier = Modifier.height(18.dp))
        if (c.selectedId != null) {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart,
            ) {
                FaceColorModes(
                    isReddish = c.isChecked,
                    onChanged = c.onCheckedChange,
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(start = 20.dp),
                )
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 111.dp, end = 52.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // In the checked branch, sliderOnChange is remembered per c and turns the 0..1
                    // slider value back into a signed one: 0.75 becomes 0.5 and 0 becomes −1. A
                    // new state object gets a new lambda.
                    if (c.isChecked) {
                        // The slider shows the signed value (-1..1) mapped onto 0..1.
                        val sliderOnChange = remember(c) {
                            { value: Float ->
                                c.onSliderChange(value * 2f - 1f)
                            }
                        }
                        // Remembered without keys, so the gradient is built once and kept while
                        // this branch stays composed.
                        val sliderGradient = remember {
                            Brush.horizontalGradient(
                                listOf(Color(0xFFACD7FE), Color(0xFFF9C088))
                            )
                        }
                        // (signed + 1) / 2 maps −1, 0 and 1 to 0, 0.5 and 1. The fixed thumb
                        // position of 0.5 draws the marker icon at the track's centre, where a
                        // signed value of 0 sits.
                        FaceColorIntensitySlider(
                            (c.signedSliderValue + 1f) / 2f,
                            sliderOnChange,
                            Modifier.fillMaxWidth(),
                            0.5f,
                            true,
                            sliderGradient,
                        )
                    } else {
                        // Here onSliderChange receives the raw 0..1 slider value, unlike the
                        // checked branch, which converts it first.
                        FaceColorIntensitySlider(
                            c.sliderValue,
                            c.onSliderChange,
                            Modifier.fillMaxWidth(),
                            c.sliderOffset,
                        )
                    }
                }
                val interactionSource = remember { MutableInteractionSource() }
                val isPressed by interactionSource.collectIsPressedAsState()
                // Reports the inverted pressed state of the button below whenever it changes.
                LaunchedEffect(isPressed, c.onVisibilityChange) {
                    c.onVisibilityChange(!isPressed)
                }
                Image(
                    painter = drawableResource(R.drawable.holdButton),
                    contentDescription = stringResource(R.string.holdButton),
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 24.dp)
                        .clickable(
                            interactionSource = interactionSource,
                            onClick = {},
                        ),
                )
            }
        }
    }
}

/**
 * Pill-shaped text chip with no click of its own, so the caller adds clickable through modifier.
 * widthIn keeps short labels at least 48dp wide.
 */
@Composable
fun FacePlumpItemClear(
    modifier: Modifier = Modifier,
) {
    Text(
        text = stringResource(R.string.plumpClear),
        modifier = modifier
            .background(
                color = Color(0xFFF1F1F1),
                shape = RoundedCornerShape(50),
            )
            .widthIn(min = 48.dp)
            .padding(3.dp),
        color = Color(0xFF333333),
        fontSize = 11.sp,
        textAlign = TextAlign.Center,
    )
}

/**
 * Plump row with paging and scroll-to-selection. Position 0 holds the entry built by
 * FacePlumpItem, and plumps follow, keyed by facialPlumpId. enableScroll controls both user
 * scrolling and whether entries accept clicks.
 */
@Composable
fun FacePlumpItemList(
    items: List<FacePlumpEntity>,
    previewSelectedFacePlumpIds: Set<Long>,
    selectedFacePlumpId: Long?,
    onLoadMore: () -> Unit,
    setFacePlumpId: (FacePlumpEntity?) -> Unit,
    scrollTarget: ScrollRequest?,
    onScrolled: () -> Unit,
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    enableScroll: Boolean = true
) {
    // derivedStateOf turns the scroll position into a state that changes only when the first
    // visible index changes, so the effect below restarts once per index and not on every scroll
    // frame.
    val currentFirstVisibleIndex by remember(state) { derivedStateOf { state.firstVisibleItemIndex } }
    // Held as updated state so the effect, which is keyed only on items and the index, calls the
    // newest onLoadMore without restarting.
    val currentOnLoadMore by rememberUpdatedState(onLoadMore)
    // Ask for more items once the row is within 15 items of its end
    LaunchedEffect(items, currentFirstVisibleIndex) {
        if (items.isNotEmpty()) {
            // With 40 items (lastIndex 39), the call fires once the first visible index reaches
            // 24, since 39 − 24 = 15. It fires again for each later index and whenever items
            // changes, so onLoadMore must cope with repeated calls.
            if (items.lastIndex - currentFirstVisibleIndex <= 15) {
                currentOnLoadMore()
            }
        }
    }
    val currentOnScrolled by rememberUpdatedState(onScrolled)
    // Restarts whenever items or the request changes; a null request does nothing. A selected id
    // is turned into a row position by adding one for the leading entry, and no selected id gives
    // position 0.
    LaunchedEffect(items, scrollTarget) {
        val target = scrollTarget ?: return@LaunchedEffect
        val targetId = target.selectedId
        // Row position is the item's index plus one; 0 when no id is selected
        val index = if (targetId != null) items.indexOfFirst { it.facialPlumpId == target.selectedId } + 1 else 0
        if (index == -1) return@LaunchedEffect
        // The scroll suspends inside the effect. If items or scrollTarget change meanwhile, the
        // coroutine is cancelled and onScrolled is not called for the old request.
        state.scrollItemIntoCenter(index)
        currentOnScrolled()
    }
    // systemGestureExclusion asks the system not to treat drags over the row as edge gestures, so
    // horizontal scrolling near the screen edges stays with the row.
    LazyRow(
        modifier = modifier.systemGestureExclusion(),
        state = state,
        contentPadding = PaddingValues(horizontal = 22.dp),
        horizontalArrangement = Arrangement.spacedBy(7.dp),
        userScrollEnabled = enableScroll
    ) {
        // Calls the private LazyListScope overload below: enableScroll goes in as loadedImage, and
        // the selected id goes in as errorId.
        FacePlumpItemList(
            items,
            previewSelectedFacePlumpIds,
            enableScroll,
            setFacePlumpId,
            selectedFacePlumpId
        )
    }
}

@Composable
fun FaceColorAction(iconRes: Int, textRes: Int, modifier: Modifier = Modifier) {
    HairColorAction(iconRes, textRes, modifier)
}

/**
 * Pill label: a filled background with white text when selected, and a transparent background with
 * grey text otherwise. Callers add clickable through modifier.
 */
@Composable
fun Tab(textRes: Int, modifier: Modifier = Modifier, selected: Boolean = false) {
    Text(
        text = stringResource(textRes),
        modifier = modifier
            .background(
                if (selected) Color(0xFFEAC2D0) else Color.Transparent,
                RoundedCornerShape(50)
            )
            .padding(start = 13.dp, top = 4.dp, end = 13.dp, bottom = 3.dp),
        color = if (selected) Color.White else Color(0xFF4B4B4B),
        fontSize = 14.sp
    )
}

// Maps a 0..1 slider value to -1..1
fun onAdjustValueChange(adjust: FaceColorState, value: Float) {
    // For example, 0.25 becomes −0.5, 0.5 becomes 0 and 1 stays 1.
    adjust.onSliderChange(value * 2f - 1f)
}

/**
 * Inflates the face slider layout and wires it to callbacks held in State; the returned root is
 * the view that updateSliderLayout later binds again. Slider changes go through onSliderChanged,
 * which reads the slider's mode at that moment.
 */
fun createSliderLayout(
    setFacePlumpIntensity: State<(Float) -> Unit>,
    setPositiveFacePlump: State<(Boolean) -> Unit>,
    context: Context
): LinearLayout {
    val binding = LayoutFaceSliderBinding.inflate(LayoutInflater.from(context))
    return binding.apply {
        slider.listener = {
            onSliderChanged(this, setFacePlumpIntensity, it)
        }
        // Returning true on ACTION_DOWN is what keeps the rest of the gesture coming to this
        // listener. DOWN reports false, and UP or CANCEL report true, so a gesture cut short still
        // restores true.
        btnCompare.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    setPositiveFacePlump.value(false)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    setPositiveFacePlump.value(true)
                }
            }
            true
        }
    }.root
}

fun updateSliderLayout(progress: Float, twoWay: Boolean, layout: LinearLayout) {
    // Binding over the existing root finds the same child views that the factory's binding wired
    // up.
    val binding = LayoutFaceSliderBinding.bind(layout)
    binding.slider.progress = progress
    // twoWay false selects mode 1, in which onSliderChanged passes progress unchanged; twoWay true
    // selects mode 0, in which progress goes through lerp(−1, 1, progress).
    binding.slider.mode = if (!twoWay) 1 else 0
}

private fun onSliderChanged(
    binding: LayoutFaceSliderBinding,
    setFacePlumpIntensity: State<(Float) -> Unit>,
    progress: Float
) {
    // The mode is read when the change arrives, so a mode set by a later update applies to the
    // next drag without rewiring the listener.
    setFacePlumpIntensity.value(when (binding.slider.mode) {
        1 -> progress
        else -> lerp(-1f, 1f, progress)
    })
}

// This file is one part of a larger set of face-editing composables. This part
// holds the intensity slider, the plump item list, the tab row and their small
// helpers.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FaceColorIntensitySlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    thumbPosition: Float = Float.NaN,
    highlighted: Boolean = false,
    trackBrush: Brush? = null,
) {
    // The marker icon is loaded only when a thumb position is given; a NaN position leaves it
    // null, and drawSliderTrack then draws no marker.
    val icon: ImageBitmap? = if (thumbPosition.isNaN().not()) {
        ImageBitmap.imageResource(R.drawable.skin_tone_ic)
    } else {
        null
    }
    // Same pattern as the plump slider: the state is created once and overwritten with value on
    // each recomposition. The track is an empty full-width Spacer whose drawBehind paints from the
    // current SliderState, so it redraws as the state's value moves.
    Slider(
        state = remember { SliderState(value) }.also { it.value = value },
        onValueChange = onValueChange,
        modifier = modifier.height(40.dp),
        thumb = {
            FaceComposables.FacePlumpSliderThumb(value, it)
        },
        track = {
            Spacer(Modifier.fillMaxWidth().drawBehind { drawSliderTrack(
                trackBrush,
                it,
                highlighted,
                thumbPosition,
                icon,
            ) })
        },
    )
}

/**
 * Row content: FacePlumpItem at position 0, then one entry per plump keyed by facialPlumpId. The
 * entry whose id equals errorId shows as selected and cannot be clicked; all others can be clicked
 * only while loadedImage is true. Clicks go through PlumpOptionClickAction with the entity.
 */
private fun LazyListScope.FacePlumpItemList(
    data: List<FacePlumpEntity>,
    selectedFaceIds: Set<Long>,
    loadedImage: Boolean,
    onClick: (FacePlumpEntity?) -> Unit,
    errorId: Long?,
) {
    item {
        FacePlumpItem(selectedFaceIds, loadedImage, onClick)
    }
    items(
        items = data,
        key = { it.facialPlumpId },
    ) { item ->
        facePlumpItem(
            item.name, item.preview, item.facialPlumpId == errorId,
            Modifier.clickable(enabled = loadedImage && item.facialPlumpId != errorId, onClick = PlumpOptionClickAction(onClick, item)),
            item.productInfo.isLocked,
        )
    }
}

/**
 * Scrollable tab row: tabs() fills it, and a non-null scrollToTab centres that tab once and then
 * calls onScrolled.
 */
@Composable
fun Tabs(
    tab: FaceTab,
    onTabSelected: (FaceTab) -> Unit,
    scrollToTab: FaceTab?,
    onScrolled: () -> Unit,
    modifier: Modifier = Modifier,
    extraAction: () -> Unit = {},
) {
    val listState = rememberLazyListState()
    LaunchedEffect(listState, scrollToTab) {
        scrollToTab ?: return@LaunchedEffect
        // The when names every FaceTab, so adding an enum value stops compilation until it gets a
        // position here. These positions must follow the order in which tabs() emits the entries.
        val index = when (scrollToTab) {
            FaceTab.Control -> 1
            FaceTab.FaceReshape -> 0
            FaceTab.FaceRetouch -> 2
            FaceTab.FaceMakeup -> 3
            FaceTab.FaceColor -> 4
            FaceTab.HairColor -> 5
            FaceTab.FacePlump -> 6
        }
        // +1 skips the bundle tab that tabs() puts at position 0; FaceRetouch, for example, maps
        // to 2 and is centred at row position 3.
        listState.scrollItemIntoCenter(index + 1)
        onScrolled()
    }
    LazyRow(
        modifier = modifier
            .systemGestureExclusion(),
        state = listState,
        contentPadding = PaddingValues(
            horizontal = 29.dp,
        ),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        tabs(tab, onTabSelected, extraAction)
    }
}

/**
 * Draws the slider track at the vertical centre. With a brush it paints one gradient line across
 * the full width. Without one it paints a grey line plus a filled part up to the thumb, which
 * starts at the leading edge, or at the middle when highlighted. An optional icon is drawn over
 * the track at thumbPosition.
 */
@OptIn(ExperimentalMaterial3Api::class)
fun DrawScope.drawSliderTrack(
    brush: Brush?,
    state: SliderState,
    highlighted: Boolean,
    thumbPosition: Float,
    icon: ImageBitmap?,
) {
    val rtl = layoutDirection == LayoutDirection.Rtl
    val width = size.width
    val offsetY = center.y
    var start = Offset(0f, offsetY)
    var end = Offset(width, offsetY)
    // In RTL, start and end swap, so fractions count from the right. For a width of 300 and a
    // value of 0.4, xB is 120 in LTR but (0 − 300) × 0.4 + 300 = 180 in RTL.
    if (rtl) {
        val tmp = start
        start = end
        end = tmp
    }
    if (brush != null) {
        drawLine(
            brush = brush,
            start = start,
            end = end,
            strokeWidth = 3.dp.toPx(),
            cap = StrokeCap.Round,
        )
    } else {
        drawLine(
            color = Color(0xFF_E7_E7_E7),
            start = start,
            end = end,
            strokeWidth = 3.dp.toPx(),
            cap = StrokeCap.Round,
        )
        val xB = (end.x - start.x) * state.value + start.x
        val inactB = Offset(xB, offsetY)
        val inacStart =
            if (!highlighted) {
                Offset(start.x, offsetY)
            } else {
                // The midpoint of the track. In LTR, values below 0.5 fill leftward from the
                // centre and values above 0.5 fill rightward.
                Offset(end.x / 2 + start.x / 2, offsetY)
            }
        drawLine(
            color = Color(0xFF_EC_C1_CE),
            start = inacStart,
            end = inactB,
            strokeWidth = 3.dp.toPx(),
            cap = StrokeCap.Round,
        )
    }
    if (thumbPosition.isNaN().not() && icon != null) {
        val position = (end.x - start.x) * thumbPosition + start.x
        // ImageBitmap width and height are in pixels, so subtracting half of each centres the icon
        // on the track point.
        val x = position - icon.width / 2f
        val y = offsetY - icon.height / 2f
        drawImage(icon, topLeft = Offset(x, y))
    }
}

/**
 * Leading plump entry: it can be clicked only when the row is enabled and at least one id is
 * applied, and a tap reports null. Its icon also switches on whether any id is applied.
 */
@Composable
private fun FacePlumpItem(
    selectedFaceIds: Set<Long>,
    loadedImage: Boolean,
    onClick: (FacePlumpEntity?) -> Unit,
) {
    val hasFace = selectedFaceIds.isNotEmpty()
    facePlumpAction(
        icon = if (hasFace) R.drawable.retoucher_locked else R.drawable.plump_apply_all_ic,
        name = R.string.retoucher_apply_all,
        modifier = Modifier.clickable(
            enabled = loadedImage && hasFace,
            onClick = { onClick(null) },
        ),
    )
}

/**
 * Leading skin colour entry: it can be clicked only when enabled and a colour is selected, and a
 * tap reports null so the caller can clear the selection.
 */
@Composable
fun LazyItemScope.colorItem(
    selectedColor: Long?,
    enabled: Boolean = true,
    onColorSelected: (Long?) -> Unit
){

    FaceColorAction(
        iconRes = if (selectedColor != null) R.drawable.l5 else R.drawable.k5,
        textRes = R.string.t4,
        modifier = Modifier.clickable(
            enabled = enabled && selectedColor != null,
            onClick = {
                onColorSelected(null)
            }
        )
    )
}

/**
 * Retouch strength slider with a press button on the right. The plump and skin colour panels
 * report !isPressed, but this one sends the raw pressed state, which is true while the button is
 * held.
 */
@Composable
fun AnimatedVisibilityScope.retouchButton(
    value: Float,
    onValueChange: (Float) -> Unit,
    onPressedChange: (Boolean) -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        facePlumpIntensitySlider(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 92.dp - 12.dp,
                    end = 64.dp - 12.dp
                )
        )
        val interact = remember {
            MutableInteractionSource()
        }
        val isPressed = interact.collectIsPressedAsState()
        // Keyed on the pressed value and the callback, so each press and each release is reported
        // once, and a new callback is sent the current state again.
        LaunchedEffect(
            key1 = isPressed.value,
            key2 = onPressedChange
        ) {
            onPressedChange(isPressed.value)
        }
        Image(
            painter = drawableResource(R.drawable.L4),
            contentDescription = stringResource(id = R.string.t0),
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 24.dp)
                // The click does nothing; it only feeds press interactions into the source above
                .clickable(
                    interactionSource = interact,
                    onClick = {}
                )
        )
    }
}

/**
 * Makeup tab: selected and not clickable while value is FaceMakeup. A null value shows it
 * unselected and clickable.
 */
@Composable
fun LazyItemScope.tabItem(
    value: FaceTab?,
    onTabSelected: (FaceTab) -> Unit
) {

    val selected = value == FaceTab.FaceMakeup
    Tab(
        textRes = R.string.K,
        selected = selected,
        modifier = Modifier
            .clickable(
                enabled = value != FaceTab.FaceMakeup,
                onClick = {
                    onTabSelected(FaceTab.FaceMakeup)
                }
            )
    )
}

/**
 * Retouch row item: an icon, a label whose colour animates, and a 4dp dot below. The dot is pink
 * when selected and showSelected is set, light grey when shown but not selected, and transparent
 * whenever showSelected is false.
 */
@Composable
fun FaceRetouchItem(
    @DrawableRes id: Int,
    @StringRes titleId: Int,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    showSelected: Boolean = false
) {
    val contentDescription = stringResource(id = titleId)
    Column(
        modifier = modifier.semantics(
            mergeDescendants = true
        ) {
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(painter = drawableResource(id), contentDescription = null)
        Spacer(modifier = Modifier.height(8.dp))
        val color = animateColorAsState(
            targetValue = if (selected) Color(0xFFECC1CE) else Color(0xFFACACAC)
        )
        // A 31dp slot with unbounded wrapContentWidth centres longer labels under the icon without
        // widening the column. The colour is passed as a lambda, so the animated value is read
        // when drawing.
        BasicText(
            text = contentDescription,
            style = LocalTextStyle.current.merge(fontSize = 11.sp),
            modifier = Modifier
                .width(31.dp)
                .wrapContentWidth(unbounded = true),
            color = {
                color.value
            }
        )
        Spacer(modifier = Modifier.height(2.dp))
        val color2 = animateColorAsState(
            targetValue = if (selected && showSelected)
                Color(0xFFECC1CE)
            else if(!selected && showSelected)
                Color(0xFFD8D8D8)
            else
                Color.Transparent
        )
        Box(modifier = Modifier
            .size(4.dp)
            .drawBehind {
                // radius 4f is in pixels, not dp, so the dot's drawn size depends on screen
                // density while its box stays 4dp.
                drawCircle(
                    color = color2.value,
                    radius = 4f
                )
            })
    }
}

/**
 * One segment label of the colour mode toggle; its colour animates between dark when selected and
 * grey otherwise.
 */
@Composable
fun FaceColorMode(
    @StringRes text: Int,
    selected: Boolean,
    modifier: Modifier = Modifier
) {
    val color = animateColorAsState(
        targetValue = if (selected) Color(0xFF333333) else Color(0xFF999999)
    )
    BasicText(
        text = stringResource(id = text),
        style = TextStyle.Default.merge(fontSize = 11.sp),
        color = { color.value },
        modifier = modifier.padding(horizontal = 8.dp, vertical = 3.dp)
    )
}

/**
 * Two-segment toggle for the skin colour mode. A tap anywhere on it flips isReddish through
 * onChanged, and targetValue animates between 0 and 1 to move the white selection.
 */
@Composable
internal fun FaceColorModes(
  isReddish: Boolean,
  onChanged: (Boolean) -> Unit,
  modifier: Modifier = Modifier,
) {
  val targetValue by animateFloatAsState(targetValue = if (isReddish) 1f else 0f)

  Layout(
    content = {
      FaceColorMode(R.string.faceColorModeBlack, !isReddish)
      FaceColorMode(R.string.faceColorModeRed, isReddish)
      FaceColorModeSelection()
    },
    modifier = modifier
        .background(color = Color(0xFFEBEBEB), shape = RoundedCornerShape(50))
        .clickable(onClick = { onChanged(!isReddish) })
        .padding(2.dp),
    // The selection indicator slides and resizes from the first mode to the second as the state animates.
    measurePolicy = MeasurePolicy { measurables, ctx ->
      val blackLayout = measurables[0].measure(ctx)
      // Measurables come in content order: 0 is the first mode label, 1 the second, and 2 the
      // selection box. The box gets fixed constraints whose width is MathUtils.lerp of the two
      // label widths by the animated value.
      val redLayout = measurables[1].measure(ctx)
      val selectedLayout = measurables[2].measure(Constraints.fixed(width = MathUtils.lerp(
        blackLayout.width, redLayout.width, targetValue),
        height = blackLayout.height))

      val blackWidth = blackLayout.width
      // The toggle is as wide as both labels together and as tall as the first label.
      layout(width = blackLayout.width + redLayout.width,
        height = blackLayout.height) {
        val limit = MathUtils.lerp(0, blackWidth, targetValue)
        // The selection is placed first, so the labels placed after it are drawn on top of it.
        selectedLayout.placeRelative(x = limit, y = 0)
        blackLayout.placeRelative(x = 0, y = 0)
        redLayout.placeRelative(x = blackWidth, y = 0)
      }
    },
  )
}

@Composable
internal fun FaceColorModeSelection(modifier: Modifier = Modifier) {
  Box(
    modifier = modifier.background(color = Color.White, shape = RoundedCornerShape(50)),
  )
}

/**
 * Retouch row item at position 3: a tap calls showDialog, then writes 3 into the row's index, so
 * RetouchOptions centres this item's own position.
 */
@Composable
private fun FaceRetouchItem(
    isEnabled: Boolean,
    showDialog: () -> Unit,
    seekBarProgress: MutableIntState,
    lazyScope: LazyItemScope
) {
    val drawable = R.drawable.retouchItemIcon
    val title = R.string.retouchItemTitle

    // Remembered per showDialog; seekBarProgress is the remembered state object that
    // RetouchOptions keeps for as long as it stays composed.
    val onClick: () -> Unit = remember(showDialog) {
        { onItemClick(showDialog, seekBarProgress) }
    }

    FaceRetouchItem(
        drawable,
        title,
        modifier = Modifier.clickable(isEnabled, onClick = onClick)
    )
}

private fun currentSliderValue(state: State<Float>): Float = state.value


/**
 * Top level of the face panel: the tab row, then the current tab's tool below it, filling the
 * remaining height of the column.
 */
@Composable
fun FaceContent(
    faceOptions: FaceScreenState,
    isEnabled: Boolean,
    reshapeState: LocalEffectState,
    eraseEnabled: Boolean,
    lipsEnabled: Boolean,
    isProcessing: Boolean,
    colorPickerViewAndRelease: () -> Unit,
    filterTabClick: () -> Unit,
    reshapeAppliedEdited: Boolean,
    reshapeViewAndRelease: (Boolean) -> Unit,
    reshapeTouchState: Float,
    toggleReshapeViewIntensity: (Float) -> Unit,
    toggleReshapeViewDiffuse: (Boolean) -> Unit,
    reshapeTabTouch: () -> Unit,
    faceSwitchClick: () -> Unit,
    reshapeClicked: () -> Unit,
    retouchTabClicked: () -> Unit,
    retouchSelection: () -> Unit,
    retouchTouchState: () -> Unit,
    modifier: Modifier = Modifier,
    onTabChanged: () -> Unit = {}
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        Spacer(modifier = Modifier.height(14.dp))
        // The tab row takes its scroll request from faceOptions, and onTabChanged is passed as
        // extraAction, so it runs when the bundle tab is tapped.
        Tabs(
            faceOptions.tab,
            faceOptions.onTabChanged,
            faceOptions.tabScroll,
            faceOptions.onTabScrolled,
            modifier = Modifier.fillMaxWidth(),
            extraAction = onTabChanged
        )


        // All list states are remembered here, outside AnimatedContent, because each tab's content
        // leaves composition when another tab is shown; state remembered inside it would reset and
        // lose scroll positions.
        val faceMakeupLazyState = rememberLazyListState()
        val reshapeLazyState: LazyListState = rememberLazyListState()
        val faceLazyState: LazyListState = rememberLazyListState()
        val lipSelectionLazyState = rememberLazyListState()
        val lipIntensityLazyState = rememberLazyListState()
        val lipDiffuseLazyState = rememberLazyListState()

        val eyesMakeupLazyState = rememberLazyListState()
        val eyesIShadowLazyState = rememberLazyListState()

        // During a switch, the old and the new tab are composed at the same time. it is the tab
        // that each copy renders, so it is passed on instead of faceOptions.tab.
        AnimatedContent(
            targetState = faceOptions.tab,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            label = "Tab"
        ) {
            FaceToolContent(
                reshapeActions = reshapeState,
                options = faceOptions,
                makeupTypeListState = faceMakeupLazyState,
                reshapeEnabled = isEnabled,
                onControlAction = colorPickerViewAndRelease,
                onControlSecondAction = filterTabClick,
                reshapeListState = reshapeLazyState,
                retouchSelectionHasAdjust = reshapeAppliedEdited,
                onRetouchSelect = reshapeViewAndRelease,
                retouchStrength = reshapeTouchState,
                onRetouchStrengthChange = toggleReshapeViewIntensity,
                onRetouchPick = toggleReshapeViewDiffuse,
                onControlThirdAction = reshapeTabTouch,
                onControlFourthAction = faceSwitchClick,
                onControlFifthAction = reshapeClicked,
                onRetouchReset = retouchTabClicked,
                onRetouchApply = retouchSelection,
                onRetouchCancel = retouchTouchState,
                hairColorListState = faceLazyState,
                hairColorEnabled = isProcessing,
                controlListState = lipSelectionLazyState,
                retouchListState = lipIntensityLazyState,
                makeupItemListState = lipDiffuseLazyState,
                faceColorListState = eyesMakeupLazyState,
                facePlumpListState = eyesIShadowLazyState,
                makeupEnabled = eraseEnabled,
                facePlumpEnabled = lipsEnabled,
                animatedContentScope = this,
                currentTab = it
            )
        }

    }
}

private fun getPayload(payload: Boolean): Any? = payload


/**
 * The dialog callback runs first; the index write after it is what triggers the centring scroll.
 */
private fun onItemClick(
    showWipeDialog: () -> Unit,
    seekBarProgress: MutableIntState
) {
    showWipeDialog()
    seekBarProgress.setSelectedIndex(3)
}

@Composable
fun FaceTitle(
    title: String,
    isEnabled: Boolean,
    modifier: Modifier = Modifier
) {
    FaceMakeupCategory(
        title = title,
        selected = isEnabled,
        modifier = modifier
    )
}


/**
 * drawableRes is passed as FaceListItem's preview, which is loaded as an image url, and isLastItem
 * becomes its locked flag.
 */
@Composable
fun FaceMakeupItem(
    drawableRes: String,
    text: String,
    isChecked: Boolean,
    modifier: Modifier = Modifier,
    isLastItem: Boolean = false,
    showLabel: Boolean = false
) {
    FaceListItem(
        text,
        drawableRes,
        isChecked,
        modifier,
        isLastItem,
        showLabel
    )
}


/**
 * Hair colour tab: the colour row and, once a colour is selected, the view-based strength slider.
 * isEnabled becomes the row's enableScroll, which also controls its clicks. The slider's finish
 * callback is onVisibilityChange, so holding the slider view's compare button reports false and
 * releasing it reports true.
 */
@Composable
fun HairColor(
    isEnabled: Boolean,
    makeupSection: HairColorState,
    modifier: Modifier = Modifier,
    hairColorLazyState: LazyListState = rememberLazyListState(),

    ) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        Spacer(modifier = Modifier.height(26.dp))
        // The row's parameters are named differently from what they receive: onLoadMore arrives as
        // onSliderValueChanged, and onScrolled arrives as onSliderValueReleased.
        HairColorItemList(
            list = makeupSection.items,
            selectedColor = makeupSection.selectedId,
            onSliderValueChanged = makeupSection.onLoadMore,
            onClickItem = makeupSection.onItemClick,
            lastSelection = makeupSection.scrollRequest,
            onSliderValueReleased = makeupSection.onScrolled,
            modifier = Modifier.fillMaxWidth(),
            listState = hairColorLazyState,
            enableScroll = isEnabled
        )
        Spacer(modifier = Modifier.height(8.dp))
        if (makeupSection.selectedId != null) {
            // enabled keeps its default false, so the slider runs in mode 1 and intensity is
            // reported as raw progress.
            intensitySlider(
                value = makeupSection.intensity,
                onValueChange = makeupSection.onIntensityChange,
                onValueChangeFinished = makeupSection.onVisibilityChange,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

private fun getCurrentIndex(state: State<Int>): Int = state.value

/**
 * Dispatches on currentTab, the tab that AnimatedContent hands in, to one panel. Each panel gets
 * the matching part of options and the list state that FaceContent keeps.
 */
@Composable
fun FaceToolContent(
    reshapeActions: LocalEffectState,
    options: FaceScreenState,
    reshapeListState: LazyListState,
    reshapeEnabled: Boolean,
    onControlAction: () -> Unit,
    onControlSecondAction: () -> Unit,
    onControlThirdAction: () -> Unit,
    onControlFourthAction: () -> Unit,
    onControlFifthAction: () -> Unit,
    controlListState: LazyListState,
    retouchSelectionHasAdjust: Boolean,
    onRetouchSelect: (Boolean) -> Unit,
    retouchStrength: Float,
    onRetouchStrengthChange: (Float) -> Unit,
    onRetouchPick: (Boolean) -> Unit,
    onRetouchReset: () -> Unit,
    onRetouchApply: () -> Unit,
    onRetouchCancel: () -> Unit,
    retouchListState: LazyListState,
    makeupEnabled: Boolean,
    makeupTypeListState: LazyListState,
    makeupItemListState: LazyListState,
    faceColorListState: LazyListState,
    hairColorEnabled: Boolean,
    hairColorListState: LazyListState,
    facePlumpListState: LazyListState,
    facePlumpEnabled: Boolean,
    animatedContentScope: AnimatedContentScope,
    currentTab: FaceTab,
) {
    // The when lists every FaceTab, so a new tab needs a branch here as well.
    when (currentTab) {
        FaceTab.FaceReshape ->                 FaceReshape(
                reshapeActions,
                options.faceReshape,
                reshapeListState,
                reshapeEnabled,
                Modifier.fillMaxWidth()
            )

        FaceTab.Control ->                 ControlList(
                onControlAction,
                onControlSecondAction,
                onControlThirdAction,
                onControlFourthAction,
                onControlFifthAction,
                Modifier.fillMaxWidth(),
                controlListState
            )

        FaceTab.FaceRetouch ->                 FaceComposables.FaceRetouch(
                retouchSelectionHasAdjust,
                onRetouchSelect,
                retouchStrength,
                onRetouchStrengthChange,
                onRetouchPick,
                onRetouchReset,
                onRetouchApply,
                onRetouchCancel,
                Modifier.fillMaxWidth(),
                retouchListState
            )

        FaceTab.FaceMakeup ->                 FaceMakeupPanel(
                makeupEnabled,
                options.faceMakeup,
                Modifier.fillMaxWidth(),
                makeupTypeListState,
                makeupItemListState
            )

        FaceTab.FaceColor ->                 FaceColor(
                options.faceColor,
                Modifier.fillMaxWidth(),
                faceColorListState
            )

        FaceTab.HairColor ->                 HairColor(
                hairColorEnabled,
                options.hairColor,
                Modifier.fillMaxWidth(),
                hairColorListState
            )

        FaceTab.FacePlump ->                 FaceComposables.FacePlumpPanel(
                options.facePlump,
                Modifier.fillMaxWidth(),
                facePlumpListState,
                facePlumpEnabled
            )
    }
}

/**
 * Makeup item row: a clear entry at position 0, then items keyed by beautyMakeupId, with the same
 * paging and scroll-to-selection rules as the plump row.
 */
@Composable
fun FaceMakeupItemList(
    items: List<FaceMakeupEntity>,
    selectedItemId: Long?,
    onFirstVisibleItemIndexChange: () -> Unit,
    onItemClick: (FaceMakeupEntity?) -> Unit,
    selectionChange: ScrollRequest?,
    onScrolledToSelectedItem: () -> Unit,
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    itemClickEnable: Boolean = true
) {
    val firstVisibleItemIndex by
        remember(listState) { derivedStateOf { listState.firstVisibleItemIndex } }
    
    val currentOnFirstVisibleItemIndexChange by
        rememberUpdatedState(newValue = onFirstVisibleItemIndexChange)
    // Ask for more items once the first visible item is within 15 of the end.
    LaunchedEffect(
        key1 = items,
        key2 = firstVisibleItemIndex,
    ) {
        // For 20 items (lastIndex 19), a first visible index of 3 gives 16, so the effect returns
        // early; an index of 4 gives 15 and asks for more.
        if (items.isEmpty() || items.lastIndex - firstVisibleItemIndex > 15) {
            return@LaunchedEffect
        }
        currentOnFirstVisibleItemIndexChange()
    }
    
    val currentOnScrolledToSelectedItem by
        rememberUpdatedState(newValue = onScrolledToSelectedItem)
    LaunchedEffect(
        key1 = items,
        key2 = selectionChange,
    ) {
        if (selectionChange == null) {
            return@LaunchedEffect
        }
        val currentSelectedItemId = selectionChange.selectedId
        var selectedItemIndex = 0
        if (currentSelectedItemId != null) {
            // The +1 accounts for the clear entry at position 0; a null selectedId leaves the
            // index at 0 and centres that entry.
            selectedItemIndex = items.indexOfFirst { it.beautyMakeupId == selectionChange.selectedId } + 1
        }
        if (selectedItemIndex == -1) {
            return@LaunchedEffect
        }
        // If items or selectionChange change while this scroll is suspended, the effect is
        // cancelled and the scrolled callback is skipped for that request.
        listState.scrollItemIntoCenter(selectedItemIndex)
        currentOnScrolledToSelectedItem()
    }
    
    LazyRow(
        state = listState,
        modifier =
            modifier
                .systemGestureExclusion()
        ,
        contentPadding =
            PaddingValues(
                horizontal = 26.dp - 4.dp
            ),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        userScrollEnabled = itemClickEnable
    ) {
        // Here every makeup can be clicked while itemClickEnable is true, including the selected
        // one; the colour rows instead block a click on the selected entry.
        addItems(
            makeupList = items,
            lastSelectedId = selectedItemId,
            enabled = itemClickEnable,
            onItemClick = onItemClick
        )
    }
}

/**
 * Icon above a one-line label. IntrinsicSize.Min sizes the column from its children's minimum
 * intrinsic widths, and the label fills that width and is ellipsized instead of widening the item.
 */
@Composable
fun HairColorAction(
    iconRes: Int,
    nameRes: Int,
    modifier: Modifier = Modifier,
) {
    val name = stringResource(id = nameRes)
    Column(
        modifier = modifier.width(IntrinsicSize.Min),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The name doubles as the image's content description, and the label repeats it visibly.
        Image(
            painter = drawableResource(iconRes),
            contentDescription = name,
            modifier = Modifier.padding(all = 4.dp)
        )
        Spacer(Modifier.height(5.dp))
        Text(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 4.dp),
            text = name,
            color = Color(0xFFACACAC),
            fontSize = 11.sp,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/**
 * Five-item control row. selectedIndex starts at −1; an item writes its position into it, and the
 * effect centres that position and then resets the index to −1.
 */
@Composable
fun ControlList(
    onItem1Click: () -> Unit,
    onItem2Click: () -> Unit,
    onItem3Click: () -> Unit,
    onItem4Click: () -> Unit,
    onItem5Click: () -> Unit,
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    enabled: Boolean = true
) {
    val selectedIndex = remember { mutableIntStateOf(-1) }
    // Reading the index during composition subscribes this function, so a write by an item
    // recomposes it and changes the effect's key. The reset to −1 restarts the effect once more,
    // and the check then does nothing; a later tap on the same item changes the key again from −1.
    val lastSelectedIndex = selectedIndex.getSelectedIndex()
    // Scrolls to a requested item once, then clears the request.
    LaunchedEffect(lastSelectedIndex) {
        if (selectedIndex.getSelectedIndex() != -1) {
            listState.scrollItemIntoCenter(selectedIndex.getSelectedIndex())
            selectedIndex.setSelectedIndex(-1)
        }
    }
    LazyRow(
        modifier = modifier.systemGestureExclusion(),
        state = listState,
        contentPadding = PaddingValues(horizontal = 28.dp),
        horizontalArrangement = Arrangement.spacedBy(39.dp),
        userScrollEnabled = enabled
    ) {
        addControls(
            enabled = enabled,
            onItem1Click = onItem1Click,
            selectedIndex = selectedIndex,
            onItem2Click = onItem3Click,
            onItem3Click = onItem4Click,
            onItem4Click = onItem5Click,
            onItem5Click = onItem2Click
        )
    }
}

private fun State<Number>.toInt(): Int = value.toInt()

/**
 * Square view of size dp, converted to pixels, with center-crop scaling so previews of any aspect
 * ratio fill the frame.
 */
private fun createImageView(size: Int, context: Context): AppCompatImageView {
    val imageView = AppCompatImageView(context)
    val sizePx = dpToPx(context, size)
    imageView.layoutParams = ViewGroup.LayoutParams(sizePx, sizePx)
    imageView.scaleType = ImageView.ScaleType.CENTER_CROP
    return imageView
}

private fun MutableIntState.getSelectedIndex(): Int = intValue

private fun getCallback(state: State<() -> Unit>): () -> Unit = state.value

/**
 * Glide.with(imageView) ties the request to the view's lifecycle, and into(imageView) replaces any
 * earlier request on that view, so a reused view does not end up showing an older preview.
 */
private fun loadImage(
    url: String,
    imageView: AppCompatImageView
) {
    Glide.with(imageView).load(url).apply(ImageOptions.defaults())
        .into(imageView)
}

/**
 * Writing intValue notifies everything that read it in composition; this write drives the scroll
 * effects in ControlList and RetouchOptions.
 */
private fun MutableIntState.setSelectedIndex(value: Int) {
    this.intValue = value
}

private fun readCallback(state: State<() -> Unit>): () -> Unit = state.value

/**
 * A circle filling the draw area, since drawCircle defaults to half the smaller side and to the
 * centre. It is pink when enabled and selected, light grey when selected but not enabled, and
 * transparent otherwise.
 */
private fun DrawScope.drawDot(enabled: Boolean, selected: Boolean) {
    drawCircle(
        color = when {
            enabled && selected -> Color(0xFFECC1CE)
            selected -> Color(0xFFD8D8D8)
            else -> Color.Transparent
        }
    )
}

/**
 * Positions 0 to 4 of the control row, each item writing its own position on tap:
 * FaceMakeupAddAction writes 0, FaceMakeupSortAction 1, and the three options 2, 3 and 4. Those
 * numbers must keep matching the item order for the centring to land on the tapped item.
 */
private fun LazyListScope.addControls(
    enabled: Boolean,
    onItem1Click: () -> Unit,
    selectedIndex: MutableIntState,
    onItem2Click: () -> Unit,
    onItem3Click: () -> Unit,
    onItem4Click: () -> Unit,
    onItem5Click: () -> Unit
) {
    item {
        FaceComposables.FaceMakeupAddAction(
            enabled = enabled,
            handler = onItem1Click,
            selectedId = selectedIndex,
            scope = this
        )
    }
    item {
        FaceComposables.FaceMakeupSortAction(
            enabled = enabled,
            handler = onItem2Click,
            selectedId = selectedIndex,
            scope = this
        )
    }
    item {
        controlListOptionTwo(
            enabled = enabled,
            onAction = onItem3Click,
            selectedIndex = selectedIndex,
            indices = this
        )
    }
    item {
        controlListOptionThree(
            enabled = enabled,
            onAction = onItem4Click,
            selectedIndex = selectedIndex,
            indices = this
        )
    }
    item {
        controlListOptionFour(
            enabled = enabled,
            onAction = onItem5Click,
            selectedIndex = selectedIndex,
            indices = this
        )
    }
}

/**
 * Makeup row content: the clear entry's null is forwarded as onItemClick(null), and each makeup
 * reports itself.
 */
private fun LazyListScope.addItems(
    makeupList: List<FaceMakeupEntity>,
    lastSelectedId: Long?,
    enabled: Boolean,
    onItemClick: (FaceMakeupEntity?) -> Unit
) {
    item {
        FaceComposables.FaceMakeupItem(lastSelectedId, enabled, { onItemClick(null) }, this)
    }
    items(makeupList, key = { item -> item.beautyMakeupId }) { item ->
        FaceListItem(item.name, item.preview, lastSelectedId == item.beautyMakeupId,
            Modifier.clickable(enabled = enabled) { onItemClick(item) }, item.productInfo.isLocked)
    }
}

/**
 * Hair colour row. An empty list composes nothing at all, not even the clear entry.
 */
@Composable
private fun HairColorItemList(
    list: List<HairColorItem>,
    selectedColor: Long?,
    onSliderValueChanged: () -> Unit,
    onClickItem: (HairColorItem?) -> Unit,
    lastSelection: ScrollRequest?,
    onSliderValueReleased: () -> Unit,
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    enableScroll: Boolean = true
) {
    if (list.isEmpty()) return

    // Calculate the index of the first visible item.
    val derivedState = remember(listState) {
        // Uses the index of the first laid-out item, or −1 before any layout. With 5 colours, 4 −
        // (−1) = 5, so more are asked for before the row has drawn.
        derivedStateOf {
            listState.layoutInfo.visibleItemsInfo.firstOrNull()?.index ?: -1
        }
    }
    val rememberedOnSliderValueChanged by rememberUpdatedState(onSliderValueChanged)
    // Notify once the visible position is within 10 items of the end of the list.
    LaunchedEffect(list, derivedState.value) {
        // The threshold here is 10: with 30 colours (lastIndex 29), the call fires once the first
        // visible index reaches 19.
        if (list.isNotEmpty() && list.lastIndex - derivedState.value <= 10) {
            rememberedOnSliderValueChanged.invoke()
        }
    }
    val rememberedOnSliderValueReleased by rememberUpdatedState(onSliderValueReleased)
    LaunchedEffect(list, lastSelection) {
        if (lastSelection == null) return@LaunchedEffect
        // A null id, or an id missing from the list, gives −1, so the +1 below centres position 0,
        // the clear entry; a colour found at index i centres position i + 1.
        val index = if (lastSelection.selectedId == null) -1 else list.indexOfFirst { it.id == lastSelection.selectedId }
        listState.scrollItemIntoCenter(index + 1)
        rememberedOnSliderValueReleased()
    }

    // The content lambda is remembered on the list, selection, click callback and enable flag, so
    // the item definitions are rebuilt only when one of those changes.
    LazyRow(
        modifier = modifier
            .systemGestureExclusion(),
        state = listState,
        contentPadding = PaddingValues(horizontal = 26.dp - 4.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        userScrollEnabled = enableScroll,
        content = remember(list, selectedColor, onClickItem, enableScroll) {
            { addHairColorItems(list, selectedColor, enableScroll, onClickItem, this) }
        }
    )
}

// face panel (second go): the tab row's items, the one-tap bundles' tab first (extraAction opens them)
private fun LazyListScope.tabs(tab: FaceTab, onTabSelected: (FaceTab) -> Unit, extraAction: () -> Unit) {
    // The bundle tab is position 0, which is why Tabs adds one to every tab's position when
    // scrolling.
    item { faceBundleTab(Modifier.clickable(onClick = extraAction)) }
    // Entries follow in FaceTab declaration order, so the fixed positions in Tabs' scroll effect
    // have to follow that order too.
    for (entry in FaceTab.entries) {
        if (entry == FaceTab.FaceMakeup) {
            item { tabItem(tab, onTabSelected) }
            continue
        }
        // else takes every entry not named here, which with the cases above is FacePlump;
        // FaceMakeup never reaches this point because of the continue. A newly added tab would
        // also fall into else and get the plump title.
        val title = when (entry) {
            FaceTab.FaceReshape -> R.string.face_reshape
            FaceTab.Control -> R.string.control
            FaceTab.FaceRetouch -> R.string.face_retouch
            FaceTab.FaceColor -> R.string.face_tab_skin_colour
            FaceTab.HairColor -> R.string.face_tab_hair_dye
            else -> R.string.face_tab_plump
        }
        item { Tab(title, Modifier.clickable(enabled = tab != entry) { onTabSelected(entry) }, tab == entry) }
    }
}

/**
 * face panel (second go): an item of the panel's lists: its preview image (a url) in the editor's
 * item frame, the VIP badge while locked.
 */
@Composable
private fun FaceListItem(
    title: String,
    preview: String,
    selected: Boolean,
    modifier: Modifier = Modifier,
    locked: Boolean = false,
    unlocked: Boolean = false,
    loading: Boolean = false,
) {
    // The preview view is a fixed 66dp square created once per item, and update calls loadImage
    // with the current preview, so a reused view shows the new url.
    Item(title = title, modifier = modifier, isSelected = selected, isVip = locked) {
        AndroidView(
            factory = { context -> createImageView(66, context) },
            modifier = Modifier.fillMaxWidth(),
            update = { imageView -> loadImage(preview, imageView) },
        )
    }
}

/** face panel (second go): the skin colours' row: pages on near its end, scrolls to a requested colour once. */
@Composable
private fun faceColorItemList(
    items: List<FaceColorEntity>,
    selectedId: Long?,
    onLoadMore: () -> Unit,
    onItemClick: (FaceColorEntity?) -> Unit,
    scrollRequest: ScrollRequest?,
    onScrolled: () -> Unit,
    modifier: Modifier,
    state: LazyListState,
    enabled: Boolean,
) {
    // Same paging and scroll-to-selection pattern as the plump row, with the clear entry at
    // position 0.
    val firstVisible by remember(state) { derivedStateOf { state.firstVisibleItemIndex } }
    val currentOnLoadMore by rememberUpdatedState(onLoadMore)
    LaunchedEffect(items, firstVisible) {
        // With 40 colours, the call fires from a first visible index of 24 onward, and again
        // whenever items changes.
        if (items.isNotEmpty() && items.lastIndex - firstVisible <= 15) currentOnLoadMore()
    }
    val currentOnScrolled by rememberUpdatedState(onScrolled)
    LaunchedEffect(items, scrollRequest) {
        val request = scrollRequest ?: return@LaunchedEffect
        // The +1 skips the clearing entry; no selected id centres position 0.
        val index = if (request.selectedId != null) items.indexOfFirst { it.id == request.selectedId } + 1 else 0
        if (index == -1) return@LaunchedEffect
        state.scrollItemIntoCenter(index)
        currentOnScrolled()
    }
    LazyRow(
        modifier = modifier.systemGestureExclusion(),
        state = state,
        contentPadding = PaddingValues(horizontal = 22.dp),
        horizontalArrangement = Arrangement.spacedBy(7.dp),
        userScrollEnabled = enabled,
    ) {
        // colorItems is declared inside FaceComposables, so it can be called only with that object
        // in scope as a receiver.
        with(FaceComposables) { colorItems(items, selectedId, enabled, onItemClick) }
    }
}

/** face panel (second go): the hair colours' row: the clearing entry, then a colour per item. */
private fun LazyListScope.addHairColorItems(
    list: List<HairColorItem>,
    selectedId: Long?,
    enabled: Boolean,
    onClick: (HairColorItem?) -> Unit,
    scope: LazyListScope,
) {
    // The clear entry's null reaches onClick(null). Colours are keyed by id, and a colour cannot
    // be clicked while it is selected.
    item { hairColorClearItem(selectedId, enabled, { onClick(null) }, this) }
    items(list, key = { it.id }) {
        FaceListItem(it.name, it.preview, it.id == selectedId, Modifier.clickable(enabled = enabled && it.id != selectedId) { onClick(it) }, it.info.isLocked)
    }
}

/**
 * face panel (second go): the makeup tab: the server's categories, the open category's makeups and
 * the chosen makeup's strength.
 */
@Composable
private fun FaceMakeupPanel(
    enabled: Boolean,
    makeup: FaceMakeupState,
    modifier: Modifier,
    categoryListState: LazyListState,
    itemListState: LazyListState,
) {
    Column(modifier = modifier) {
        Spacer(modifier = Modifier.height(14.dp))
        // The category row receives onLoadMoreCategories as onBack and categoryScroll as
        // defaultSelectedId. A tapped category passes only its id to onCategoryClick.
        FaceMakeupCategoryList(
            items = makeup.categories,
            onBack = makeup.onLoadMoreCategories,
            recentlyUsedId = makeup.selectedCategoryId,
            onItemSelected = { makeup.onCategoryClick(it.id) },
            defaultSelectedId = makeup.categoryScroll,
            onSelect = makeup.onCategoryScrolled,
            modifier = Modifier.fillMaxWidth(),
            state = categoryListState,
            autoScrollToItemEnabled = enabled,
        )
        Spacer(modifier = Modifier.height(12.dp))
        FaceMakeupItemList(
            makeup.items, makeup.selectedItemId, makeup.onLoadMoreItems, makeup.onItemClick, makeup.itemScroll,
            makeup.onItemScrolled, Modifier.fillMaxWidth(), itemListState, enabled,
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The slider appears only while a makeup is selected, and it keeps the default enabled
        // false, so strength is reported as raw progress.
        if (makeup.selectedItemId != null) {
            intensitySlider(makeup.intensity, makeup.onIntensityChange, makeup.onVisibilityChange, Modifier.fillMaxWidth())
        }
    }
}

/**
 * face panel (second go): the retouch tab's row: the adjust item (its dot shows while a strength is
 * set), then the three retouch tools; a tapped item is scrolled to the centre.
 */
@Composable
private fun RetouchOptions(
    showAdjust: Boolean,
    hasStrength: Boolean,
    onAdjust: () -> Unit,
    onPrimaryAction: () -> Unit,
    onSecondaryAction: () -> Unit,
    onTertiaryAction: () -> Unit,
    modifier: Modifier,
    listState: LazyListState,
    enabled: Boolean,
) {
    // Uses the same one-shot index as ControlList: an item writes its position, the effect centres
    // it and resets the index to −1. Using intValue as the key subscribes this function to those
    // writes.
    val selectedIndex = remember { mutableIntStateOf(-1) }
    LaunchedEffect(selectedIndex.intValue) {
        if (selectedIndex.intValue != -1) {
            listState.scrollItemIntoCenter(selectedIndex.intValue)
            selectedIndex.intValue = -1
        }
    }
    LazyRow(
        modifier = modifier.systemGestureExclusion(),
        state = listState,
        contentPadding = PaddingValues(horizontal = 28.dp),
        horizontalArrangement = Arrangement.spacedBy(39.dp),
        userScrollEnabled = enabled,
    ) {
        // Position 0 is the adjust item, which gets showAdjust and hasStrength; the item at
        // position 3 writes 3 when tapped.
        item { retouchItem(enabled, onAdjust, showAdjust, hasStrength, selectedIndex) }
        item { retouchItemSecond(enabled, onPrimaryAction, selectedIndex) }
        item { retouchItemThird(enabled, onSecondaryAction, selectedIndex) }
        item { FaceRetouchItem(enabled, onTertiaryAction, selectedIndex, this) }
    }
}
