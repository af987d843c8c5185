/*
 * Shows a side color palette for the frame editor when it is visible and the applied frame has
 * tint colors: an eyedropper button above round swatches. Tapping a swatch stores its ARGB as the
 * selected color and closes the picker. Tapping the eyedropper opens the picker or, when
 * entitlement is false, opens a template and starts a pending action. A local open flag, also
 * cleared by EyedropperCallback, keeps a DisposableEffect alive; when the flag turns false the
 * effect leaves composition and EyedropperRegistration detaches the callback.
 */
package unnamed

import com.solvavan.riza.presentation.background.BackgroundViewModel
import com.solvavan.riza.R

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.dropShadow
import androidx.compose.ui.draw.DropShadowScope
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.addOutline
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.solvavan.riza.app.background.BackgroundActivity

private fun MutableState<Boolean>.isPickerOpen(): Boolean {
    return value
}

/**
 * Internal so EyedropperCallback can close the picker when the touch lifts.
 */
internal fun MutableState<Boolean>.setPickerOpen(open: Boolean) {
    value = open
}

private fun ((Color) -> Unit).notifyColorSelected(color: Color) {
    invoke(color)
}

@Composable
fun BoxScope.Frame2OverlayColorPalette(
    activity: BackgroundActivity,
    modifier: Modifier = Modifier
) {
    val viewModel = activity.editorViewModel
    val isPaletteVisible by viewModel.isPaletteVisible.collectAsStateWithLifecycle()
    if (!isPaletteVisible) return
    // as? gives null for a missing or non-tintable frame; with a null or empty tint list the
    // palette emits nothing.
    val frameEntity = viewModel.appliedFrame.observeAsState(null).value as? TintableFrame
    val tintColors = frameEntity?.tintColors?.map { Color(it) }
    if (tintColors.isNullOrEmpty()) return
    // Created after the early returns, so a hidden palette drops this flag and a later show starts
    // with the picker closed.
    val isPickerOpen = remember { mutableStateOf(false) }
    Column(
        modifier = modifier
            .align(Alignment.CenterEnd)
            .fillMaxHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Takes 0.625 of the height above the 0.375 spacer; inside, spacers weighted 150 and 66
        // split free space, so 216 px spare puts 150 px above the palette and 66 px below.
        Column(
            modifier = Modifier
                .weight(0.625f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            Spacer(Modifier.weight(150f))
            // Null until the entitlement is loaded; only false shows the premium badge.
            val isEntitled = viewModel.entitlement.observeAsState(null).value?.isEntitled()
            val selectedColor by viewModel.selectedColor.collectAsStateWithLifecycle()
            val isEyedropperOpen by viewModel.pickerActive.collectAsStateWithLifecycle()
            val pickedColor by viewModel.pickedColor.collectAsStateWithLifecycle()
            // Swatches start as an empty list; the safe call also covers a null value posted
            // later.
            val colorSwatches = viewModel.colorSwatches.observeAsState(emptyList()).value
            // The frame's tint colors followed by at most three swatch colors.
            val colorList = buildList {
                addAll(tintColors)
                colorSwatches?.take(3)?.forEach { entry ->
                    add(Color(entry.color))
                }
            }
            // Choosing a swatch clears both the local flag, which removes the eyedropper effect,
            // and the view model's pickerActive.
            ColorPalette(
                isEyedropperOpen = isEyedropperOpen,
                selectedColor = Color(selectedColor),
                isEntitled = isEntitled,
                paletteColors = colorList,
                onColorSelected = { color ->
                    viewModel.selectedColor.value = color.toArgb()
                    isPickerOpen.setPickerOpen(false)
                    viewModel.pickerActive.value = false
                },
                pickedColor = Color(pickedColor),
                onPaletteClick = {
                    onEyedropperClick(
                        viewModel = viewModel,
                        isPickerOpen = isPickerOpen
                    )
                }
            )
            Spacer(Modifier.weight(66f))
        }
        Spacer(Modifier.weight(0.375f))
    }
    // Keyed on Unit, the effect registers once when the flag turns true; its dispose runs when the
    // flag goes false or the palette leaves composition.
    if (isPickerOpen.isPickerOpen()) {
        DisposableEffect(Unit) {
            registerEyedropper(
                activity = activity,
                viewModel = viewModel,
                isPickerOpen = isPickerOpen
            )
        }
    }
}

/**
 * Reads the entitlement's current value outside composition. An unlocked feature flag or a true
 * entitlement opens the picker; a false one opens the template and starts a pending action; a null
 * one with the flag locked does nothing.
 */
private fun onEyedropperClick(
    viewModel: BackgroundViewModel,
    isPickerOpen: MutableState<Boolean>,
) {
    val entitlement = viewModel.entitlement.value
    val isEntitled = entitlement?.isEntitled()
    if (FeatureFlags.isUnlocked || isEntitled == true) {
        isPickerOpen.setPickerOpen(true)
        viewModel.pickerActive.value = true
    } else if (isEntitled == false) {
        viewModel.openTemplate("template")
        viewModel.startPendingAction()
    }
}

/**
 * Adds one new callback and starts the view at (0.5f, 0.5f); the returned registration holds that
 * same instance, so dispose removes only it.
 */
private fun registerEyedropper(
    activity: BackgroundActivity,
    viewModel: BackgroundViewModel,
    isPickerOpen: MutableState<Boolean>,
): DisposableEffectResult {
    val editorBinding = activity.binding
    val colorSink = EyedropperCallback(editorBinding, viewModel, isPickerOpen)
    val eyedropperView = editorBinding.eyedropperView
    eyedropperView.callbacks.add(colorSink)
    eyedropperView.startAt(0.5f, 0.5f)
    return EyedropperRegistration(eyedropperView, colorSink)
}

/**
 * While the eyedropper is open no swatch shows the selection ring, even one equal to
 * selectedColor.
 */
@Composable
fun ColorPalette(
    isEntitled: Boolean?,
    selectedColor: Color,
    isEyedropperOpen: Boolean,
    pickedColor: Color,
    onPaletteClick: () -> Unit,
    paletteColors: List<Color>,
    onColorSelected: (Color) -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // Only the start corners are rounded, leaving the edge toward the screen end square.
        val shape = RoundedCornerShape(
            topStart = 10.dp,
            topEnd = 0.dp,
            bottomEnd = 0.dp,
            bottomStart = 10.dp
        )
        // This spacer draws only the shadow: the content clip cuts the shape out, so no shadow
        // shows through the translucent white background.
        Spacer(
            modifier = Modifier
                .matchParentSize()
                .drawWithContent {
                    drawClippedContent(shape, this)
                }
                .dropShadow(shape, ::configureShadow)
        )
        Column(
            modifier = Modifier
                .background(
                    color = Color.White.copy(alpha = 0.7f),
                    shape = shape
                )
                .padding(start = 8.dp, top = 14.dp, end = 8.dp, bottom = 2.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Eyedropper(
                isEntitled = isEntitled,
                color = pickedColor,
                isPickerOpen = isEyedropperOpen,
                modifier = Modifier.clickable(onClick = onPaletteClick)
            )
            Spacer(modifier = Modifier.height(7.dp))
            // A 14 by 1 dp divider between the eyedropper and the swatches.
            Box(
                modifier = Modifier
                    .size(14.dp, 1.dp)
                    .background(Color(4291875024)),
            )
            Spacer(modifier = Modifier.height(6.dp))
            // Every swatch, the last included, is followed by a 12 dp gap.
            paletteColors.forEach { color ->
                val isSelected = !isEyedropperOpen && color == selectedColor
                ColorSwatch(
                    color = color,
                    isPressed = isSelected,
                    modifier = Modifier.clickable {
                        onColorSelected.notifyColorSelected(color)
                    }
                )
                Spacer(modifier = Modifier.height(12.dp))
            }
        }
    }
}

// Clips the shape itself away so only the shadow around it is drawn.
private fun drawClippedContent(shape: RoundedCornerShape, scope: ContentDrawScope) {
    // Built from the current size and layout direction, so right-to-left layout moves the rounded
    // corners with start and end.
    val outline: Outline = shape.createOutline(scope.size, scope.layoutDirection, scope)
    val path = Path().apply { addOutline(outline) }
    val clipOp = ClipOp.Difference
    scope.withTransform(
        transformBlock = { clipPath(path, clipOp) },
        drawBlock = { scope.drawContent() }
    )
}

private fun configureShadow(shadowScope: DropShadowScope) {
    // Black at alpha 0x4D, about 30 percent, with a 2 dp radius converted to pixels for the screen
    // density.
    shadowScope.color = Color(0x4D000000)
    shadowScope.radius = with(shadowScope) {
        2.dp.toPx()
    }
}

@Composable
fun ColorSwatch(
    color: Color,
    isPressed: Boolean,
    modifier: Modifier = Modifier
) {
    val animatedColor by animateColorAsState(color)
    // A thin trim shows only on an unselected white swatch, giving it an edge on the light panel;
    // it fades out as the selection ring fades in.
    val selectionTrim by animateFloatAsState(
        targetValue = if (color == Color.White && !isPressed) 1f else 0f
    )
    val innerSelection by animateFloatAsState(if (isPressed) 1f else 0f)
    val horizontalGradient = remember {
        Brush.horizontalGradient(
            listOf(Color(4293706190), Color(4292658914), Color(4293706190))
        )
    }
    Box(
        modifier = modifier
            .size(32.dp)
            .drawBehind {
                drawSwatch(horizontalGradient, animatedColor, selectionTrim, innerSelection, this)
            }
    )
}

/**
 * In the 32 dp box the fill has a 14 dp radius; the trim stroke at 13.5 dp, 1 dp wide, spans 13 to
 * 14 dp, on the fill's edge; the ring at 31.5 / 2 = 15.75 dp spans 15.25 to 16.25 dp, 0.25 dp past
 * the box edge, which drawBehind does not clip. The 0 to 1 animations serve directly as alpha.
 */
private fun DrawScope.drawSwatch(
    horizontalGradient: Brush,
    animatedColor: Color,
    selectionTrim: Float,
    innerSelection: Float,
    scope: DrawScope
) {
    scope.drawCircle(
        color = animatedColor,
        radius = with(scope) {
            14.dp.toPx()
        }
    )
    scope.drawCircle(
        color = Color(4292993248),
        radius = with(scope) {
            13.5.dp.toPx()
        },
        alpha = selectionTrim,
        style = Stroke(width = with(scope) {
            1.dp.toPx()
        })
    )
    val radius = with(scope) {
        31.5.dp.toPx()
    } / 2f
    scope.drawCircle(
        brush = horizontalGradient,
        radius = radius,
        alpha = innerSelection,
        style = Stroke(width = with(scope) {
            1.dp.toPx()
        })
    )
}

@Composable
fun Eyedropper(
    isEntitled: Boolean?,
    color: Color,
    isPickerOpen: Boolean,
    modifier: Modifier = Modifier
) {
    // The swatch shows the picked color with the ring while the picker is open; the icon turns
    // white when ColorBlend.needsLightTint says so.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.Center
        ) {
            val colorArgb = color.toArgb()
            ColorSwatch(color, isPickerOpen)
            Image(
                painter = drawableResource(R.drawable.eyedropper),
                contentDescription = stringResource(R.string.eyedropper),
                colorFilter = if (ColorBlend.needsLightTint(colorArgb)) {
                    ColorFilter.tint(Color.White)
                } else {
                    null
                }
            )
        }
        // Shown only for a known false entitlement, not while null; the 3 dp right and up offset
        // lets the badge overhang the top-end corner.
        if (isEntitled == false) {
            Image(
                painter = drawableResource(R.drawable.premiumBadge),
                contentDescription = stringResource(R.string.premiumBadge),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(
                        x = 3.dp,
                        y = (-3).dp
                    )
            )
        }
    }
}
