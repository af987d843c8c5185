package unnamed

import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.bumptech.glide.Glide
import unnamed.CameraViewModel.CameraFilterState.CameraGridsState

@Composable
fun CameraDualPreview(
    option: CameraGridsState.CameraOption,
    value: Float,
    modifier: Modifier = Modifier
) {
    // Only image and video options show the preview; any other option animates it out.
    AnimatedVisibility(
        visible = option is CameraGridsState.CameraOption.ImageOption || option is CameraGridsState.CameraOption.VideoOption,
        modifier = modifier,
    ) {
        // The visibility scope is passed down so the item can animate its own children with the
        // enter and exit transition.
        CameraDualPreviewItem(option, value, this)
    }
}

fun getChangeCallback(state: State<(Float) -> Unit>): (Float) -> Unit {
    return state.value
}

@Composable
fun CameraGridsPreviewContent(index: Int, scope: AnimatedVisibilityScope) {
    val alpha = remember {
        Animatable(1f)
    }
    // The alpha is remembered without a key, so a rerun after an index change starts from the
    // current alpha rather than from 1.
    LaunchedEffect(index) {
        alpha.animateTo(
            0f,
            animationSpec = tween(
                durationMillis = 300
            )
        )
    }
    Canvas(modifier = Modifier.fillMaxSize()) {
        drawGridsReveal(alpha, this)
    }
}

fun getImageOption(state: MutableState<CameraGridsState.CameraOption.ImageOption?>): CameraGridsState.CameraOption.ImageOption? {
    return state.value
}

fun disposeCallbackEffect(state: State<() -> Unit>, scope: DisposableEffectScope): DisposableEffectResult {
    return scope.onDispose {
        readTimestampState(state).invoke()
    }
}

fun setImageOption(
    state: MutableState<CameraGridsState.CameraOption.ImageOption?>,
    option: CameraGridsState.CameraOption.ImageOption?
) {
    state.value = option
}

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

        // Only intensity passes an explicit step of 0.2; the other reshape values use the slider's
        // default step.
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

        // Type 8 edits the height.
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

fun keepImageOption(
    option: CameraGridsState.CameraOption,
    state: MutableState<CameraGridsState.CameraOption.ImageOption?>
) {
    // Non-image options leave the stored image untouched, so the preview keeps the last image when
    // a video option is picked.
    if (option is CameraGridsState.CameraOption.ImageOption) {
        setImageOption(state, option)
    }
}

fun setOverlayIntensity(
    onChange: (CameraGridsState.FaceReshape) -> Unit,
    faceReshape: CameraGridsState.FaceReshape,
    value: Float
) {
    // The copy keeps every other reshape field, and the caller gets a new value while the passed
    // one stays unchanged.
    onChange(faceReshape.copy(intensity = value))
}

fun createPreviewImageView(context: Context): AppCompatImageView {
    val view = AppCompatImageView(context)
    // MATCH_PARENT makes the image fill whatever host view it is placed in.
    view.layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )
    return view
}

fun setOverlayRotation(
    onChange: (CameraGridsState.FaceReshape) -> Unit,
    faceReshape: CameraGridsState.FaceReshape,
    value: Float
) {
    onChange(faceReshape.copy(rotation = value))
}

fun loadPreviewImage(
    state: MutableState<CameraGridsState.CameraOption.ImageOption?>,
    view: AppCompatImageView
) {
    val file = getImageOption(state)?.file
    // A missing file still reaches Glide as a null path rather than skipping the load.
    Glide.with(view).load(file?.canonicalPath).into(view)
}

fun setOverlayWidth(
    onChange: (CameraGridsState.FaceReshape) -> Unit,
    faceReshape: CameraGridsState.FaceReshape,
    value: Float
) {
    onChange(faceReshape.copy(width = value))
}

@Composable
fun CameraGridsStageContent(
    gridsState: CameraGridsState,
    scope: AnimatedVisibilityScope
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        val stageIndex = remember {
            mutableIntStateOf(gridsState.progress.index)
        }
        // The remembered index is only seeded once, so later index changes reach it through this
        // effect and show on the next recomposition.
        LaunchedEffect(gridsState.progress.index) {
            stageIndex.intValue = gridsState.progress.index
        }
        // A stage must already be set when the overlay first appears
        val stage = remember {
            mutableStateOf(checkNotNull(gridsState.stage))
        }
        LaunchedEffect(gridsState.stage) {
            // A null stage is ignored here, so the message keeps showing the last stage instead of
            // blanking out while the overlay hides.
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
