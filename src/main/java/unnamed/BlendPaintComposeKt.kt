/*
 * Builds the white editing panel of a blend-paint screen in Jetpack Compose. It holds a top bar
 * with back, undo, redo and confirm, a color row, an intensity slider with a press-and-hold
 * compare button, and a row that picks the eraser or one of four paint types. The color row has an
 * eyedropper, an optional custom swatch and a scrolling list of preset thumbnails.
 * BlendPaintScreen reads BlendPaintViewModel.Screen and turns user input either into outer
 * callbacks or into Screen.Action values sent through state.onAction, and edit callbacks run
 * onBeforeEdit first. Glide-loaded image views and the CenteredSeekBar are classic Views hosted
 * through AndroidView.
 */
package unnamed

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import com.solvavan.riza.R

import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.foundation.Canvas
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
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.systemGestureExclusion
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.res.stringResource
import com.bumptech.glide.Glide
import com.solvavan.riza.app.background.filter.CenteredSeekBar
import kotlinx.coroutines.flow.collectLatest

/**
 * Shows one preset as a 32 dp circular thumbnail loaded by Glide into a hosted image view, draws a
 * ring over it when selected, and can add badges at the top-end corner.
 */
@Composable
fun ColorItem(
    imageUrl: String,
    selected: Boolean,
    modifier: Modifier = Modifier,
    showFirstBadge: Boolean = false,
    showSecondBadge: Boolean = false
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        AndroidView({
            AppCompatImageView(it).apply {
                // The view's pixel size matches the 32 dp modifier, so the view's own layout and
                // the Compose size agree.
                layoutParams = ViewGroup.LayoutParams(
                    DimensionUtils2.dpToPx(it, 32).toInt(),
                    DimensionUtils2.dpToPx(it, 32).toInt()
                )
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
        }, modifier = Modifier.size(32.dp).drawWithContent {
            drawContent()
            if (selected) {
                // The ring radius scales the width by 36/32 and halves it, so a 32 dp box gives an
                // 18 dp radius. At density 3 that is 96 / 32 * 36 / 2 = 54 px, which puts the 1 dp
                // stroke 2 dp outside the 16 dp image edge; it is drawn after drawContent so it
                // sits on top of the image.
                drawCircle(
                    color = Color(0xFFEAC2D0),
                    radius = size.width / 32f * 36 / 2,
                    style = Stroke(width = 1.dp.toPx())
                )
            }
        }) {
            // The load sits in the update block rather than the factory, so a new imageUrl reloads
            // into the same view; circleCrop gives the round shape.
            Glide
                .with(it)
                .load(imageUrl)
                .circleCrop()
                .into(it)
        }

        // Both badges use the same alignment and offset, so when both flags are true the second is
        // drawn over the first.
        if (showFirstBadge) {
            Image(
                painter = drawableResource(R.drawable.firstBadge),
                contentDescription = stringResource(R.string.colorBadge),
                modifier = Modifier.align(Alignment.TopEnd).offset(6.dp, (-3).dp)
            )
        }

        if (showSecondBadge) {
            Image(
                painter = drawableResource(R.drawable.secondBadge),
                contentDescription = stringResource(R.string.colorBadge),
                modifier = Modifier.align(Alignment.TopEnd).offset(6.dp, (-3).dp)
            )
        }
    }
}

/**
 * Draws a plain color as a filled 32 dp circle, with the same selection ring geometry as
 * ColorItem.
 */
@Composable
fun ColorCircle(color: Color, selected: Boolean, modifier: Modifier = Modifier) {
    Canvas(modifier = modifier.size(32.dp)) {
        // A radius of half the 32 dp size fills the canvas edge to edge.
        drawCircle(color = color, radius = 32.dp.toPx() / 2)
        if (selected) {
            drawCircle(
                color = Color(0xFFEAC2D0),
                radius = size.width / 32f * 36 / 2,
                style = Stroke(width = 1.dp.toPx())
            )
        }
    }
}

/**
 * Lays out the eyedropper, the optional custom swatch, a divider and the preset list. When
 * selectedId is set, it scrolls that preset to the center and then calls onSelectedScrolled.
 */
@Composable
fun ColorList(
    colors: List<BlendPaintColorEntity>,
    onColorSelected: (BlendPaintColorEntity) -> Unit,
    selectedColor: Color,
    selectedId: Long?,
    onSelectedScrolled: () -> Unit,
    customColor: Color,
    onEyedropperClick: () -> Unit,
    onCustomColorClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Spacer(Modifier.width(24.dp))
        ColorPicker(
            Modifier.clickable(onClick = onEyedropperClick)
        )
        // Color.Transparent marks that there is no custom color, so the swatch is hidden and a 12
        // dp gap takes the place of the 10 + 32 + 13 dp group.
        if (customColor == Color.Transparent) {
            Spacer(Modifier.width(12.dp))
        } else {
            Spacer(Modifier.width(10.dp))
            ColorCircle(
                color = customColor,
                selected = selectedColor == customColor,
                modifier = Modifier.clickable(onClick = onCustomColorClick)
            )
            Spacer(Modifier.width(13.dp))
        }
        // Vertical divider
        Box(Modifier.size(1.dp, 22.dp).background(Color(0xFF979797).copy(alpha = 0.2f)))
        // Color presets
        val lazyListState = rememberLazyListState()
        // The effect below can outlive a recomposition, so it reads the callback through this
        // holder to call the latest lambda without restarting.
        val onSelectedScrolledState = rememberUpdatedState(onSelectedScrolled)
        // Keyed on the list and selectedId, so a new request or a new list cancels any scroll
        // still running and starts again.
        LaunchedEffect(lazyListState, colors, selectedId) {
            // A null id means there is no pending scroll request, so nothing is scrolled and no
            // callback fires.
            if (selectedId == null) return@LaunchedEffect
            // indexOfFirst yields -1 when no preset has the id, and that value is passed on to
            // scrollItemIntoCenter as is.
            val index = colors.indexOfFirst { it.id == selectedId }
            lazyListState.scrollItemIntoCenter(index)
            // Runs only after the suspending scroll returns; if a key change cancels the effect
            // first, the callback is not called for that request.
            onSelectedScrolledState.value()
        }

        LazyRow(
            Modifier.systemGestureExclusion().weight(1f).padding(start = 2.dp),
            state = lazyListState,
            contentPadding = PaddingValues(horizontal = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Selection compares color values rather than ids, so every preset whose color equals
            // selectedColor shows the ring.
            items(colors) { item ->
                ColorItem(
                    imageUrl = item.preview,
                    selected = selectedColor == Color(item.color),
                    modifier = Modifier.clickable { onColorSelected(item) }
                )
            }
        }
    }
}

/**
 * The icon is drawn at its own size, centered in a 32 dp box with a light grey circular border,
 * because ContentScale.None does no scaling.
 */
@Composable
fun ColorPicker(modifier: Modifier = Modifier) {
    return Image(
        painter = drawableResource(R.drawable.colorPicker),
        contentDescription = stringResource(R.string.colorPicker),
        modifier = modifier.size(32.dp).border(1.dp, Color(0xFFDBDBDB), CircleShape),
        contentScale = ContentScale.None
    )
}

/**
 * A labelled CenteredSeekBar plus a compare icon. The slider reports values through onValueChange,
 * and holding the icon reports press and release through onPressChange.
 */
@Composable
fun IntensitySlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    onPressChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        Spacer(Modifier.width(25.dp))
        Text(
            stringResource(R.string.intensity),
            color = Color(0xFF5B5B5B).copy(if (enabled) 1f else 0.5f),
            fontSize = 11.sp
        )
        Spacer(Modifier.width(2.dp))
        // The factory runs once, so the listener reads this holder to reach the current
        // onValueChange instead of the one from first composition.
        val onValueChangeUpdated = rememberUpdatedState(onValueChange)
        AndroidView(
            {
                CenteredSeekBar(it).also {
                    it.listener = { value -> onValueChangeUpdated.value(value) }
                    it.hideProgressTextWhenIdle = true
                }
            },
            modifier = Modifier.weight(1f).height(48.dp),
            update = {
                it.isEnabled = enabled
                it.progress = value
            }
        )
        Spacer(Modifier.width(6.dp))
        // ComparePress
        val interactionSource = remember { MutableInteractionSource() }
        // Turns the press interactions of the compare icon into a Boolean state.
        val isPressed by interactionSource.collectIsPressedAsState()
        LaunchedEffect(interactionSource) {
            // The flow starts by emitting the current not-pressed value; drop(1) skips it, so
            // onPressChange fires only on real press and release changes.
            snapshotFlow { isPressed }.distinctUntilChanged().drop(1).collectLatest {
                onPressChange(it)
            }
        }
        // The empty click action and null indication show that the click handler is here only to
        // feed press events into interactionSource.
        Image(
            painter = drawableResource(R.drawable.compare),
            contentDescription = stringResource(R.string.compare),
            modifier = Modifier.clickable(interactionSource, null) { }
        )
        Spacer(Modifier.width(25.dp))
    }
}


/**
 * Icon above label, with the icon chosen by selected. mergeDescendants makes the pair one
 * accessibility node, and since the icon has no description the label text describes it.
 */
@Composable
fun PaintOption(
    selectedIcon: Int,
    unselectedIcon: Int,
    labelRes: Int,
    selected: Boolean,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.semantics(mergeDescendants = true) {},
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Image(
            painter = drawableResource(if (selected) selectedIcon else unselectedIcon),
            contentDescription = null
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = stringResource(labelRes),
            color = Color(if (selected) 0xFF333333 else 0xFF999999),
            fontSize = 11.sp
        )
    }
}

/**
 * Eraser on the left, then a divider, then paint types 1 to 4, with weighted spacers sharing the
 * width left over after the fixed 26 dp margins. Of the 188 weight units, 23 and 24 go to the two
 * sides of the divider and 47 to each gap between types. While the eraser is on, no paint type
 * shows as selected.
 */
@Composable
fun PaintRow(
    selectedType: Int,
    onTypeSelected: (Int) -> Unit,
    useEraser: Boolean,
    onEraserClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Spacer(Modifier.width(26.dp))
        PaintOption(
            selectedIcon = R.drawable.eraserSelected,
            unselectedIcon = R.drawable.eraserUnselected,
            labelRes = R.string.eraser,
            selected = useEraser,
            modifier = Modifier.clickable {
                onEraserClick()
            }
        )
        Spacer(Modifier.weight(23f))
        // Vertical divider
        Box(Modifier.size(1.dp, 22.dp).background(Color(0xFFECECEC)))
        Spacer(Modifier.weight(24f))
        // A type is highlighted only when the eraser is off and selectedType matches, so
        // selectedType 1 with useEraser true highlights only the eraser.
        PaintOption(
            selectedIcon = R.drawable.paintType1Selected,
            unselectedIcon = R.drawable.paintType1Unselected,
            labelRes = R.string.paintType1,
            selected = !useEraser && selectedType == 1,
            modifier = Modifier.clickable {
                onTypeSelected(1)
            }
        )
        Spacer(Modifier.weight(47f))
        PaintOption(
            selectedIcon = R.drawable.paintType2Selected,
            unselectedIcon = R.drawable.paintType2Unselected,
            labelRes = R.string.paintType2,
            selected = !useEraser && selectedType == 2,
            modifier = Modifier.clickable {
                onTypeSelected(2)
            }
        )
        Spacer(Modifier.weight(47f))
        PaintOption(
            selectedIcon = R.drawable.paintType3Selected,
            unselectedIcon = R.drawable.paintType3Unselected,
            labelRes = R.string.paintType3,
            selected = !useEraser && selectedType == 3,
            modifier = Modifier.clickable {
                onTypeSelected(3)
            }
        )
        Spacer(Modifier.weight(47f))
        PaintOption(
            selectedIcon = R.drawable.paintType4Selected,
            unselectedIcon = R.drawable.paintType4Unselected,
            labelRes = R.string.paintType4,
            selected = !useEraser && selectedType == 4,
            modifier = Modifier.clickable {
                onTypeSelected(4)
            }
        )
        Spacer(Modifier.width(26.dp))
    }
}

/**
 * The upper 62.5% of the height is an empty spacer and the lower 37.5% is the white panel. Undo,
 * redo, preset choice, alpha change, compare press, paint type and eraser all call onBeforeEdit
 * before their action. Back, confirm, eyedropper and custom-swatch clicks do not.
 */
@Composable
fun BlendPaintScreen(
    state: BlendPaintViewModel.Screen,
    onBackClick: () -> Unit,
    onConfirmClick: () -> Unit,
    canUndo: Boolean,
    onUndoClick: () -> Unit,
    canRedo: Boolean,
    onRedoClick: () -> Unit,
    onPresetSelected: (BlendPaintColorEntity) -> Unit,
    onEyedropperClick: () -> Unit,
    onBeforeEdit: () -> Unit,
    modifier: Modifier = Modifier
) {
    // While erasing, selectedColor is Transparent, so neither the presets nor the custom swatch
    // match unless one of them is itself transparent. The slider is also disabled.
    Column(
        modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        // [上部0.625屏]
        Spacer(Modifier.fillMaxWidth().weight(0.625f))
        // [下部0.375屏]
        Column(
            Modifier.fillMaxWidth().weight(0.375f).background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // TopAppBar
            TopAppBar(
                onBackClick, onConfirmClick, canUndo,
                { onBeforeEdit();onUndoClick() }, canRedo,
                { onBeforeEdit();onRedoClick() },
                Modifier.fillMaxWidth()
            )
            Spacer(Modifier.height(25.dp))
            // ColorList
            ColorList(
                colors = state.colors,
                onColorSelected = { onBeforeEdit();onPresetSelected(it) },
                selectedColor = if (!state.erasing) Color(state.paintColor) else Color.Transparent,
                selectedId = state.scrollToColorId,
                onSelectedScrolled = { state.onAction(BlendPaintViewModel.Screen.Action.ColorScrolled) },
                customColor = Color(state.eyedropperColor),
                onEyedropperClick = onEyedropperClick,
                onCustomColorClick = {
                    state.onAction(BlendPaintViewModel.Screen.Action.UseEyedropperColor)
                },
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(Modifier.height(30.dp - 16.dp))
            // IntensitySlider
            IntensitySlider(
                value = state.paintColorAlpha,
                onValueChange = {
                    onBeforeEdit()
                    state.onAction(BlendPaintViewModel.Screen.Action.ChangeAlpha(it))
                },
                onPressChange = {
                    onBeforeEdit()
                    state.onAction(BlendPaintViewModel.Screen.Action.ChangeShowOriginal(it))
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = !state.erasing
            )
            Spacer(Modifier.height(28.dp - 16.dp))
            // PaintRow
            PaintRow(
                selectedType = state.paint,
                onTypeSelected = {
                    onBeforeEdit()
                    state.onAction(BlendPaintViewModel.Screen.Action.ChangePaint(it))
                },
                useEraser = state.erasing,
                onEraserClick = {
                    onBeforeEdit()
                    state.onAction(BlendPaintViewModel.Screen.Action.UseEraser)
                },
                modifier = Modifier.fillMaxWidth()
            )
            // Adds a spacer as tall as the navigation bar inset, so the paint row sits above the
            // system navigation bar.
            Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
        }
    }
}

/**
 * Back and confirm sit at the edges with 20 dp margins, and two equal-weight spacers center the
 * undo and redo pair between them.
 */
@Composable
fun TopAppBar(
    onBackClick: () -> Unit,
    onConfirmClick: () -> Unit,
    canUndo: Boolean,
    onUndoClick: () -> Unit,
    canRedo: Boolean,
    onRedoClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Spacer(Modifier.width(20.dp))
        Image(
            painter = drawableResource(R.drawable.back),
            contentDescription = stringResource(R.string.back),
            modifier = Modifier.clickable {
                onBackClick()
            }
        )
        Spacer(Modifier.weight(1f))
        // When canUndo is false, both the icon and the clickable state switch off. The 9 dp
        // vertical padding comes after clickable, so it is inside the touch area and makes the
        // target taller.
        Image(
            painter = drawableResource(if (canUndo) R.drawable.undoEnabled else R.drawable.undoDisabled),
            contentDescription = stringResource(R.string.undo),
            modifier = Modifier.clickable(enabled = canUndo) {
                onUndoClick()
            }.padding(horizontal = 0.dp, vertical = 9.dp)
        )
        Spacer(Modifier.width(24.dp))
        // Redo follows the same rules as undo, using canRedo for both the icon and the clickable
        // state.
        Image(
            painter = drawableResource(if (canRedo) R.drawable.redoEnabled else R.drawable.redoDisabled),
            contentDescription = stringResource(R.string.redo),
            modifier = Modifier.clickable(enabled = canRedo) {
                onRedoClick()
            }.padding(horizontal = 0.dp, vertical = 9.dp)
        )
        Spacer(Modifier.weight(1f))
        // Confirm always stays clickable, and calls onConfirmClick without running onBeforeEdit.
        Image(
            painter = drawableResource(R.drawable.confirm),
            contentDescription = stringResource(R.string.confirm),
            modifier = Modifier.clickable {
                onConfirmClick()
            }
        )
        Spacer(Modifier.width(20.dp))
    }
}
