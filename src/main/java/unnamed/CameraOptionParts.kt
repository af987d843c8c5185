package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SliderState
import androidx.compose.runtime.remember
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.request.RequestOptions
import com.solvavan.riza.R
import com.solvavan.riza.presentation.camera.CameraViewModel.CameraFilterState
import com.solvavan.riza.presentation.camera.CameraViewModel.CameraFilterState.CameraGridsState
import com.solvavan.riza.presentation.camera.CameraViewModel.CameraFilterState.CameraGridsState.CameraOption
import com.solvavan.riza.presentation.camera.CameraViewModel.CameraFilterState.CameraGridsState.GridsStage
import com.solvavan.riza.presentation.camera.CameraViewModel.CameraFilterState.SelectState
import kotlin.math.roundToInt

/*
 * main camera: the pieces the option panels (CameraOptionComposables.kt)
 * call: how they read the camera's state
 * (CameraViewModel.CameraFilterState, the form the view model holds) under the panels' names, and
 * the small composables and helpers they name.
 */

/** The top options' model under the name its R8 handlers (TimerCycleAction, ToggleExpandAction) read it by. */
typealias GridsModel = CameraGridsState.GridsModel

/** The beauty slider's item (type 1 to 8, 0 none) and the eight values it edits. */
data class OptionFaceReshape(
    val type: Int,
    val intensity: Float,
    val width: Float,
    val scale: Float,
    val offsetX: Float,
    val offsetY: Float,
    val alpha: Float,
    val rotation: Float,
    val height: Float,
    val itemCount: Int = 8
) {
    /** The camera composables' form: strength1 to strength8 are the eight values in order, selected the item (type). */
    constructor(strength1: Float = 0f, selected: Int) : this(selected, strength1, 0f, 0f, 0f, 0f, 0f, 0f, 0f)

    val selected: Int get() = type
    val reshapeType: Int get() = type
    val level: Float get() = scale
    val progress: Float get() = height
    fun selectedItem(): Int = type
    fun selectedFeature(): Int = type
    fun reshapeMode(): Int = type
    fun intensity(): Float = width
    fun faceReshapeValue(): Float = offsetX
    fun faceReshapeEntryValue(): Float = offsetY
    fun slimFaceValue(): Float = intensity
    fun eyeSizeValue(): Float = width
    fun noseValue(): Float = scale
    fun chinValue(): Float = offsetX
    fun mouthValue(): Float = offsetY
    fun cheekValue(): Float = alpha
    fun jawValue(): Float = rotation
    fun foreheadValue(): Float = height
    fun selectedIndex(): Int = type
    fun value(): Float = intensity

    fun copy(
        strength1: Float = intensity, strength2: Float = width, strength3: Float = scale, strength4: Float = offsetX,
        strength5: Float = offsetY, strength6: Float = alpha, strength7: Float = rotation, strength8: Float = height,
        selected: Int = type
    ): OptionFaceReshape = OptionFaceReshape(selected, strength1, strength2, strength3, strength4, strength5, strength6, strength7, strength8, itemCount)
}

/** The timestamp panel: its two categories (timestamps, watermarks) and the listed stamps. */
data class TimestampPanelState(
    val selectedCategory: Int,
    val onCategorySelected: (Int) -> Unit,
    val options: List<TimestampOptions>,
    val resetSelection: () -> Unit,
    val onItemSelected: (TimestampOptions.TimestampOption) -> Unit,
    val selectedItem: TimestampOptions.TimestampOption?,
    val clearSelection: () -> Unit
)

/** The stamp list (OverlayPanel) as TimestampRow reads it: its type the category, a stamp picked its entry. */
fun OverlayPanel.timestampPanelState() = TimestampPanelState(
    type, onTypeClick,
    entries.map { TimestampOptions(TimestampOptions.TimestampOption(it.overlay.getType(), it.overlay.id), it.preview, it.url, it.productInfo) },
    items, { picked -> entries.firstOrNull { it.overlay.id == picked.timestampId }?.let(onItemClick) }, null, {}
)

/** The shots of each multi-shot grid (ScreenMenuOptions.startImageIndex): two side by side, two or three one above the other. */
object GridsCounter {
    fun countFor(index: Int): Int = when (index) {
        0 -> 0
        3 -> 3
        else -> 2
    }
}

/** The zoom presets of the back camera, each a zoom ratio. */
enum class CameraOverlayHost(val zoomRatio: Float) {
    UltraWide(0.5f),
    Wide(1.0f),
    Tele(2.0f);

    val next: CameraOverlayHost? get() = entries.getOrNull(ordinal + 1)

    /** The preset's place in the camera's zoom range (0 widest, 1 closest), as the zoom animation reaches it. */
    val value: Float get() = zoomRatio.coerceIn(0f, 1f)
}

/** Where no provider sets one, the overlay state reads as null (LocalOverlayState). */
class DefaultOverlayState

object Painters {
    @Composable
    fun fromResource(id: Int) = drawableResource(id)
}

object FloatRounding {
    fun round(value: Float): Int = value.roundToInt()
}

object ImageLoadOptions {
    fun defaultOptions(): RequestOptions = RequestOptions.centerCropTransform()
}

/** The panel's enabled flag: options change only while no capture runs. */
class CameraOptionsFlags(val enabled: Boolean)

/** The slider of panel 4: the applied filter's intensity. */
class CameraSliderOption(val value: Float, val onValueChange: (Float) -> Unit, val adjustment: Adjustment?) {
    class Adjustment(val step: Float)
}

/** A shot of the grid in progress: the layout it fills (value, as UpdateStateLambda reads it as the grid's settings). */
class GridsProgress(val index: Int) {
    val value: Int get() = index
}

/** The multi-shot grid is taking shots. */
class GridsFlags(val isActive: Boolean)

class CameraOptionItem(val id: Long)

/** The timestamp sheet: the stamps listed and what choosing one (null: none) does. */
class CameraTimestampConfig(val options: List<TimestampOptions>, val onSelect: (TimestampOptions?) -> Unit)

// The state as the option panels read it.

val CameraFilterState.isUpload: Boolean get() = captureState.isBusy()
val CameraFilterState.options: CameraOptionsFlags get() = CameraOptionsFlags(!captureState.isBusy())
val CameraFilterState.grids: CameraGridsState get() = CameraGridsState(this)
val CameraFilterState.zooms: ClosedFloatingPointRange<Float> get() = zoomRange
/** 0 is the back camera (selectedFacing 0). */
val CameraFilterState.cameraIndex: Int get() = selectedFacing
val CameraFilterState.zoom: Float get() = zoomRatio
val CameraFilterState.onValueChange: (Float) -> Unit get() = onUpdateZoom
val CameraFilterState.sliderOption: CameraSliderOption?
    get() = appliedFilter?.let { CameraSliderOption(filterIntensity, onChangeFilterIntensity, CameraSliderOption.Adjustment(0f)) }
val CameraFilterState.sliderTicks: List<Float> get() = CameraOverlayHost.entries.map { it.zoomRatio }
val CameraFilterState.mode: Int get() = menu.selectedTopTab
val CameraFilterState.sliderValue: Float get() = zoomRatio
val CameraFilterState.sliderCallback: (Float) -> Unit get() = onUpdateZoom

fun notifyValueChanged(state: CameraFilterState, value: Float) = state.notifyValueChanged(value)

val ScreenFlashPanel.selected: SliderOptionItem? get() = color
val ScreenFlashPanel.onSelect: (Long?) -> Unit get() = { id -> onItemClick(items.firstOrNull { it.id == id }) }
val ScreenFlashPanel.listener: SelectState? get() = scrollItemId?.let { SelectState(it) }
val ScreenFlashPanel.onBack: () -> Unit get() = onItemIdScrolled

fun SliderOptionItem.value(): Any? = color

/** The menu tab (1 beauty, 2 exposure and white balance, 3 fill light); with none, the filter panel's intensity (4) while it is open. */
val CameraGridsState.panel: Int get() = state.menu.selectedTopTab.takeIf { it != 0 || !state.filtersShown } ?: 4
private val CameraGridsState.capturing: ScreenMenuOptions get() = state.menu.capturingConfig
/** The options entry expands the top options (CameraTopOptions, shown under the top bar). */
val CameraGridsState.onExpandToggle: () -> Unit
    get() = { state.menu.onToggleShowTopOptions(!state.menu.showTopOptions) }
val CameraGridsState.model: GridsModel
    get() = GridsModel(capturing.expandedSection, capturing.expandedSection != 0, capturing.exposure, capturing.whiteBalance, timer = capturing.timer)
val CameraGridsState.faceReshape: OptionFaceReshape
    get() = state.menu.faceReshape.let {
        OptionFaceReshape(it.selectedItem + 1, it.smooth, it.face, it.eyes, it.mouth, it.nose, it.cheek, it.head, it.horizontalFace)
    }
val CameraGridsState.onFaceReshapeChange: (OptionFaceReshape) -> Unit
    get() = {
        state.menu.onUpdateFaceReshape(
            ScreenFaceReshape(it.intensity, it.width, it.scale, it.offsetX, it.offsetY, it.alpha, it.rotation, it.height, (it.type - 1).coerceAtLeast(0))
        )
    }
val CameraGridsState.flags: GridsFlags get() = GridsFlags(state.menu.stage != null)
val CameraGridsState.progress: GridsProgress get() = GridsProgress(capturing.startImageIndex)
val CameraGridsState.stage: GridsStage?
    get() = when (val stage = state.menu.stage) {
        null -> null
        is ShootingStage -> GridsStage.SelectedStage(stage.planned.indices.toList())
        is MergingStage -> GridsStage.UnavailableStage
        else -> GridsStage.EmptyStage
    }
val CameraGridsState.onDismissStage: () -> Unit get() = state.menu.onExitGridsStage

fun CameraGridsState.collapse() = state.menu.onUpdateMenuState(0)
fun CameraGridsState.onClickFlag(tab: Int) = state.menu.onUpdateMenuState(tab)
fun CameraGridsState.onOptionsClick() = onExpandToggle()
fun CameraGridsState.onModeChange(): (Int) -> Unit = state.menu.onUpdateMenuState
fun CameraGridsState.onGridsChange(): (GridsModel) -> Unit =
    { state.menu.onUpdateOptions(capturing.copy(exposure = it.brightnessValue, whiteBalance = it.saturationValue, timer = it.timer)) }
fun CameraGridsState.isHidden(): Boolean = stage == null
fun CameraGridsState.model(): GridsStage? = stage

// Helpers the panels call.

fun getIndexValue(state: MutableIntState): Int = state.intValue

fun setIndexValue(state: MutableIntState, value: Int) {
    state.intValue = value
}

fun floatOrDefault(value: Float, override: MutableFloatState): Float = resolveZoom(value, override)

fun readTimestampState(state: State<() -> Unit>): () -> Unit = state.value

fun getOverlayStage(state: MutableState<GridsStage>): GridsStage = state.value

// The grid overlay's stage and index under the names of UpdateStateLambda and UpdateOptionalStateLambda.
val CameraGridsState.settings: GridsProgress get() = progress
val CameraGridsState.currentStage: GridsStage? get() = stage
fun writeIntState(state: MutableIntState, value: Int) = setIndexValue(state, value)
fun getSliderValue(state: MutableState<GridsStage>): GridsStage = getOverlayStage(state)
fun setSliderValue(state: MutableState<GridsStage>, value: GridsStage) {
    state.value = value
}

fun updateImageState(option: CameraOption, state: MutableState<CameraOption.ImageOption?>) = keepImageOption(option, state)

fun drawGridsReveal(animatable: Animatable<Float, *>, scope: DrawScope) = scope.drawGridsReveal(animatable)

fun notifyEighthSlider(onChange: (OptionFaceReshape) -> Unit, faceReshape: OptionFaceReshape, value: Float) {
    onChange(faceReshape.copy(height = value))
}

fun formatPercent2(value: Float): String = formatPercent(value)

fun TimestampOptions.toDisplayString(): String = "${option.type}-${option.timestampId}"

fun glideRequestOption(): RequestOptions = RequestOptions.centerCropTransform()


/** The zoom bar's animation from the current zoom to the preset's: the animateValue over this range. */
suspend fun ClosedFloatingPointRange<Float>.animateTo(preset: CameraOverlayHost, current: Float, onFrame: (Float) -> Unit) =
    animateValue(current, preset, mutableFloatStateOf(Float.NaN), onFrame, this)

/** Centres the item at index in the row. */
suspend fun LazyListState.centerOnIndex(index: Int) {
    val viewport = layoutInfo.viewportEndOffset - layoutInfo.viewportStartOffset
    val item = layoutInfo.visibleItemsInfo.firstOrNull()?.size ?: 0
    animateScrollToItem(index, -(viewport - item) / 2)
}

fun timestampListItems(
    options: List<TimestampOptions>,
    current: TimestampOptions.TimestampOption?,
    onOptionSelected: (TimestampOptions.TimestampOption) -> Unit,
    scope: LazyListScope,
) {
    scope.items(options, key = { it.toDisplayString() }) { item ->
        TimestampItem(item.preview, item.option == current, Modifier.clickable { onOptionSelected(item.option) })
    }
}

// Composables the panels call.

@Composable
fun faceReshapeBaseSlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    onChangeFinished: (Float) -> Unit,
    modifier: Modifier = Modifier,
    step: Float = 0f,
    visible: Boolean = true,
    flag: Boolean = true,
) {
    if (visible) {
        CameraOptionComposables.FaceReshapeBaseSlider(value, onValueChange, {}, modifier, enabled = flag)
    }
}

@Composable
fun gridsStageMessage(index: Int, stage: GridsStage, onDismiss: () -> Unit, modifier: Modifier = Modifier) =
    GridsStageMessage(index, stage, onDismiss, modifier)

/** The value over the slider's thumb, in percent. */
@Composable
fun SliderTooltip(onValueChangeFinished: (Float) -> Unit, value: Float) {
    Text(formatPercent(value), color = Color.White, fontSize = 11.sp)
}

@Composable
fun cameraOptionsBackground(modifier: Modifier = Modifier) = CameraOptionsBackground(modifier)

@Composable
fun cameraOptionsExpand(enabled: Boolean, onClick: () -> Unit, content: @Composable RowScope.() -> Unit) =
    CameraOptionsExpand(enabled, onClick, content = content)

@Composable
fun cameraZoomBar(zoom: Float, zooms: ClosedFloatingPointRange<Float>, onChange: (Float) -> Unit, modifier: Modifier = Modifier) =
    CameraZoomBar(zoom, zooms, onChange, modifier)

/** The zoom presets as the zoom bar shows them: each a ZoomPreset, a tap animates to it. */
@Composable
fun ZoomPresets(zoom: () -> Float, animateZoomTo: (CameraOverlayHost) -> Unit, modifier: Modifier = Modifier) {
    LazyRow(modifier, contentPadding = PaddingValues(10.dp), horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally)) {
        items(CameraOverlayHost.entries) { preset ->
            ZoomPreset(preset, zoom, Modifier.clickable { animateZoomTo(preset) })
        }
    }
}

/** The zoom slider of the bottom panel, over the presets' ratios. */
@Composable
fun ZoomSlider(value: Float, ticks: List<Float>, onChange: (Float) -> Unit) {
    androidx.compose.material3.Slider(value, onChange, valueRange = ticks.first()..ticks.last())
}

/** The fill light's entry (flag 3, the menu's fill light tab): the screen flash entry. */
@Composable
fun ClickableFlagItem(modifier: Modifier = Modifier) = screenFlashEntry(modifier)

@Composable
fun CameraOptionClickableItem(grids: CameraGridsState) {
    ClickableFlagItem(Modifier.clickable { grids.onClickFlag(3) })
}

/** A fill light colour of the row, drawn by SelectableItemRenderer. */
@Composable
fun LazyItemScope.SelectableOptionItem(item: SliderOptionItem, isSelected: Boolean, onClick: () -> Unit) =
    SelectableItemRenderer(listOf(item), item.value.takeIf { isSelected }) { onClick() }.renderItem(this, 0)

/** A colour's round (SelectableItemRenderer's label is the colour's icon). */
@Composable
fun CameraLabelDirect(label: String, selected: Boolean, modifier: Modifier) = ScreenFlashItem(label, selected, modifier)

@Composable
fun timestampClear(enabled: Boolean, modifier: Modifier = Modifier) = TimestampClear(enabled, modifier)

@Composable
fun TimestampItem(item: TimestampOptions, selected: Boolean, modifier: Modifier = Modifier) =
    TimestampItem(item.preview, selected, modifier)

@Composable
fun CameraTimestamps(config: CameraTimestampConfig, option: TimestampOptions.TimestampOption?) {
    TimestampList(config.options, option, { picked: TimestampOptions? -> config.onSelect(picked) })
}

/** The slider tracks of the exposure and white balance sliders. */
object CameraOptionContents {
    val brightness: @Composable () -> Unit = { CameraOptionTrack() }
    val colorTemperature: @Composable () -> Unit = { CameraOptionTrack() }
}

@Composable
private fun CameraOptionTrack() {
    Box(Modifier.fillMaxWidth().height(2.dp).background(Color.White.copy(alpha = 0.6f)))
}

/** The options row of the tall (9:16) layout: the fill light's entry and the zoom presets. */
@Composable
fun CameraOptionRow(grids: CameraGridsState, parent: CameraFilterState) {
    CameraOptionClickableItem(grids)
    cameraZoomBar(parent.zoom, parent.zooms, { notifyValueChanged(parent, it) })
}

/**
 * The slider with its own thumb and track over a value, as the panels call it: Material's slider
 * on a state that follows the value.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun Slider(
    value: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onValueChangeFinished: (() -> Unit)? = null,
    steps: Int = 0,
    thumb: @Composable (SliderState) -> Unit,
    track: @Composable (SliderState) -> Unit,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
) {
    val state = remember(steps, valueRange) { SliderState(value, steps, valueRange) }
    state.value = value
    androidx.compose.material3.Slider(state, onValueChange, modifier, enabled, onValueChangeFinished, thumb = thumb, track = track)
}
