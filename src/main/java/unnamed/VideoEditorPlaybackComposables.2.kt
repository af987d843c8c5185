package unnamed

import me.drakeet.support.toast.ToastCompat
import androidx.compose.ui.res.painterResource

import com.solvavan.riza.R

import android.content.Context
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.Glide

// Loads the frame at the left trim position and chains the request for the right trim position
private fun bindTrimThumbnails(
    uri: Uri,
    left: MutableLongState,
    right: MutableLongState,
    view: AppCompatImageView,
) {
    // One request manager, tied to the view's lifecycle, builds both trim-position requests.
    val yu = Glide.with(view)
    yu
        .loadImageRequest(context = view.context, uri, left.readLongValue(), 50)
        .b1(yu.loadImageRequest(view.context, uri, right.getLongState(), 50))
        .N0(view)
}

private fun sendPrimaryAction(state: ControlsState) {
    state.onAction(PrimaryAction)
}

private fun sendToggleAction(state: ControlsState, context: Context) {
    state.onAction(ToggleAction)
    if (state.isToggled) {
        ToastCompat.makeText(context, R.string.toastWhenToggled, 0).show()
    } else {
        ToastCompat.makeText(context, R.string.toastWhenNotToggled, 0).show()
    }
}

private val borderWidth = 1.6f.dp

/**
 * 实况图封面编辑界面
 */
@Composable
fun LivePhotoCoverEditor(
    onBackClick: () -> Unit,
    onDoneClick: () -> Unit,
    clip: Timeline,
    onSeek: (OffsetValue) -> Unit,
    onCoverEditClick: () -> Unit,
    onConfirmClick: () -> Unit,
) {
    // Takes over system back while this screen is shown, so the screen is left only through the
    // back icon.
    BackHandler(true) {}
    // Keyed on Unit, so it seeks to the cover position once, on first composition; a later change
    // to coverPosition does not seek again.
    LaunchedEffect(Unit) {
        onSeek.invoke(OffsetValue(clip.coverPosition))
    }
    val config = clip.livePhotoConfig
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .navigationBarsPadding().pointerInput(Unit) {},
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Image(
                painter = painterResource(id = R.drawable.back),
                contentDescription = stringResource(id = R.string.back),
                modifier = Modifier
                    .clickable(onClick = onBackClick)
                    .padding(start = 20.dp, top = 12.dp)
            )
            // weight takes the space left between the two icons, and wrapContentWidth centers the
            // text in it.
            Text(
                modifier = Modifier
                    .weight(1f)
                    .wrapContentWidth()
                    .padding(top = 12.dp),
                text = stringResource(id = R.string.coverEditorTitle),
                fontSize = 13.sp,
                color = Color(0xff333333)
            )
            Image(
                modifier = Modifier
                    .clickable(onClick = onDoneClick)
                    .padding(top = 12.dp, end = 20.dp),
                painter = painterResource(id = R.drawable.done),
                contentDescription = stringResource(id = R.string.done)
            )
        }
        Spacer(modifier = Modifier.height(27.dp))
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.width(24.dp))
            if (config.coverImage == null) {
                LivePhotoCoverEmpty(modifier = Modifier.clickable(onClick = onCoverEditClick))
            } else {
                // checkNotNull is needed because a property read cannot be smart-cast after the
                // null check; it cannot fail here unless coverImage changes between the two reads.
                CoverEditorButton(
                    uri = checkNotNull(config.coverImage),
                    selected = config.isUsingCoverImage,
                    onClick = remember(onSeek) { { runWithInitialState(onSeek) } },
                    modifier = Modifier.clickable(
                        enabled = !config.isUsingCoverImage,
                        onClick = remember(onSeek) { { runWithEnabledState(onSeek) } }
                    )
                )
            }
            Spacer(modifier = Modifier.width(24.dp))
            // The list is rebuilt only when one of these keys changes, not on every recomposition.
            val values = remember(
                clip.frames,
                clip.durationMilli,
                clip.clipStart,
                clip.clipEnd
            ) {
                // With no frames there is no uri to reuse, so the timeline gets an empty list.
                if (clip.frames.isNotEmpty()) {
                    // Every generated frame shows the first frame's image; only start and duration
                    // differ.
                    val firstFrameUri = clip.frames.first().uri
                    // Split the clip range into one-second frames, the last one taking the remainder
                    buildList {
                        val clipEnd = clip.clipEnd
                        val clipStart = clip.clipStart
                        var currentStart = clipStart
                        // Strict "<" so a remainder of exactly one second is added by the tail
                        // step below. For example, start 0 and end 2500 give frames at 0, 1000 and
                        // 2000, the last lasting 500; end 2000 gives 0 and 1000, each lasting
                        // 1000. If clipEnd is not after clipStart, no frames are added.
                        while (currentStart + 1000 < clipEnd) {
                            add(
                                Frame(
                                    uri = firstFrameUri,
                                    start = currentStart,
                                    duration = 1000L,
                                )
                            )
                            currentStart += 1000L
                        }
                        if (currentStart < clipEnd) {
                            add(
                                Frame(
                                    uri = firstFrameUri,
                                    start = currentStart,
                                    duration = clipEnd - currentStart,
                                )
                            )
                        }
                    }
                } else {
                    emptyList()
                }
            }
            LivePhotoTimeline(
                clip = clip,
                onSeek = onSeek,
                modifier = Modifier.fillMaxWidth(),
                frames = values,
            )
        }
        Spacer(modifier = Modifier.height(7.dp))
        Text(
            text = stringResource(id = R.string.coverEditorHint),
            fontSize = 11.sp,
            color = Color(0xffb1b1b1)
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            modifier = Modifier
                .background(
                    color = Color(0xffecc1ce),
                    shape = RoundedCornerShape(4.dp)
                )
                .clickable(onClick = onConfirmClick)
                .padding(start = 26.dp, top = 6.dp, end = 26.dp, bottom = 7.dp),
            text = stringResource(id = R.string.coverEditorConfirm),
            fontSize = 12.sp,
            color = Color.White
        )
        Spacer(modifier = Modifier.height(24.dp))
    }
}
