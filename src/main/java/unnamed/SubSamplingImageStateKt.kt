/*
 * Composables for showing a very large image through region decoding.
 * rememberSubSamplingImageState passes a ZoomController's transform spec to
 * rememberSubSamplingImageStateFrom. That function remembers one state object per source, attaches
 * the decoder from createImageRegionDecoder, draws Content and closes the source on dispose. The
 * decoder loads asynchronously, so compositions before loading finishes get null. While the state
 * is composed, the controller's gestures are off and its transform listener follows the image
 * size.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.toSize
import java.io.IOException

@Composable
fun createImageRegionDecoder(
    imageSource: ImageSource,
    decoderParams: DecoderParams,
    decoderOptions: DecoderOptions,
): ImageRegionDecoder? {
    // The error handler always uses the latest options without restarting the load. Only
    // IOException reaches onError.
    val currentOptions by rememberUpdatedState(decoderOptions)
    // Keyed on the source, so a new source starts from null rather than from the previous decoder.
    var currentDecoder by remember(imageSource) {
        mutableStateOf<ImageRegionDecoder?>(null)
    }
    // In inspection mode nothing is loaded and the function returns null.
    if (!LocalInspectionMode.current) {
        val context = LocalContext.current
        LaunchedEffect(imageSource) {
            try {
                val factory = imageSource.load()
                currentDecoder = factory.create(DecodeRequest(context, decoderParams))
            } catch (e: IOException) {
                currentOptions.onError(e, imageSource)
            }
        }
        // Runs when the source changes or the caller leaves composition, closing the decoder of
        // the outgoing source.
        DisposableEffect(imageSource) {
            onDispose {
                currentDecoder?.close()
                currentDecoder = null
            }
        }
    }
    return currentDecoder
}

/**
 * 创建超大图
 */
@Composable
fun rememberSubSamplingImageState(
    source: ImageSource,
    zoomController: ZoomController,
    decoderParams: DecoderParams = DecoderParams.defaultInstance,
    decoderOptions: DecoderOptions = DecoderOptions.defaultInstance,
): SubSamplingImageState {
    val imageState = rememberSubSamplingImageStateFrom(
        source = source,
        transformSpec = {
            zoomController.transformSpec
        },
        decoderParams = decoderParams,
        decoderOptions = decoderOptions
    )
    // Gestures stay disabled while this state is composed and are enabled again on dispose;
    // ZoomController has no getter for the earlier gesture-enabled value.
    DisposableEffect(zoomController) {
        zoomController.setGestureEnabled(state = false)
        onDispose {
            zoomController.setGestureEnabled(true)
        }
    }
    // Throws IllegalStateException if the state is not SubSamplingImageStateImpl.
    check(imageState is SubSamplingImageStateImpl)
    return imageState.apply {
        // Set again on every recomposition. The size is null until the image size is known.
        zoomController.setTransformListener(
            transformListener = TransformListener.fromSize(
                size = imageSize?.toSize()
            )
        )
    }
}

@Composable
fun rememberSubSamplingImageStateFrom(
    source: ImageSource,
    transformSpec: () -> TransformSpec,
    decoderParams: DecoderParams = DecoderParams.defaultInstance,
    decoderOptions: DecoderOptions = DecoderOptions.defaultInstance,
): SubSamplingImageState {
    val currentTransformSpec by rememberUpdatedState(newValue = transformSpec)
    return remember(source) {
        SubSamplingImageStateImpl(
            source = source,
            transformSpec = currentTransformSpec,
        )
    }.apply {
        // Called on every recomposition, with null until decoding has started.
        setDecoder(
            decoder = createImageRegionDecoder(
                imageSource = source,
                decoderParams = decoderParams,
                decoderOptions = decoderOptions
            )
        )
        Content()
        DisposableEffect(source) {
            onDispose {
                // The source is closed when it is replaced or when this state leaves composition.
                source.close()
            }
        }
    }
}
