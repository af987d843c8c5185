package unnamed

import com.solvavan.riza.R

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.bumptech.glide.Glide
import kotlin.math.roundToLong
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay


/**
 * Adds the progress, divided by scale and scaled by 1000, to the base position, then caps the sum
 * at maxMilli; no lower bound is applied. With scale 50, progress 25 and base 2000 this gives 2000
 * + 500 = 2500. A scale and progress of both 0 give NaN, and roundToLong throws on NaN.
 */
private fun getSeekPosition(scale: Float, maxMilli: Long, basePosition: State<Long>, progress: MutableFloatState): Long =
    (readLongState(basePosition) + (readFloatState(progress) / scale * 1_000f).roundToLong()).coerceAtMost(maxMilli)

internal fun GraphicsLayerScope.applyRoundedClip(startRounded: Boolean, radius: Dp, endRounded: Boolean) {
    clip = true
    when {
        // Start takes precedence, so when both flags are true only the start corners are rounded.
        // With neither flag set, the existing shape is kept.
        startRounded -> shape = RoundedCornerShape(topStart = radius, bottomStart = radius)
        endRounded -> shape = RoundedCornerShape(topEnd = radius, bottomEnd = radius)
    }
}

@Composable
internal fun LivePhotoCover(uri: Uri, positionMilli: Long, modifier: Modifier = Modifier) {
    val realtimePosition = remember { mutableLongStateOf(positionMilli) }
    val position = remember { mutableLongStateOf(positionMilli) }
    // Applies the new position after a short delay, keeping the previous one meanwhile.
    LaunchedEffect(positionMilli) {
        // A new positionMilli cancels this effect during the delay, so quick successive changes
        // only apply the last one, 100 ms after it arrives.
        delay(100.milliseconds)
        // The old position must be copied before it is overwritten, so realtimePosition trails
        // position by one change.
        setLongState(realtimePosition,getLongState(position))
        setLongState(position, positionMilli)
    }
    Box(
        modifier = modifier.size(50.dp).clip(RoundedCornerShape(4.dp)),
        contentAlignment = Alignment.TopStart,
    ) {
        AndroidView(
            modifier = Modifier.matchParentSize(),
            factory = { context: Context -> createCenterCropImageView(context) },
            update = { imageView -> bindTrimThumbnails(uri, position, realtimePosition, imageView) },
        )
        // Half-transparent black dims the thumbnail under the badge.
        Column(
            modifier = Modifier.matchParentSize().background(Color.Black.copy(alpha = 0.5f)).semantics(mergeDescendants = true, properties = { hideFromAccessibility() }),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Null description marks the icon as decorative; the badge text follows it.
            Image(painter = painterResource(R.drawable.ic_live_photo),contentDescription = null)
            Spacer(modifier = Modifier.height(2.dp))
            Text(stringResource(R.string.live_photo_badge),color = Color.White,fontSize = 10.sp)
        }
    }
}

private fun getLongState(state: MutableLongState):Long= state.longValue
private fun setLongState(state: MutableLongState,value:Long)  {state.longValue=value}
private fun getFloatState(state: MutableFloatState):Float= state.floatValue
internal fun setFloatState(state: MutableFloatState, value:Float)  {state.floatValue=value}
/**
 * Both requests share the same handling, so whichever one delivers a drawable sets loaded and fits
 * the image.
 */
internal fun loadImageInto(frame: VideoEditorViewModel.Timeline.Frame,strokeWidth: Float,loaded: MutableState<Boolean>,view: AppCompatImageView) {
    val requestManager = Glide.with(view)
    // Loads the frame at its time, with the first frame as the secondary request.
    requestManager.loadTimelineThumbnail(view.context,frame.uri,frame.timeMilli) .withListener(
        { drawable -> onImageLoaded(view,strokeWidth,loaded,drawable) },
    ).error(
        requestManager.loadTimelineThumbnail(view.context,frame.uri, 0)
        .withListener(
            { drawable -> onPlaybackDrawableReady(view,strokeWidth,loaded,drawable) },
        ),
    ).into(view)
}

internal fun noopCallback(view:AppCompatImageView){}
private fun createCenterCropImageView(context: Context): AppCompatImageView =
    AppCompatImageView(context).apply { layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT);scaleType = ImageView.ScaleType.CENTER_CROP }

/**
 * MATRIX draws with the view's image matrix, so placement depends on whatever sets that matrix.
 */
internal fun createMatrixImageView(context: Context):AppCompatImageView =
    AppCompatImageView(context).apply { layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT);scaleType = ImageView.ScaleType.MATRIX }

private fun readLongState(state: State<Long>):Long= state.value
private fun readLongValue(state: MutableLongState):Long= state.longValue
private fun setLongState2(state: MutableLongState,value:Long)  {state.longValue=value}
private fun resetLongState(state: MutableLongState, value:Long){state.longValue = value}

private fun readFloatState(state: MutableFloatState): Float = state.floatValue
private fun setFloatState2(state: MutableFloatState, value:Float) { state.floatValue = value}

private fun onImageLoaded(view:AppCompatImageView,strokeWidth: Float,loaded:MutableState<Boolean>,drawable: Drawable){
    loaded.value = true
    centerCropInSquare(view,drawable,strokeWidth)
}
private fun onPlaybackDrawableReady(view:AppCompatImageView,strokeWidth: Float,loaded:MutableState<Boolean>,drawable: Drawable){
    loaded.value = true
    centerCropInSquare(view,drawable,strokeWidth)
}

@Composable
fun VideoEditorControls(
    playback: VideoEditorViewModel.Playback,
    timeline: VideoEditorViewModel.Timeline,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // Sends a playback event every 8 ms while the controls are shown.
        LaunchedEffect(Unit) {
            // Keyed on Unit, so this starts once and only stops when the Box leaves composition,
            // which cancels it at the delay. 8 ms gives about 125 events per second.
            while (true) {
                playback.onIntent(VideoEditorViewModel.Playback.PlaybackIntent.TimelineIntent.Tick)
                delay(
                    8.milliseconds,
                )
            }
        }
        VideoProgress(
            timeline = timeline,
            modifier =
                Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 16.dp),
        )
        PlayButton(
            isPlaying = playback.isPlaying,
            modifier =
                Modifier
                    .align(Alignment.Center)
                    .clickable(
                        enabled = enabled,
                    ) {
                        sendPrimaryAction(playback)
                    },
        )
        // Read during composition because the click lambda below is not composable and cannot read
        // LocalContext.
        val context = LocalContext.current
        MuteButton(
            muted = playback.isMute,
            modifier =
                Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 16.dp)
                    .clickable(
                        enabled = enabled,
                    ) {
                        sendToggleAction(playback, context)
                    },
        )
    }
}
