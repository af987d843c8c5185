/*
 * Builds the camera's white-balance controls in Jetpack Compose: a row of icon buttons for auto,
 * three presets and a custom mode, and a curved dial that is dragged to pick a colour temperature.
 * The menu works out which button is highlighted from the incoming value and a saved auto flag. It
 * reports choices through callbacks and leaves the value itself to the caller. The wheel maps the
 * value to a 0..1 wheel fraction with toPosition, turns changes in finger angle into fraction
 * changes, snaps near marked positions and hands results back through fromPosition. Drawing is
 * delegated to drawWhiteBalanceDial, which rotates a tick scale on a large circle so the current
 * fraction sits under a fixed top pointer.
 */
package com.solvavan.riza.app.camera.i

import com.solvavan.riza.R

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import unnamed.ComposeHelpers
import unnamed.WhiteBalancePresets
import unnamed.MathUtils

/**
 * Apart from a saved auto flag, the caller owns value and customValue and must feed back what
 * onValueChange reports for the highlight to move. A NaN customValue means no custom setting is
 * active; any other number highlights the custom button whatever value is.
 */
@Composable
fun WhiteBalanceMenu(
    customBadgeDismissed: Boolean?,
    value: Float,
    customValue: Float,
    onLeadingClick: () -> Unit,
    onValueChange: (Float) -> Unit,
    onCustomClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // rememberSaveable keeps the flag across configuration changes, so the highlight survives
    // rotation.
    val autoSelected = rememberSaveable { mutableStateOf(false) }
    // Keyed on value, so the effect reruns after each value change and clears the flag; the flag
    // lasts only until the next value arrives.
    LaunchedEffect(value) {
        if (autoSelected.value) {
            autoSelected.value = false
        }
    }
    // 0 = auto, 1..3 = presets, 4 = custom
    val selectedIndex = rememberSaveable(value, autoSelected.value, customValue.isNaN()) {
        // Order matters: custom wins over auto, and auto wins over a preset match. A preset
        // matches within 0.01, so a value 0.008 away from second() gives 2. A value that matches
        // nothing falls back to 0 and highlights Auto. The keys recompute the index when value,
        // the flag or the NaN state changes.
        when {
            !customValue.isNaN() -> 4
            autoSelected.value -> 0
            abs(value - WhiteBalancePresets.first()) <= 0.01f -> 1
            abs(value - WhiteBalancePresets.second()) <= 0.01f -> 2
            abs(value - WhiteBalancePresets.third()) <= 0.01f -> 3
            else -> 0
        }
    }
    // Weighted spacers split the leftover width in the ratios 30:22:23:40:40:40:40:31 while each
    // Button keeps its own width, so the gaps scale with the row instead of being fixed.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Spacer(
            Modifier.weight(30f)
        )

        // The leading button passes no unselectedIcon or selected flag, so it always shows
        // selectedIcon with the unselected label colour.
        Button(
            selectedIcon = R.drawable.leadingIcon,
            labelRes = R.string.leadingLabel,
            modifier = Modifier
                .clickable(onClick = onLeadingClick)
        )

        Spacer(
            Modifier.weight(22f)
        )

        // A thin translucent vertical divider separates the leading action from the white-balance
        // choices.
        Box(
            modifier = Modifier
                .size(1.dp, 20.dp)
                .background(Color.White.copy(alpha = 0.2f))
        )

        Spacer(
            Modifier.weight(23f)
        )

        Button(
            selectedIcon = R.drawable.autoSelectedIcon,
            labelRes = R.string.autoLabel,
            modifier = Modifier
                .clickable {
                    // Auto is the camera's default white balance, which no preset matches, so it
                    // shows selected once the effect above drops the flag.
                    onValueChange(com.solvavan.riza.presentation.camera.CameraViewModel.DEFAULT_WHITE_BALANCE)
                    autoSelected.value = true
                },
            unselectedIcon = R.drawable.autoIcon,
            selected = selectedIndex == 0,
        )

        Spacer(
            Modifier.weight(40f)
        )

        Button(
            selectedIcon = R.drawable.firstPresetSelectedIcon,
            labelRes = R.string.firstPresetLabel,
            modifier = Modifier
                .clickable {
                    // Each preset click reports its value and lowers the auto flag. The highlight
                    // then comes from the value matching that preset within 0.01, not from the
                    // click itself.
                    onValueChange(WhiteBalancePresets.first())
                    autoSelected.value = false
                },
            unselectedIcon = R.drawable.firstPresetIcon,
            selected = selectedIndex == 1,
        )

        Spacer(
            Modifier.weight(40f)
        )

        Button(
            selectedIcon = R.drawable.secondPresetSelectedIcon,
            labelRes = R.string.secondPresetLabel,
            modifier = Modifier
                .clickable {
                    onValueChange(WhiteBalancePresets.second())
                    autoSelected.value = false
                },
            unselectedIcon = R.drawable.secondPresetIcon,
            selected = selectedIndex == 2,
        )

        Spacer(
            Modifier.weight(40f)
        )

        Button(
            selectedIcon = R.drawable.thirdPresetSelectedIcon,
            labelRes = R.string.thirdPresetLabel,
            modifier = Modifier
                .clickable {
                    onValueChange(WhiteBalancePresets.third())
                    autoSelected.value = false
                },
            unselectedIcon = R.drawable.thirdPresetIcon,
            selected = selectedIndex == 3,
        )

        Spacer(
            Modifier.weight(40f)
        )

        // showBadge compares with false, so a null customBadgeDismissed hides the badge just as
        // true does.
        Button(
            selectedIcon = R.drawable.customSelectedIcon,
            labelRes = R.string.customLabel,
            modifier = Modifier
                .clickable(onClick = onCustomClick),
            unselectedIcon = R.drawable.customIcon,
            selected = selectedIndex == 4,
            showBadge = customBadgeDismissed == false,
        )

        Spacer(
            Modifier.weight(31f)
        )
    }
}

/**
 * Uses the same formula as Math.toDegrees; only the wheel's onDrag handler calls it.
 */
private fun toDegrees(radians: Double): Double = radians * 180.0 / PI

/**
 * Used for the dial's 65-degree half-angle and to place ticks, labels and the knob; for example,
 * 90 gives PI / 2.
 */
fun toRadians(degrees: Double): Double = degrees / 180.0 * PI

/**
 * Stacks an icon over a small label. unselectedIcon defaults to selectedIcon, so a button given
 * one icon looks the same in both states apart from its label colour.
 */
@Composable
fun Button(
    selectedIcon: Int,
    labelRes: Int,
    modifier: Modifier = Modifier,
    unselectedIcon: Int = selectedIcon,
    selected: Boolean = false,
    showBadge: Boolean = false,
) {
    // mergeDescendants makes accessibility services treat the icon and label as one node, which is
    // why the main icon needs no content description. IntrinsicSize.Min sizes the column from its
    // children's minimum intrinsic widths instead of the full width offered.
    Column(
        modifier = modifier
            .semantics(mergeDescendants = true) {}
            .width(IntrinsicSize.Min),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = painterResource(if (selected) selectedIcon else unselectedIcon),
                contentDescription = null,
            )

            // The badge is aligned to the icon's top-end corner and then pushed 18dp right and 3dp
            // up, so it sits partly outside the icon.
            if (showBadge) {
                Image(
                    painter = painterResource(R.drawable.badge),
                    contentDescription = stringResource(R.string.badgeDescription),
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .offset(18.dp, -3.dp)
                )
            }
        }

        Spacer(modifier = Modifier.height(6.dp))

        // Animates between the two label colours whenever selected flips. The colour is passed as
        // a lambda, so the animated value is read at draw time instead of recomposing the text
        // every frame.
        val labelColor by animateColorAsState(Color(if (selected) 4293759667L else 4288585374L))
        // fillMaxWidth followed by wrapContentWidth(unbounded = true) lets the label measure at
        // its natural width and centre itself. A label wider than the column spills past its edges
        // instead of wrapping.
        BasicText(
            text = stringResource(labelRes),
            modifier = Modifier.fillMaxWidth().wrapContentWidth(unbounded = true),
            style = LocalTextStyle.current.merge(fontSize = 11.sp),
            color = { labelColor },
        )
    }
}

/**
 * value is in caller units; toPosition must map it into 0..1 and fromPosition must map it back,
 * and the defaults treat value as the fraction itself. presets use the same caller units and
 * become extra snap points.
 */
@Composable
fun CameraIWhiteBalanceWheel(
    value: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    kelvinRange: IntRange = 2000..8000,
    defaultKelvin: Int = 5500,
    toPosition: (Float) -> Float = { it },
    fromPosition: (Float) -> Float = { it },
    formatLabel: (Int) -> String = { "${it}k" },
    majorTicks: Int = 8,
    minorTicks: Int = 3,
    colorStart: Color = Color(4281172214L),
    colorMid: Color = Color.White,
    colorEnd: Color = Color(4294959691L),
    presets: List<Float> = emptyList(),
) {
    val context = LocalContext.current
    val measurer = rememberTextMeasurer()
    val position = toPosition(value)

    val first = kelvinRange.first
    val last = kelvinRange.last
    // The kelvin shown in the pill is derived from the fraction. It is an Int because formatLabel
    // and the equality check below both take one.
    val kelvinNow = MathUtils.lerp(first, last, position)
    // defaultPos is the wheel fraction of defaultKelvin. It is the reset target, a snap point, the
    // position of the ring's mid colour and the place of the knob marker.
    val defaultPos = MathUtils.inverseLerp(first, last, defaultKelvin)

    // The check uses exact integer equality, so the reset icon appears as soon as the derived
    // kelvin differs from defaultKelvin by even one.
    val isDefault = kelvinNow == defaultKelvin

    // dragging blocks external syncs. wheelPosition is the unsnapped fraction the finger drives,
    // lastAngle is the previous finger angle in degrees, and snapped holds the snap point last
    // announced by haptics.
    val dragging = remember { mutableStateOf(false) }
    val wheelPosition = remember { mutableFloatStateOf(position) }
    val lastAngle = remember { mutableFloatStateOf(0f) }
    val snapped = remember { mutableStateOf<Float?>(null) }

    // With the defaults, 8 × 3 gives 24 intervals and labelStep = (8000 − 2000) / 24 = 250, so the
    // major tick at index 3i is labelled 2000 + 750i. The integer division truncates; a range of
    // 1000 over 24 gives a step of 41.
    val tickCount = majorTicks * minorTicks
    val labelStep = (last - first) / tickCount

    // Fractions of the wheel at each major division, from 0 to 1
    val majorPositions: List<Float> = remember(majorTicks) {
        (0..majorTicks).map { i -> i.toFloat() / majorTicks }
    }

    // Positions the wheel snaps to while dragging
    val snapPositions = remember(majorPositions, defaultPos, presets, toPosition) {
        // This order decides which snap point wins when several are within reach: major positions
        // are tried first, then the default, then the presets. Presets go through toPosition so
        // they share the wheel's 0..1 scale.
        majorPositions + defaultPos + presets.map { toPosition(it) }
    }

    // The drag handler starts once and reads these through state, so it sees each composition's
    // values.
    val currentEnabled by rememberUpdatedState(enabled)
    val currentSnapPositions by rememberUpdatedState(snapPositions)
    val currentOnValueChange by rememberUpdatedState(onValueChange)
    val currentFromPosition by rememberUpdatedState(fromPosition)

    // Follows external value changes only while no drag is under way. Values echoing back from
    // onValueChange therefore cannot pull wheelPosition away from the raw finger position
    // mid-drag.
    LaunchedEffect(position) {
        if (!dragging.value) {
            wheelPosition.floatValue = position
        }
    }

    // draw is passed as the knob bitmap drawn on the ring at defaultPos, and image as the pointer
    // drawn over the top of the dial.
    val draw = ImageBitmap.imageResource(R.drawable.wheelMarker)
    val image = ImageBitmap.imageResource(R.drawable.wheelPointer)

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier
                .background(
                    color = Color(2147483648L),
                    shape = RoundedCornerShape(20.dp),
                )
                .padding(vertical = 2.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The pill's padding differs by state. Without the reset icon the text gets 9dp before
            // and 8dp after it; with the icon it gets 12dp before, then 5dp, the icon and 10dp
            // after.
            if (isDefault) {
                Spacer(
                    modifier = Modifier.width(9.dp)
                )
            } else {
                Spacer(
                    modifier = Modifier.width(12.dp)
                )
            }

            Text(
                text = formatLabel(kelvinNow),
                color = Color.White,
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.Monospace,
            )

            if (isDefault) {
                Spacer(
                    modifier = Modifier.width(8.dp)
                )
            } else {
                Spacer(
                    modifier = Modifier.width(5.dp)
                )
                Image(
                    painter = painterResource(R.drawable.wheelResetIcon),
                    contentDescription = stringResource(R.string.wheelResetDescription),
                    modifier = Modifier.clickable {
                        // Reset goes through fromPosition, so the caller receives defaultKelvin's
                        // fraction in its own units.
                        onValueChange(fromPosition(defaultPos))
                    },
                )

                Spacer(
                    modifier = Modifier.width(10.dp)
                )
            }
        }

        Spacer(
            modifier = Modifier.height(11.dp)
        )

        // 65 degrees is half the 130-degree sweep used by the drag maths and the dial, which makes
        // the arc's chord exactly the canvas width.
        val angleRad = toRadians(65.0)

        // aspectRatio 3.0769231 makes a 1000px-wide canvas 325px tall. clipToBounds hides the part
        // of the large circle that lies below and beyond the canvas.
        Canvas(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(3.0769231f)
                .clipToBounds()
                .pointerInput(Unit) {
                    detectDragGestures(
                        onDragStart = { offset ->
                            if (currentEnabled) {
                                dragging.value = true
                                // Uses the same geometry as drawWhiteBalanceDial: for width 1000
                                // the radius is 500 / sin 65° ≈ 551.7 and the centre lies about
                                // 233.2px below the bottom edge. The start angle stays in the
                                // −180..180 range; the ±180 wrap in onDrag absorbs the 360-degree
                                // difference on the first move.
                                val radius = size.width / 2f / sin(angleRad).toFloat()
                                val centerY = size.height + radius * cos(angleRad).toFloat()
                                val dx = offset.x - size.width / 2f
                                lastAngle.floatValue = Math.toDegrees(
                                    atan2((offset.y - centerY).toDouble(), dx.toDouble())
                                ).toFloat()
                            }
                        },
                        onDragEnd = { dragging.value = false },
                        onDragCancel = { dragging.value = false },
                        onDrag = { change, _ ->
                            if (currentEnabled) {
                                val radius = size.width / 2f / sin(angleRad).toFloat()
                                val centerY = size.height + radius * cos(angleRad).toFloat()
                                val dx = change.position.x - size.width / 2f
                                val angle = toDegrees(
                                    atan2((change.position.y - centerY).toDouble(), dx.toDouble())
                                ).toFloat()
                                // atan2 returns −180..180, and this shifts the result to 0..360;
                                // for example, −100 becomes 260.
                                val rawDeg = if (angle < 0.0f) angle + 360.0f else angle
                                var delta = rawDeg - lastAngle.floatValue
                                // Wrapping to ±180 keeps a step across 0/360 small: a last angle
                                // of 350 and a new angle of 5 give −345, corrected to +15.
                                if (delta > 180.0f) delta -= 360.0f
                                if (delta < -180.0f) delta += 360.0f
                                lastAngle.floatValue = rawDeg
                                // 130 degrees of finger rotation spans the whole range, and moving
                                // clockwise (increasing angle) lowers the fraction. A 13-degree
                                // clockwise move from 0.5 gives 0.4, and the result is clamped to
                                // 0..1.
                                wheelPosition.floatValue =
                                    (wheelPosition.floatValue - delta / 130.0f).coerceIn(0.0f, 1.0f)
                                // A snap applies within 0.01 of a snap point, and only the
                                // reported value is snapped. wheelPosition keeps the raw fraction,
                                // so continued dragging leaves the snap once it moves more than
                                // 0.01 away.
                                val snap = currentSnapPositions.firstOrNull { abs(wheelPosition.floatValue - it) <= 0.01f }
                                val snappedFraction = snap ?: wheelPosition.floatValue
                                // Haptic feedback fires once on entering a snap point, not on each
                                // move inside it. Leaving clears snapped, so re-entering the same
                                // point fires again.
                                if (snap != null && snap != snapped.value) {
                                    ComposeHelpers.performSnapFeedback(context)
                                    snapped.value = snap
                                } else if (snap == null) {
                                    snapped.value = null
                                }
                                // Reports every drag step, snapped or not, in caller units. The
                                // dial redraws only when the new value comes back in as position.
                                currentOnValueChange(currentFromPosition(snappedFraction))
                            }
                        },
                    )
                },
        ) {
            // The dial is drawn from position, the value-derived fraction, not from wheelPosition.
            drawWhiteBalanceDial(
                sweep = 130f,
                angleRad = angleRad,
                fraction = position,
                topBitmap = image,
                tickCount = tickCount,
                majorEvery = minorTicks,
                labelStart = first,
                labelStep = labelStep,
                measurer = measurer,
                labelFor = formatLabel,
                knobFraction = defaultPos,
                colorStart = colorStart,
                colorMid = colorMid,
                colorEnd = colorEnd,
                knobBitmap = draw,
                scope = this,
            )
        }
    }
}

// The dial is an arc of a circle whose chord spans the canvas width; the scale rotates so that
// the current fraction sits at the top
private fun drawWhiteBalanceDial(
    sweep: Float,
    angleRad: Double,
    fraction: Float,
    topBitmap: ImageBitmap,
    tickCount: Int,
    majorEvery: Int,
    labelStart: Int,
    labelStep: Int,
    measurer: TextMeasurer,
    labelFor: (Int) -> String,
    knobFraction: Float,
    colorStart: Color,
    colorMid: Color,
    colorEnd: Color,
    knobBitmap: ImageBitmap,
    scope: DrawScope,
) {
    // startAngle 205 centres the 130-degree arc on 270 and ends it at 335. In Compose's angles,
    // measured clockwise from 3 o'clock, 270 is the top.
    val halfSweep = sweep / 2.0f
    val startAngle = 270.0f - halfSweep
    // Radius and centre match the drag handler. For a 1000 × 325 canvas the circle's top is about
    // 325 + 233.2 − 551.7 ≈ 6.5px below the canvas top.
    val radius = scope.size.width / 2.0f / sin(angleRad).toFloat()
    val centerX = scope.size.width / 2.0f
    val centerY = scope.size.height + cos(angleRad).toFloat() * radius
    val arcTopLeft = Offset(centerX - radius, centerY - radius)
    val arcSize = Size(radius * 2.0f, radius * 2.0f)
    scope.drawArc(
        color = Color(2147483648L),
        startAngle = startAngle,
        sweepAngle = sweep,
        useCenter = false,
        topLeft = arcTopLeft,
        size = arcSize,
    )
    // The ring stroke is placed so its outer edge sits ringInset inside the background arc.
    // innerRadius is the stroke's inner edge, where the ticks start and run inward.
    val ringInset = scope.run { 7.dp.toPx() }
    val ringStroke = scope.run { 2.dp.toPx() }
    val ringRadius = radius - ringInset - ringStroke / 2.0f
    val innerRadius = ringRadius - ringStroke / 2.0f
    val majorTickLen = scope.run { 12.dp.toPx() }
    val minorTickLen = scope.run { 10.dp.toPx() }
    val tickWidth = scope.run { 1.dp.toPx() }
    val originalSize = scope.drawContext.size
    val canvas = scope.drawContext.canvas
    canvas.save()
    try {
        // Rotating by halfSweep − fraction × sweep brings the fraction's angle to 270. Fraction 0
        // rotates +65 so 205 reaches the top, 0.5 rotates 0, and 1 rotates −65. The ticks, labels,
        // ring and knob all turn with it until the matching restore.
        scope.drawContext.transform.rotate(halfSweep - fraction * sweep, Offset(centerX, centerY))
        // 0..tickCount draws tickCount + 1 ticks so both ends of the arc get one. With the
        // defaults that is 25 ticks, of which indices 0, 3, … 24 are major, nine in all.
        for (index in 0..tickCount) {
            val tickAngle = startAngle + index * (sweep / tickCount)
            val isMajor = index % majorEvery == 0
            val tickLen = if (isMajor) majorTickLen else minorTickLen
            val rad = toRadians(tickAngle.toDouble())
            val cosA = cos(rad).toFloat()
            val sinA = sin(rad).toFloat()
            val tickStart = Offset(centerX + innerRadius * cosA, centerY + innerRadius * sinA)
            val tickEnd = Offset(centerX + (innerRadius - tickLen) * cosA, centerY + (innerRadius - tickLen) * sinA)
            val tickColor = if (isMajor) Color(4294967295L) else Color(4294967295L).copy(alpha = 0.25f)
            scope.drawLine(color = tickColor, start = tickStart, end = tickEnd, strokeWidth = tickWidth)
            if (isMajor) {
                val label = measurer.measure(
                    labelFor(labelStart + index * labelStep),
                    TextStyle(color = Color(4290295992L), fontSize = 11.sp),
                )
                // Labels sit 11.5dp inside the inner end of the major ticks.
                val labelDistance = innerRadius - majorTickLen - scope.run { 11.5.dp.toPx() }
                val labelX = centerX + labelDistance * cosA
                val labelY = centerY + labelDistance * sinA
                val labelSize = label.size
                // Each save is paired with a restore in finally, so a failure in drawText cannot
                // leave an extra transform on the canvas.
                canvas.save()
                try {
                    // Translates to the label's top-left, then rotates about its centre by
                    // tickAngle + 90. The text then runs along the arc and reads upright at the
                    // top (270 + 90 = 360).
                    scope.drawContext.transform.translate(
                        left = labelX - labelSize.width / 2.0f,
                        top = labelY - labelSize.height / 2.0f,
                    )
                    scope.drawContext.transform.rotate(
                        degrees = tickAngle + 90.0f,
                        pivot = Offset(labelSize.width / 2.0f, labelSize.height / 2.0f),
                    )
                    scope.drawText(label)
                } finally {
                    canvas.restore()
                }
            }
        }
        // Sweep gradient stops are fractions of a full turn. With the defaults the ring runs from
        // 205/360 ≈ 0.569 to 335/360 ≈ 0.931, and colorMid sits at the default position between
        // them.
        val ringBrush = Brush.sweepGradient(
            startAngle / 360.0f to colorStart,
            (startAngle + sweep * knobFraction) / 360.0f to colorMid,
            (startAngle + sweep) / 360.0f to colorEnd,
            center = Offset(centerX, centerY),
        )
        scope.drawArc(
            brush = ringBrush,
            startAngle = startAngle,
            sweepAngle = sweep,
            useCenter = false,
            topLeft = Offset(centerX - ringRadius, centerY - ringRadius),
            size = Size(ringRadius * 2.0f, ringRadius * 2.0f),
            style = Stroke(width = ringStroke, cap = StrokeCap.Square),
        )
        // The knob marks defaultPos on the ring and is rotated by knobAngle + 90 about its own
        // centre, like the labels.
        val knobAngle = startAngle + sweep * knobFraction
        val knobRad = toRadians(knobAngle.toDouble())
        val knobX = centerX + cos(knobRad).toFloat() * ringRadius
        val knobY = centerY + sin(knobRad).toFloat() * ringRadius
        canvas.save()
        try {
            scope.drawContext.transform.translate(
                left = knobX - knobBitmap.width / 2.0f,
                top = knobY - knobBitmap.height / 2.0f,
            )
            scope.drawContext.transform.rotate(
                degrees = knobAngle + 90.0f,
                pivot = Offset(knobBitmap.width / 2.0f, knobBitmap.height / 2.0f),
            )
            scope.drawImage(knobBitmap)
        } finally {
            canvas.restore()
        }
    } finally {
        // Undoes the outer rotation and puts back the draw size saved before drawing.
        canvas.restore()
        scope.drawContext.size = originalSize
    }
    // Drawn after the restore, so the pointer stays fixed at the top of the ring while the scale
    // turns beneath it. Its top edge lines up with the outer edge of the ring stroke.
    scope.drawImage(
        topBitmap,
        topLeft = Offset(
            x = centerX - topBitmap.width / 2.0f,
            y = centerY - ringRadius - ringStroke / 2.0f,
        ),
    )
}
