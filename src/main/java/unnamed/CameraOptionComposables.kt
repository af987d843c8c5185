/*
 * Builds the Compose pieces of a camera screen's option area: zoom presets and a zoom bar, face
 * reshape and brightness or colour temperature sliders, a screen flash picker, timestamp lists and
 * a bottom sheet, grid, reveal and viewfinder overlays, and a top panel of toggles. Data arrives
 * as CameraFilterState, CameraGridsState and FilterPreset values, and user input leaves as new
 * copies of those values passed to callbacks, so these functions mutate none of the objects they
 * receive. The only state kept here is small UI state: tooltip visibility, remembered stage and
 * image copies, list scroll positions, and a zoom override float that holds NaN while idle and the
 * animated zoom while a preset animation runs. CameraOptions is the main switch, picking which
 * panel to show from grids.panel and wiring each panel's callbacks to the helper functions below
 * it.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.solvavan.riza.R
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import kotlin.math.roundToInt
import com.solvavan.riza.presentation.camera.CameraViewModel
import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import com.bumptech.glide.Glide
import com.solvavan.riza.presentation.camera.CameraViewModel.CameraFilterState.CameraGridsState
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import com.solvavan.riza.presentation.camera.CameraViewModel.CameraFilterState.CameraGridsState.FaceReshape
import com.solvavan.riza.presentation.camera.CameraViewModel.CameraFilterState.CameraGridsState.GridsModel.GridsCounter
import com.solvavan.riza.presentation.camera.CameraViewModel.CameraFilterState.CameraGridsState.GridsStage
import androidx.compose.foundation.border
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.Dimension
import android.widget.ImageView
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.systemGestureExclusion
import com.solvavan.riza.presentation.camera.CameraViewModel.CameraFilterState
import com.solvavan.riza.presentation.camera.CameraViewModel.CameraFilterState.CameraGridsState.TimestampPanelState
import com.solvavan.riza.presentation.camera.CameraViewModel.CameraFilterState.SelectState
import unnamed.TimestampOptions.TimestampOption
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.graphics.StrokeCap
import com.solvavan.riza.presentation.camera.CameraViewModel.CameraFilterState.CameraGridsState.CameraOption
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ModalBottomSheet
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import unnamed.ScreenMenuOptions as FilterPreset
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import unnamed.MathUtils as MathUtils3
import androidx.compose.ui.util.lerp

/**
 * Defaults to null, so any reader must handle the case where no provider sets an overlay state
 * higher in the tree.
 */
val LocalOverlayState = compositionLocalOf<DefaultOverlayState?> { null }

/**
 * Returns the raw override value, which is NaN whenever no preset animation is writing to it.
 */
fun getZoomOverride(zoomOverride: MutableFloatState): Float = zoomOverride.floatValue

/**
 * Draws one tappable circle per zoom preset in a centred horizontal row, leaving out UltraWide
 * unless includeUltraWide is true.
 */
@Composable
fun ZoomPresets(
    onAction: () -> Unit,
    onSelect: (CameraOverlayHost) -> Unit,
    modifier: Modifier = Modifier,
    includeUltraWide: Boolean = false,
) {
    // Keyed on includeUltraWide, so the preset list is rebuilt only when that flag flips, not on
    // every recomposition.
    val presets =
        remember(includeUltraWide) {
            if (includeUltraWide) {
                CameraOverlayHost.entries
            } else {
                // filterNot keeps the enum declaration order of the remaining presets, so the row
                // order follows CameraOverlayHost.entries.
                CameraOverlayHost.entries.filterNot { it == CameraOverlayHost.UltraWide }
            }
        }

    // Presets are centred with 10dp gaps, so a short list stays in the middle instead of hugging
    // the start edge.
    LazyRow(
        modifier = modifier,
        contentPadding = PaddingValues(10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally),
    ) {
        // The row's own LazyListScope is passed in explicitly because addPresetItems is a plain
        // function, not an extension on the scope.
        addPresetItems(presets, onAction, onSelect, this)
    }
}

/**
 * Writing NaN here clears the override, because resolveZoom then falls back to the live zoom
 * value.
 */
fun setZoomOverride(zoomOverride: MutableFloatState, value: Float) {
    zoomOverride.floatValue = value
}

/**
 * Adds one 36dp circular item per preset to the given lazy scope, each labelled with the enum
 * constant's name.
 */
fun addPresetItems(
    presets: List<CameraOverlayHost>,
    onAction: () -> Unit,
    onSelect: (CameraOverlayHost) -> Unit,
    scope: LazyListScope,
) {
    scope.items(presets) { preset ->
        Box(
            Modifier
                .size(36.dp)
                .clip(CircleShape)
                .clickable {
                    // onAction runs before onSelect, so any shared side effect of a tap happens
                    // before the chosen preset is handled.
                    onAction()
                    onSelect(preset)
                },
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = preset.name,
                color = Color.White,
                maxLines = 1,
            )
        }
    }
}

// NaN in the override state means no override is active.
fun resolveZoom(zoom: Float, zoomOverride: MutableFloatState): Float {
    // An isNaN check is needed because NaN never equals itself; for example, with zoom 2.0 and
    // override NaN the result is 2.0, while an override of 1.5 returns 1.5 whatever the zoom is.
    if (getZoomOverride(zoomOverride).isNaN()) {
        return zoom
    }
    return getZoomOverride(zoomOverride)
}

/**
 * Reads the index through getIndexValue so every index read goes through the same accessor.
 */
fun currentIndex(indexState: MutableIntState): Int = getIndexValue(indexState)

/**
 * Runs a preset zoom animation as a coroutine in the caller's scope; each intermediate value is
 * written to the override and then reported, and the override is cleared to NaN once the animation
 * returns.
 */
fun launchZoomAnimation(
    scope: CoroutineScope,
    currentZoom: Float,
    zoomOverride: MutableFloatState,
    onZoomChange: (Float) -> Unit,
    controller: ClosedFloatingPointRange<Float>,
    preset: CameraOverlayHost,
) {
    // The coroutine belongs to the caller's scope, so it is cancelled together with that scope.
    scope.launch {
        // The start value is the zoom at launch time; each value handed to the callback goes to
        // the override first, so readers of resolveZoom see it before onZoomChange does.
        controller.animateTo(preset, currentZoom) { zoom ->
            setZoomOverride(zoomOverride, zoom)
            onZoomChange(zoom)
        }
        // Clearing to NaN after the animation lets resolveZoom report the live zoom again.
        setZoomOverride(zoomOverride, Float.NaN)
    }
}

/**
 * Writes the index through setIndexValue, the counterpart of currentIndex.
 */
fun updateIndex(indexState: MutableIntState, index: Int) {
    setIndexValue(indexState, index)
}

/**
 * Groups FaceReshapeBaseSlider, a slider row whose value label floats above the thumb while
 * dragging and whose trailing icon reports press and release through onIconTap.
 */
object CameraOptionComposables {
    /**
     * The default formatLabel shows the value as a whole percentage, for example 0.456 becomes
     * 45.6 and rounds to "46"; the Slider uses its default 0..1 range because no valueRange is
     * given.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun FaceReshapeBaseSlider(
        value: Float,
        onValueChange: (Float) -> Unit,
        onIconTap: (Boolean) -> Unit,
        modifier: Modifier = Modifier,
        formatLabel: (Float) -> String = { (it * 100.0f).roundToInt().toString() },
        hasReset: Boolean = false,
        resetValue: Float = Float.NaN,
        enabled: Boolean = true,
    ) {
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.Bottom,
        ) {
            // The three leading spacers add up to 80dp before the slider, and the three trailing
            // ones after the icon add up to 50dp.
            Spacer(Modifier.width(36.dp))
            Spacer(Modifier.width(30.dp))
            Spacer(Modifier.width(14.dp))
            // The value label above the thumb is only shown while dragging.
            var showLabel by remember { mutableStateOf(false) }
            // weight(1f) gives the slider area all the row width left after the spacers and the
            // icon.
            ConstraintLayout(
                modifier = Modifier.weight(1f).padding(bottom = 17.dp),
            ) {
                val (slider, anchor, label) = createRefs()
                // The Slider sets showLabel before forwarding each new value, so the label is
                // visible on the same frame as the first drag change; onValueChangeFinished hides
                // it again.
                Slider(
                    value = value,
                    onValueChange = { newValue ->
                        showLabel = true
                        onValueChange(newValue)
                    },
                    modifier =
                        Modifier.constrainAs(slider) {
                            linkTo(start = parent.start, end = parent.end)
                            bottom.linkTo(parent.bottom)
                        },
                    enabled = enabled,
                    onValueChangeFinished = { showLabel = false },
                    thumb = {
                        SliderDefaults.Thumb(interactionSource = remember { MutableInteractionSource() })
                    },
                    track = { sliderState ->
                        SliderDefaults.Track(sliderState = sliderState)
                    },
                )
                // Invisible anchor that follows the thumb position along the slider.
                Box(
                    Modifier.constrainAs(anchor) {
                        // The bias places the anchor at the value's fraction of the slider width,
                        // for example 0 at the start, 0.5 at the middle and 1 at the end, which
                        // only lines up because the value stays in the default 0..1 range.
                        linkTo(start = slider.start, end = slider.end, bias = value)
                        top.linkTo(slider.top)
                    },
                )
                // The label is centred over the anchor and lifted 16dp above it; fadeIn starting
                // at alpha 1 makes it appear at once, while fadeOut lets it fade away.
                androidx.compose.animation.AnimatedVisibility(
                    visible = showLabel,
                    modifier =
                        Modifier
                            .constrainAs(label) {
                                centerHorizontallyTo(anchor)
                                bottom.linkTo(anchor.top)
                            }.offset(x = 0.5.dp, y = (-16).dp),
                    enter = fadeIn(initialAlpha = 1.0f),
                    exit = fadeOut(),
                ) {
                    // formatLabel is applied to the current value on every recomposition, so the
                    // text follows the drag.
                    Text(text = formatLabel(value))
                }
            }
            Spacer(Modifier.width(2.dp))
            // rememberUpdatedState lets the Unit-keyed effect and pointer block below always call
            // the newest onIconTap without restarting.
            val currentOnIconTap by rememberUpdatedState(onIconTap)
            // When the slider leaves composition, false is reported so a press that was in
            // progress is not left reported as held.
            DisposableEffect(Unit) {
                onDispose { currentOnIconTap(false) }
            }
            Image(
                painter = Painters.fromResource(R.drawable.face_reshape_icon),
                contentDescription = stringResource(R.string.face_reshape_icon_description),
                modifier =
                    Modifier
                        .pointerInput(Unit) {
                            // Reports the press while the icon is held down.
                            awaitEachGesture {
                                // Each gesture reports true on the first down and false on release
                                // or cancellation, so the callback sees the whole time the icon is
                                // held.
                                awaitFirstDown()
                                currentOnIconTap(true)
                                waitForUpOrCancellation()
                                currentOnIconTap(false)
                            }
                        }.padding(bottom = 12.dp),
            )
            Spacer(Modifier.width(18.dp))
            Spacer(Modifier.width(30.dp))
            Spacer(Modifier.width(2.dp))
        }
    }
}

/**
 * Shows the dual preview only when the option is an ImageOption or a VideoOption; any other option
 * animates it away.
 */
@Composable
fun CameraDualPreview(
    option: CameraGridsState.CameraOption,
    value: Float,
    modifier: Modifier = Modifier
) {
    AnimatedVisibility(
        visible = option is CameraGridsState.CameraOption.ImageOption || option is CameraGridsState.CameraOption.VideoOption,
        modifier = modifier,
    ) {
        // The AnimatedVisibilityScope is passed on so the child can take part in the enter and
        // exit animation.
        CameraDualPreviewItem(option, value, this)
    }
}

/**
 * Reads the callback out of the State at call time, so the newest lambda stored in it is returned.
 */
fun getChangeCallback(state: State<(Float) -> Unit>): (Float) -> Unit {
    return state.value
}

/**
 * Plays a reveal on a full-size canvas: an Animatable starting at 1 runs to 0 over 300ms each time
 * index changes.
 */
@Composable
fun CameraGridsPreviewContent(index: Int, scope: AnimatedVisibilityScope) {
    // Not keyed on index, so after the first run the value stays at 0 and later index changes
    // restart the animation from wherever the value currently is.
    val alpha = remember {
        Animatable(1f)
    }
    // Keying the effect on index cancels a running animation and starts a new one whenever the
    // index changes.
    LaunchedEffect(index) {
        alpha.animateTo(
            0f,
            animationSpec = tween(
                durationMillis = 300
            )
        )
    }
    Canvas(modifier = Modifier.fillMaxSize()) {
        // The current animated value is read inside the draw block, so the canvas redraws on each
        // animation frame without recomposing.
        drawGridsReveal(alpha, this)
    }
}

/**
 * Returns the stored image option, which is null until an ImageOption has been kept.
 */
fun getImageOption(state: MutableState<CameraGridsState.CameraOption.ImageOption?>): CameraGridsState.CameraOption.ImageOption? {
    return state.value
}

/**
 * Registers a dispose handler that reads the callback through readTimestampState only when
 * disposal happens, so the latest stored lambda runs rather than one captured earlier.
 */
fun disposeCallbackEffect(state: State<() -> Unit>, scope: DisposableEffectScope): DisposableEffectResult {
    return scope.onDispose {
        readTimestampState(state).invoke()
    }
}

/**
 * Replacing the value of the MutableState triggers recomposition and, for AndroidView update
 * blocks that read it, a reload of the preview image.
 */
fun setImageOption(
    state: MutableState<CameraGridsState.CameraOption.ImageOption?>,
    option: CameraGridsState.CameraOption.ImageOption?
) {
    state.value = option
}

/**
 * Each reshape type from 1 to 8 binds the slider to exactly one FaceReshape field, and every
 * change is sent back as a copy with only that field replaced.
 */
@Composable
fun FaceReshapeSlider(
    faceReshape: CameraGridsState.FaceReshape,
    onChange: (CameraGridsState.FaceReshape) -> Unit,
    onChangeFinished: (Float) -> Unit,
    modifier: Modifier = Modifier,
    visible: Boolean = true
) {
    // The reshape type picks which value the slider edits; type 0 shows no slider
    when (faceReshape.type) {
        0 -> {}

        // Only type 1 passes an explicit step of 0.2f; the other types use faceReshapeBaseSlider's
        // default.
        1 -> faceReshapeBaseSlider(
            faceReshape.intensity,
            { setOverlayIntensity(onChange, faceReshape, it) },
            onChangeFinished,
            modifier,
            step = 0.2f,
            visible = visible
        )

        2 -> faceReshapeBaseSlider(
            faceReshape.width,
            { setOverlayWidth(onChange, faceReshape, it) },
            onChangeFinished,
            modifier,
            visible = visible
        )

        3 -> faceReshapeBaseSlider(
            faceReshape.scale,
            { setOverlayScale(onChange, faceReshape, it) },
            onChangeFinished,
            modifier,
            visible = visible
        )

        4 -> faceReshapeBaseSlider(
            faceReshape.offsetX,
            { setOverlayOffsetX(onChange, faceReshape, it) },
            onChangeFinished,
            modifier,
            visible = visible
        )

        5 -> faceReshapeBaseSlider(
            faceReshape.offsetY,
            { setOverlayOffsetY(onChange, faceReshape, it) },
            onChangeFinished,
            modifier,
            visible = visible
        )

        6 -> faceReshapeBaseSlider(
            faceReshape.alpha,
            { setOverlayAlpha(onChange, faceReshape, it) },
            onChangeFinished,
            modifier,
            visible = visible
        )

        7 -> faceReshapeBaseSlider(
            faceReshape.rotation,
            { setOverlayRotation(onChange, faceReshape, it) },
            onChangeFinished,
            modifier,
            visible = visible
        )

        // Type 8 edits height, and its change goes through notifyEighthSlider rather than a
        // setOverlay helper.
        8 -> faceReshapeBaseSlider(
            faceReshape.height,
            { notifyEighthSlider(onChange, faceReshape, it) },
            onChangeFinished,
            modifier,
            visible = visible
        )

        else -> {}
    }
}

/**
 * Only an ImageOption replaces the stored image; a VideoOption or any other option leaves the
 * previously kept image in place.
 */
fun keepImageOption(
    option: CameraGridsState.CameraOption,
    state: MutableState<CameraGridsState.CameraOption.ImageOption?>
) {
    if (option is CameraGridsState.CameraOption.ImageOption) {
        setImageOption(state, option)
    }
}

/**
 * Sends a copy of faceReshape with only intensity replaced, so the instance passed in is not
 * changed.
 */
fun setOverlayIntensity(
    onChange: (CameraGridsState.FaceReshape) -> Unit,
    faceReshape: CameraGridsState.FaceReshape,
    value: Float
) {
    onChange(faceReshape.copy(intensity = value))
}

/**
 * MATCH_PARENT on both axes makes the view fill whatever size the AndroidView modifier gives it.
 */
fun createPreviewImageView(context: Context): AppCompatImageView {
    val view = AppCompatImageView(context)
    view.layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )
    return view
}

/**
 * Sends a copy of faceReshape with only rotation replaced.
 */
fun setOverlayRotation(
    onChange: (CameraGridsState.FaceReshape) -> Unit,
    faceReshape: CameraGridsState.FaceReshape,
    value: Float
) {
    onChange(faceReshape.copy(rotation = value))
}

/**
 * Loads the canonical path of the stored image file into the view; when no image option has been
 * kept, the file and therefore the path are null.
 */
fun loadPreviewImage(
    state: MutableState<CameraGridsState.CameraOption.ImageOption?>,
    view: AppCompatImageView
) {
    val file = getImageOption(state)?.file
    Glide.with(view).load(file?.canonicalPath).into(view)
}

/**
 * Sends a copy of faceReshape with only width replaced.
 */
fun setOverlayWidth(
    onChange: (CameraGridsState.FaceReshape) -> Unit,
    faceReshape: CameraGridsState.FaceReshape,
    value: Float
) {
    onChange(faceReshape.copy(width = value))
}

/**
 * Shows the stage message pinned 26dp below the top, driven by local copies of the progress index
 * and stage that the effects below keep in sync.
 */
@Composable
fun CameraGridsStageContent(
    gridsState: CameraGridsState,
    scope: AnimatedVisibilityScope
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // A local copy of the index keeps the message stable while the overlay animates, and the
        // effect below updates it whenever the source index changes.
        val stageIndex = remember {
            mutableIntStateOf(gridsState.progress.index)
        }
        LaunchedEffect(gridsState.progress.index) {
            stageIndex.intValue = gridsState.progress.index
        }
        // A stage must already be set when the overlay first appears
        val stage = remember {
            // checkNotNull throws IllegalStateException if the stage is null at first composition,
            // which is why the stage must be set before the overlay appears.
            mutableStateOf(checkNotNull(gridsState.stage))
        }
        LaunchedEffect(gridsState.stage) {
            // A null stage is ignored, so the last non-null stage stays on screen while the
            // overlay fades out after the stage is cleared.
            gridsState.stage?.let { stage.value = it }
        }
        gridsStageMessage(
            index = getIndexValue(stageIndex),
            stage = getOverlayStage(stage),
            onDismiss = gridsState.onDismissStage,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 26.dp)
        )
    }
}


/**
 * Visible only for mode 2 or 3; mode is passed through as the index, so switching between those
 * two restarts the reveal animation.
 */
@Composable
fun CameraGridsPreviewOverlay(
    mode: Int,
    modifier: Modifier = Modifier,
) = AnimatedVisibility(
    visible = mode == 2 || mode == 3,
    modifier = modifier,
) {
    CameraGridsPreviewContent(mode, this)
}

/**
 * Sends a copy with only scale replaced.
 */
fun setOverlayScale(onChange: (FaceReshape) -> Unit, value: FaceReshape, scale: Float) {
    onChange(value.copy(scale = scale))
}

// Darkens everything outside a band centred vertically, whose height is the animated fraction of the canvas height.
fun DrawScope.drawGridsReveal(animatable: Animatable<Float, *>) {
    val width = size.width
    val height = size.height
    // Worked example: height 1000 and value 0.4 give blockHeight 400, padding 300 and bottom 700,
    // so rows 0 to 300 and 700 to 1000 are darkened; value 1 darkens nothing and value 0 darkens
    // the whole canvas.
    val blockHeight = height * animatable.value
    val padding = height / 2 - blockHeight / 2
    val bottom = height / 2 + blockHeight / 2
    // ClipOp.Difference restricts drawing to the area outside the band, so the full-canvas rect
    // only covers the top and bottom strips.
    clipRect(0f, padding, width, bottom, ClipOp.Difference) {
        drawRect(Color(0x80000000))
    }
}

/**
 * Sends a copy with only offsetX replaced.
 */
fun setOverlayOffsetX(onChange: (FaceReshape) -> Unit, value: FaceReshape, offsetX: Float) {
    onChange(value.copy(offsetX = offsetX))
}

/**
 * Sends a copy with only offsetY replaced.
 */
fun setOverlayOffsetY(onChange: (FaceReshape) -> Unit, value: FaceReshape, offsetY: Float) {
    onChange(value.copy(offsetY = offsetY))
}

/**
 * Same as setOverlayRotation, written against the imported FaceReshape name: a copy with only
 * rotation replaced.
 */
fun setOverlayRotation2(onChange: (FaceReshape) -> Unit, value: FaceReshape, rotation: Float) {
    onChange(value.copy(rotation = rotation))
}

/**
 * Sends a copy with only alpha replaced.
 */
fun setOverlayAlpha(onChange: (FaceReshape) -> Unit, value: FaceReshape, alpha: Float) {
    onChange(value.copy(alpha = alpha))
}

/**
 * Visible only while the state is not hidden and a model is present; either condition failing
 * animates the stage content away.
 */
@Composable
fun CameraGridsStageOverlay(
    state: CameraGridsState,
    modifier: Modifier = Modifier
) = AnimatedVisibility(
    visible = !state.isHidden() && state.model() != null,
    modifier = modifier,
) {
    CameraGridsStageContent(state, this)
}

/**
 * Zero insets on every side stop the bottom sheet from padding its content for system bars;
 * TimestampRow adds the navigation bar padding itself at the bottom.
 */
@Composable
fun cameraTimestampsInsets() =
    WindowInsets(
        left = 0,
        top = 0,
        right = 0,
        bottom = 0
    )

/**
 * Builds a rounded translucent pill holding a close icon that calls onClick, followed by a message
 * whose counts come from the stage and GridsCounter.
 */
@Composable
fun GridsStageMessage(
    index: Int,
    stage: GridsStage,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) = Row(
    modifier
        .background(
            androidx.compose.ui.graphics.Color.White.copy(alpha = 0.8f),
            RoundedCornerShape(50)
        )
        .padding(horizontal = 49.dp, vertical = 11.dp)
        .animateContentSize(),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
) {
    Image(
        drawableResource(R.drawable.ic_outs),
        stringResource(R.string.grids_close),
        Modifier.clickable(onClick = onClick)
    )
    Spacer(Modifier.width(14.dp))
    val message = buildAnnotatedString {
        // The total shown in the message comes from GridsCounter.countFor for the current index
        // and is used as a format argument of the string resources.
        val interceptionCount = GridsCounter.countFor(index)
        // The base style stays pushed for the whole message.
        pushStyle(SpanStyle(color = Color(0xFF363636)))
        val highlight = Color(0xFFF8708D)
        when (stage) {
            // The empty stage always shows a highlighted "0" taken, followed by the total.
            GridsStage.EmptyStage -> {
                append(stringResource(R.string.grids_stage_empty, interceptionCount))
                append(stringResource(R.string.grids_stage_taken))
                withStyle(SpanStyle(color = highlight)) {
                    append("0")
                }
                append(stringResource(R.string.grids_stage_total, interceptionCount))
            }

            is GridsStage.SelectedStage -> {
                append(stringResource(R.string.grids_stage_selected))
                append(stringResource(R.string.grids_stage_taken))
                withStyle(SpanStyle(color = highlight)) {
                    // The selected stage shows the number of entries in interceptionCode as the
                    // highlighted taken count.
                    append(stage.interceptionCode.size.toString())
                }
                append(stringResource(R.string.grids_stage_total, interceptionCount))
            }

            is GridsStage.UnavailableStage -> {
                // The unavailable stage shows a single string with no counts.
                append(stringResource(R.string.grids_stage_unavailable))
            }
        }
    }
    Text(
        message,
        Modifier.padding(bottom = 1.dp),
        fontSize = 12.sp,
    )
}

/**
 * A 32dp circular clear option; the border is always drawn and only its colour changes, so
 * selecting does not shift the layout.
 */
@Composable
fun ScreenFlashClear(
    selected: Boolean,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .size(32.dp)
            .border(
                1.dp,
                if (selected) Color.White else Color.Transparent,
                CircleShape,
            )
            .padding(2.dp)
            .clip(CircleShape)
            .background(Color(0xFFF5F5F5).copy(alpha = 0.4f)),
        contentAlignment = Alignment.Center,
    ) {
        // The icon sits inside a 2dp inset over a translucent light circle.
        Image(
            painter = drawableResource(id = R.drawable.ic_screen_flash_clear),
            contentDescription = stringResource(id = R.string.screen_flash_clear),
        )
    }
}

/**
 * A slider row with a clickable leading icon, a weighted slider whose tooltip follows the thumb
 * while dragging, and a trailing icon that calls onSliderClicked; indicator is drawn as the slider
 * track.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun cameraOptionSlider(
  @DrawableRes iconId: Int,
  @StringRes iconDesc: Int,
  onIconClick: () -> Unit,
  sliderValue: Float,
  onSliderChange: (Float) -> Unit,
  onValueChangeFinished: (Float) -> Unit,
  indicator: @Composable () -> Unit,
  onSliderClicked: () -> Unit,
  modifier: Modifier = Modifier,
  sliderWeight: Float = Float.NaN,
  enabled: Boolean = true,
) {
  Row(
    modifier = modifier.fillMaxWidth(),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Bottom,
  ) {
    // A fixed 48dp start gap comes before the leading icon.
    Spacer(Modifier.width(width = 48.dp))
    Image(
      painter = painterResource(iconId),
      contentDescription = stringResource(iconDesc),
      modifier = Modifier.padding(bottom = 12.dp).clickable(enabled = enabled, onClick = onIconClick),
    )
    Spacer(Modifier.width(width = 2.dp))
    // True while the slider is being dragged; drives the value tooltip
    var showTooltip by remember {
      mutableStateOf(value = false)
    }
    ConstraintLayout(
      modifier = Modifier.weight(weight = 1f).padding(bottom = 17.dp),
      content = {
        val (slider, knobThumb, tooltip) = createRefs()
        val onValueChange = remember(sliderWeight, onSliderChange) {
          { value: Float ->
            onSliderChange.invoke(value)
            showTooltip = true
          }
        }
        Slider(
          value = sliderValue,
          onValueChange = onValueChange,
          modifier = Modifier.constrainAs(slider) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // fillToConstraints stretches the slider between the parent's start and end instead of
            // using its own measured width.
            width = Dimension.fillToConstraints
          },
          enabled = enabled,
          onValueChangeFinished = {
            showTooltip = false
          },
          steps = 0,
          thumb = {
            SliderDefaults.Thumb(interactionSource = remember { MutableInteractionSource() })
          },
          track = {
            indicator()
          },
        )
        // Invisible anchor that follows the thumb position so the tooltip can sit above it
        Box(
          modifier = Modifier.constrainAs(knobThumb) {
            bottom.linkTo(parent.bottom)
            // The bias equals the slider value, so the anchor moves from the slider's start at 0
            // to its end at 1.
            linkTo(
              start = slider.start,
              end = slider.end,
              bias = sliderValue,
            )
          },
        )
        // Qualified so the RowScope overload is not picked up from the enclosing Row
        androidx.compose.animation.AnimatedVisibility(
          visible = showTooltip,
          modifier = Modifier.constrainAs(tooltip) {
            // The tooltip's start and end are both linked to the zero-width anchor, which centres
            // it above the thumb, and the offset lifts it 16dp further.
            bottom.linkTo(knobThumb.top)
            start.linkTo(knobThumb.start)
            end.linkTo(knobThumb.end)
          }.offset(x = 0.5.dp, y = (-16).dp),
          enter = fadeIn(initialAlpha = 1f),
          exit = fadeOut(),
        ) {
          // SliderTooltip receives the onValueChangeFinished argument together with the current
          // slider value.
          SliderTooltip(onValueChangeFinished, sliderValue)
        }
      }
    )
    Spacer(Modifier.width(width = 5.dp))
    // The trailing icon is disabled together with the slider when enabled is false.
    Image(
      painter = painterResource(R.drawable.sliderTrailingIcon),
      contentDescription = stringResource(R.string.sliderTrailingIcon),
      modifier = Modifier.clickable(enabled = enabled, onClick = onSliderClicked)
        .padding(horizontal = 14.dp, vertical = 12.dp)
    )
  }
}

/**
 * Shows the screen flash icon with 12dp padding on every side.
 */
@Composable
fun screenFlashEntry(
  modifier: Modifier = Modifier,
) {
  Image(
    painter = painterResource(R.drawable.screenFlash),
    contentDescription = stringResource(R.string.screenFlash),
    modifier = modifier.padding(12.dp),
  )
}

/**
 * Shows a remote or local image cropped into a 32dp circle with a white border when selected and a
 * transparent one otherwise.
 */
@Composable
fun ScreenFlashItem(
    url: String,
    selected: Boolean,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .size(32.dp)
            .border(1.dp, if (selected) Color.White else Color.Transparent, CircleShape)
            .padding(2.dp)
            .clip(CircleShape),
        contentAlignment = Alignment.Center
    ) {
        // The factory runs once per view, while update runs on each recomposition with the current
        // url, so a changed url reloads through Glide into the same ImageView.
        AndroidView(
            factory = { context ->
                AppCompatImageView(context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    // CENTER_CROP fills the circle without letterboxing, cutting off whatever does
                    // not fit.
                    scaleType = ImageView.ScaleType.CENTER_CROP
                }
            },
            modifier = Modifier.matchParentSize(),
            update = { imageView -> loadImageInto(url, imageView) }
        )
    }
}

/**
 * Chooses the bottom option panel from grids.panel: the option row or zoom bar for 0, face reshape
 * for 1, brightness or colour temperature for 2, the screen flash list for 3 and a generic
 * adjustment slider for 4.
 */
@Composable
fun CameraOptions(
    parent: CameraFilterState,
    modifier: Modifier = Modifier
) {
    // The list state is remembered before the upload check, so the screen flash list keeps its
    // scroll position while the panel is hidden during an upload.
    val listState = rememberLazyListState()
    // Nothing is shown while an upload is running
    if (parent.isUpload) return

    // The enabled flag is passed down to every slider and icon so that all of them are disabled
    // together.
    val enabled = parent.options.enabled
    Box(
        modifier = modifier.height(68.dp),
        contentAlignment = Alignment.BottomCenter
    ) {
        val grids = parent.grids
        val panel = grids.panel
        // Every panel except the option row gets a background
        if (panel != 0) {
            cameraOptionsBackground(Modifier.fillMaxWidth().height(68.dp))
        }
        when (panel) {
            0 -> {
                // The float is compared exactly with 9/16: only that ratio shows the full option
                // row, and every other ratio shows the compact item together with the zoom bar.
                if (parent.aspectRatio == 9f / 16f) {
                    cameraOptionsExpand(enabled, grids.onExpandToggle) {
                        CameraOptionRow(grids, parent)
                    }
                } else {
                    Box {
                        cameraOptionsExpand(enabled, grids.onExpandToggle) {
                            CameraOptionClickableItem(grids)
                        }
                        val zooms = parent.zooms
                        // The zoom bar appears only for camera index 0, while the grids model is
                        // not visible and the zoom list is not empty.
                        if (parent.cameraIndex == 0 && !grids.model.isVisible && !zooms.isEmpty()) {
                            cameraZoomBar(
                                parent.zoom,
                                zooms,
                                { notifyValueChanged(parent, it) },
                                Modifier
                                    .align(Alignment.BottomCenter)
                                    .padding(bottom = 5.dp)
                            )
                        }
                    }
                }
            }

            1 -> {
                // The face reshape slider is skipped entirely when there are no reshape items.
                if (grids.faceReshape.itemCount != 0) {
                    FaceReshapeSlider(
                        grids.faceReshape,
                        grids.onFaceReshapeChange,
                        parent.onValueChange,
                        Modifier.fillMaxWidth(),
                        enabled
                    )
                }
            }

            2 -> {
                val model = grids.model
                // Model type 1 shows the brightness slider and type 2 the colour temperature
                // slider, both collapsing the panel from the trailing icon; any other type shows
                // nothing.
                when (model.type) {
                    // The leading icon resets the mode and the timestamp mode to 0 through
                    // selectOffOption, and drags replace brightnessValue through
                    // updateBrightnessValue.
                    1 -> cameraOptionSlider(
                        R.drawable.brightness,
                        R.string.brightness,
                        { selectOffOption(grids, model) },
                        model.brightness,
                        { updateBrightnessValue(grids, model, it) },
                        { formatPercent2(it) },
                        CameraOptionContents.brightness,
                        grids::collapse,
                        sliderWeight = 0f,
                        enabled = enabled
                    )

                    // The leading icon goes through selectAutoOption and drags go through
                    // updateSliderValue.
                    2 -> cameraOptionSlider(
                        R.drawable.colorTemperature,
                        R.string.colorTemperature,
                        { selectAutoOption(grids, model) },
                        model.colorTemperature,
                        { updateSliderValue(grids, model, it) },
                        { formatColorTemperature(it) },
                        CameraOptionContents.colorTemperature,
                        grids::collapse,
                        sliderWeight = 0.5f,
                        enabled = enabled
                    )

                    else -> {}
                }
            }

            3 -> {
                // The selected id is null when nothing is selected, which marks the leading clear
                // item as selected in the list.
                val screenFlash = parent.screenFlash
                ScreenFlashList(
                    screenFlash.items,
                    screenFlash.selected?.id,
                    screenFlash.onSelect,
                    screenFlash.listener,
                    screenFlash.onBack,
                    grids::collapse,
                    Modifier.fillMaxWidth(),
                    listState
                )
            }

            4 -> {
                val option = parent.sliderOption
                val adjustment = option?.adjustment
                // Both the option and its adjustment must be present, because the step size comes
                // from the adjustment.
                if (option != null && adjustment != null) {
                    faceReshapeBaseSlider(
                        option.value,
                        option.onValueChange,
                        parent.onValueChange,
                        Modifier.fillMaxWidth(),
                        step = adjustment.step,
                        flag = enabled
                    )
                }
            }

            else -> {}
        }
    }
}

/**
 * Loads the url into the view through Glide with ImageLoadOptions.defaultOptions applied.
 */
fun loadImageInto(url: String, imageView: AppCompatImageView) {
  val img = url
  
  imageView
    .let(Glide::with)
    .load(img)
    .apply(ImageLoadOptions.defaultOptions())
    .into(imageView)
}

/**
 * Lays out a weighted row with 95:34 spacers around an optional zoom slider, then a flag item
 * whose click passes 3 to onClickFlag.
 */
@Composable
fun RowScope.BottomPanel(state: CameraGridsState, zoomState: CameraFilterState) {
  val rowMod = Modifier.weight(weight = 1f)
  
  Row(
    modifier = rowMod,
    verticalAlignment = Alignment.Top,
    horizontalArrangement = Arrangement.Start
  ) {
    Spacer(modifier = Modifier.weight(weight = 95f))
    
    val ticks = zoomState.sliderTicks
    // The zoom slider shows only in mode 0, while the flags are inactive and there is at least one
    // tick.
    if (zoomState.mode == 0 && !state.flags.isActive && ticks.isNotEmpty()) {
      val value = zoomState.sliderValue
      val action = { it: Float ->
        zoomState.sliderCallback(it)
      }
      
      ZoomSlider(value = value, ticks = ticks, onChange = action)
    }
    
    Spacer(modifier = Modifier.weight(weight = 34f))
  }
  
  ClickableFlagItem(modifier = Modifier.clickable { state.onClickFlag(3) })
}

/**
 * Shows a horizontal list with a leading clear item and one item per option, plus an action icon
 * at the bottom end; when the items or the select state change, it centres the selected entry and
 * then calls dismissState.
 */
@Composable
fun ScreenFlashList(
  items: List<SliderOptionItem>,
  selectedId: Long?,
  onEffectSelect: (Long?) -> Unit,
  paddingState: SelectState?,
  dismissState: () -> Unit,
  defaultAction: () -> Unit,
  modifier: Modifier = Modifier,
  listState: LazyListState = rememberLazyListState(),
) {
  // rememberUpdatedState lets the effect call the newest dismiss callback without being keyed on
  // it, so a new lambda does not re-run the centring.
  val callbackRef = rememberUpdatedState(dismissState)
  
  // Keyed on items and paddingState, so the centring runs again when either changes; a null state
  // skips it.
  LaunchedEffect(items, paddingState) {
    val state = paddingState ?: return@LaunchedEffect
    val selectedId = state.selectedId
    // offset by one for the leading item of the row
    val index = if (selectedId == null) {
      // A null selection maps to index 0, the clear item.
      0
    } else {
      // Worked example: with item ids 7 and 9 and 9 selected, indexOfFirst gives 1 and the +1
      // shift gives list index 2.
      items.indexOfFirst { it.id == state.selectedId } + 1
    }
    
    if (index != -1) {
      // The dismiss callback runs after centreing has been requested.
      listState.centerOnIndex(index)
      callbackRef.value.invoke()
    }
  }
  
  Box(
    modifier = modifier,
    contentAlignment = Alignment.TopStart
  ) {
    // systemGestureExclusion keeps horizontal swipes on the list from being taken as system edge
    // gestures, and the 46dp end padding leaves room for the action icon at the bottom end.
    val mod = Modifier
      .align(alignment = Alignment.BottomCenter)
      .systemGestureExclusion()
      .fillMaxWidth()
      .padding(
        start = 15.dp,
        end = 46.dp,
        bottom = 5.dp
      )
    val contentPadding = PaddingValues(horizontal = 18.dp, vertical = 6.dp)
    
    LazyRow(
      modifier = mod,
      state = listState,
      contentPadding = contentPadding,
      horizontalArrangement = Arrangement.spacedBy(14.dp)
    ) {
      // The clear item always sits at list index 0, which is why the selected index is shifted by
      // one.
      item {
        screenFlashItem(selectedId = selectedId, onSelect = onEffectSelect)
      }

      // Items are keyed by id so their state follows the ids when the list changes; LazyRow
      // requires these keys to be unique and fails on duplicates.
      items(
      items = items,
      key = { it.id },
      itemContent = { entry: SliderOptionItem ->
        SelectableOptionItem(
          item = entry,
          isSelected = selectedId == entry.id,
          onClick = { onEffectSelect(entry.id) }
        )
      }
      )
    }
    
    // The action icon runs defaultAction, which CameraOptions wires to collapsing the panel.
    Image(
      painter = drawableResource(R.drawable.ic_screen_flash_action),
      contentDescription = stringResource(R.string.screen_flash_action),
      modifier = Modifier
        .align(alignment = Alignment.BottomEnd)
        .clickable(onClick = defaultAction)
        .padding(
          end = 14.dp,
          bottom = 12.dp
        )
    )
  }
}

/**
 * Wraps ClickableFlagItem with a click that opens the options through onOptionsClick.
 */
@Composable
fun RowScope.FlagItemButton(
  enabled: CameraGridsState,
) {
  val mod = Modifier.clickable { enabled.onOptionsClick() }
  
  ClickableFlagItem(modifier = mod)
}

/**
 * Stacks the category tabs, the timestamp list and a bottom gap inside the sheet, wiring the
 * list's near-end and scroll callbacks to resetSelection and clearSelection.
 */
@Composable
fun ColumnScope.TimestampRow(pagerState: TimestampPanelState, selectedTimestampOption: TimestampOption) {
  Column(
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
    modifier = Modifier.fillMaxWidth()
  ) {
    Spacer(modifier = Modifier.height(16.dp))
    
    TimestampCategoryList(
      selectedIndex = pagerState.selectedCategory,
      onSelect = pagerState.onCategorySelected,
      modifier = Modifier.fillMaxWidth(),
    )
    
    Spacer(modifier = Modifier.height(19.dp))
    
    TimestampList(
      options = pagerState.options,
      onNearEnd = pagerState.resetSelection,
      onOptionSelected = pagerState.onItemSelected,
      current = selectedTimestampOption,
      selected = pagerState.selectedItem,
      onRetry = pagerState.clearSelection,
      modifier = Modifier.fillMaxWidth(),
    )
    
    // The bottom gap is 86dp before the navigation bar padding.
    Spacer(modifier = Modifier.height(88.dp - 2.dp))
    
    // This empty box supplies the navigation bar inset, because the sheet itself is given zero
    // window insets.
    Box(modifier = Modifier
      .navigationBarsPadding()
    )
  }
}

@Composable
fun LazyItemScope.screenFlashItem(selectedId: Long?,onSelect: (Long?) -> Unit,) {
// A null id means no flash effect is selected, so tapping the clear item reports null.
ScreenFlashClear(selected = selectedId == null,modifier = Modifier.clickable { onSelect(null) },)
}

@Composable
fun TimestampCategoryList(selectedIndex: Int,onSelect: (Int) -> Unit,modifier: Modifier = Modifier,) {
Row(modifier = modifier,horizontalArrangement = Arrangement.Start,verticalAlignment = Alignment.Top) {
Spacer(Modifier.weight(148f))
TimestampCategoryItem(R.string.timestampCategoryFirst,selectedIndex == 0,Modifier.clickable { onSelect(0) },)
Spacer(Modifier.weight(56f))
TimestampCategoryItem(R.string.timestampCategorySecond, selectedIndex == 1,Modifier.clickable { onSelect(1) },)
Spacer(Modifier.weight(147f))
}
}

@Composable
fun TimestampCategoryItem(labelRes: Int,selected: Boolean,modifier: Modifier = Modifier,) {
Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
// Selected labels are bold and dark, and unselected ones are a lighter grey at 40 percent alpha.
Text(text = stringResource(labelRes),color = if (selected) Color(0xFF363738) else Color(0xFF4B4B4B).copy(alpha = 0.4f),fontSize = 12.sp,fontWeight = if (selected) FontWeight.Bold else null,)
Spacer(Modifier.height(4.dp))
// The indicator bar is always laid out and only its alpha changes, so switching tabs does not move
// the labels.
Box(Modifier.size(14.dp, 3.dp).alpha(if (selected) 1f else 0f).background(Color(0xFFF0D9E8), RoundedCornerShape(50)),)
}
}

@Composable
fun TimestampClear(enabled: Boolean, modifier: Modifier = Modifier) {
Image(
painter = drawableResource(R.drawable.timestampClear),
contentDescription = stringResource(R.string.timestampClear),
modifier = modifier.size(48f.dp + (2f.dp * 2f)).border(width = 2f.dp,color = if (enabled) Color(0xFFEDD8EE) else Color.Transparent,shape = RoundedCornerShape(7f.dp),).padding(3f.dp).background(Color(0xFFF5F5F5), RoundedCornerShape(6f.dp)),
contentScale = ContentScale.None,)
}

fun formatPercent(value: Float): String {
// Multiplies by 100 before FloatRounding.round, so 0.456 is rounded from 45.6.
return FloatRounding.round(value * 100f).toString()
}

/**
 * Maps 0..0.5 linearly onto 2000 to 5500 and 0.5..1 onto 5500 to 8000, then appends k; for example
 * 0.25 gives 3750k, 0.5 gives 5500k and 0.75 gives 6750k, and values outside 0..1 extrapolate
 * because lerp does not clamp.
 */
fun formatColorTemperature(value: Float): String {
return buildString {
if (value >= 0.5f) {
append(Math.round(lerp(5500f, 8000f, (value - 0.5f) / 0.5f)))
} else {
append(Math.round(lerp(2000f, 5500f, value / 0.5f)))
}
append('k')
}
}

/**
 * Sets the mode to 0 first, then sends a grids copy with timestampMode 0; onModeChange and
 * onGridsChange each return the function that is then called.
 */
fun selectAutoOption(state: CameraViewModel.CameraFilterState.CameraGridsState,grids: CameraViewModel.CameraFilterState.CameraGridsState.GridsModel,) {
state.onModeChange()(0)
state.onGridsChange()(grids.copy(timestampMode = 0))
}

/**
 * Runs the same two steps: mode 0, then a grids copy with timestampMode 0.
 */
fun selectOffOption(state: CameraViewModel.CameraFilterState.CameraGridsState,grids: CameraViewModel.CameraFilterState.CameraGridsState.GridsModel,) {
state.onModeChange()(0)
state.onGridsChange()(grids.copy(timestampMode = 0))
}

fun selectTimestampOption3(state: CameraViewModel.CameraFilterState.CameraGridsState,) {
// Switches the mode to 3 without touching the grids model.
state.onModeChange()(3)
}

fun updateBrightnessValue(state: CameraViewModel.CameraFilterState.CameraGridsState,grids: CameraViewModel.CameraFilterState.CameraGridsState.GridsModel,value: Float,) {
// Sends a grids copy with only brightnessValue replaced.
state.onGridsChange()(grids.copy(brightnessValue = value))
}

fun updateSliderValue(state: CameraViewModel.CameraFilterState.CameraGridsState,grids: CameraViewModel.CameraFilterState.CameraGridsState.GridsModel,value: Float,) {
// Sends a grids copy with only saturationValue replaced.
state.onGridsChange()(grids.copy(saturationValue = value))
}

fun SliderOptionItem.unwrap(): Any? {
return value()
}

/**
 * Forwards the value straight to this state's onValueChange.
 */
fun CameraViewModel.CameraFilterState.notifyValueChanged(value: Float) {
onValueChange(value)
}

@Composable
fun CameraOptionsBackground(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .drawBehind {
                // Fades from transparent at the top to translucent black at the bottom.
                drawRect(
                    brush = Brush.linearGradient(
                        colors = listOf(Color.Black.copy(alpha = 0f), Color.Black.copy(alpha = 0.55f)),
                        start = Offset.Zero,
                        end = Offset(0f, size.height)
                    )
                )
            }
    )
}

/**
 * A timestamp thumbnail of 94 by 46dp inside a 3dp padded bordered frame, with two optional status
 * dots at the top end.
 */
@Composable
fun TimestampItem(
    path: String,
    selected: Boolean,
    modifier: Modifier = Modifier,
    showFirst: Boolean = false,
    showSecond: Boolean = false,
) {
    Box(
        modifier = modifier
            .size(94.dp + 3.dp * 2f, 46.dp + 3.dp * 2f)
            .border(
                width = 2.dp,
                color = if (selected) Color(0xFFEDD8EE) else Color.Transparent,
                shape = RoundedCornerShape(7.dp)
            )
            .padding(3.dp),
        contentAlignment = Alignment.TopStart
    ) {
        AndroidView(
            factory = { context ->
                AppCompatImageView(context).apply {
                    // The view's own layout params are converted from the same dp sizes as the
                    // Compose modifier, so both agree on the image size.
                    layoutParams = ViewGroup.LayoutParams(dpToPx(context, 94), dpToPx(context, 46))
                    scaleType = ImageView.ScaleType.CENTER_CROP
                }
            },
            modifier = Modifier
                .size(94.dp, 46.dp)
                .clip(RoundedCornerShape(6.dp)),
            update = {
                Glide.with(it)
                    .load(path)
                    .apply(glideRequestOption())
                    .into(it)
            }
        )

        // Both dots share the same alignment and offset, so when both are visible the smaller
        // second dot draws on top of the first.
        AnimatedVisibility(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(5.dp, -4.dp),
            visible = showFirst
        ) {
            Box(
                modifier = Modifier
                    .size(4.dp)
                    .background(Color(0xFFFF0A3C), CircleShape)
            )
        }

        AnimatedVisibility(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(5.dp, -4.dp),
            visible = showSecond
        ) {
            Box(
                modifier = Modifier
                    .size(2.dp)
                    .background(Color(0xFFFFAF0A), CircleShape)
            )
        }
    }
}

/**
 * Lays out the given content followed by an expand icon at the row's end; the modifier argument is
 * applied to the icon, while the row always fills the width.
 */
@Composable
fun CameraOptionsExpand(
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit = {}
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Content comes before the icon, so with End arrangement it sits directly to the icon's
        // left.
        content()

        Image(
            painter = drawableResource(id = R.drawable.optionsExpandIcon),
            contentDescription = stringResource(R.string.optionsExpandDescription),
            modifier = modifier
                .clickable(
                    enabled = enabled,
                    onClick = onClick
                )
                .padding(12.dp)
        )
        // A 2dp spacer keeps the icon off the very edge.
        Spacer(modifier = Modifier.width(2.dp))
    }
}

/**
 * A horizontal timestamp list that asks for more through onNearEnd as the user scrolls toward the
 * end and scrolls to the selected option when it changes.
 */
@Composable
fun TimestampList(
    options: List<TimestampOptions>,
    onNearEnd: () -> Unit,
    onOptionSelected: (TimestampOption) -> Unit,
    current: TimestampOption?,
    selected: TimestampOption?,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier
) {
    // List state, saved across recreation and reset when onNearEnd changes
    val state = rememberSaveable(onNearEnd, saver = LazyListState.Saver) {
        LazyListState()
    }

    // Detect when to trigger onNearEnd
    val nearEnd = remember(state) {
        // derivedStateOf turns scroll updates into changes of the first visible index only, so the
        // effect below restarts only when that index moves.
        derivedStateOf {
            state.firstVisibleItemIndex
        }
    }
    // rememberUpdatedState lets the effect call the newest onNearEnd without adding it as a key.
    val onNearEndState = rememberUpdatedState(onNearEnd)
    LaunchedEffect(options, nearEnd.value) {
        // Worked example: with 20 options and first visible index 14, 14 + 5 is at least 19, so
        // onNearEnd fires; it fires again on each later index change or new options list while the
        // condition holds.
        if (options.isNotEmpty() && nearEnd.value + 5 >= options.size - 1)
            onNearEndState.value()
    }

    val retry = rememberUpdatedState(newValue = onRetry)
    // Scroll to the selected option when it changes
    val scope = rememberCoroutineScope()
    LaunchedEffect(key1 = selected) {
        // A null selection or an option missing from the list ends the effect without scrolling or
        // calling onRetry.
        val s = selected ?: return@LaunchedEffect
        val index = options.indexOfFirst { it.option == s }
        if (index == -1)
            return@LaunchedEffect
        else {
            // The scroll is launched in a separate scope, so onRetry runs at once instead of
            // waiting for the scroll to finish.
            scope.launch {
                state.animateScrollToItem(index)
            }
            retry.value()
        }
    }
    LazyRow(
        modifier.systemGestureExclusion(),
        state,
        contentPadding = PaddingValues(horizontal = 21.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        // The row's scope is passed explicitly because timestampListItems is a plain function.
        timestampListItems(options, current, onOptionSelected, this)
    }
}

@Composable
fun CameraReferenceLines(modifier: Modifier = Modifier) {
    Canvas(
        modifier
    ) {
        // The grid is drawn in the canvas draw pass, so it redraws to match any new size.
        drawGridLines()
    }
}

/**
 * Shows the kept image in a bordered rounded box at the top start, seeded with the option when it
 * is an ImageOption and kept current through updateImageState.
 */
@Composable
private fun CameraDualPreviewItem(
    option: CameraOption,
    ratio: Float,
    scope: AnimatedVisibilityScope
) {
    val state = remember {
        mutableStateOf<CameraOption.ImageOption?>(option as? CameraOption.ImageOption)
    }
    // SideEffect runs after every committed composition, so the stored option is updated only once
    // the composition has been applied.
    SideEffect {
        updateImageState(option, state)
    }
    // The update block reads the image state, so AndroidView re-runs it and reloads the image
    // whenever that state changes.
    AndroidView(
        factory = {
            createPreviewImageView(context = it)
        },
        Modifier
            .fillMaxSize()
            .wrapContentSize(Alignment.TopStart)
            .padding(18.dp)
            .fillMaxWidth(0.36266667f)
            .aspectRatio(ratio)
            .border(
                width = 2.dp,
                Color.White,
                RoundedCornerShape(12.dp)
            )
            .clip(RoundedCornerShape(12.dp)),
        update = {
            loadPreviewImage(state, it)
        }
    )
}

// Draws a rule-of-thirds grid over the whole canvas
private fun DrawScope.drawGridLines() {
    val lineColor = Color.White.copy(alpha = 0.6f)

    // Each line is 1dp wide with a butt cap, so it ends exactly at the canvas edge.
    fun drawGridLine(p1: Offset, p2: Offset) {
        drawLine(lineColor, p1, p2, strokeWidth = 1.dp.toPx(), cap = StrokeCap.Butt)
    }

    // Worked example: a 900 by 1200 canvas gets vertical lines at x 300 and 600 and horizontal
    // lines at y 400 and 800.
    val width = size.width
    val height = size.height

    // Vertical grid lines
    drawGridLine(
        p1 = Offset(x = width / 3f, y = 0f),
        p2 = Offset(x = width / 3f, y = height)
    )
    drawGridLine(
        p1 = Offset(x = width / 3f * 2f, y = 0f),
        p2 = Offset(x = width / 3f * 2f, y = height)
    )

    // Horizontal grid lines
    drawGridLine(
        p1 = Offset(x = 0f, y = height / 3f),
        p2 = Offset(x = width, y = height / 3f)
    )
    drawGridLine(
        p1 = Offset(x = 0f, y = height / 3f * 2f),
        p2 = Offset(x = width, y = height / 3f * 2f)
    )
}

@Composable
internal fun CameraTakingGridsInternal(onTap: () -> Unit, onCallback: () -> Unit, modifier: Modifier = Modifier, isDragEnabled: Boolean = true) {
    // Swallow back presses while the grid overlay is shown.
    BackHandler {}

    val lifecycleOwner = LocalLifecycleOwner.current
    // rememberUpdatedState lets the long-lived observer call the newest onCallback without
    // re-registering.
    val callback by rememberUpdatedState(onCallback)

    DisposableEffect(lifecycleOwner) {
        // Adding an observer to a lifecycle that has already started replays onStart at once, and
        // hasStarted makes that first call a no-op, so only later starts reach the callback.
        var hasStarted = false
        // Calls the latest callback whenever the lifecycle starts again after the first start.
        val observer = object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                if (hasStarted) {
                    callback()
                }
                hasStarted = true
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // The observer is removed on dispose or when the lifecycle owner changes, so it never
        // fires against an owner that is gone.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    Box(contentAlignment = Alignment.Center, modifier = modifier.height(198.dp)) {
        Image(painter = drawableResource(R.drawable.cameraGrids), contentDescription = stringResource(R.string.cameraGrids), modifier = Modifier
            .padding(top = 36.dp)
            .pointerInput(onTap, isDragEnabled) {
                awaitEachGesture {
                    // requireUnconsumed = false counts a down even if a child has already consumed
                    // it.
                    awaitFirstDown(requireUnconsumed = false)
                    // waitForUpOrCancellation returns null on cancellation, so only a completed
                    // tap calls onTap, and only while isDragEnabled is true.
                    if (waitForUpOrCancellation() != null && isDragEnabled) {
                        onTap()
                    }
                }
            }
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun CameraTimestampsSheet(config: CameraTimestampConfig, option: TimestampOption?, onDismiss: () -> Unit, modifier: Modifier = Modifier) {
    // A modal sheet with no drag handle and zero content insets that shows CameraTimestamps for
    // the given config and option, calling onDismiss when dismissal is requested.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = modifier,
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        containerColor = Color.White,
        scrimColor = Color.Black.copy(alpha = 0.5f),
        dragHandle = null,
        contentWindowInsets = { cameraTimestampsInsets() },
        content = { CameraTimestamps(config, option) },
    )
}

@Composable
internal fun TimestampList(list: List<TimestampOptions>, option: TimestampOption?, onTimestampOption: (TimestampOptions?) -> Unit) {
    LazyColumn {
        item {
            // The clear entry comes first, shows as selected when no option is set, and reports
            // null when tapped.
            timestampClear(
                option == null,
                Modifier.clickable { onTimestampOption(null) }
            )
        }

        // Items are keyed by toDisplayString, so those strings must be unique within the list.
        items(list, key = { item -> item.toDisplayString() }) { item ->
            TimestampItem(
                item,
                item == option,
                Modifier.clickable { onTimestampOption(item) }
            )
        }
    }
}

@Composable
fun CameraTopOptions(
    filterPreset: FilterPreset,
    onSelected: (FilterPreset) -> Unit,
    onChanged: (FilterPreset) -> Unit,
    onStageClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) = ConstraintLayout(
    modifier = modifier.background(
        shape = RoundedCornerShape(
            12.dp
        ),
        color = Color(
            0xCCFFFFFF
        )
    )
) {
    val (
        rowStart, rowStartValue, rowEnd, rowEndLabel, rowCenter, rowCenterLabel,
        rowCenterB, rowCenterBLabel, rowEndB, rowEndBLabel, rowStartB, rowStartBLabel,
        rowCenterD, rowCenterDLabel, rowCenterC, rowCenterCLabel) = createRefs()
    // Active options are highlighted, inactive ones are dimmed
    val colorHigh = Color(
        0xFFED92B3
    )
    val colorLow = Color(
        0xFF606066
    )
    // Each horizontal chain spreads four icons across the width; their labels are linked under
    // their icons individually.
    createHorizontalChain(rowStart, rowEnd, rowCenter, rowCenterB)
    createHorizontalChain(rowEndB, rowStartB, rowCenterC, rowCenterD)

    // Each action is remembered keyed on the preset and the callbacks it uses, so the lambda
    // always captures the current preset and a tap toggles from the shown state.
    val cycleTimer = remember(filterPreset, onSelected) {
        CycleTimerAction(
            filterPreset = filterPreset,
            onSelected = onSelected
        )
    }
    Image(
        painter = drawableResource(
            id = when (filterPreset.timerMillis) {
                3_000L -> R.drawable.icTimer3s
                5_000L -> R.drawable.icTimer5s
                10_000L -> R.drawable.icTimer10s
                else -> R.drawable.icTimerOff
            }
        ),
        contentDescription =
            stringResource(
                id = when (filterPreset.timerMillis) {
                    3_000L -> R.string.timer3sDescription
                    5_000L -> R.string.timer5sDescription
                    10_000L -> R.string.timer10sDescription
                    else -> R.string.timerOffDescription
                }
            ),
        modifier = Modifier
            .constrainAs(rowStart) {
                top.linkTo(parent.top)
            }
            .clickable(
                enabled = enabled,
                onClick = cycleTimer
            )
    )
    Text(
        color =
            if (filterPreset.timerMillis > 0) colorHigh
            else colorLow,
        fontSize = 11.sp,
        text = stringResource(
            id = R.string.timerLabel
        ),
        modifier = Modifier.constrainAs(
            ref = rowStartValue,
            constrainBlock = {
                top.linkTo(rowStart.bottom)
                start.linkTo(rowStart.start)
                end.linkTo(rowStart.end)
            }
        ).clickable(
            enabled = enabled,
            onClick = cycleTimer
        )
    )

    val toggleMute = remember(
        filterPreset, onSelected
    ) {
        ToggleMuteAction(
            onSelected = onSelected,
            filterPreset = filterPreset
        )
    }
    Image(
        painter = drawableResource(
            id = when (filterPreset.isMuted) {
                true -> R.drawable.icMuteOn
                else -> R.drawable.icMuteOff
            }
        ),
        contentDescription =
            stringResource(
                id = when (filterPreset.isMuted) {
                    true -> R.string.muteOnDescription
                    else -> R.string.muteOffDescription
                }
            ),
        modifier = Modifier
            .constrainAs(rowEnd) {
                top.linkTo(rowStart.top)
            }
            .clickable(
                enabled = enabled,
                onClick = toggleMute
            )
    )
    Text(
        color =
            if (filterPreset.isMuted)
                colorHigh
            else
                colorLow,
        fontSize = 11.sp,
        text = stringResource(
            id = R.string.muteLabel
        ),
        modifier = Modifier
            .constrainAs(rowEndLabel) {
                top.linkTo(rowEnd.bottom)
                start.linkTo(rowEnd.start)
                end.linkTo(rowEnd.end)
            }
            .clickable(
                enabled = enabled,
                onClick = toggleMute
            )
    )

    val toggleMirrorMode = remember(
        filterPreset, onSelected
    ) {
        ToggleMirrorAction(
            onSelected = onSelected,
            filterPreset = filterPreset
        )
    }
    Image(
        painter = drawableResource(
            id = when (filterPreset.isMirrored) {
                true -> R.drawable.icMirrorOn
                else -> R.drawable.icMirrorOff
            }
        ),
        contentDescription =
            stringResource(
                id = when (filterPreset.isMirrored) {
                    true -> R.string.mirrorOnDescription
                    else -> R.string.mirrorOffDescription
                }
            ),
        modifier = Modifier
            .constrainAs(rowCenter) {
                top.linkTo(rowStart.top)
            }
            .clickable(
                enabled = enabled,
                onClick = toggleMirrorMode
            )
    )
    Text(
        color =
            if (filterPreset.isMirrored)
                colorHigh
            else
                colorLow,
        fontSize = 11.sp,
        text = stringResource(
            id = R.string.mirrorLabel
        ),
        modifier = Modifier
            .constrainAs(rowCenterLabel) {
                top.linkTo(rowCenter.bottom)
                start.linkTo(rowCenter.start)
                end.linkTo(rowCenter.end)
            }
            .clickable(
                enabled = enabled,
                onClick = toggleMirrorMode
            )
    )

    val toggleQuarter = remember(filterPreset, onSelected) {
        ToggleFractionAction(
            filterPreset = filterPreset,
            onSelected = onSelected
        )
    }
    // The fraction icon has three states: on when enabled, off when supported but disabled, and a
    // disabled icon when not supported.
    Image(
        painter = drawableResource(
            when {
                filterPreset.fractionEnabled -> R.drawable.icFractionOn
                filterPreset.fractionSupported -> R.drawable.icFractionOff
                else -> {
                    R.drawable.icFractionDisabled
                }
            }
        ),
        contentDescription = stringResource(
            id = R.string.fractionLabel
        ),
        modifier = Modifier
            .constrainAs(rowCenterB) {
                top.linkTo(rowStart.top)
            }
            .clickable(
                enabled = enabled && filterPreset.fractionSupported,
                onClick = toggleQuarter
            )
    )
    Text(
        color = when {
            // An unsupported fraction gets its own lighter grey label instead of the usual dim
            // colour.
            filterPreset.fractionEnabled -> colorHigh
            filterPreset.fractionSupported -> colorLow
            else -> Color(
                0xFFA1A1A8
            )
        },
        text = stringResource(
            id = R.string.fractionLabel
        ),
        fontSize = 11.sp,
        modifier = Modifier
            .constrainAs(rowCenterBLabel) {
                top.linkTo(rowCenterB.bottom)
                start.linkTo(rowCenterB.start)
                end.linkTo(rowCenterB.end)
            }
            .clickable(
                enabled = enabled && filterPreset.fractionSupported,
                onClick = toggleQuarter
            )
    )

    val updateSelectionState =
        remember(filterPreset, onChanged, onSelected) {
            SelectionStateUpdater(
                filterPreset = filterPreset,
                onChanged = onChanged,
                onSelected = onSelected
            )
        }
    Image(
        painter = drawableResource(
            id = when (filterPreset.captureMode) {
                // Shows the on icon only while captureMode is 1; any other value shows the off
                // icon.
                1 -> R.drawable.icCaptureModeOneOn
                else -> R.drawable.icCaptureModeOneOff
            }
        ),
        contentDescription =
            stringResource(
                id = R.string.captureModeOneLabel
            ),
        modifier = Modifier
            .constrainAs(rowEndB) {
                // Second row starts below the timer label
                top.linkTo(rowStartValue.bottom)
            }
            .clickable(
                enabled = enabled,
                onClick = updateSelectionState
            )
    )
    Text(
        color =
            if (filterPreset.captureMode == 1)
                colorHigh
            else colorLow,
        fontSize = 11.sp,
        text = stringResource(
            id = R.string.captureModeOneLabel
        ),
        modifier = Modifier
            .constrainAs(rowEndBLabel) {
                top.linkTo(rowEndB.bottom)
                start.linkTo(rowEndB.start)
                end.linkTo(rowEndB.end)
            }
            .clickable(
                enabled = enabled,
                onClick = updateSelectionState
            )
    )

    val toggleCaptureModeAction = remember(filterPreset, onChanged, onSelected) {
        ToggleModeAction(
            filterPreset = filterPreset,
            onChanged = onChanged,
            onSelected = onSelected
        )
    }
    Image(
        painter = drawableResource(
            id = when (filterPreset.captureMode) {
                // Shows the on icon only while captureMode is 2.
                2 -> R.drawable.icCaptureModeTwoOn
                else -> R.drawable.icCaptureModeTwoOff
            }
        ),
        contentDescription =
            stringResource(
                id = R.string.captureModeTwoLabel
            ),
        modifier = Modifier
            .constrainAs(rowStartB) {
                top.linkTo(rowEndB.top)
            }
            .clickable(
                enabled = enabled,
                onClick = toggleCaptureModeAction
            )
    )
    Text(
        color =
            if (filterPreset.captureMode == 2) colorHigh
            else colorLow,
        fontSize = 11.sp,
        text = stringResource(
            id = R.string.captureModeTwoLabel
        ),
        modifier = Modifier
            .constrainAs(rowStartBLabel) {
                top.linkTo(rowStartB.bottom)
                start.linkTo(rowStartB.start)
                end.linkTo(rowStartB.end)
            }
            .clickable(
                enabled = enabled,
                onClick = toggleCaptureModeAction
            )
    )

    val toggleFraction = remember(filterPreset, onSelected) {
        ToggleFractionAction(
            filterPreset = filterPreset,
            onSelected = onSelected
        )
    }

    Image(
        painter = drawableResource(
            when (filterPreset.stage) {
                null -> R.drawable.icStageEmpty
                else -> R.drawable.icStageSet
            }
        ),
        contentDescription = stringResource(
            id = R.string.stageLabel
        ),
        modifier = Modifier
            .constrainAs(rowCenterC) {
                top.linkTo(rowEndB.top)
            }
            .clickable(
                enabled = enabled,
                onClick = onStageClick
            )
    )
    Text(
        color =
            when (filterPreset.stage) {
                null -> colorLow
                else -> colorHigh
            },
        fontSize = 11.sp,
        text = stringResource(
            id = R.string.stageLabel
        ),
        modifier = Modifier
            .constrainAs(rowCenterCLabel) {
                top.linkTo(rowCenterC.bottom)
                start.linkTo(rowCenterC.start)
                end.linkTo(rowCenterC.end)
            }
            .clickable(
                enabled = enabled,
                onClick = onStageClick
            )
    )

    val toScreenFilter = remember(
        filterPreset, onSelected
    ) {
        CycleStateFunction(
            onSelected = onSelected,
            filterPreset = filterPreset
        )
    }
    Image(
        painter = drawableResource(
            id =
                if (filterPreset.screenFilterAvailable) {
                    when (filterPreset.screenFilterMode) {
                        1 -> R.drawable.icScreenFilterLevel1
                        2 -> R.drawable.icScreenFilterLevel2
                        3 -> R.drawable.icScreenFilterLevel3
                        else -> {
                            R.drawable.icScreenFilterOff
                        }
                    }
                } else R.drawable.icScreenFilterDisabled
        ),
        contentDescription =
            stringResource(
                id = R.string.screenFilterLabel
            ),
        modifier = Modifier
            .constrainAs(rowCenterD) {
                top.linkTo(rowEndB.top)
            }
            .clickable(
                enabled = enabled,
                onClick = toScreenFilter
            )
    )
    Text(
        color = when {
            // Any non-zero mode is highlighted, checked before availability, so a non-zero mode
            // stays highlighted even when the filter is unavailable.
            filterPreset.screenFilterMode != 0 -> colorHigh
            filterPreset.screenFilterAvailable -> colorLow
            else -> Color(
                0xFFA1A1A8
            )
        },
        text = stringResource(
            id = R.string.screenFilterLabel
        ),
        fontSize = 11.sp,
        modifier = Modifier
            .constrainAs(rowCenterDLabel) {
                top.linkTo(rowCenterD.bottom)
                start.linkTo(rowCenterD.start)
                end.linkTo(rowCenterD.end)
            }
            .clickable(
                enabled = enabled,
                onClick = toScreenFilter
            )
    )
}

/**
 * Returns a lambda that sends a copy of the captured preset with isMuted inverted.
 */
private fun ToggleMuteAction(
    filterPreset: FilterPreset,
    onSelected: (FilterPreset) -> Unit
) = {
    onSelected(
        filterPreset.copy(
            isMuted = filterPreset.isMuted.not()
        )
    )
}

/**
 * Returns a lambda that sends a copy of the captured preset with isMirrored inverted.
 */
private fun ToggleMirrorAction(
    filterPreset: FilterPreset,
    onSelected: (FilterPreset) -> Unit
) = {
    onSelected(
        filterPreset.copy(
            isMirrored = filterPreset.isMirrored.not()
        )
    )
}

private fun CycleStateFunction(
    filterPreset: FilterPreset,
    onSelected: (FilterPreset) -> Unit
) = {
    onSelected(
        filterPreset.copy(
            screenFilterMode = (filterPreset.screenFilterMode + 1) % if (filterPreset.screenFilterAvailable) 4 else 1
        )
    )
}

private fun SelectionStateUpdater(
    filterPreset: FilterPreset,
    onChanged: (FilterPreset) -> Unit,
    onSelected: (FilterPreset) -> Unit
) = {
    when (filterPreset.captureMode) {
        1 -> {
            onSelected(
                filterPreset.copy(captureMode = 0)
            )
        }

        else -> {
            onChanged(
                filterPreset.copy(captureMode = 1)
            )
        }
    }
}

private fun ToggleFractionAction(
    filterPreset: FilterPreset,
    onSelected: (FilterPreset) -> Unit
) = {
    when {
        // Does nothing when fractions are not supported; otherwise sends a copy with
        // fractionEnabled inverted.
        filterPreset.fractionSupported.not() -> Unit
        else -> {
            onSelected(
                filterPreset.copy(fractionEnabled = filterPreset.fractionEnabled.not())
            )
        }
    }
}

private fun ToggleModeAction(
    filterPreset: FilterPreset,
    onChanged: (FilterPreset) -> Unit,
    onSelected: (FilterPreset) -> Unit
) = {
    when (filterPreset.captureMode) {
        2 -> {
            onChanged(
                filterPreset.copy(captureMode = 0)
            )
        }

        else -> {
            onSelected(
                filterPreset.copy(captureMode = 2)
            )
        }
    }
}

private fun CycleTimerAction(
    filterPreset: FilterPreset,
    onSelected: (FilterPreset) -> Unit
) = {
    onSelected(
        filterPreset.copy(
            timerMillis = when (filterPreset.timerMillis) {
                10_000L -> 0L
                5_000L -> 3_000L
                3_000L -> 10_000L
                else -> 5_000L
            }
        )
    )
}

/**
 * The key is the id as a String, which a lazy list can save in a Bundle.
 */
fun cameraOptionKey(item: CameraOptionItem): Any = item.id.toString()

@Composable
fun CameraViewFinder(
    ratio: Float,
    modifier: Modifier = Modifier,
) {
    // The text measurer is remembered so the focal length label is not re-created on every draw.
    val measurer = rememberTextMeasurer()
    Canvas(modifier) { drawViewFinder(ratio, measurer, this) }
}

fun drawViewFinder(ratio: Float, measurer: TextMeasurer, scope: DrawScope) = with(scope) {
    // Worked example: a 1000 by 2000 canvas with ratio 0.5 gives a 500 by 1000 frame with its top
    // left corner at 250, 500, centred on the canvas.
    val frameWidth = size.width * ratio
    val frameHeight = size.height * ratio
    val left = size.width / 2f - frameWidth / 2f
    val top = size.height / 2f - frameHeight / 2f
    val path = Path()
    val cornerRadius = 20.dp.toPx()
    path.addRoundRect(
        RoundRect(left, top, left + frameWidth, top + frameHeight, CornerRadius(cornerRadius, cornerRadius))
    )
    // Dim everything outside the frame
    clipPath(path, ClipOp.Difference) {
        drawRect(Color.Black.copy(alpha = 0.5f))
    }
    // The outline is drawn after the dimming, so it is not darkened.
    drawPath(path, Color.White, style = Stroke(1.5.dp.toPx()))
    // Focal length label above the frame: 80mm for the smallest frame down to 20mm for the largest
    val result: TextLayoutResult = measurer.measure(
        MathUtils3.lerp(80f, 20f, MathUtils3.normalize(0.2f, 0.8f, ratio)).roundToInt().toString() + "mm",
        TextStyle.Default.copy(color = Color.White, fontSize = 14.sp),
    )
    drawText(
        result,
        Color.White,
        Offset(
            size.width / 2f - result.size.width / 2f,
            top - 10.dp.toPx() - result.size.height,
        ),
    )
}

@Composable
fun ZoomPreset(
    preset: CameraOverlayHost,
    zoom: () -> Float,
    modifier: Modifier = Modifier,
) {
    val presetZoom = preset.zoomRatio
    val currentZoom = zoom()
    // Selected while the current zoom lies between this preset and the next one
    val isSelected = currentZoom >= presetZoom && currentZoom < (preset.next?.zoomRatio ?: Float.MAX_VALUE)

    Box(
        modifier = modifier.size(22.dp),
        contentAlignment = Alignment.Center,
    ) {
        Box(
            Modifier.matchParentSize()
                .graphicsLayer { scaleSelectedCircle(isSelected, this) }
                .background(if (isSelected) Color(0x80000000) else Color.Transparent, CircleShape)
        )
        // Rounds to one decimal for positive values, for example 1.96 becomes 20.1, truncates to
        // 20 and gives 2.0, while 2.34 gives 2.3.
        val value = ((if (isSelected) currentZoom else presetZoom) * 10f + 0.5f).toInt() / 10f
        val label = buildString {
            // Whole values drop the ".0", and only the selected preset gets an x suffix; for
            // example a 1 preset at zoom 1.5 with next 2 shows "1.5x", while an unselected 2
            // preset shows "2".
            if (value % 1f == 0f) {
                append(value.toInt())
            } else {
                append(value)
            }
            if (isSelected) {
                append('x')
            }
        }
        Text(
            text = label,
            modifier = Modifier.matchParentSize()
                .wrapContentSize()
                .graphicsLayer { scaleSelectedText(isSelected, this) },
            color = if (isSelected) Color(0xFFFFD813) else Color.White,
            fontSize = with(LocalDensity.current) { 9.dp.toSp() },
        )
    }
}

fun scaleSelectedText(isSelected: Boolean, scope: GraphicsLayerScope) {
    // The selected label uses the same scale factor as the background circle, so both grow
    // together.
    val scale = if (isSelected) 1.3636364f else 1f
    scope.scaleX = scale
    scope.scaleY = scale
}

@Composable
fun CameraZoomBar(
    zoom: Float,
    zoomRange: ClosedFloatingPointRange<Float>,
    updateZoom: (Float) -> Unit,
    modifier: Modifier = Modifier,
) {

    // Returns without drawing anything when the range is empty or inverted.
    if (zoomRange.endInclusive <= zoomRange.start) return // hide zoom bar

    val mappedZoom = MathUtils3.lerp(zoomRange.start, zoomRange.endInclusive, zoom)

    // Holds NaN while no preset animation runs; launchZoomAnimation writes animated values into it
    // and clears it back to NaN afterwards.
    val armZoomAnimation = remember { mutableFloatStateOf(Float.NaN) }

    val coroutineScope = rememberCoroutineScope()

    // The lambda is rebuilt when mappedZoom changes and reads its value through floatOrDefault
    // with the override state.
    val zoomLevel = remember(mappedZoom) {
        {
            floatOrDefault(mappedZoom, armZoomAnimation)
        }
    }

    // Rebuilt whenever the callback, scope, mapped zoom or range changes, so each animation starts
    // from the current mapped zoom.
    val animateZoomLevel = remember(updateZoom, coroutineScope, mappedZoom, zoomRange) {
        { preset: CameraOverlayHost ->
            launchZoomAnimation(coroutineScope, mappedZoom, armZoomAnimation, updateZoom, zoomRange, preset)
        }
    }

    ZoomPresets(
        zoom = zoomLevel,
        animateZoomTo = animateZoomLevel,
        modifier = modifier,
    )
}

fun scaleSelectedCircle(isSelected: Boolean, scope: GraphicsLayerScope) {
    // Scales the selected background circle by the same factor used for the label, and leaves
    // unselected ones at 1.
    val  scale = if (isSelected) 1.3636364f else 1f
    scope.scaleX = scale
    scope.scaleY = scale
}
