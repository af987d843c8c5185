/*
 * Builds the Compose UI for a camera screen that cuts a shaped region out of a live preview.
 * Screen holds all the state: the permission flag, the crop and on-screen bounds reported by the
 * shape preview and the recent thumbnail, and the latest cutout bitmap. It drains view-model
 * events, answers each with Action.ConsumeEvent, and sends captures and settings changes back
 * through onEvent. A NewItem event stores a bitmap, and SegmentationCameraNewItem animates it from
 * the preview bounds to the recent thumbnail before clearing it. The other composables report
 * clicks, and for the thumbnail and preview their positions, through lambdas that Screen wires up.
 */
package unnamed

import androidx.compose.ui.res.painterResource

import com.solvavan.riza.R

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.toAndroidRectF
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.platform.WindowInfo
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toSize
import androidx.lifecycle.compose.LifecycleResumeEffect
import coil.compose.rememberAsyncImagePainter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.SegmentationCameraViewModel.Action
import unnamed.SegmentationCameraViewModel.Screen.Event
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.time.Duration.Companion.seconds
import unnamed.AnalyticsApi.LOGGER as Analytics

/**
 * Rounds the top-left corner to whole pixels for Modifier.offset and ignores the size; for
 * example, left 12.6 and top 40.4 give IntOffset(13, 40).
 */
private fun Rect.roundOffset(): IntOffset = IntOffset(left.roundToInt(), top.roundToInt())

/**
 * Plays a one-shot fly-away of the cutout, sized and placed at cutoutRect. It grows in around a
 * pivot, holds for one second, then shrinks, fades and slides toward previewRect's center before
 * calling onDismiss. cropRect's center is read as a fraction of cutoutRect's size, both for the
 * pivot and for the travel. Screen passes its preview bounds as cutoutRect, the shape crop as
 * cropRect and the recent thumbnail's bounds as previewRect.
 */
@Composable
fun SegmentationCameraNewItem(
    bitmap: ImageBitmap,
    cutoutRect: Rect,
    cropRect: Rect,
    previewRect: Rect,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Each of these drives a different layer property below: scale is the opacity, positionRatio
    // is the scaleX/scaleY factor, and alpha is the fraction (0..1) of the travel toward
    // previewRect.
    var alpha by remember { mutableFloatStateOf(0f) }
    var scale by remember { mutableFloatStateOf(0f) }
    var positionRatio by remember { mutableFloatStateOf(1f) }
    // The effect restarts whenever a key changes. Resetting here keeps a restart from beginning at
    // the previous run's end state, which is alpha 1, scale 0 and positionRatio 0.
    LaunchedEffect(cutoutRect, cropRect, previewRect, onDismiss) {
        alpha = 0f
        scale = 0f
        positionRatio = 1f
        // Both values rise from 0 to 1 in parallel with the default spring. coroutineScope
        // suspends until both finish, so the one-second hold starts only once the cutout is fully
        // shown.
        coroutineScope {
            launch { animate(0f, 1f) { value, _ -> scale = value } }
            launch { animate(0f, 1f) { value, _ -> positionRatio = value } }
        }
        delay(1.seconds)
        // In the exit phase one low-stiffness spring drives all three values. At value 0.5 the
        // cutout is half opaque, half size and halfway to previewRect's center.
        Animatable(0f).animateTo(1f, spring(stiffness = 200f)) {
            alpha = value
            scale = 1f - value
            positionRatio = 1f - value
        }
        // Reached only if the effect was not cancelled during the animations or the delay.
        // Screen's callback clears the bitmap, which removes this composable.
        onDismiss()
    }
    val density = LocalDensity.current
    Image(
        bitmap = bitmap,
        contentDescription = null,
        modifier = modifier.size(
            width = with(density) { cutoutRect.width.toDp() },
            height = with(density) { cutoutRect.height.toDp() },
        ).offset { cutoutRect.roundOffset() }.graphicsLayer {
            // the cutout flies from the preview toward the recent thumbnail while shrinking and fading
            this.alpha = scale
            this.scaleX = positionRatio
            this.scaleY = positionRatio
            // The pivot is cropRect's center taken as a fraction of the layer, so scaling happens
            // around the crop center. For example, a center of (0.5, 0.4) puts the pivot at half
            // the width and 40% of the height.
            transformOrigin = TransformOrigin(
                pivotFractionX = cropRect.center.x,
                pivotFractionY = cropRect.center.y,
            )
            // Brings the pivot point onto previewRect's center as alpha reaches 1. For example,
            // with cutoutRect left 0 and width 1080 and a crop center x of 0.5, the pivot is at
            // 540. If previewRect is centered at x 100, the final translationX is 100 - 540 =
            // -440, and -220 at alpha 0.5.
            translationX = alpha * (previewRect.center.x - (cutoutRect.left + cropRect.center.x * cutoutRect.width))
            // Same rule on the vertical axis, using top and height.
            translationY = alpha * (previewRect.center.y - (cutoutRect.top + cropRect.center.y * cutoutRect.height))
        },
    )
}

/**
 * Draws the sticker label over a background drawable. Merging descendants exposes the icon row and
 * the text as a single accessibility node.
 */
@Composable
fun StickerButton(modifier: Modifier = Modifier) {
    Box(modifier = modifier.semantics(mergeDescendants = true) {}, contentAlignment = Alignment.Center) {
        Image(painter = painterResource(R.drawable.bg_sticker), contentDescription = null)
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(painter = painterResource(R.drawable.ic_sticker), contentDescription = null)
            Spacer(modifier = Modifier.width(4.dp))
            Text(text = stringResource(R.string.sticker), modifier = Modifier.padding(bottom = 0.5.dp), color = Color.White, fontSize = 12.sp)
        }
    }
}

/**
 * A 72dp gradient circle that cross-fades to a white spinner while enabled is true and is empty
 * otherwise. Screen passes state.generating here through AppBar, and the caller's modifier
 * supplies the click.
 */
@Composable
fun TakeButton(enabled: Boolean, modifier: Modifier = Modifier) {
    // The brush is remembered so the gradient is not rebuilt on every recomposition.
    Box(modifier = modifier.size(72.dp).background(brush = remember { Brush.verticalGradient(colors = listOf(Color(0xFFECC1CE), Color(0xFFDCC6E2))) }, shape = CircleShape), contentAlignment = Alignment.Center) {
        AnimatedContent(targetState = enabled) {
            if (it) {
                CircularProgressIndicator(modifier = Modifier.size(32.dp), color = Color.White)
            }
        }
    }
}

/**
 * Draws nothing while Loading, so the caller's modifier, including its click and position
 * reporting, is not applied then. For an Item, a new thumbnail scales in from 0 and fades in while
 * the old one fades out.
 */
@Composable
fun Recent(item: SegmentationCameraViewModel.Screen.Recent, modifier: Modifier = Modifier) {
    when (item) {
        SegmentationCameraViewModel.Screen.Recent.Loading -> Unit
        is SegmentationCameraViewModel.Screen.Recent.Item -> AnimatedContent(targetState = item.item, modifier = modifier.size(38.dp), transitionSpec = { scaleIn(initialScale = 0f).plus(fadeIn()).togetherWith(fadeOut()) }) {
            // A null item keeps an empty 38dp slot, so the bar does not shift. Images are cropped
            // into a 10dp rounded clip without filtering.
            it?.let { Image(painter = rememberAsyncImagePainter(filterQuality = FilterQuality.None, model = it), contentDescription = null, contentScale = ContentScale.Crop, modifier = Modifier.clip(RoundedCornerShape(10.dp))) } ?: Spacer(modifier = Modifier.size(38.dp))
        }
    }
}

/**
 * Screen's callbacks reach their buttons under other names. onFlipCamera is the permission
 * prompt's action and is also what take() calls without permission. onShutter is fired by AppBar's
 * option button, and onSettings runs on a ProShape event.
 */
@Composable
fun Screen(
    onBack: () -> Unit,
    state: SegmentationCameraViewModel.Screen,
    onEvent: (Action) -> Unit,
    displayRotation: (Boolean) -> Unit,
    onShutter: () -> Unit,
    onFlipCamera: () -> Unit,
    onSettings: () -> Unit,
    onShapeTypeChange: (() -> Unit) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Capture coroutines run in this scope, which is cancelled when Screen leaves composition.
    var actionScope: CoroutineScope = rememberCoroutineScope()
    // Holds the cutout from the last NewItem event until the fly-away clears it. The cropRect
    // below is the recent thumbnail's root bounds reported by AppBar, not the shape crop (that is
    // cropRectState).
    var cutoutBitmap: MutableState<ImageBitmap?> = remember { mutableStateOf(null) }
    var cropRect: MutableState<Rect> = remember { mutableStateOf(Rect.Zero) }
    var windowInfo: WindowInfo = LocalWindowInfo.current
    var messageHost: UriProvider = LocalMessageHost.current
    var events = state.events
    // Events are handled one at a time in arrival order. Every event is acknowledged with
    // Action.ConsumeEvent once handled, whatever its type. The loop restarts if the events object
    // or onEvent changes.
    LaunchedEffect(events, onEvent) {
        for (currentEvent in events) {
            when (currentEvent) {
                is Event.Error -> messageHost.showError(currentEvent.throwable)
                Event.DetectedNothing -> messageHost.showMessage(R.string.nothing_detected)
                is Event.NewItem -> {
                    // Logs the shape, stroke and color in effect when the cutout arrives, each
                    // mapped to a fixed label.
                    Analytics.logEventWithParams("image_cutout_use", buildMap {
                        val shapeLabel: String = when (state.shape) {
                            ShapeType.Auto -> "smart"
                            ShapeType.Circle -> "circle"
                            ShapeType.Star -> "star"
                            ShapeType.Heart -> "love"
                            ShapeType.Cat -> "cat"
                            ShapeType.Stamp -> "stamp"
                        }
                        put("shooting_shape", shapeLabel)
                        val strokeLabel: String = when (state.border) {
                            StrokeStyle.Solid -> "solid_line"
                            StrokeStyle.Dashed -> "dotted_line"
                            StrokeStyle.None -> "none"
                        }
                        put("shooting_stroke", strokeLabel)
                        // Masks off the alpha byte (16777215 is 0xFFFFFF) and prints six uppercase
                        // hex digits. Opaque red 0xFFFF0000 becomes #FF0000, and smaller values
                        // gain leading zeros.
                        put("shooting_color", String.format("#%06X", 16777215 and state.borderColor))
                    })
                    // Starts the fly-away at the bottom of the Box, but only once the thumbnail
                    // bounds are known.
                    cutoutBitmap.value = currentEvent.bitmap.asImageBitmap()
                }
                is Event.ProShape -> onSettings()
            }
            onEvent(Action.ConsumeEvent(currentEvent))
        }
    }
    var context: Context = LocalContext.current
    // Read at first composition and refreshed on every resume, so a permission granted in system
    // settings shows the camera on return.
    var hasCameraPermission: MutableState<Boolean> = remember { mutableStateOf(PermissionUtils.isGranted(context, "android.permission.CAMERA")) }
    LifecycleResumeEffect(Unit) {
        hasCameraPermission.value = PermissionUtils.isGranted(context, "android.permission.CAMERA")
        // Nothing needs undoing on pause; the effect's API requires this call to end the block.
        onPauseOrDispose { }
    }
    var cameraController: CameraController = rememberCameraController(state.takeSnapshot)
    // The crop reported by cameraShapePreview; take() will not capture while it is still
    // Rect.Zero.
    var cropRectState: MutableState<Rect> = remember { mutableStateOf(Rect.Zero) }
    // The shape preview's root bounds, used as the starting frame of the fly-away.
    var previewRect: MutableState<Rect> = remember { mutableStateOf(Rect.Zero) }
    var showShapeMenu: MutableState<Boolean> = remember { mutableStateOf(false) }
    var actionHandler: AppHaptics = rememberAppHaptics()
    // While generating, back presses are consumed by an empty handler. Otherwise the handler is
    // disabled and back propagates normally.
    BackHandler(state.generating) { }

    // Without camera permission the shutter falls back to onFlipCamera. Otherwise it captures only
    // when the shape crop is known, nothing is generating and the controller is not mid-capture,
    // so extra taps during a capture do nothing.
    fun take() {
        if (!hasCameraPermission.value) {
            onFlipCamera()
            return
        }
        if (cropRectState.value != Rect.Zero && !state.generating && !cameraController.isCapturing) {
            // Haptic feedback fires before the action is sent. Action.Taken carries a capture
            // lambda rather than an image, so the capture runs only when the receiver calls it,
            // and checkNotNull turns a null result into an exception there. The last argument is
            // the window's longer side, for example 2400 for a 1080x2400 container.
            actionScope.launch {
                actionHandler.perform()
                try {
                    val containerSize = windowInfo.containerSize
                    onEvent(
                        Action.Taken(
                            { checkNotNull(cameraController.capture()) },
                            cropRectState.value.toAndroidRectF(),
                            max(containerSize.width, containerSize.height),
                        )
                    )
                } catch (e: Exception) {
                }
            }
        }
    }

    // Children stack in declaration order, so the shape overlay, buttons and fly-away cutout draw
    // above the camera feed.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        if (hasCameraPermission.value) {
            SegmentationCamera(cameraController, Modifier.matchParentSize())
        }
        AnimatedVisibility(visible = !hasCameraPermission.value, modifier = Modifier.matchParentSize()) {
            PermissionMessage(onFlipCamera, Modifier.fillMaxSize())
        }
        if (hasCameraPermission.value) {
            // On every global position change the overlay writes the crop into cropRectState and
            // its own root bounds into previewRect.
            cameraShapePreview(state.shape, { cropRectState.value = it }, 0.3686636f, Modifier.matchParentSize().onGloballyPositioned { coords: LayoutCoordinates -> previewRect.value = Rect(coords.positionInRoot(), coords.size.toSize()) })
        }
        // Disabled while generating, matching the BackHandler above.
        Button(iconRes = R.drawable.ic_close, textRes = R.string.close, shape = CircleShape, modifier = Modifier.align(Alignment.TopStart).windowInsetsPadding(WindowInsets.statusBars.only(WindowInsetsSides.Top)).padding(start = 20.dp, top = 27.dp).clickable(!state.generating) {
            onBack()
        })
        // Enabled only with permission and when idle. It calls displayRotation(true), while the
        // recent thumbnail calls displayRotation(false).
        StickerButton(modifier = Modifier.align(Alignment.TopCenter).windowInsetsPadding(WindowInsets.statusBars.only(WindowInsetsSides.Top)).padding(top = 28.dp).clickable(hasCameraPermission.value && !state.generating) {
            displayRotation(true)
        })
        Button(iconRes = R.drawable.ic_switch_camera, textRes = R.string.switch_camera, shape = CircleShape, modifier = Modifier.align(Alignment.TopEnd).windowInsetsPadding(WindowInsets.statusBars.only(WindowInsetsSides.Top)).padding(top = 27.dp, end = 20.dp).clickable(hasCameraPermission.value && !state.generating, onClick = cameraController::toggleFacing))
        // Hands take() to the caller once, on first composition, so code outside this screen can
        // fire the same capture path as the shutter button.
        LaunchedEffect(Unit) {
            onShapeTypeChange { take() }
        }
        // Arguments map by position. The thumbnail calls displayRotation(false) and reports its
        // bounds into cropRect, and state.generating drives the spinner. take is the shutter, the
        // shape button opens ShapeMenu and the option button calls onShutter.
        AppBar(
            state.recent,
            { displayRotation(false) },
            { cropRect.value = it },
            state.generating,
            ::take,
            { showShapeMenu.value = true },
            onShutter,
            Modifier.align(Alignment.BottomCenter).fillMaxWidth().padding(bottom = 72.dp).windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Bottom)),
            !state.generating && hasCameraPermission.value,
        )
        // Copied to a local so the null check smart-casts. Without thumbnail bounds the bitmap
        // stays in state and the animation waits until the thumbnail reports.
        var bitmap: ImageBitmap? = cutoutBitmap.value
        if (bitmap != null && cropRect.value != Rect.Zero) {
            // Arguments are positional: preview bounds become cutoutRect, the shape crop becomes
            // cropRect and the thumbnail bounds become previewRect. onDismiss clears the bitmap,
            // which ends the animation.
            SegmentationCameraNewItem(bitmap, previewRect.value, cropRectState.value, cropRect.value, onDismiss = {
                cutoutBitmap.value = null
            })
        }
    }
    // Composed outside the Box and only while open, and dismissing resets the flag. Selections go
    // straight to onEvent as actions, and state.isPro is passed as hasNewItem.
    if (showShapeMenu.value) {
        ShapeMenu(onDismiss = {
            showShapeMenu.value = false
        }, hasNewItem = state.isPro, shape = state.shape, border = state.border, borderColor = Color(state.borderColor), onShapeTypeChange = onEvent)
    }
}

/**
 * Wraps the menu content in a modal sheet that opens fully expanded, skipping the half-height
 * stop, behind a half-opaque black scrim.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShapeMenu(
    onDismiss: () -> Unit,
    hasNewItem: Boolean?,
    shape: ShapeType,
    border: StrokeStyle,
    borderColor: Color,
    onShapeTypeChange: (Action) -> Unit,
    isEnabled: Boolean = true,
) {
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        containerColor = Color.White,
        scrimColor = Color.Black.copy(alpha = 0.5f),
    ) {
        ShapeMenu(hasNewItem, shape, border, borderColor, onShapeTypeChange, Modifier.fillMaxWidth(), isEnabled)
    }
}

/**
 * Each picker's choice is wrapped in its matching Action (ChangeShape, ChangeBorder or
 * ChangeBorderColor) and sent through onShapeTypeChange. isEnabled is forwarded to all three
 * pickers.
 */
@Composable
fun ShapeMenu(
    hasNewItem: Boolean?,
    shape: ShapeType,
    border: StrokeStyle,
    borderColor: Color,
    onShapeTypeChange: (Action) -> Unit,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
) {
    Column(modifier = modifier) {
        Spacer(modifier = Modifier.height(24.dp))
        Title(R.string.cutout_shape)
        Spacer(modifier = Modifier.height(10.dp))
        cameraShapeSelector(hasNewItem, shape, { shapeType: ShapeType -> onShapeTypeChange(Action.ChangeShape(shapeType)) }, Modifier.fillMaxWidth(), isEnabled)
        Spacer(modifier = Modifier.height(22.dp))
        Title(R.string.cutout_stroke)
        Spacer(modifier = Modifier.height(10.dp))
        cameraBorderSelector(border, { strokeStyle: StrokeStyle -> onShapeTypeChange(Action.ChangeBorder(strokeStyle)) }, Modifier.fillMaxWidth(), isEnabled)
        Spacer(modifier = Modifier.height(20.dp))
        // The color goes out as an ARGB Int, the same form Screen turns back into a Color with
        // Color(state.borderColor).
        cameraBorderColorSelector(borderColor, { color: Color -> onShapeTypeChange(Action.ChangeBorderColor(color.toArgb())) }, Modifier.fillMaxWidth(), isEnabled)
        Spacer(modifier = Modifier.height(42.dp))
    }
}

@Composable
fun Title(textRes: Int, modifier: Modifier = Modifier) {
    // Section heading inset 24dp on both sides.
    Text(text = stringResource(textRes), modifier = modifier.padding(horizontal = 24.dp), color = Color(0xFF333333), fontSize = 12.sp)
}

/**
 * Two equal-weight side rows keep the take button centered whatever they hold. Spacer weights of
 * 40:74 on the left and 32:20:23 on the right place the thumbnail and the two buttons within their
 * halves.
 */
@Composable
fun AppBar(recent: SegmentationCameraViewModel.Screen.Recent, onRecent: () -> Unit, onFlipCamera: (Rect) -> Unit, isShutterEnabled: Boolean, onSettings: () -> Unit, onShutter: () -> Unit, onShowShapeMenu: () -> Unit, modifier: Modifier = Modifier, isEnabled: Boolean = true) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Row(modifier = Modifier.weight(1f)) {
            Spacer(modifier = Modifier.weight(40f))
            // The thumbnail reports its root bounds through onFlipCamera on each placement, and
            // Screen uses them as the fly-away target.
            Recent(recent, Modifier.clickable(enabled = isEnabled, onClick = onRecent).onGloballyPositioned { coords: LayoutCoordinates -> onFlipCamera(Rect(coords.positionInRoot(), coords.size.toSize())) })
            Spacer(modifier = Modifier.weight(74f))
        }
        // The click calls onSettings, which Screen wires to take(). isShutterEnabled only toggles
        // the spinner and leaves the click enabled, while take() itself ignores taps during
        // generation.
        TakeButton(isShutterEnabled, Modifier.clickable(onClick = onSettings))
        Row(modifier = Modifier.weight(1f), verticalAlignment = Alignment.Top) {
            Spacer(modifier = Modifier.weight(32f))
            // The shape button calls onShutter, which Screen uses to open ShapeMenu, and the
            // option button calls onShowShapeMenu, which Screen wires to its own onShutter.
            Button(iconRes = R.drawable.ic_shape, textRes = R.string.shape, shape = CircleShape, modifier = Modifier.clickable(enabled = isEnabled, onClick = onShutter))
            Spacer(modifier = Modifier.weight(20f))
            Button(iconRes = R.drawable.ic_option, textRes = R.string.option, shape = CircleShape, modifier = Modifier.clickable(enabled = isEnabled, onClick = onShowShapeMenu))
            Spacer(modifier = Modifier.weight(23f))
        }
    }
}

/**
 * Draws the icon at its intrinsic size, centered in a 38dp half-transparent black shape. textRes
 * is only the accessibility description; no text is drawn.
 */
@Composable
fun Button(iconRes: Int, textRes: Int, shape: Shape, modifier: Modifier = Modifier) {
    Image(
        painter = painterResource(iconRes),
        contentDescription = stringResource(textRes),
        contentScale = ContentScale.None,
        modifier = modifier.size(38.dp).background(color = Color.Black.copy(alpha = 0.50f), shape = shape),
    )
}

/**
 * A full-screen black prompt whose 334:366 spacer weights place the message slightly above center.
 */
@Composable
fun PermissionMessage(onGotoSettings: () -> Unit, modifier: Modifier = Modifier) {
    Column(modifier = modifier.fillMaxSize().background(Color.Black), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Top) {
        Spacer(modifier = Modifier.weight(334f))
        val textAlign: TextAlign = TextAlign.Center
        Text(text = stringResource(R.string.camera_permission_message), color = Color.White, fontSize = 13.sp, textAlign = textAlign)
        Spacer(modifier = Modifier.height(24.dp))
        // Background and clickable come before the 35dp by 11dp padding, so the whole padded pill
        // is tappable.
        Text(text = stringResource(R.string.grant_permission), modifier = Modifier.background(Color(4293575376L), RoundedCornerShape(24.dp)).clickable {
            onGotoSettings()
        }.padding(35.dp, 11.dp), color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Medium)
        Spacer(modifier = Modifier.weight(366f))
    }
}
