/*
 * Draws the video-recording controls: a dot-and-timer row at the top, a circular record button
 * below it, and an optional close button to its right. A single Animatable drives all of them.
 * When statusRecord becomes TakingVideo, it runs linearly from 0 to 1 over durationMillis. The
 * timer text, the progress ring or Lottie frame, and the record button's enabled flag all read its
 * value. Placement comes from the TopCenterConstraints, BelowReferenceConstraints and
 * EndOfReferenceConstraints blocks, and close clicks pass through RecordingClickHandler.
 */
package unnamed

import androidx.compose.ui.res.painterResource
import com.solvavan.riza.R

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.compose.foundation.Image

@Composable
fun CameraTakingVideo(
    onRecordClick: () -> Unit,
    statusRecord: CaptureState,
    durationMillis: Int,
    modifier: Modifier = Modifier,
    showTime: Boolean = true,
    onCloseClick: (() -> Unit)? = null,
    isRecordClickable: Boolean = true,
    recordButtonResId: Int = 0
) {
    // Not keyed on statusRecord, so progress keeps its value when the state leaves TakingVideo and
    // is reset only when TakingVideo starts again.
    val progress = remember { Animatable(0f) }

    // A change of statusRecord cancels the running effect, so the animation stops at its current
    // value when recording leaves TakingVideo.
    LaunchedEffect(statusRecord) {
        if (statusRecord == CaptureState.TakingVideo) {
            // Snapping to 0 first makes each new recording start its ring and timer from zero
            // instead of from the previous stop point.
            progress.snapTo(0f)
            progress.animateTo(1f, animationSpec = tween(durationMillis, 0, LinearEasing))
        }
    }

    ConstraintLayout(modifier = modifier) {
        val (timer, record, close) = createRefs()

        // Alpha 0 hides the timer but keeps its space, so the record button linked below it does
        // not move when showTime changes.
        Row(
            modifier = Modifier
                .constrainAs(timer, TopCenterConstraints)
                .alpha(if (showTime) 1f else 0f),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(8.dp)
                    .background(Color(0xFFE6C4DA), shape = CircleShape)
            )
            Spacer(modifier = Modifier.width(8.dp))
            // derivedStateOf re-runs on every progress frame but only notifies Text when the mm:ss
            // string changes, so Text updates about once per second. durationMillis is captured on
            // the first composition only.
            val formatTime by remember(progress) {
                derivedStateOf(ElapsedTimeFormatter(durationMillis, progress))
            }
            Text(
                text = formatTime,
                fontSize = 14.sp,
                color = Color(0xFF4B4B4B)
            )
        }

        // The button is clickable only while recording, when isRecordClickable is set and at least
        // 1000 ms have elapsed. For example, with durationMillis 15000, progress 0.05 gives 750
        // (disabled) and 0.07 gives 1050 (enabled).
        Box(
            modifier = Modifier
                .constrainAs(record, BelowReferenceConstraints(timer))
                .clickable(
                    enabled = (progress.value * durationMillis) >= 1000f &&
                            statusRecord == CaptureState.TakingVideo &&
                            isRecordClickable,
                    onClick = onRecordClick
                )
        ) {
            // A resource id of 0 means no Lottie animation was given, so the Compose ring and
            // square are drawn instead.
            if (recordButtonResId != 0) {
                // The update lambda reads progress.value, so it runs again on each animation frame
                // and moves the Lottie frame along with the recording.
                AndroidView(
                    factory = LottieViewFactory(recordButtonResId),
                    modifier = Modifier.size(82.dp),
                    update = LottieProgressUpdater(progress)
                )
            } else {
                // The progress lambda is read while the ring is drawn, so it follows the animation
                // frame by frame.
                CircularProgressIndicator(
                    progress = AnimatedProgressGetter(progress),
                    modifier = Modifier.size(82.dp),
                    color = Color(0xFFE6C4DA),
                    strokeWidth = 4.dp,
                    trackColor = Color(0xFFF4F4F4),
                    strokeCap = StrokeCap.Butt
                )
                Box(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(18.dp)
                        .background(
                            brush = Brush.linearGradient(listOf(Color(0xFFEFD5E0), Color(0xFFEBD3ED))),
                            shape = RoundedCornerShape(4.dp)
                        )
                )
            }
        }

        // The close button appears only when a callback is given. It is enabled only during
        // recording, and each tap is logged before the callback runs.
        if (onCloseClick != null) {
            Image(
                painter = painterResource(id = R.drawable.close),
                contentDescription = stringResource(id = R.string.close),
                modifier = Modifier
                    .constrainAs(close, EndOfReferenceConstraints(record))
                    .clickable(
                        enabled = statusRecord == CaptureState.TakingVideo,
                        onClick = RecordingClickHandler(onCloseClick)
                    )
            )
        }
    }
}
