/*
 * Hosts a zoomable Android sticker canvas inside Compose, with a Compose action bar that floats
 * above the selected sticker. A DataLoader is remembered once and is later given the inflated
 * StickerHolder and the measured container size. The AndroidView factory inflates the holder,
 * feeds the zoom level into a float state, installs four corner icons and sets overlay content
 * that places MoreActions at localOffset. The update block then sizes the container, applies the
 * aspect ratio and loads the background with Glide when the background changes. Pure helpers
 * compute grid placement matrices and ratio-fitted sizes.
 */
package unnamed

import androidx.compose.ui.res.painterResource
import androidx.core.content.ContextCompat
import com.bumptech.glide.request.RequestOptions
import com.solvavan.riza.R

import android.content.Context
import android.graphics.Matrix
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.dropShadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.shadow.Shadow
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.fastMapIndexed
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.bumptech.glide.Glide
import com.otaliastudios.zoom.ZoomLayout
import com.xiaopo.flying.sticker.StickerParentView
import kotlin.math.ceil
import kotlin.math.min

@Composable
internal fun rememberSegmentationCameraStickerEditorController(
    flutterAssetsInputs: List<String>,
    areaRatio: Float,
): DataLoader {
    val composeScope = rememberCoroutineScope()
    val context = LocalContext.current
    // Has no keys, so later changes to the inputs or the ratio don't rebuild the DataLoader while
    // this call stays in composition.
    return remember {
        DataLoader(context, composeScope, flutterAssetsInputs, areaRatio)
    }
}

@Composable
internal fun SegmentationCameraStickerEditor(
    snapshotter: DataLoader,
    canvasBackground: CanvasBackground,
    snapshotRatioValue: Float,
    modifier: Modifier = Modifier,
) {
    val density = LocalDensity.current
    val containerSize = remember {
        mutableStateOf(IntSize.Zero)
    }
    val stickerBinding = remember {
        mutableStateOf<StickerHolder?>(null)
    }

    // Keyed on the binding, so it runs again once the factory stores the holder; the first run
    // sees null and does nothing.
    LaunchedEffect(snapshotter, stickerBinding.getBinding()) {
        if (stickerBinding.getBinding() != null) {
            snapshotter.holder = stickerBinding.getBinding()
        }
    }

    // Unspecified hides the action bar; a specified value is the bar's anchor in sticker view
    // coordinates, written by the flip icon's move events.
    val localOffset = remember {
        mutableStateOf(Offset.Unspecified)
    }

    // Remembered per density, so the factory lambda and the states it captures stay stable across
    // recompositions.
    val createViewBlock: (Context) -> ZoomLayout = remember(density) {
        { context ->
            val binding = StickerHolder.inflate(LayoutInflater.from(context))
            stickerBinding.setBinding(binding)

            // Written by the zoom listener and read by the overlay's layout and graphicsLayer
            // blocks, which rerun when the zoom changes.
            val scale = mutableFloatStateOf(1F)
            binding.zoomLayout.engine.addListener(ZoomEngineScaleListener(
                binding = binding,
                scaleState = scale,
            ))

            // Icon diameter in pixels, so each icon radius is 10dp; at density 3 that is 60px with
            // a radius of 30px.
            val z = with(density) { 20.dp.toPx() }

            val resizeIcon = StickerIcon(ContextCompat.getDrawable(context, R.drawable.ic_sticker_control_resize)!!, 0).apply {
                setIconEvent(ZoomIconEvent(binding.stickerParent))
            }
            val flipIcon = StickerIcon(ContextCompat.getDrawable(context, R.drawable.ic_sticker_control_flip)!!, 1)
            // The flip icon's listener turns move events into a new localOffset built from the
            // resize and flip icon positions, which makes the action bar appear.
            flipIcon.setIconEvent(StickerTouchPairListener(
                r1 = resizeIcon,
                r2 = flipIcon,
                offsetState = localOffset,
            ))
            binding.stickerParent.setIcons(listOf(
                resizeIcon,
                flipIcon,
                StickerIcon(ContextCompat.getDrawable(context, R.drawable.ic_sticker_control_rotate)!!, 2).apply {
                    setIconEvent(RotateIconEvent(binding.stickerParent))
                },
                StickerIcon(ContextCompat.getDrawable(context, R.drawable.ic_sticker_control_delete)!!, 3).apply {
                    setIconEvent(DeleteIconEvent(binding.stickerParent))
                },
            ).onEach { it.iconRadius = z / 2 })

            // A new touch on a sticker, or its deselection, hides the action bar by clearing the
            // offset.
            binding.stickerParent.setOnStickerOperationListener(object: StickerParentView.OnStickerOperationListener {
                override fun onStickerTouchedDown(sticker: Sticker) {
                    localOffset.setOffsetValue(Offset.Unspecified)
                }

                override fun onStickerDeselected(sticker: Sticker) {
                    localOffset.setOffsetValue(Offset.Unspecified)
                }
            })

            val view: StickerHolder = binding
            // Because the overlay reads localOffset, the bar is added or removed whenever that
            // state changes.
            view.composeView.setContent {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                    if (localOffset.getOffsetValue().isSpecified) {
                        MoreActions(
                            onFirst = remember {{
                                // Both reorder actions also close the bar afterwards, whereas the
                                // duplicate action leaves it open.
                                stickerBinding.getBinding()?.stickerParent?.reorderHandlingItem { _: Int, b: Int -> b }
                                localOffset.setOffsetValue(Offset.Unspecified)
                            }},
                            onSecond = remember {{
                                stickerBinding.getBinding()?.stickerParent?.reorderHandlingItem { _: Int, _: Int -> 0 }
                                localOffset.setOffsetValue(Offset.Unspecified)
                            }},
                            onThird = remember(density){{
                                duplicateSelectedSticker(stickerBinding, density)
                            }},
                            modifier = Modifier
                                .layout { m, c ->
                                    val p = m.measure(c)
                                    layout(p.width, p.height) {
                                        val (x, y) = localOffset.getOffsetValue()
                                        val z = scale.getScaleValue()
                                        p.placeRelative(
                                            x = Math.round(x - p.width / 2F),
                                            y = Math.round(y - p.height - 16.dp.toPx() / z),
                                        )
                                    }
                                }
                                .graphicsLayer {
                                    // Cancels the zoom so the bar keeps its on-screen size: at
                                    // zoom 2 it is drawn at half size about the layer's centre,
                                    // and the zoom doubles it back.
                                    val inverseScale = 1F / scale.getScaleValue()
                                    scaleX = inverseScale
                                    scaleY = inverseScale
                                },
                        )
                    }
                }
            }

            binding.root
        }
    }

    // Stores every new size both in Compose state, for the update block, and in the DataLoader.
    val updateActionBlock: (IntSize) -> Unit = remember(snapshotter) {{
        containerSize.setSizeValue(it)
        snapshotter.size = it
    }}
    val modifier1 = modifier
        .onSizeChanged(updateActionBlock)
        .clipToBounds()

    // AndroidView reruns this block when the state it reads changes, so a new container size
    // reapplies the layout.
    val updateBlock: (ZoomLayout) -> Unit = remember(canvasBackground, snapshotRatioValue) { update@{
        // Before the first measurement the size is zero, and applying it would collapse the
        // container to 0×0.
        if (containerSize.getSizeValue() == IntSize.Zero) return@update

        StickerHolder.bind(it).run {
            containerView.updateLayoutParams<ViewGroup.LayoutParams> {
                width = containerSize.getSizeValue().width
                height = containerSize.getSizeValue().height
            }

            backgroundView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                // A single number is read by ConstraintLayout as width over height, so 0.75 yields
                // a background three quarters as wide as it is tall.
                dimensionRatio = snapshotRatioValue.toString()
            }

            // The tag holds the background that was last applied, so equal backgrounds aren't
            // loaded again on each update.
            if (backgroundView.tag != canvasBackground) {
                val requestManager = Glide.with(backgroundView)
                requestManager
                    .load(canvasBackground.resolveBackgroundModel())
                    .apply(RequestOptions())
                    .centerCrop()
                    .run {
                        // The previous background bridges the switch: a colour becomes the
                        // placeholder, an image or URI is loaded as a thumbnail, and with no
                        // previous tag the request is sent as it is.
                        val holdView = backgroundView.tag as? CanvasBackground

                        when (val o = holdView?.resolveBackgroundModel()) {
                            null -> this
                            is ColorDrawable -> placeholder(o)
                            else -> thumbnail(requestManager.load(o).centerCrop())
                        }.into(backgroundView)
                    }
                // The tag is updated only after the request starts, so the lookup above still sees
                // the old background.
                backgroundView.tag = canvasBackground
            }
        }
    }}

    AndroidView(
        factory = createViewBlock,
        modifier = modifier1,
        update = updateBlock,
    )
}

@Composable
fun MoreActions(
    onFirst: () -> Unit,
    onSecond: () -> Unit,
    onThird: () -> Unit,
    modifier: Modifier = Modifier,
) {
    with(modifier) {
        // Gives the bar a pill shape, since a 50% corner on both ends makes a fully rounded
        // capsule.
        dropShadow(RoundedCornerShape(50), Shadow(2.dp, Color(0x4D000000)))
            .background(Color.White, RoundedCornerShape(50))
            .pointerInput(Unit, EmptyPointerInputHandler)
            .padding(horizontal = 15.dp, vertical = 8.dp)
    }.run {
        Row(
            modifier = this,
            horizontalArrangement = Arrangement.spacedBy(15.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(R.drawable.ic_drag_handle_16),
                contentDescription = stringResource(R.string.cancel),
                modifier = Modifier.clickable(onClick = onFirst),
            )
            Image(
                painter = painterResource(R.drawable.ic_close_outline_16),
                contentDescription = stringResource(R.string.cancel),
                modifier = Modifier.clickable(onClick = onSecond),
            )
            Image(
                painter = painterResource(R.drawable.ic_outlined_flag_16),
                contentDescription = stringResource(R.string.report_inappropriate_content),
                modifier = Modifier.clickable(onClick = onThird),
            )
        }
    }
}

/**
 * Does nothing when there is no holder or no selected sticker. The copy shares the drawable and
 * copies the tag, both flips and the lock, which is false when the source isn't a StickerDrawable.
 * The callback then sets the copy's matrix to the source's and moves it 10dp right and down, which
 * is 30px on each axis at density 3.
 */
private fun duplicateSelectedSticker(stickerBinding: MutableState<StickerHolder?>, density: Density) {
    stickerBinding.getBinding()?.stickerParent?.currentHandlingItem?.sticker?.let { item ->
        stickerBinding.getBinding()?.stickerParent?.addSticker(StickerDrawable(item.drawable).apply {
            tag = item.tag
            isFlippedHorizontally = item.isFlippedHorizontally
            isFlippedVertically = item.isFlippedVertically
            isLocked = (item as? StickerDrawable)?.isLocked == true
        }, true) {
            it.sticker.matrix.set(item.matrix)
            val offset = with(density) { 10.dp.toPx() }
            it.sticker.matrix.postTranslate(offset, offset)
        }
    }
}

/**
 * Maps a background to the model that Glide loads: a ColorDrawable for colour choices, or the
 * image source or URI as it stands.
 */
internal fun CanvasBackground.resolveBackgroundModel(): Any = when (this) {
    CanvasBackground.NoSelection -> ColorDrawable(-1)
    is CanvasBackground.Color -> ColorDrawable(color)
    is CanvasBackground.ColorSelection -> ColorDrawable(color)
    is CanvasBackground.Image -> source
    is CanvasBackground.UriImage -> uri
}

// Lays the stickers out in rows of three cells, centring an incomplete last row
internal fun calculateGridMatrices(containerSize: IntSize, stickerSizes: List<IntSize>): List<Matrix> {
    // With 5 stickers in a 900×600 container there are 2 rows of 300px cells, and index 4 (row 1,
    // column 1) gets centre (600, 450). For a 540×270 sticker the scale is 0.5 and the translation
    // is (465, 382.5).
    if (stickerSizes.isEmpty()) return emptyList()
    val count = stickerSizes.size
    val rows = ceil(count / 3.0).toInt()
    val width = containerSize.width.toFloat()
    var cellSize = width / 3F
    val rowCount = rows.toFloat()
    val height = containerSize.height.toFloat()
    // Shrinks the cells when the rows are too tall: for 5 stickers in 900×400, 2×300 exceeds 400,
    // so the cells become 200px, with a left margin of 150.
    if (rowCount * cellSize > height) {
        cellSize = height / rowCount
    }
    val left = (width - 3F * cellSize) / 2F
    val top = (height - rowCount * cellSize) / 2F
    return stickerSizes.fastMapIndexed { index, size ->
        val row = index / 3
        val column = index % 3
        // The last row holds count % 3 stickers when that is not zero, so for 5 stickers it has 2.
        val columnsInRow = if (row == rows - 1 && count % 3 != 0) count % 3 else 3
        val halfCell = cellSize / 2F
        // An incomplete row moves right by half of each empty cell, so two stickers in 300px cells
        // get centres at 300 and 600, around the centre at 450.
        val centerX = (if (columnsInRow < 3) (3 - columnsInRow) * cellSize / 2F else 0F) + left + column * cellSize + halfCell
        val centerY = row * cellSize + top + halfCell
        val maxSide = 0.9F * cellSize
        val stickerWidth = size.width.toFloat()
        val stickerHeight = size.height.toFloat()
        // Fits the longer side into 90% of the cell and keeps the aspect ratio; a zero side gives
        // an infinite quotient, so the other side decides the scale.
        val scale = min(maxSide / stickerWidth, maxSide / stickerHeight)
        Matrix().apply {
            postScale(scale, scale)
            // Scaling happens about the origin first, so this translation puts the centre of the
            // scaled sticker on the centre of the cell.
            postTranslate(centerX - stickerWidth * scale / 2F, centerY - stickerHeight * scale / 2F)
        }
    }
}

/**
 * Returns the largest size with the given width-to-height ratio that fits inside size. 1000×500 at
 * ratio 1 becomes 500×500, and at ratio 3 it becomes 1000×333.
 */
internal fun fitSizeToRatio(size: IntSize, ratio: Float): IntSize {
    val width = size.width.toFloat()
    val height = size.height.toFloat()
    return if (width / height > ratio) {
        IntSize(Math.round(height * ratio), size.height)
    } else {
        IntSize(size.width, Math.round(width / ratio))
    }
}

/**
 * These accessors read or write state directly, so reads during composition, layout or drawing are
 * tracked and cause those phases to rerun.
 */
internal fun MutableState<StickerHolder?>.getBinding(): StickerHolder? = value

internal fun MutableState<StickerHolder?>.setBinding(binding: StickerHolder?) {
    value = binding
}

internal fun MutableState<Offset>.getOffsetValue(): Offset = value

internal fun MutableState<Offset>.setOffsetValue(offset: Offset) {
    value = offset
}

internal fun MutableState<IntSize>.getSizeValue(): IntSize = value

internal fun MutableState<IntSize>.setSizeValue(size: IntSize) {
    value = size
}

internal fun MutableFloatState.getScaleValue(): Float = floatValue

internal fun MutableFloatState.setScaleValue(scale: Float) {
    floatValue = scale
}
